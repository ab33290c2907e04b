/*
 * Stand-in for the Baidu face SDK's liveness actions (the ones this app asks for).
 */
package com.baidu.idl.face.platform;

/**
 * An action the user performs to prove liveness.
 */
public enum LivenessTypeEnum {
    Eye("请眨眨眼"),
    Mouth("请张张嘴"),
    HeadRight("请向右缓慢转头");

    private final String tip;

    LivenessTypeEnum(String tip) {
        this.tip = tip;
    }

    /** Returns the prompt shown for this action. */
    public String getTip() {
        return tip;
    }
}
