package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * Response envelope of every api route: ret 200 is success, 401 means no token or an expired one,
 * -500 an inactive account; msg is the server's text and data the payload, which may be null.
 * DataObserver reads it.
 */
public class BaseData<T> implements Serializable {
    private int ret;
    private String msg;
    private T data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
