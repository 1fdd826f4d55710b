/*
 * Shows each AdviceBean as a row with its title and feedback text. Tapping a row opens
 * MyIdeaDesActivity with that bean, so the detail screen gets the whole object rather than an id.
 */
package com.cyvenix.car.adapter.me;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.ui.activity.me.MyIdeaDesActivity;
import com.cyvenix.car.utils.mvc.model.gson.AdviceBean;

import java.util.List;

public class IdeaListAdapter extends BaseQuickAdapter<AdviceBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    public IdeaListAdapter(List<AdviceBean> data) {
        super(R.layout.item_idea_list, data);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdviceBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getFeedbackContent());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast needs the adapter's context to be an Activity, or a ClassCastException is
        // thrown.
        AdviceBean b=getItem(position);
        MyIdeaDesActivity.lunchActivity((Activity) mContext,b);
    }
}
