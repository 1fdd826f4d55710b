/*
 * Renders one History list whose layout depends on the service kind chosen at construction in
 * curHistory. The same history_all_view row is reused for every kind. convert first hides all
 * optional views and then lets one switch case fill and show only the views its kind uses. A
 * second switch then adjusts the title line for two kinds. A tap on the store name (tv_two) opens
 * the store page. A tap anywhere else on the row maps curHistory to a numeric service type and the
 * matching id field, then opens ProcessActivity.
 */
package com.cyvenix.car.adapter.me;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.ui.activity.home.ShopInfoActivity;
import com.cyvenix.car.ui.activity.me.AllHistoryActivity;
import com.cyvenix.car.ui.activity.me.ProcessActivity;
import com.cyvenix.car.utils.MyUtils;
import com.cyvenix.car.utils.TextFontUtils;
import com.cyvenix.car.utils.mvc.model.gson.History;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<History, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Fixed for the adapter's lifetime and read by convert and both click handlers, so one
     * instance serves exactly one kind of history.
     */
    private AllHistoryActivity.HISTORY curHistory;

    public HistoryAdapter(List<History> data, AllHistoryActivity.HISTORY curHistory) {
        super(R.layout.history_all_view, data);
        this.curHistory = curHistory;
        setOnItemChildClickListener(this);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, History item) {
        // Blank name parts are replaced by empty strings on the item itself, so the later
        // concatenations join only real text.
        if (StringUtils.isBlank(item.getBrandName()))
            item.setBrandName("");
        if (StringUtils.isBlank(item.getSeriesName()))
            item.setSeriesName("");
        if (StringUtils.isBlank(item.getModelName()))
            item.setModelName("");
        // Rows are recycled, so every optional view is hidden here first; each case below shows
        // only what it uses.
        helper.setGone(R.id.iv_image, false);
        helper.setGone(R.id.tv_four, false);
        helper.setGone(R.id.tv_five, false);
        helper.setGone(R.id.tv_sign_card, false);
        helper.setGone(R.id.tv_car_sign, false);
        helper.setGone(R.id.ll_xiu, false);
        // A default image is loaded into iv_image for every row; only TRY_DRIVE shows the view and
        // reloads it with the item's own URL.
        MyUtils.showImageView(mContext, helper.getView(R.id.iv_image), MyApplication.testUrl, 0);
        String mes;
        switch (curHistory) {
            case BUY:
                mes = item.getBrandName() + item.getSeriesName();
                if (StringUtils.isNotBlank(mes)) {
                    helper.setText(R.id.tv_one, mes);
                    helper.setGone(R.id.tv_visible, true);
                } else
                    helper.setGone(R.id.tv_visible, false);
                helper.setText(R.id.tv_two, item.getStoreName());
                helper.setText(R.id.tv_three, "申请日期:" + item.getApplicationDate());
                // Registering tv_two sends taps on the store name to onItemChildClick instead of
                // onItemClick.
                helper.addOnClickListener(R.id.tv_two);
                break;
            case SALE_SERVICE:
                helper.setGone(R.id.ll_xiu, true);
                helper.setGone(R.id.tv_four, true);
                View viewXiu = helper.getView(R.id.ll_xiu);
                TextView tvTitle = helper.getView(R.id.tv_name_des);
                int afterSaleType;
                // An empty after-sale type falls back to 1. A value that is not numeric makes
                // parseInt throw NumberFormatException, and a number outside 1 to 3 sets no title,
                // background or icon.
                if (TextUtils.isEmpty(item.getAfterSaleType())) {
                    afterSaleType = 1;
                } else
                    afterSaleType = Integer.parseInt(item.getAfterSaleType());
                // Each after-sale type gets its own title colour, background shape, title text and
                // icon, all inside the ll_xiu block shown above.
                switch (afterSaleType) {
                    case 1:
                        tvTitle.setTextColor(Color.parseColor("#9EBCF2"));
                        viewXiu.setBackground(mContext.getDrawable(R.drawable.shape_xiu_e3ed_1));
                        tvTitle.setText("定期保养");
                        helper.setImageResource(R.id.iv_image_xiu, R.drawable.svg_xiu_xiu_2);
                        break;
                    case 2:
                        tvTitle.setTextColor(Color.parseColor("#89D486"));
                        viewXiu.setBackground(mContext.getDrawable(R.drawable.shape_xiu_e6f_1));
                        tvTitle.setText("一般维修");
                        helper.setImageResource(R.id.iv_image_xiu, R.drawable.svg_xiu_xiu_1);
                        break;
                    case 3:
                        tvTitle.setTextColor(Color.parseColor("#F2B19E"));
                        viewXiu.setBackground(mContext.getDrawable(R.drawable.shape_xiu_7e3_1));
                        tvTitle.setText("事故维修");
                        helper.setImageResource(R.id.iv_image_xiu, R.drawable.svg_xiu_xiu);
                        break;
                }
                if (StringUtils.isNotBlank(item.getPlateNumber())) {
                    helper.setText(R.id.tv_one, item.getPlateNumber());
                    helper.setGone(R.id.tv_visible, true);
                } else
                    helper.setGone(R.id.tv_visible, false);

                helper.setText(R.id.tv_two, item.getStoreName());
                helper.setText(R.id.tv_three, "申请日期:" + item.getApplicationDate());
                // A null or empty node becomes "". Service status 0 or 2 then overrides it with a
                // fixed label, and the label is drawn in #3D7FFF inside the "当前环节：" line. For
                // example, status 2 gives "当前环节：已完成" with "已完成" highlighted.
                String state = item.getNode();
                state = TextUtils.isEmpty(state) ? "" : state;
                if (item.getServiceStatus() == 0)
                    state = "待车入店";
                if (item.getServiceStatus() == 2)
                    state = "已完成" ;

                helper.setText(R.id.tv_four, TextFontUtils.setManyColor("当前环节：" + state, "#3D7FFF", state));
                helper.addOnClickListener(R.id.tv_two);
                break;
            case RONG_ZI:
                // Unlike the other car kinds, this title uses only series and model, without the
                // brand.
                mes = item.getSeriesName() + item.getModelName();
                if (StringUtils.isNotBlank(mes)) {
                    helper.setText(R.id.tv_one, mes);
                    helper.setGone(R.id.tv_visible, true);
                } else
                    helper.setGone(R.id.tv_visible, false);
                helper.setText(R.id.tv_two, item.getStoreName());
                helper.setText(R.id.tv_three, "申请日期:" + item.getApplicationDate());
                helper.addOnClickListener(R.id.tv_two);
                break;
            case SALE:
                // Brand, series and model are joined here, but the second switch below hides
                // tv_one when brand and series are both empty, even if the model is set.
                mes = item.getBrandName() + item.getSeriesName() + item.getModelName();
                if (StringUtils.isNotBlank(mes)) {
                    helper.setText(R.id.tv_one, mes);
                    helper.setGone(R.id.tv_visible, true);
                } else
                    helper.setGone(R.id.tv_visible, false);
                helper.setText(R.id.tv_two, item.getStoreName());
                helper.setText(R.id.tv_three, "申请日期:" + item.getApplicationDate());
                helper.addOnClickListener(R.id.tv_two);
                break;
            case PAI_CAR:
                // For this kind the title line shows the sales consultant instead of a car name.
                if (StringUtils.isNotBlank(item.getSalesConsultant())) {
                    helper.setText(R.id.tv_one, item.getSalesConsultant());
                    helper.setGone(R.id.tv_visible, true);
                } else
                    helper.setGone(R.id.tv_visible, false);
                helper.setText(R.id.tv_two, item.getStoreName());
                helper.setText(R.id.tv_three, "申请日期:" + item.getApplicationDate());
                helper.addOnClickListener(R.id.tv_two);
                break;
            // Shows a tag card with its own background. tv_three gets the appointment date and
            // tv_four the application date.
            case CHECK_CAR:
                helper.setGone(R.id.tv_four, true);
                helper.setGone(R.id.tv_sign_card, true);

                helper.setText(R.id.tv_sign_card, "验车");
                helper.getView(R.id.tv_sign_card).setBackground(mContext.getDrawable(R.drawable.shape_his_check));

                if (StringUtils.isNotBlank(item.getPlateNumber())) {
                    helper.setText(R.id.tv_one, item.getPlateNumber());
                    helper.setGone(R.id.tv_visible, true);
                } else
                    helper.setGone(R.id.tv_visible, false);
                helper.setText(R.id.tv_two, item.getStoreName());
                helper.setText(R.id.tv_three, "预约时间:" + item.getOrderDate());
                helper.setText(R.id.tv_four, "申请日期:" + item.getApplicationDate());
                helper.addOnClickListener(R.id.tv_two);
                break;
            case SAVE_CAR:
                helper.setGone(R.id.tv_four, true);
                helper.setGone(R.id.tv_sign_card, true);

                helper.setText(R.id.tv_sign_card, "救援");
                helper.getView(R.id.tv_sign_card).setBackground(mContext.getDrawable(R.drawable.shape_his_save));

                // The fault reason goes in tv_four with the reason highlighted. When it is blank
                // only the bare label is shown.
                mes = item.getTroubleProjectName();
                if (StringUtils.isNotBlank(mes)) {
                    helper.setText(R.id.tv_four, TextFontUtils.setManyColor("故障原因:" + mes, "#3D7FFF", mes));
                } else
                    helper.setText(R.id.tv_four, "故障原因:");
                if (StringUtils.isNotBlank(item.getPlateNumber())) {
                    helper.setText(R.id.tv_one, item.getPlateNumber());
                    helper.setGone(R.id.tv_visible, true);
                } else
                    helper.setGone(R.id.tv_visible, false);
                helper.setText(R.id.tv_two, item.getStoreName());
                // A blank call time still shows the label, so the line never disappears.
                if (StringUtils.isNotBlank(item.getApplicationDate()))
                    helper.setText(R.id.tv_three, "呼叫时间:" + item.getApplicationDate());
                else
                    helper.setText(R.id.tv_three, "呼叫时间:");
                helper.addOnClickListener(R.id.tv_two);
                break;
            // Laid out the same way as CHECK_CAR, but with its own tag text and background.
            case CAR_XIAN:
                helper.setGone(R.id.tv_four, true);
                helper.setGone(R.id.tv_sign_card, true);

                helper.setText(R.id.tv_sign_card, "车险");
                helper.getView(R.id.tv_sign_card).setBackground(mContext.getDrawable(R.drawable.shape_his_xian));
                if (StringUtils.isNotBlank(item.getPlateNumber())) {
                    helper.setText(R.id.tv_one, item.getPlateNumber());
                    helper.setGone(R.id.tv_visible, true);
                } else
                    helper.setGone(R.id.tv_visible, false);
                helper.setText(R.id.tv_two, item.getStoreName());
                helper.setText(R.id.tv_three, "预约时间:" + item.getOrderDate());
                helper.setText(R.id.tv_four, "申请日期:" + item.getApplicationDate());
                helper.addOnClickListener(R.id.tv_two);
                break;
            // The only case that shows iv_image, replacing the default image with the item's own
            // URL. An empty test-drive date shows "无".
            case TRY_DRIVE:
                helper.setGone(R.id.iv_image, true);
                helper.setGone(R.id.tv_four, true);
                MyUtils.showImageView(mContext, helper.getView(R.id.iv_image), item.getVaiUrl(), 0);
                mes = item.getBrandName() + item.getSeriesName() + item.getModelName();
                if (StringUtils.isNotBlank(mes)) {
                    helper.setText(R.id.tv_one, mes);
                    helper.setGone(R.id.tv_visible, true);
                } else
                    helper.setGone(R.id.tv_visible, false);
                helper.setText(R.id.tv_two, item.getStoreName());
                helper.setText(R.id.tv_three, "试驾时间:" + (TextUtils.isEmpty(item.getOrderDate()) ? "无" : item.getOrderDate()));
                helper.setText(R.id.tv_four, "申请日期:" + item.getApplicationDate());
                helper.addOnClickListener(R.id.tv_two);
                break;
            // Fills only the fixed project line and the tag card. It sets no title, store or date
            // text and registers no click on tv_two.
            case CLEAN_CAR:
                helper.setGone(R.id.tv_four, true);
                helper.setGone(R.id.tv_five, true);
                helper.setGone(R.id.tv_sign_card, true);

                helper.setText(R.id.tv_five, TextFontUtils.setManyColor("所选项目：简单清洗", "#3D7FFF", "简单清洗"));
                helper.setText(R.id.tv_sign_card, "洗车");

                helper.getView(R.id.tv_sign_card).setBackground(mContext.getDrawable(R.drawable.shape_his_clean));
                break;
            case LOWER_PRICE:
                // The car-type badge is drawn only when carType is non-null. A non-numeric value
                // makes parseInt throw, and setSign turns back on the tv_car_sign view hidden
                // above.
                if (item.getCarType()!=null)
                    setSign(helper.getView(R.id.tv_car_sign),Integer.parseInt(item.getCarType()));
                mes = item.getBrandName() + item.getSeriesName() + item.getModelName();
                if (StringUtils.isNotBlank(mes)) {
                    helper.setText(R.id.tv_one, mes);
                    helper.setGone(R.id.tv_visible, true);
                } else
                    helper.setGone(R.id.tv_visible, false);
                helper.setText(R.id.tv_two, item.getStoreName());
                helper.setText(R.id.tv_three, "申请日期:" + item.getApplicationDate());
                helper.addOnClickListener(R.id.tv_two);
                break;
        }

        // Runs after the main switch and overrides tv_one visibility for two kinds; the other
        // kinds leave tv_one as the layout or a recycled row left it.
        switch (curHistory) {
            case SALE:
                // tv_one shows unless both brand and series are empty. In that case it is
                // hidden with empty text.
                helper.setGone(R.id.tv_one, true);
                if (TextUtils.isEmpty(item.getBrandName()) && TextUtils.isEmpty(item.getSeriesName()) ) {
                    helper.setText(R.id.tv_one,"");
                    helper.setGone(R.id.tv_one, false);
                }
                break;
            case SALE_SERVICE:
                // tv_one is shown and then hidden with empty text when the plate number is empty,
                // matching the plate check in the SALE_SERVICE case above.
                helper.setGone(R.id.tv_one, true);
                if (TextUtils.isEmpty(item.getPlateNumber())) {
                    helper.setText(R.id.tv_one,"");
                    helper.setGone(R.id.tv_one, false);
                }
                break;
        }
    }

    /**
     * tv_two is the only child view registered in convert, so this fires only for store-name taps.
     * Every listed kind opens ShopInfoActivity with the item's store id.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        History history = getItem(position);
        switch (curHistory) {
            case BUY:
            case RONG_ZI:
            case SALE:
            case PAI_CAR:
            case CHECK_CAR:
            case SAVE_CAR:
            case CAR_XIAN:
            case TRY_DRIVE:
            case CLEAN_CAR:
            case LOWER_PRICE:
            case SALE_SERVICE:
                ShopInfoActivity.lunchActivity((Activity) mContext, history.getStoreId());
                break;
        }
    }

    /**
     * Each kind sets its own service type code and reads its own id field. For example, CHECK_CAR
     * passes getCheckId() and "3". TRY_DRIVE keeps service type 0, and any kind not listed passes
     * an empty id with type 0. The second argument is always "".
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        History h = getItem(position);
        String id = "";
        int serviceType = 0;
        switch (curHistory) {
            case BUY:
                serviceType = 8;
                id = h.getUserBuyId();
                break;
            case RONG_ZI:
                serviceType = 7;
                id = h.getFinanceLeaseId();
                break;
            case SALE:
                serviceType = 9;
                id = h.getUserSaleId();
                break;
            case PAI_CAR:
                serviceType = 6;
                id = h.getPlateNumberId();
                break;
            case CHECK_CAR:
                serviceType = 3;
                id = h.getCheckId();
                break;
            case SAVE_CAR:
                serviceType = 1;
                id = h.getRoadRescueId();
                break;
            case CAR_XIAN:
                serviceType = 2;
                id = h.getInsuranceId();
                break;
            case TRY_DRIVE:
                id = h.getTestDriveId();
                break;
            case LOWER_PRICE:
                serviceType = 5;
                id = h.getAckPriceId();
                break;
            case SALE_SERVICE:
                serviceType = 10;
                id=h.getAfterSaleId();
                break;
        }
        ProcessActivity.lunchActivity((Activity) mContext,id,"",""+serviceType);
    }



    /**
     * Turns the badge on and labels it by car type: 0, 1 or 2 each get their own text and colour.
     * Any other value keeps the default #3D7FFF and sets no text, so a recycled badge keeps its
     * old label. Text is always white. The background comes from TextFontUtils.getTextViewBack,
     * given 9 dp and 1 dp converted to pixels and the chosen colour.
     */
    private void setSign(TextView tv,int signInt) {
        tv.setVisibility(View.VISIBLE);
        String back = "#3D7FFF";
        switch (signInt) {
            case 0:
                tv.setText("新车");
                break;
            case 1:
                tv.setText("二手车");
                back = "#92B7FF";
                break;
            case 2:
                tv.setText("特价车");
                back = "#9C8AFF";
                break;
        }
        tv.setTextColor(Color.parseColor("#ffffff"));

        tv.setBackground(TextFontUtils.getTextViewBack(MyUtils.dp2px(mContext, 9.0F), MyUtils.dp2px(mContext, 1.0F), null, back));
    }
}
