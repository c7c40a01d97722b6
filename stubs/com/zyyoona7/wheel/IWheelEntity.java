// Stand-in for the zyyoona7 WheelView library's IWheelEntity (com.zyyoona7.wheel), which no
// registry serves: an item shown in a wheel gives the text the wheel draws for it.
package com.zyyoona7.wheel;

public interface IWheelEntity {
    String getWheelText();
}
