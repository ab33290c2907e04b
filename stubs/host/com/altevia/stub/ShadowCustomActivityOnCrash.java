/*
 * The host's part, not the app's: after a crash and on restart, customactivityoncrash ends the
 * process (Process.killProcess, then System.exit) and the system starts the activity it asked for
 * in a new process. Under Robolectric that process is the whole test run, so this shadow (named in
 * robolectric.properties) ends it only as the host records it (ShadowProcess.wasKilled) and leaves
 * System.exit out.
 */
package com.altevia.stub;

import android.os.Process;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CustomActivityOnCrash.class)
public class ShadowCustomActivityOnCrash {

    @Implementation
    protected static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }
}
