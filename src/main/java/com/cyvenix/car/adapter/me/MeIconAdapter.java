/*
 * Lists icon entries, each a drawable and a name, and can size its RecyclerView so that every item
 * fits without scrolling. Binding happens in onBindViewHolder, and convert is left empty. Call
 * calculateRecyclerViewHeight only after the RecyclerView has a layout manager and this adapter.
 * It waits for a layout pass, measures the first child, and sets the list height.
 */
package com.cyvenix.car.adapter.me;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.CommonDate;

import java.util.List;

public class MeIconAdapter extends BaseQuickAdapter<CommonDate, BaseViewHolder> {

    /**
     * Last computed total height in pixels.
     */
    private int result;

    private RecyclerView recyclerView;

    public MeIconAdapter(List<CommonDate> data, RecyclerView recyclerView) {
        super(R.layout.item_me_icon, data);
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonDate item) {
    }

    //按首项高度乘以项数设置列表高度，只计算一次
    public void calculateRecyclerViewHeight(Context context) {
        // Read once, before the listener runs, and reused inside it for the measurement.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (recyclerView.getChildAt(0) != null) {
                    Log.d("循环每项", String.valueOf(recyclerView));
                    // 得到列项的高度
                    int itemHeight = layoutManager.getChildAt(0).getHeight();
                    Log.i("itemHeight的高度", String.valueOf(itemHeight));
                    int itemCount = MeIconAdapter.this.getItemCount();
                    // For example, items 80 px tall with 6 items give a height of 480 px.
                    result = (itemHeight) * (itemCount);
                    ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                    params.height = result;
                    recyclerView.setLayoutParams(params);
                    recyclerView.requestLayout();
                }
                // This runs whether or not a child existed, and the listener removes itself, so it
                // fires once. If no child was laid out on that pass, the height is left as it was
                // and the list is still made visible.
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Overrides the library's binding, so each position sets its icon resource and name straight
     * from getItem.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        helper.setImageResource(R.id.iv_icon, getItem(position).getDrawableId());
        helper.setText(R.id.tv_icon_name, getItem(position).getName());
    }
}
