/*
 * Implements a title bar that inflates title_normal_view into itself and routes taps on the back
 * icon either to an IBackListener or to finishing the host activity. Setter methods fill in the
 * title, the right-hand text and up to two right-hand icons. The text and icons are only shown
 * once they have been configured through these setters, and they share whatever click listener the
 * caller passes.
 */
package com.cyvenix.car.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenix.car.R;

/**
 * 普通titleview控件
 */
public class NormalTitleView extends FrameLayout implements View.OnClickListener {

    private ImageView ivBack, ivRight,iv_right_two;
    private TextView tvTitle, tvRight;
    private IBackListener iBackListener;

    public NormalTitleView(@NonNull Context context) {
        super(context);
        initView();
    }

    public NormalTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NormalTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children directly to this FrameLayout.
        // All constructors share the method, so the child references exist whichever constructor
        // the layout inflater uses.
        View rootview = LayoutInflater.from(getContext()).inflate(R.layout.title_normal_view, this);

        ivBack = rootview.findViewById(R.id.iv_back);
        tvRight = rootview.findViewById(R.id.tv_right);
        iv_right_two = rootview.findViewById(R.id.iv_right_two);
        tvTitle = rootview.findViewById(R.id.tv_title);
        ivRight = rootview.findViewById(R.id.iv_right);
        // This runs after the super constructor, so it replaces any background given in the XML
        // attributes with white.
        setBackgroundColor(Color.parseColor("#ffffff"));
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener. Without an IBackListener, the
        // context must be an Activity, because it is cast in order to finish the host activity.
        if (v.getId() == R.id.iv_back) {
            if (iBackListener != null) {
                iBackListener.onBack(v);
            } else {
                ((Activity) getContext()).finish();
            }
        }
    }

    public void setBackListener(IBackListener iBackListener) {
        this.iBackListener = iBackListener;
    }

    /**
     * 设置标题
     *
     * @param tvTitle
     */
    public void setTitle(String tvTitle) {
        this.tvTitle.setText(tvTitle);
    }


    /**
     * 设置右边textview样式
     *
     * @param colorid
     * @param sp      文字大小
     */
    public void setRightText(String tvRightStr, int colorid, int sp, OnClickListener onClickListener) {
        // colorid is a color resource id, not a color value. setTextSize(int) treats the number as
        // sp.
        this.tvRight.setTextColor(getContext().getResources().getColor(colorid));
        this.tvRight.setText(tvRightStr);
        this.tvRight.setTextSize(sp);
        this.tvRight.setOnClickListener(onClickListener);
        this.tvRight.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右边textview
     *
     * @param tvRightStr
     * @param onClickListener
     */
    public void setRightText(String tvRightStr, OnClickListener onClickListener) {
        this.tvRight.setText(tvRightStr);
        this.tvRight.setOnClickListener(onClickListener);
        this.tvRight.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右边选择城市的按钮样式
     *
     * @param tvRightStr
     * @param onClickListener
     * @param ivRightId
     */
    public void setRightTextCity(String tvRightStr, OnClickListener onClickListener, int ivRightId) {
        this.tvRight.setText(tvRightStr);
        this.tvRight.setOnClickListener(onClickListener);
        this.tvRight.setVisibility(View.VISIBLE);

        Drawable drawable = getContext().getResources().getDrawable(ivRightId);
        // The bounds are required because setCompoundDrawables draws using the drawable's own
        // bounds. Without them the arrow would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.tvRight.setCompoundDrawables(null, null, drawable, null);//4个位置的图标，只需要右边一个，其他三个参数为null
    }


    /**
     * 更新右边textview的文本
     *
     * @param tvRightStr
     */
    public void updateRightText(String tvRightStr) {
        // This changes only the text. It does not make the view visible or change its listener, so
        // one of the setRightText methods must have been called first.
        this.tvRight.setText(tvRightStr);
    }


    /**
     * 设置右边imageview
     *
     * @param imvareId
     * @param onClickListener
     */
    public void setRightImageView(int imvareId, OnClickListener onClickListener) {
        this.ivRight.setImageResource(imvareId);
        this.ivRight.setOnClickListener(onClickListener);
        this.ivRight.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右边imageview
     *
     * @param imvareId1 右边第一个imageview
     * @param imvareId2 右边第二个imageview
     * @param onClickListener
     */
    public void setRightImageView(int imvareId1,int imvareId2, OnClickListener onClickListener) {
        this.ivRight.setImageResource(imvareId1);
        this.ivRight.setOnClickListener(onClickListener);
        this.ivRight.setVisibility(View.VISIBLE);

        this.iv_right_two.setImageResource(imvareId2);
        // Both icons share one listener, which has to tell them apart by view id (iv_right or
        // iv_right_two).
        this.iv_right_two.setOnClickListener(onClickListener);
        this.iv_right_two.setVisibility(View.VISIBLE);
    }

    /**
     * Once an implementation is set, it replaces the default behaviour in which a back tap
     * finishes the activity.
     */
    public interface IBackListener {
        public void onBack(View view);
    }
}
