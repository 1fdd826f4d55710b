/*
 * Shows key/value rows in seven layouts chosen by item type. Type 6 rows expand or collapse when
 * tapped, and type 7 rows have a button that opens the supplementary-info web page. Child clicks
 * go to onItemChildClick, which reads foreignId and orderType. Those values come from the fluent
 * setters, which must be called before the user taps.
 */
package com.cyvenix.car.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.ListKeyValueBean;
import com.cyvenix.car.utils.WebUtils;

import java.util.List;

public class ListKeyValueAdapter extends BaseMultiItemQuickAdapter<ListKeyValueBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener {


    /**
     * Passed unchanged to WebUtils.lanchAddFullInfo as the record to complete.
     */
    private String foreignId;

    /**
     * Kept as text and parsed with Integer.parseInt on each tap. A non-numeric value makes the
     * parse throw NumberFormatException.
     */
    private String orderType;

    public ListKeyValueAdapter(List<ListKeyValueBean> data) {
        super(data);
        addItemType(1, R.layout.item_list_key_value_1);
        addItemType(2, R.layout.item_list_key_value_2);
        addItemType(3, R.layout.item_list_key_value_3);
        addItemType(4, R.layout.item_list_key_value_4);
        addItemType(5, R.layout.item_list_key_value_5);
        addItemType(6, R.layout.item_list_key_value_6);
        addItemType(7, R.layout.item_list_key_value_7);
        // The adapter registers itself, so the child views enabled in convert report here.
        setOnItemChildClickListener(this::onItemChildClick);
    }

    public ListKeyValueAdapter setForeignId(String foreignId) {
        this.foreignId = foreignId;
        return this;
    }

    public ListKeyValueAdapter setOrderType(String orderType) {
        this.orderType = orderType;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, ListKeyValueBean item) {
        // Type 1 binds no data. Type 5 sets only the title and a horizontal layout manager, with
        // no adapter attached here.
        switch (helper.getItemViewType()) {
            case 1:
                break;
            case 2:
                helper.setText(R.id.tv_key, item.getKey());
                helper.setText(R.id.tv_value, item.getValue());
                break;
            case 3:
                helper.setText(R.id.tv_key, item.getKey());
                helper.setText(R.id.tv_value, item.getValue());
                helper.setText(R.id.tv_des, item.getDes());
                helper.setVisible(R.id.iv_right, item.isClick());
                break;
            case 4:
                helper.setText(R.id.tv_key, item.getKey());
                helper.setText(R.id.tv_value, item.getValue());
                break;
            case 5:
                helper.setText(R.id.tv_key, item.getKey());
                RecyclerView rvImage = helper.getView(R.id.rv_image);
                rvImage.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                break;
            case 6:
                // The arrow rotates 0 when the row is open and 180 when closed. setGone shows
                // ll_content only while isOpen is true.
                helper.getView(R.id.iv_right).setRotation(item.isOpen() ? 0 : 180);
                helper.setGone(R.id.ll_content, item.isOpen());
                // Registering ll_item makes taps on it reach onItemChildClick.
                helper.addOnClickListener(R.id.ll_item);
                helper.setText(R.id.tv_value, item.getValue());
                helper.setText(R.id.tv_gouzhishui, item.getPrice1());
                helper.setText(R.id.tv_jqx, item.getPrice2());
                helper.setText(R.id.tv_GPS_price, item.getPrice3());
                helper.setText(R.id.tv_syx, item.getPrice4());
                break;
            case 7:
                helper.setText(R.id.tv_key, item.getKey());
                helper.setText(R.id.tv_value, item.getValue());
                helper.addOnClickListener(R.id.tv_to_add_info);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_item:
                ListKeyValueBean item = getItem(position);
                // Flips the bean's flag and rebinds just that row, so convert redraws the arrow
                // and content.
                item.setOpen(!item.isOpen());
                notifyItemChanged(position);
                break;
            case R.id.tv_to_add_info:
                // Without an order type the button does nothing.
                if (TextUtils.isEmpty(orderType)) return;
                int adapterType = -1;
                int type = Integer.parseInt(orderType);
                // 订单类型映射为补充信息页面类型
                if (type == 10) {
                    adapterType = 1;
                }
                if (type == 2) {
                    adapterType = 3;
                }
                if (type == 3) {
                    adapterType = 4;
                }
                if (type == 0) {
                    adapterType = 5;
                }
                if (type == 9) {
                    adapterType = 6;
                }
                if (type == 8) {
                    adapterType = 7;
                }
                if (adapterType == -1) return;
                // mContext must be an Activity for this cast to succeed.
                WebUtils.lanchAddFullInfo((Activity) mContext,foreignId,adapterType);
                break;
        }
    }
}
