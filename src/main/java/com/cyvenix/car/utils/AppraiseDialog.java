/*
 * Shows a rating dialog with selectable stars and a text box, in one of two modes. With isShow
 * false the user picks stars and types text, and the confirm button passes the star count and text
 * to the listener. With isShow true it shows a stored rating read-only, which setAppraiseContent
 * must supply before the dialog is shown; otherwise the star selection is 0 and the text is null.
 */
package com.cyvenix.car.utils;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.StarImageAdapter;
import com.cyvenix.car.interf.IAppraiseListener;
import com.cyvenix.car.view.dialog.BaseNiceDialog;
import com.cyvenix.car.view.dialog.ViewHolder;

public class AppraiseDialog extends BaseNiceDialog {

    private boolean isShow;
    /**
     * Passed unchanged to the adapter's setSelect in read-only mode.
     */
    private int start;
    private String content;
    private IAppraiseListener iAppraiseListener;

    public AppraiseDialog(boolean isShow) {
        this.isShow = isShow;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_appraise_view;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        RecyclerView recyclerView = holder.getView(R.id.rv_start_list);
        final StarImageAdapter starImageAdapter = new StarImageAdapter();
        final EditText etContent = holder.getView(R.id.et_input_content);
        if (isShow) {
            holder.setText(R.id.tv_title, "我的评价");
            etContent.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            holder.setText(R.id.tv_quit, "关闭");
            holder.getView(R.id.tv_sure).setVisibility(View.GONE);
            etContent.setText(content);
            // Together with removing the item click listener below, this keeps the shown rating
            // from being changed.
            etContent.setEnabled(false);
            starImageAdapter.setSelect(start);
            starImageAdapter.setOnItemClickListener(null);
        }
        recyclerView.setAdapter(starImageAdapter);

        holder.setOnClickListener(R.id.tv_quit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        holder.setOnClickListener(R.id.iv_quit_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        holder.setOnClickListener(R.id.tv_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShow) {
                    // The adapter's selection is offset by one here, so a selection of 2 reports 3
                    // stars.
                    int stars = starImageAdapter.getSelect() + 1;
                    String text = etContent.getText().toString();
                    if (iAppraiseListener != null) {
                        iAppraiseListener.onAppraiseResult(stars, text);
                    }
                }
                // The dialog closes in both modes; in read-only mode this button is hidden anyway.
                dialog.dismiss();
            }
        });
    }


    @Override
    public BaseNiceDialog show(FragmentManager manager) {
        // Touches outside the dialog do not close it, so only the two quit controls or confirm
        // dismiss it.
        setOutCancel(false);
        setMargin(30);
        return super.show(manager);
    }


    /**
     * Returns this so that it can be chained with the listener setter before show.
     */
    public AppraiseDialog setAppraiseContent(int start, String content) {
        this.start = start;
        this.content = content;
        return this;
    }


    public AppraiseDialog setiAppraiseListener(IAppraiseListener iAppraiseListener) {
        this.iAppraiseListener = iAppraiseListener;
        return this;
    }

}
