/*
 * Contract for items whose selected flag is set and read through these two methods.
 */
package com.privovik.imuslim.data.entities;

public interface ISelectable {
    void setSelected(boolean isSelected);

    boolean isSelected();
}
