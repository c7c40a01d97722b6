/*
 * Message pairing a circle id with a flag. The only constructor needs both values, and setters can
 * change either one afterwards.
 */
package com.privovik.imuslim.data.entities;

public class LoginInfoChangedEvent {

    private String circleId;
    /**
     * The false initializer is always replaced by the constructor argument.
     */
    private boolean fristEditSuccess = false;

    public LoginInfoChangedEvent(String circleId, boolean fristEditSuccess) {
        this.circleId = circleId;
        this.fristEditSuccess = fristEditSuccess;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public boolean isFristEditSuccess() {
        return fristEditSuccess;
    }

    public void setFristEditSuccess(boolean fristEditSuccess) {
        this.fristEditSuccess = fristEditSuccess;
    }
}
