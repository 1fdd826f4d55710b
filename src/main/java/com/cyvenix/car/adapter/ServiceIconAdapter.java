/*
 * Shows service entry icons with their names. On a tap, the item's displayed name is mapped to a
 * numeric form code that is passed to WebUtils.formCommit. Only the seven listed names react; any
 * other name does nothing on tap.
 */
package com.cyvenix.car.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.CommonDate;
import com.cyvenix.car.utils.WebUtils;

import java.util.List;

/**
 * @annotation 个人中心服务展示
 */
public class ServiceIconAdapter extends BaseQuickAdapter<CommonDate, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public ServiceIconAdapter(List<CommonDate> data) {
        super(R.layout.item_service_view, data);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonDate item) {
        helper.setImageResource(R.id.iv_icon, item.getDrawableId());
        helper.setText(R.id.tv_icon_name, item.getName());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Routing is matched on the exact label text, so changing a name in the item data changes
        // or removes its action. A switch on a String requires a non-null name.
        switch (getItem(position).getName()) {
            // The codes do not follow list order: 我要卖车 is 6, 我要买车 is 7, and the other five entries
            // use 1 to 5.
            case "我要卖车":
                WebUtils.formCommit((Activity) mContext, 6);
                break;
            case "售后预约":
                WebUtils.formCommit((Activity) mContext, 1);
                break;
            case "道路救援":
                WebUtils.formCommit((Activity) mContext, 2);
                break;
            case "车险预约":
                WebUtils.formCommit((Activity) mContext, 3);
                break;
            case "验车预约":
                WebUtils.formCommit((Activity) mContext, 4);
                break;
            case "我要买车":
                WebUtils.formCommit((Activity) mContext, 7);
                break;
            case "预约试驾":
                WebUtils.formCommit((Activity) mContext, 5);
                break;
        }
    }
}
