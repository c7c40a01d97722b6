// Stand-in for MagicIndicator (net.lucode.hackware), which no registry serves for the support
// library; written from the app's calls. A tab title; it must be a View.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    /**
     * @param fraction how far this title is selected: 1 selected, 0 not, between while scrolling
     */
    void onSelectedFraction(float fraction);

    /** Width of the title's own content (e.g. its text), at most its view's width. */
    int getContentWidth();
}
