/*
 * Renders the nodes of an order process as cards and opens a node's details on tap. Labels and
 * values depend on the node id. A card is outlined in #3D7FFF when status is 1, otherwise in
 * white. setForId and setType return the adapter for chaining and supply the id and type sent with
 * each click. convert writes default values first; the node-id branch then relabels rows and
 * overwrites some values, so the last write to a view is the one shown.
 */
package com.cyvenix.car.adapter.me;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.card.MaterialCardView;
import com.cyvenix.car.R;
import com.cyvenix.car.utils.MStringUtils;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.mvc.model.gson.ProcessItemBean;

import java.util.List;

public class ProcessOrderAdapter extends BaseQuickAdapter<ProcessItemBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds the value passed to setForId, which is sent as the first id in every click.
     */
    private String forid;

    private String type;

    public ProcessOrderAdapter(List<ProcessItemBean> data) {
        super(R.layout.item_process_view_new, data);
        setOnItemClickListener(this::onItemClick);
    }

    public ProcessOrderAdapter setForId(String afterSaleId) {
        this.forid = afterSaleId;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProcessItemBean item) {
        ((MaterialCardView) helper.getView(R.id.car_item)).setStrokeColor(Color.parseColor(item.getStatus() == 1 ? "#3D7FFF" : "#ffffff"));
        helper.setText(R.id.tv_node_name, item.getNodeName());
        helper.setText(R.id.tv_name, MStringUtils.handleString_(item.getUserName()));
        helper.setText(R.id.tv_status_name, item.getStatusName());
        // Only status text equal to 进行中 ("in progress") after handleString gets color_3D7FFF;
        // every other status gets color_999.
        if (MStringUtils.handleString(item.getStatusName()).equals("进行中")) {
            ((TextView) helper.getView(R.id.tv_status_name)).setTextColor(mContext.getResources().getColor(R.color.color_3D7FFF));
        } else {
            ((TextView) helper.getView(R.id.tv_status_name)).setTextColor(mContext.getResources().getColor(R.color.color_999));
        }
        helper.setText(R.id.tv_time, item.getStartTime());
        helper.setText(R.id.tv_end_time, MStringUtils.handleString_(item.getEndTime()));
        // Hides the third row on every bind, because holders are reused; only node id 100 makes it
        // visible again below.
        helper.setGone(R.id.ll_key_3, true);

        // Node 100 replaces the name and time with the creator and creation time, and the visible
        // third row keeps the end time set above.
        if (item.getNodeId() == 100) {
            helper.setText(R.id.tv_key_1, "创建人:");
            helper.setText(R.id.tv_name, MStringUtils.handleString_(item.getCreateBy()));
            helper.setText(R.id.tv_key_2, "创建时间:");
            helper.setText(R.id.tv_time, MStringUtils.handleString_(item.getCreateTime()));
            helper.setGone(R.id.ll_key_3, false);
        } else if (item.getNodeId() == 101) {
            helper.setText(R.id.tv_key_1, "处理人:");
            helper.setText(R.id.tv_name, MStringUtils.handleString_(item.getUserName()));
            helper.setText(R.id.tv_key_2, "开始时间:");
            helper.setText(R.id.tv_time, MStringUtils.handleString_(item.getStartTime()));
            helper.setText(R.id.tv_key_3, "约定到店:");
            helper.setText(R.id.tv_end_time, MStringUtils.handleString_(item.getArrivalTime()));
        } else if (item.getNodeId() == 102) {
            helper.setText(R.id.tv_key_1, "处理人:");
            helper.setText(R.id.tv_name, MStringUtils.handleString_(item.getUserName()));
            helper.setText(R.id.tv_key_2, "开始时间:");
            helper.setText(R.id.tv_time, MStringUtils.handleString_(item.getStartTime()));
            helper.setText(R.id.tv_key_3, "实际到店:");
            helper.setText(R.id.tv_end_time, MStringUtils.handleString_(item.getEndTime()));
        } else {
            helper.setText(R.id.tv_key_1, "处理人:");
            helper.setText(R.id.tv_key_2, "开始时间:");
            helper.setText(R.id.tv_key_3, "结束时间:");
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ProcessItemBean item = (ProcessItemBean) adapter.getItem(position);
        // Sends the values from setForId and setType along with the instance id of the tapped
        // node.
        WebUtils.lanchNodeInfo((Activity) mContext, forid, type, item.getInstanceNodeId());
    }

    /**
     * Returns the adapter so it can be chained with setForId.
     */
    public ProcessOrderAdapter setType(String type) {
        this.type = type;
        return this;
    }
}
