package com.privovik.imuslim.data.entities;

public class CommonunreadnumberEvent {

    /**
     * 是否刷新未读数量的事件标志
     */
    private boolean isfrush;

    public CommonunreadnumberEvent(boolean isfrush) {
        super();
        this.isfrush = isfrush;
    }
}
