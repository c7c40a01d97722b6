/*
 * Serializable message holding a list position, a circle id and an OthersDynamicEntity. It is
 * built empty for the setters to fill, or in one step by the three-argument constructor.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

public class OthersDynamicChangedEvent implements Serializable {

    /**
     * Remains -1 if the no-argument constructor is used and setChangedPosition is never called,
     * which marks an event that has no position.
     */
    private int changedPosition = -1;
    private String circleId;
    private OthersDynamicEntity moment;

    public OthersDynamicChangedEvent() {

    }

    public OthersDynamicChangedEvent(int changedPosition, String circleId, OthersDynamicEntity moment) {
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

    public OthersDynamicEntity getMoment() {
        return moment;
    }

    public void setMoment(OthersDynamicEntity moment) {
        this.moment = moment;
    }
}
