// Stand-in for JPTabBar's OnTabSelectListener (see the interface comment).
package com.jpeng.jptabbar;

/**
 * Stand-in for JPTabBar's OnTabSelectListener: a small working replacement written from this
 * app's callers.
 */
public interface OnTabSelectListener {

    /** Called after a tab has been selected, by a tap or by setSelectTab. */
    void onTabSelect(int index);

    /** Asked before a tapped tab is selected; true keeps the current tab. */
    boolean onInterruptSelect(int index);
}
