package com.privovik.imuslim.data.entities;

import java.io.Serializable;

public class ClickedChangedEvent implements Serializable {
    private int clickedPosition;
    private int state;

    public ClickedChangedEvent() {
    }

    public ClickedChangedEvent(int clickedPosition) {
        this.clickedPosition = clickedPosition;
    }

    public ClickedChangedEvent(int clickedPosition, int state) {
        this.clickedPosition = clickedPosition;
        this.state = state;
    }

    public int getClickedPosition() {
        return clickedPosition;
    }

    public void setClickedPosition(int clickedPosition) {
        this.clickedPosition = clickedPosition;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
