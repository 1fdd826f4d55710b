/*
 * Lists the entries of one feedback thread. Entries with isCommit true show the user's own title,
 * name and feedback time. Other entries show a fixed acknowledgement title, an official name and
 * the reply time.
 */
package com.cyvenix.car.adapter.me;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.utils.mvc.model.gson.IdeaBean;

import java.util.List;

public class IdeaDesAdapter extends BaseQuickAdapter<IdeaBean, BaseViewHolder> {
    public IdeaDesAdapter(List<IdeaBean> data) {
        super(R.layout.item_idea_des, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IdeaBean item) {
        if (item.isCommit()) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_time, "反馈时间：" + item.getTime());
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_content, item.getContent());
        } else {
            helper.setText(R.id.tv_title, "已收到您的反馈");
            helper.setText(R.id.tv_time, "回复时间：" + item.getTime());
            helper.setText(R.id.tv_name, "官方客服");
            helper.setText(R.id.tv_content, item.getContent());

        }
        // The divider is hidden only on the last row: with 3 items, positions 0 and 1 show it and
        // position 2 does not.
        helper.setGone(R.id.tv_line, helper.getAdapterPosition() != getItemCount() - 1);
    }
}
