// Stand-in for MagicIndicator (net.lucode.hackware), which no registry serves for the support
// library; written from the app's calls. The mark under the selected title; it must be a View.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    /**
     * @param tabs     bounds of each title view
     * @param contents bounds of each title's content, centred in its title
     */
    void onPositionDataProvide(List<Rect> tabs, List<Rect> contents);

    void onPageScrolled(int position, float positionOffset);
}
