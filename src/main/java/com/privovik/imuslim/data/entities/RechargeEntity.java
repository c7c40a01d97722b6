/*
 * Plain holder for one recharge order: its serial number, price and order string, each with a
 * getter and setter and no other logic. The price is a String, so any sum or comparison on it
 * needs parsing first.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * The order made for a VIP recharge. orderString is what the pay SDK takes.
 */
public class RechargeEntity implements Serializable {
    private String order_sn;
    private String order_price;
    private String orderString;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }
}
