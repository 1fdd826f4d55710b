/*
 * A holder wraps one inflated root, and getView searches it once per id, serving later calls from
 * the SparseArray.
 */
package com.cyvenix.car.view.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;

/**
 * Looks up and caches the views of a dialog's layout by id.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(View view) {
        convertView = view;
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A null result is stored too, but get returns null for it, so an id missing from the
            // layout is searched again on every call.
            views.put(viewId, view);
        }
        // The cast is unchecked: the type comes from the caller's variable, and a mismatch throws
        // ClassCastException there.
        return (T) view;
    }

    public void setText(@IdRes int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
