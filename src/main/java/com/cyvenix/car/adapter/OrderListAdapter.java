/*
 * Renders GsonOrderBean orders as cards with a status label, title, store, brand, deposit, image
 * and a colored order-type tag. A tap opens the order detail screen for that row's order id. The
 * adapter registers itself as its own item click listener in the constructor. Because the click
 * handler casts mContext, the adapter must be created with an Activity context.
 */
package com.cyvenix.car.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.ui.activity.me.OrderInfoActivity;
import com.cyvenix.car.utils.MyUtils;
import com.cyvenix.car.utils.TextFontUtils;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.mvc.model.gson.GsonOrderBean;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<GsonOrderBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public OrderListAdapter(List<GsonOrderBean> data) {
        super(R.layout.item_order_view, data);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, GsonOrderBean item) {
        // Status "1" to "4" maps to paid, cancelled, refunded and refund pending. A null, empty or
        // unlisted status skips the switch and keeps this default of 待支付.
        String ds = "待支付";
        if (!TextUtils.isEmpty(item.getStatus())) {
            switch (item.getStatus()) {
                case "1":
                    ds = "已支付";
                    break;
                case "2":
                    ds = "已取消";
                    break;
                case "3":
                    ds = "已退款";
                    break;
                case "4":
                    ds = "待退款";
                    break;
            }
        }
        helper.setText(R.id.tv_status, ds);
        // Series and model names are joined with no separator between them.
        helper.setText(R.id.tv_title, item.getSeriesName() + item.getModelName());
        helper.setText(R.id.tv_store_name, item.getStoreName());
        // The type tag is set only when orderType is present, and then it must be numeric text for
        // Integer.parseInt. Without one the tag is hidden, as a recycled row may still show one.
        if (!TextUtils.isEmpty(item.getOrderType())) {
            setSign(helper.getView(R.id.tv_car_type), Integer.parseInt(item.getOrderType()));
        } else {
            helper.setGone(R.id.tv_car_type, false);
        }
        helper.setText(R.id.tv_show, item.getBrandName());
        // The deposit value is shown as returned by getEarnestMoney, after the 意向金 ￥ label.
        helper.setText(R.id.tv_price, "意向金 ￥" + item.getEarnestMoney());

        // Glide shows img_mo_ren while the car image loads. Loading into the same ImageView
        // replaces any request left over from a recycled row.
        GlideApp.with(mContext).load(item.getVaiUrl()).placeholder(R.drawable.img_mo_ren).into((ImageView) helper.getView(R.id.iv_image));
    }

    //点击跳转到订单详情
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GsonOrderBean order = getItem(position);
        // The row's orderId is the only data handed to the detail screen.
        OrderInfoActivity.lunchActivity((Activity) mContext, order.getOrderId());
    }

    /**
     * Types 0, 1 and 2 get their own label and fill color. Any other value clears the label and
     * keeps the default #3D7FFF fill. Text is always white.
     */
    private void setSign(TextView textView, int orderType) {
        // The tag is made visible first because convert may have hidden this view while binding an
        // earlier order that had no orderType.
        textView.setVisibility(View.VISIBLE);
        String color = "#3D7FFF";
        switch (orderType) {
            case 0:
                textView.setText("新车");
                break;
            case 1:
                textView.setText("二手车");
                color = "#92B7FF";
                break;
            case 2:
                textView.setText("特价车");
                color = "#9C8AFF";
                break;
            default:
                textView.setText("");
                break;
        }
        textView.setTextColor(Color.parseColor("#ffffff"));
        // The corner and stroke sizes go through dp2px, so the tag shape scales with screen
        // density; the fill uses the color chosen above.
        textView.setBackground(TextFontUtils.getTextViewBack(MyUtils.dp2px(mContext, 9), MyUtils.dp2px(mContext, 1), null, color));
    }

}
