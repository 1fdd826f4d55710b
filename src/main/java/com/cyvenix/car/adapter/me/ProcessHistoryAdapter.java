/*
 * Lists the history nodes of an after-sale process and opens a node's form page when one is
 * tapped. setAfterSaleId supplies the id that every click passes on, so it needs to be set before
 * items are tapped.
 */
package com.cyvenix.car.adapter.me;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.mvc.model.gson.ProcessItemBean;

import java.util.List;

public class ProcessHistoryAdapter extends BaseQuickAdapter<ProcessItemBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    private String afterSaleId;

    public void setAfterSaleId(String afterSaleId) {
        this.afterSaleId = afterSaleId;
    }

    public ProcessHistoryAdapter(List<ProcessItemBean> data) {
        super(R.layout.item_process_view, data);
        // Registers this adapter's own onItemClick through a method reference, which works the
        // same as passing this.
        setOnItemClickListener(this::onItemClick);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProcessItemBean item) {
        helper.setText(R.id.tv_node_name, item.getNodeName());
        helper.setText(R.id.tv_status_name, item.getStatusName());
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_time, item.getStartTime());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ProcessItemBean item = getItem(position);
        // Passes the after-sale id, the fixed value "1" and the instance id of the tapped node.
        WebUtils.shouFormInfo((Activity) mContext, afterSaleId, "1", item.getInstanceNodeId());
    }
}
