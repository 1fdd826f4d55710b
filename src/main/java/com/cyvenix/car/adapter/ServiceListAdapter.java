/*
 * Lists a store's services, each with an icon chosen by tipCode, a name and a description. A tap
 * submits a service form through WebUtils.serviceForm, using the storeId fixed in the constructor.
 * tipCode 1 to 7 picks both the icon and a two-digit source method string.
 */
package com.cyvenix.car.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.cyvenix.car.R;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.mvc.model.gson.ServiceBean;

import java.util.List;

/**
 * @annotation 4s服务列表条目适配器
 */
public class ServiceListAdapter extends BaseQuickAdapter<ServiceBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    //图标
    private int[] drawables = {
            R.drawable.svg_service_service,
            R.drawable.svg_service_help,
            R.drawable.svg_service_xian,
            R.drawable.svg_service_check,
            R.drawable.svg_service_drive,
            R.drawable.svg_service_sale,
            R.drawable.svg_service_buy
    };
    /**
     * storeId is passed to every form submission made by onItemClick.
     */
    private String serviceSource, storeId;

    public ServiceListAdapter(List<ServiceBean> data, String serviceSource, String storeId) {
        super(R.layout.item_service_view, data);
        setOnItemClickListener(this);
        this.serviceSource = serviceSource;
        this.storeId = storeId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceBean item) {
        // tipCode is 1-based: code 5 picks drawables[4], svg_service_drive. Codes outside 1 to 7,
        // including 0 and negative values, fall back to the general service icon.
        if (item.getTipCode() - 1 >= 0 && (item.getTipCode() - 1) < drawables.length) {
            helper.setImageResource(R.id.iv_icon, drawables[item.getTipCode() - 1]);
        } else {
            helper.setImageResource(R.id.iv_icon, R.drawable.svg_service_service);
        }
        helper.setText(R.id.tv_icon_name, item.getTipName());
        helper.setText(R.id.tv_icon_des, item.getTipValue());
    }

    //点击事件-判断是那个服务提交表单或者提交信息
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ServiceBean bean = getItem(position);
        // The whole bean is logged as JSON under the tag 每个服务code.
        Log.i("每个服务code", new Gson().toJson(bean));
        String sourceMethod = "";
        // Code n from 1 to 7 maps to the two-digit string n + 6, so 1 gives "07" and 7 gives "13".
        // Any other code leaves sourceMethod empty, and the empty string is still passed on.
        switch (bean.getTipCode()) {
            case 1:
                sourceMethod = "07";
                break;
            case 2:
                sourceMethod = "08";
                break;
            case 3:
                sourceMethod = "09";
                break;
            case 4:
                sourceMethod = "10";
                break;
            case 5:
                sourceMethod = "11";
                break;
            case 6:
                sourceMethod = "12";
                break;
            case 7:
                sourceMethod = "13";
                break;
        }
        // The first argument is always "1", and the raw tipCode is passed along with the mapped
        // source method.
        WebUtils.serviceForm((Activity) mContext, "1", sourceMethod, storeId, bean.getTipCode());
    }
}
