/*
 * Wraps one StateEntity so it can be passed on as a single object; the wrapped value may be null
 * and is returned as stored.
 */
package com.privovik.imuslim.data.entities;

@SuppressWarnings("unused")
public class StateEvent {
    private StateEntity stateEvent;

    public StateEvent(StateEntity stateEvent) {
        this.stateEvent = stateEvent;
    }

    public StateEntity getStateEvent() {
        return stateEvent;
    }

    public void setStateEvent(StateEntity stateEvent) {
        this.stateEvent = stateEvent;
    }
}
