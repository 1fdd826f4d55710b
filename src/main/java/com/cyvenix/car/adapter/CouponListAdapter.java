package com.cyvenix.car.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.utils.DialogUtils;
import com.cyvenix.car.utils.mvc.model.gson.QuanBean;

import java.util.List;

import ljt.zyzy.com.zxinglibrary.encode.CodeCreator;

/**
 * Lists coupons. Each row shows the name with a blue label, the store, the validity, the code and
 * a description panel that opens and closes. The open state is kept on each QuanBean. The use
 * button's text and selected state depend on isNoFlag and the coupon's cvcStatus. Tapping use on a
 * usable coupon builds a QR code on a background thread and shows it in a dialog on the UI thread.
 */
public class CouponListAdapter extends BaseQuickAdapter<QuanBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * False means the list of usable coupons. True means the list of spent coupons, whose button
     * reads 已失效 for status 0 and 已使用 otherwise.
     */
    private boolean isNoFlag;

    public void setNoFlag(boolean noFlag) {
        isNoFlag = noFlag;
    }

    public CouponListAdapter(@Nullable List<QuanBean> data) {
        super(R.layout.item_coupon_view, data);
        setOnItemChildClickListener(this);

    }

    @Override
    protected void convert(BaseViewHolder helper, QuanBean item) {
        helper.setText(R.id.tv_name, Html.fromHtml(item.getCardName() + "<font color=\"#3D7FFF\">-" + item.getDictLabel() + "</font>"));
        helper.setText(R.id.tv_plat, item.getStoreName());
        helper.setText(R.id.tv_time, "有效期:" + item.getBeginTime() + "-" + item.getEndTime());
        helper.setText(R.id.tv_quan_num, "券号:" + item.getCvcCardCode());
        helper.setText(R.id.tv_quan_des, "使用说明:" + item.getCardExplain());
        helper.addOnClickListener(R.id.tv_to_use);
        helper.addOnClickListener(R.id.iv_open);
        // The description is visible only while the bean's open flag is set, and the arrow turns
        // 180 degrees to match.
        helper.setGone(R.id.ll_des_show, item.isOpen());
        helper.getView(R.id.iv_open).setRotation(item.isOpen() ? 180 : 0);

        String s = "使用";
        if (isNoFlag) {
            if (item.getCvcStatus() == 0) {
                s = "已失效";
            } else {
                s = "已使用";
            }
        }
        // The button is selected only in the usable list, so the two lists style it differently.
        helper.getView(R.id.tv_to_use).setSelected(!isNoFlag);
        helper.setText(R.id.tv_to_use, s);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        QuanBean data = getItem(position);
        switch (view.getId()) {
            case R.id.iv_open:
                // The flag lives on the bean, so it survives recycling. notifyItemChanged rebinds
                // just this row.
                data.setOpen(!data.isOpen());
                notifyItemChanged(position);
                break;
            case R.id.tv_to_use:
                // The QR code is offered only for status 0 in the usable list. Any other tap does
                // nothing.
                if (data.getCvcStatus() == 0 && !isNoFlag) {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // A 500 by 500 pixel code that embeds this coupon's code, built
                                // with the round launcher icon passed as the logo bitmap.
                                Bitmap mBitmap = CodeCreator.createQRCode("URL://hexiejiankang/custom?cvcCardCode="+data.getCvcCardCode(), 500, 500,
                                        BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher_round));
                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The dialog needs mContext to be a FragmentActivity, and
                                        // it is shown on the UI thread.
                                        DialogUtils.showImageDialogEr(((FragmentActivity) mContext).getSupportFragmentManager(), mBitmap);
                                    }
                                });

                            } catch (Exception e) {
                                // A failure is only printed, and no dialog appears.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                break;
        }


    }
}
