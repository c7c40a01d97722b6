/*
 * Serializable message carrying a list position, a circle id and a MomentEntity, created empty or
 * all at once through the three-argument constructor.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

public class MomentChangedEvent implements Serializable {

    /**
     * Stays -1 when the no-argument constructor is used and the position is never set, so readers
     * can tell that no position was given.
     */
    private int changedPosition = -1;
    private String circleId;
    private MomentEntity moment;

    public MomentChangedEvent() {

    }

    public MomentChangedEvent(int changedPosition, String circleId, MomentEntity moment) {
        this.changedPosition = changedPosition;
        this.circleId = circleId;
        this.moment = moment;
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

    public MomentEntity getMoment() {
        return moment;
    }

    public void setMoment(MomentEntity moment) {
        this.moment = moment;
    }
}
