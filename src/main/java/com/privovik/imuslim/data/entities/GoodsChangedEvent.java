/*
 * Serializable message carrying a type id, a GoodsEntity and the list position that was clicked.
 * It is built either empty and then filled by setters, or in one step by the three-argument
 * constructor.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

public class GoodsChangedEvent implements Serializable {

    private int typeId;
    /**
     * Starts at -1, so an event made with the no-argument constructor carries no valid position
     * until setClickedPosition is called.
     */
    private int clickedPosition = -1;
    private GoodsEntity goods;

    public GoodsChangedEvent() {

    }

    public GoodsChangedEvent(int typeId, GoodsEntity goods, int clickedPosition) {
        this.typeId = typeId;
        this.goods = goods;
        this.clickedPosition = clickedPosition;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getClickedPosition() {
        return clickedPosition;
    }

    public void setClickedPosition(int clickedPosition) {
        this.clickedPosition = clickedPosition;
    }

    public GoodsEntity getGoods() {
        return goods;
    }

    public void setGoods(GoodsEntity goods) {
        this.goods = goods;
    }
}
