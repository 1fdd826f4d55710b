/*
 * A five-star rating row. Tapping the star at position p lights stars 0 to p. getSelect returns
 * that last lit position, or -1 when none is lit.
 */
package com.cyvenix.car.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;

import java.util.ArrayList;
import java.util.List;

public class StarImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * -1 means no star is lit.
     */
    private int select = -1;

    public StarImageAdapter() {
        super(R.layout.item_image_view);
        List<String> s = new ArrayList<>();
        // Only the count of five items matters, since convert reads the adapter position and not
        // the string.
        s.add("0");
        s.add("1");
        s.add("2");
        s.add("3");
        s.add("4");
        setNewData(s);
        setOnItemClickListener(this);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // With select at 2, positions 0, 1 and 2 are selected and positions 3 and 4 are not.
        helper.getView(R.id.iv_start).setSelected(helper.getAdapterPosition() <= select);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        select = position;
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        // The argument is a 1-based count, so setSelect(3) stores 2 and lights the first three
        // stars, while 0 stores -1. Nothing is redrawn here, so the change appears when rows are
        // next bound.
        this.select = select - 1;
    }
}
