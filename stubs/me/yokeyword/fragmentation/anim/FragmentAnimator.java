/*
 * Stand-in for Fragmentation's FragmentAnimator (me.yokeyword.fragmentation.anim): the four
 * animations of a fragment transaction (enter, exit, pop enter, pop exit), as anim resource ids.
 */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {

    private final int mEnter;
    private final int mExit;
    private final int mPopEnter;
    private final int mPopExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        mEnter = enter;
        mExit = exit;
        mPopEnter = popEnter;
        mPopExit = popExit;
    }

    public int getEnter() {
        return mEnter;
    }

    public int getExit() {
        return mExit;
    }

    public int getPopEnter() {
        return mPopEnter;
    }

    public int getPopExit() {
        return mPopExit;
    }
}
