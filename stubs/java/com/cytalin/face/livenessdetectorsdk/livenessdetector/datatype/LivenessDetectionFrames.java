/*
 * Stand-in for the cytalin liveness SDK's result type, with the member this app reads.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

/**
 * The outcome of one liveness run: the packed frames for server-side verification.
 */
public class LivenessDetectionFrames {

    /** The full verification package (may be null when nothing was captured). */
    public byte[] verificationPackageFull;

    public LivenessDetectionFrames() {
    }

    public LivenessDetectionFrames(byte[] verificationPackageFull) {
        this.verificationPackageFull = verificationPackageFull;
    }
}
