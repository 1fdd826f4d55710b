/*
 * Shows one feedback record as a short list: the user's own message first, then the reply if there
 * is one. The AdviceBean arrives serialized in the launch extras, and doBusiness turns it into
 * IdeaBean rows for IdeaDesAdapter.
 */
package com.cyvenix.car.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.me.IdeaDesAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.utils.mvc.model.gson.AdviceBean;
import com.cyvenix.car.utils.mvc.model.gson.IdeaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看单条记录
 */
public class MyIdeaDesActivity extends BaseActivity {
    public static void lunchActivity(Activity activity, AdviceBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        Intent intent = new Intent(activity, MyIdeaDesActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private AdviceBean bean;
    private RecyclerView rv_list;

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_my_idea_des;
    }

    @Override
    public void initView() {
        normalTitleView.setTitle("反馈记录");
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initParams(Bundle bundle) {
        // Cast back from the extras. doBusiness dereferences it without a check, so the launcher
        // must pass a non-null bean under the "bean" key.
        bean = (AdviceBean) bundle.getSerializable("bean");
    }

    @Override
    public void doBusiness() {
        List<IdeaBean> list = new ArrayList<>();
        // The last argument, true, marks this row as the user's own feedback; the reply row below
        // passes false.
        list.add(new IdeaBean(bean.getTitle(), bean.getName(), bean.getFeedbackContent(), bean.getFeedbackDate(), true));
        // A null or empty reply adds no second row, so an unanswered record shows a single item.
        if (!TextUtils.isEmpty(bean.getReplyContext())) {
            list.add(new IdeaBean(bean.getTitle(), bean.getName(), bean.getReplyContext(), bean.getReplyDate(), false));
        }
        rv_list.setAdapter(new IdeaDesAdapter(list));
    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }
}
