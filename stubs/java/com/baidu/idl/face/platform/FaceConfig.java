/*
 * Stand-in for the Baidu face SDK's detection settings, with the setters this app calls and the
 * getters of the settings the SDK reads (quality thresholds, actions, detection time).
 */
package com.baidu.idl.face.platform;

import java.util.ArrayList;
import java.util.List;

/**
 * Quality thresholds, liveness actions and capture settings for face detection.
 */
public class FaceConfig {

    private float blurnessValue;
    private float brightnessValue;
    private float brightnessMaxValue;
    private float occlusionLeftEyeValue;
    private float occlusionRightEyeValue;
    private float occlusionNoseValue;
    private float occlusionMouthValue;
    private float occlusionLeftContourValue;
    private float occlusionRightContourValue;
    private float occlusionChinValue;
    private float headPitchValue;
    private float headYawValue;
    private float headRollValue;
    private int minFaceSize;
    private float notFaceValue;
    private float eyeClosedValue;
    private int cacheImageNum;
    private List<LivenessTypeEnum> livenessTypeList = new ArrayList<>();
    private boolean livenessRandom;
    private boolean sound;
    private float scale;
    private int cropHeight;
    private int cropWidth;
    private float enlargeRatio;
    private int secType;
    private long timeDetectModule = 15000;
    private float faceFarRatio;
    private float faceClosedRatio;

    public void setBlurnessValue(float value) {
        blurnessValue = value;
    }

    /** Returns the highest blur accepted. */
    public float getBlurnessValue() {
        return blurnessValue;
    }

    public void setBrightnessValue(float value) {
        brightnessValue = value;
    }

    /** Returns the lowest brightness accepted. */
    public float getBrightnessValue() {
        return brightnessValue;
    }

    public void setBrightnessMaxValue(float value) {
        brightnessMaxValue = value;
    }

    /** Returns the highest brightness accepted. */
    public float getBrightnessMaxValue() {
        return brightnessMaxValue;
    }

    public void setOcclusionLeftEyeValue(float value) {
        occlusionLeftEyeValue = value;
    }

    public void setOcclusionRightEyeValue(float value) {
        occlusionRightEyeValue = value;
    }

    public void setOcclusionNoseValue(float value) {
        occlusionNoseValue = value;
    }

    public void setOcclusionMouthValue(float value) {
        occlusionMouthValue = value;
    }

    public void setOcclusionLeftContourValue(float value) {
        occlusionLeftContourValue = value;
    }

    public void setOcclusionRightContourValue(float value) {
        occlusionRightContourValue = value;
    }

    public void setOcclusionChinValue(float value) {
        occlusionChinValue = value;
    }

    public void setHeadPitchValue(float value) {
        headPitchValue = value;
    }

    public void setHeadYawValue(float value) {
        headYawValue = value;
    }

    public void setHeadRollValue(float value) {
        headRollValue = value;
    }

    public void setMinFaceSize(int value) {
        minFaceSize = value;
    }

    public void setNotFaceValue(float value) {
        notFaceValue = value;
    }

    public void setEyeClosedValue(float value) {
        eyeClosedValue = value;
    }

    public void setCacheImageNum(int value) {
        cacheImageNum = value;
    }

    /** Sets the actions to perform; the list is copied. */
    public void setLivenessTypeList(List<LivenessTypeEnum> list) {
        livenessTypeList = list == null ? new ArrayList<LivenessTypeEnum>() : new ArrayList<>(list);
    }

    /** Returns a copy of the actions to perform (empty by default). */
    public List<LivenessTypeEnum> getLivenessTypeList() {
        return new ArrayList<>(livenessTypeList);
    }

    public void setLivenessRandom(boolean value) {
        livenessRandom = value;
    }

    /** Returns whether the actions are asked in random order. */
    public boolean isLivenessRandom() {
        return livenessRandom;
    }

    public void setSound(boolean value) {
        sound = value;
    }

    public void setScale(float value) {
        scale = value;
    }

    public void setCropHeight(int value) {
        cropHeight = value;
    }

    public void setCropWidth(int value) {
        cropWidth = value;
    }

    public void setEnlargeRatio(float value) {
        enlargeRatio = value;
    }

    public void setSecType(int value) {
        secType = value;
    }

    /** Sets the time allowed for a liveness run, in milliseconds. */
    public void setTimeDetectModule(long millis) {
        timeDetectModule = millis;
    }

    /** Returns the time allowed for a liveness run, in milliseconds (15000 by default). */
    public long getTimeDetectModule() {
        return timeDetectModule;
    }

    public void setFaceFarRatio(float value) {
        faceFarRatio = value;
    }

    public void setFaceClosedRatio(float value) {
        faceClosedRatio = value;
    }
}
