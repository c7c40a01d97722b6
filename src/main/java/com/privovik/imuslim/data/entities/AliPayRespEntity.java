package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * The alipay_trade_app_pay_response object inside the Alipay sync result (PayResult.getResult()).
 */
public class AliPayRespEntity implements Serializable {
    private String app_id;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
}
