/*
 * Carries a member id, a new remarks text and a list position together as one serializable object.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

@SuppressWarnings("unused")
public class SetRemarksEvent implements Serializable {

    private String memberId;
    private String remarks;
    /**
     * Starts at -1 so that a position that was never set can be told apart from 0, the first valid
     * index.
     */
    private int changedPosition = -1;

    public SetRemarksEvent() {
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getChangedPosition() {
        return changedPosition;
    }

    public void setChangedPosition(int changedPosition) {
        this.changedPosition = changedPosition;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
