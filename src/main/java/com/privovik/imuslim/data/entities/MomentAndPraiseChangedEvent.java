/*
 * Serializable message holding a list position, a circle id and two int flags for collect and
 * praise state. All four are set through the single four-argument constructor and can be changed
 * later by setters.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

public class MomentAndPraiseChangedEvent implements Serializable {

    /**
     * The -1 initializer is always overwritten by the constructor, because there is no no-argument
     * constructor.
     */
    private int changedPosition = -1;
    private String circleId;
    /**
     * Both flags are plain ints, and this class does not limit them to 0 or 1.
     */
    private int collectFlag;
    private int praiseFlag;

    public MomentAndPraiseChangedEvent(int changedPosition, String circleId, int collectFlag, int praiseFlag) {
        this.changedPosition = changedPosition;
        this.circleId = circleId;
        this.collectFlag = collectFlag;
        this.praiseFlag = praiseFlag;
    }

    public int getChangedPosition() {
        return changedPosition;
    }

    public void setChangedPosition(int changedPosition) {
        this.changedPosition = changedPosition;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public int getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(int collectFlag) {
        this.collectFlag = collectFlag;
    }

    public int getPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(int praiseFlag) {
        this.praiseFlag = praiseFlag;
    }
}
