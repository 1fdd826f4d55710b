/*
 * getCarData either shows the add-car state at once or asks MyQuestController, which is given this
 * card as its IMyCarView, for the default car. onMyCarResult then switches between the content
 * group and the no-car text and fills in the car's picture and fields. The result is also kept in
 * carInfo, and onClick reads it to choose between the car list and the add-car page, so the tap
 * target always matches the last result shown.
 */
package com.cyvenix.car.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.ui.activity.me.MyCarListActivity;
import com.cyvenix.car.utils.MyUtils;
import com.cyvenix.car.utils.TextFontUtils;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;
import com.cyvenix.car.utils.mvc.view.IMyCarView;

/**
 * "我的爱车" card of the service and me tabs. It shows the user's default car, or an add-car state
 * when logged out or without a car. Tapping it opens the car list when a car is shown, otherwise
 * the add-car page (which asks for a login first). The context must be an Activity.
 */
public class SpainCardCarInfo extends FrameLayout implements IMyCarView, View.OnClickListener {

    /**
     * setType tests only for CARD_ME; any other value gets the service look.
     */
    public enum CardCar {
        CARD_ME, CARD_SERVICE
    }

    private final View llContent;
    private final ImageView ivCarPic;
    private final TextView tvNoCar;
    private CarTypeBean carInfo;

    public SpainCardCarInfo(Context context) {
        this(context, null);
    }

    public SpainCardCarInfo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this frame, so the findViewById calls below and in
        // onMyCarResult search the inflated card.
        LayoutInflater.from(context).inflate(R.layout.view_spain_card_car, this, true);
        llContent = findViewById(R.id.ll_content);
        ivCarPic = findViewById(R.id.iv_car_pic);
        tvNoCar = findViewById(R.id.tv_no_car);
        setOnClickListener(this);
    }

    /**
     * The me tab shows a white card, the service tab a light accent one.
     */
    public void setType(CardCar type) {
        // The background is rebuilt on every call, so setType can switch the look at any time.
        setBackground(TextFontUtils.getTextViewBack(MyUtils.dp2px(getContext(), 8), 0, null,
                type == CardCar.CARD_ME ? "#FFFFFF" : "#EEF3FF"));
    }

    /**
     * Reloads the default car; without a login no request is sent and the add-car state shows.
     */
    public void getCarData() {
        // platformToken is the login check: when it is empty or null the user counts as logged
        // out.
        if (TextUtils.isEmpty(MyApplication.platformToken)) {
            onMyCarResult(null);
        } else {
            new MyQuestController(this).getMyUserCar();
        }
    }

    @Override
    public void onMyCarResult(CarTypeBean myCarInfo) {
        // carInfo is stored before the null check, so a null result also clears a car set by an
        // earlier call and turns the tap back into add-car.
        carInfo = myCarInfo;
        llContent.setVisibility(myCarInfo == null ? GONE : VISIBLE);
        tvNoCar.setVisibility(myCarInfo == null ? VISIBLE : GONE);
        if (myCarInfo == null) {
            return;
        }
        // img_mo_ren shows in ivCarPic until Glide has loaded the car's picture.
        GlideApp.with(getContext())
                .load(myCarInfo.getUrl())
                .placeholder(R.drawable.img_mo_ren)
                .into(ivCarPic);
        ((TextView) findViewById(R.id.tv_name_type)).setText(myCarInfo.getSeriesName());
        ((TextView) findViewById(R.id.tv_name_son_type)).setText(myCarInfo.getModelName());
        ((TextView) findViewById(R.id.tv_car_pai)).setText(myCarInfo.getNumberPlates());
        // Mileage is in units of ten thousand km.
        ((TextView) findViewById(R.id.tv_car_run)).setText(myCarInfo.getMileage() + "万公里");
    }

    /**
     * The card keeps what it showed; the controller has already shown the message.
     */
    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onClick(View v) {
        if (carInfo != null) {
            // Both casts throw ClassCastException when the card was inflated with a context that
            // is not an Activity.
            MyCarListActivity.lunchActivity((Activity) getContext());
        } else {
            WebUtils.addMyCar((Activity) getContext(), null);
        }
    }
}
