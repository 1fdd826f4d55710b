/*
 * Binds forum posts: avatar, poster, car series and title, then a body that is an image grid, a
 * description text or nothing, plus top and boutique badges and the like and comment counts.
 * Before the body is chosen, handle parses the post's aboutText and writes image URLs or a
 * description back onto the item, so later binds see those values. Like taps go to a
 * MyQuestController that must be supplied through setMyQuestController first. A row tap opens the
 * post's page.
 */
package com.cyvenix.car.adapter.collect;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.LunTanBean;
import com.cyvenix.car.utils.MLogUtils;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.mvc.MyQuestController;

import java.util.ArrayList;
import java.util.List;

public class CollectLunTanAdapter extends BaseQuickAdapter<LunTanBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Set after construction and read only when the like view is tapped; it stays null until the
     * setter is called.
     */
    private MyQuestController myQuestController;

    public void setMyQuestController(MyQuestController myQuestController) {
        this.myQuestController = myQuestController;
    }

    public CollectLunTanAdapter(@Nullable List<LunTanBean> data) {
        super(R.layout.item_luntan_view, data);
        setOnItemChildClickListener(this);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, LunTanBean item) {
        GlideApp.with(mContext)
                .load(item.getAvatar())
                .placeholder(R.drawable.img_person_moren)
                .into((ImageView) helper.getView(R.id.iv_photo));
        helper.setText(R.id.tv_name, item.getPosterName());
        helper.setText(R.id.tv_car, item.getSeriesName());
        helper.setText(R.id.tv_title, item.getForumTitle());
        // handle runs on every bind that has aboutText and changes the bean itself, so its results
        // persist on the item.
        if (!TextUtils.isEmpty(item.getAboutText())) {
            handle(item);
        }
        // With no images, the description is shown if present; otherwise both the grid and the
        // description are hidden. With BRVAH's setGone, true means VISIBLE and false means GONE.
        if (item.getImgs() == null || item.getImgs().size() == 0) {
            if (!TextUtils.isEmpty(item.getDes())) {
                helper.setGone(R.id.rv_img_list, false);
                helper.setGone(R.id.tv_des, true);
                helper.setText(R.id.tv_des, item.getDes());
            } else {
                helper.setGone(R.id.rv_img_list, false);
                helper.setGone(R.id.tv_des, false);
            }
        } else {
            helper.setGone(R.id.rv_img_list, true);
            helper.setGone(R.id.tv_des, false);
            RecyclerView rvList = helper.getView(R.id.rv_img_list);
            // A new three-column GridLayoutManager and a new ImageZhengAdapter are created on each
            // bind for the recycled row.
            rvList.setLayoutManager(new GridLayoutManager(mContext, 3));
            rvList.setAdapter(new ImageZhengAdapter(item.getImgs()));
        }
        // Each badge is shown only when its flag is non-zero.
        helper.setGone(R.id.tv_zd, item.getIsTop() == 0);
        helper.setGone(R.id.tv_jing, item.getIsBoutique() == 0);
        helper.setText(R.id.tv_zan, "" + item.getPraiseCount());
        helper.setText(R.id.tv_chat, "" + item.getCommentCount());
        helper.getView(R.id.tv_zan).setSelected(item.isPraise());
        // Registering tv_zan here is what routes its taps to onItemChildClick.
        helper.addOnClickListener(R.id.tv_zan);
    }

    /**
     * Splits on "<img src=" when that appears, or else on "<img src:"; if both appear, the "="
     * split wins because it runs second. Each piece is then split on "/>", and every fragment
     * containing "http" is kept whole. For example, "A<img src=U1/>B<img src=U2/>", with U1 and U2
     * containing http, gives the pieces "A", "U1/>B" and "U2/>", and the images [U1, U2].
     */
    private void handle(LunTanBean item) {
        String text = item.getAboutText();
        MLogUtils.i(text);
        if (text.contains("<img")) {
            List<String> tempImgList = new ArrayList<>();
            String[] aboutTextArray = null;
            if (text.contains("<img src:")) {
                aboutTextArray = text.split("<img src:");
            }
            if (text.contains("<img src=")) {
                aboutTextArray = text.split("<img src=");
            }
            // Text containing "<img" but neither prefix clears the images and skips the paragraph
            // branch.
            if (aboutTextArray == null) {
                item.setImgs(null);
                return;
            }
            for (String img : aboutTextArray) {
                String[] urls = img.split("/>");
                for (String url : urls) {
                    if (url.contains("http")) {
                        tempImgList.add(url);
                    }
                }
            }
            item.setImgs(tempImgList);
        } else if (item.getAboutText().contains("<p>")) {
            String des = item.getAboutText().replaceAll("<p>", "");
            des = des.replaceAll("</p>", "\n");
            item.setDes(des);
        }
    }

    /**
     * After each `:"`, every following '"' not followed by ',' or '}' becomes U+201D, and the scan
     * stops at the first quote that is followed by one of them. For example, {"k":"a"b"} becomes
     * {"k":"a”b"}.
     */
    private static String toJsonString(String string) {
        char[] array = string.toCharArray();
        int length = array.length;
        for (int i = 0; i < length; i++) {
            if (array[i] == ':' && array[i + 1] == '"') {
                for (int j = i + 2; j < length; j++) {
                    if (array[j] == '"') {
                        if (array[j + 1] != ',' && array[j + 1] != '}') {
                            array[j] = '\u201d';
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        return new String(array);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LunTanBean item = getItem(position);
        switch (view.getId()) {
            case R.id.tv_zan:
                // Passes the forum id and the current isPraise to the controller; the row's count
                // and selected state are not changed here.
                myQuestController.toLunTanZan(item.getForumId(), item.isPraise());
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LunTanBean item = getItem(position);
        WebUtils.lookLunTanInfo((Activity) mContext, item.getForumId());
    }

}
