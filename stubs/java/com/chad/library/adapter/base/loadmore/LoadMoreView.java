// Stand-in for BRVAH 2.x's LoadMoreView (see the class comment).
package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Stand-in for BRVAH 2.x's LoadMoreView: a small working replacement written from this app's
 * callers. The subclass names the footer layout and its loading, failed and end views; the
 * footer is shown only while more can be loaded, so it shows the loading view, or the failed view
 * after a failed page.
 */
public abstract class LoadMoreView {

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    /** Whether the footer is hidden at the end of the list; this stand-in always removes it then. */
    public boolean isLoadEndGone() {
        return false;
    }

    public void convert(BaseViewHolder holder, boolean failed) {
        holder.setGone(getLoadingViewId(), !failed);
        holder.setGone(getLoadFailViewId(), failed);
        // The end view always stays hidden here; BRVAH's LoadMoreView shows it once loading has
        // ended, unless isLoadEndGone is true.
        holder.setGone(getLoadEndViewId(), false);
    }
}
