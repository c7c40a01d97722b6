/*
 * Stand-in for Fragmentation's ISupportFragment (me.yokeyword.fragmentation, 1.3.x API), written
 * from the app's callers: the type of the fragments that SupportActivity loads, shows, finds and
 * asks about the back key.
 */
package me.yokeyword.fragmentation;

public interface ISupportFragment {

    /**
     * Back key, offered to the top visible fragment first.
     *
     * @return true when the fragment used it, so the activity does nothing more.
     */
    boolean onBackPressedSupport();
}
