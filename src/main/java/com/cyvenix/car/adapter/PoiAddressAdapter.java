/*
 * Lists map POI search results with their title and joined address, and tracks one chosen position
 * whose row shows a check icon. setIsSelect moves the mark and getIsSelect returns the chosen
 * PoiItem.
 */
package com.cyvenix.car.adapter;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;

import java.util.List;

public class PoiAddressAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    /**
     * This field defaults to 0, so the first result counts as chosen until setIsSelect is called.
     */
    private int isSelect;

    public PoiAddressAdapter(List<PoiItem> data) {
        super(R.layout.item_location_poi, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // Province, city, area name and snippet are concatenated with no separators.
        helper.setText(R.id.tv_address, item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet());
        helper.setVisible(R.id.iv_select, helper.getAdapterPosition() == isSelect);
    }

    public PoiItem getIsSelect() {
        // The chosen item is looked up by position in the current data list.
        return getItem(isSelect);
    }


    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
        notifyDataSetChanged();
    }
}
