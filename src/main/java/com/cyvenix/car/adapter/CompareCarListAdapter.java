package com.cyvenix.car.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.utils.TextFontUtils;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;
import com.cyvenix.car.utils.statusBar.MToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows cars in the compare list with a checkmark per row. The selection is kept as compareId
 * strings in selectIds, and convert checks each row against it. setSelect toggles one row and
 * allows at most five outside delete mode. setSelectAll fills or empties the selection. setDelete
 * switches modes and clears the selection.
 */
public class CompareCarListAdapter extends BaseQuickAdapter<CarTypeBean, BaseViewHolder> {


    private List<String> selectIds = new ArrayList<>();
    private boolean selectAll;
    private boolean isDelete;

    public CompareCarListAdapter(@Nullable List<CarTypeBean> data) {
        super(R.layout.item_compare_car, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CarTypeBean item) {
        GlideApp.with(mContext)
                .load(item.getVaiUrl())
                .placeholder(R.drawable.img_mo_ren)
                .into((ImageView) helper.getView(R.id.iv_image));

        // The check is reset first because holders are recycled. Without the reset, a row could
        // keep the checkmark of an earlier item.
        boolean isSigle = false;
        ImageView ivCheck = helper.getView(R.id.iv_check);
        ivCheck.setSelected(isSigle);
        for (String selectId : selectIds) {
            if (selectId.equals(item.getCompareId())) {
                ivCheck.setSelected(true);
                break;
            }
        }
        helper.setText(R.id.tv_title, item.getModelName());
        helper.setText(R.id.tv_price, TextFontUtils.solve(item.getAmPrice()) + "万");


    }

    //    单个选择
    public void setSelect(Integer index) {

        String compareId = getItem(index).getCompareId();
        if (selectIds.contains(compareId)) {
            selectIds.remove(compareId);
        } else {
            // With five already selected, a sixth tap shows a toast and returns with nothing
            // changed. Delete mode has no limit.
            if (selectIds.size() >= 5 && !isDelete) {
                MToastUtils.showToast(null, "最多选择5辆");
                return;
            }
            selectIds.add(compareId);
        }
        // Recomputed after adding and after removing, so deselecting one row clears it.
        selectAll = selectIds.size() == getItemCount();
        notifyDataSetChanged();
    }

    //删除模式
    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;

        // Switching modes drops every selection, so picks made in one mode do not carry into the
        // other.
        selectIds.clear();
        selectAll = false;
        notifyDataSetChanged();
    }

    //    清空选择
    public void clearSelect() {
        // Does not refresh the views, so checkmarks stay as they are until the adapter next
        // rebinds.
        selectIds.clear();
        selectAll = false;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    //    全选
    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        selectIds.clear();
        if (selectAll) {
            // Select-all adds every row's id and is not bound by the five-car limit.
            for (CarTypeBean datum : getData()) {
                selectIds.add(datum.getCompareId());
            }
        }
        notifyDataSetChanged();
    }

    //    获取全部选择的数据ids
    public List<String> getSelectIndex() {
        // Returns the adapter's own list rather than a copy, so changes the caller makes alter the
        // selection.
        return selectIds;
    }
}
