/*
 * Builds the profile screen. Each resume asks the MyQuestController for the user's profile and for
 * a banner list, and refreshes the car card; the controller answers through the IPersionView
 * callbacks. onUserInfoResult fills the avatar, the name and three counters, and copies the
 * receipt fields into setInfoParams, which the settings screen receives. Two icon grids route taps
 * by each item's name to history, order or web screens. A new avatar goes through a permission
 * request, the image picker, onActivityResult, an upload, and then onCommitImageResult, which
 * posts the new URL; initData and onResume use the views and controller that initView assigns, so
 * it has to run first.
 */
package com.cyvenix.car.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.me.MeBannerVerAdapter;
import com.cyvenix.car.adapter.me.MeIconAdapter;
import com.cyvenix.car.base.BaseFragment;
import com.cyvenix.car.bean.CommonDate;
import com.cyvenix.car.bean.JsNeedBean;
import com.cyvenix.car.ui.activity.WebActivity;
import com.cyvenix.car.ui.activity.me.AllHistoryActivity;
import com.cyvenix.car.ui.activity.me.AllOrderListActivity;
import com.cyvenix.car.ui.activity.me.CollectListActivity;
import com.cyvenix.car.ui.activity.me.CouponListActivity;
import com.cyvenix.car.ui.activity.me.IdeaCommitActivity;
import com.cyvenix.car.ui.activity.me.OrderListActivity;
import com.cyvenix.car.ui.activity.me.ProcessActivity;
import com.cyvenix.car.ui.activity.me.SetMeActivity;
import com.cyvenix.car.utils.DateSet;
import com.cyvenix.car.utils.DialogUtils;
import com.cyvenix.car.utils.MLogUtils;
import com.cyvenix.car.utils.MyPermission;
import com.cyvenix.car.utils.SharedPreferencesUtil;
import com.cyvenix.car.utils.glide.GlideApp;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.SetInfoParams;
import com.cyvenix.car.utils.mvc.model.gson.ImageInfo;
import com.cyvenix.car.utils.mvc.model.gson.UserInfo;
import com.cyvenix.car.utils.mvc.model.gson.XiuBean;
import com.cyvenix.car.utils.mvc.view.IPersionView;
import com.cyvenix.car.utils.picture.PictureUtils;
import com.cyvenix.car.utils.statusBar.StatusBarUtil;
import com.cyvenix.car.view.SpainCardCarInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class FourFragment extends BaseFragment implements View.OnClickListener, IPersionView {

    private ImageView ivSet;
    private RecyclerView rvServiceItem;
    private RecyclerView rvOtherGrid;
    private Banner banner;

    private TextView tv_order_num, tv_collect_num, tv_quan_num;
    private TextView tv_name_edit;
    private ImageView ivPhoto;

    private MyQuestController myQuestController;
    /**
     * Holds only the receipt fields copied in onUserInfoResult and is handed to SetMeActivity, so
     * before the first profile result it carries whatever a new SetInfoParams holds.
     */
    private SetInfoParams setInfoParams = new SetInfoParams();

    private SpainCardCarInfo spainCardCarInfo;


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_four;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), false);
        myQuestController.toGetPersionInfo();
        myQuestController.getMeXiuList();
        // The null check covers a resume before initView has looked up the card.
        if(spainCardCarInfo!=null){
            spainCardCarInfo.getCarData();
        }
    }

    @Override
    protected void hideuservisible() {

    }

    @Override
    protected void uservisiblehint() {

    }


    @Override
    protected void initData() {
        // Both grids use the same adapter type with different item lists from DateSet; those lists
        // decide which names the switches below can match.
        MeIconAdapter meIconAdapter = new MeIconAdapter(DateSet.getMeIcon(), rvServiceItem);
        rvServiceItem.setAdapter(meIconAdapter);

        MeIconAdapter otherAdatpter = new MeIconAdapter(DateSet.getOtherIncon(), rvOtherGrid);
        rvOtherGrid.setAdapter(otherAdatpter);


        // Taps are matched by the item's name string rather than its position, so reordering the
        // DateSet list keeps the routing, and a name with no case here does nothing.
        meIconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonDate item = meIconAdapter.getItem(position);
                // A null item ends the handler without navigating.
                if(item ==null)return;
                String name = item.getName();

                switch (name){
                    case "意向金":
                        OrderListActivity.lunchActivity(getActivity());
                        break;
                    case "售后":
                        // Each history case opens the same AllHistoryActivity; the HISTORY value
                        // picks the kind of record and the string is the label passed along with
                        // it.
                        AllHistoryActivity.lunchActivity(getActivity(), AllHistoryActivity.HISTORY.SALE_SERVICE, "售后记录");
                        break;
                    case "卖车":
                        AllHistoryActivity.lunchActivity(getActivity(), AllHistoryActivity.HISTORY.SALE, "卖车登记");
                        break;
                    case "底价咨询":
                        AllHistoryActivity.lunchActivity(getActivity(), AllHistoryActivity.HISTORY.LOWER_PRICE, "底价咨询");
                        break;
                    case "融资租赁":
                        AllHistoryActivity.lunchActivity(getActivity(), AllHistoryActivity.HISTORY.RONG_ZI, "融资租赁");
                        break;
                    case "买二手车":
                        AllHistoryActivity.lunchActivity(getActivity(), AllHistoryActivity.HISTORY.BUY, "买车登记");
                        break;
                    case "试驾":
                        AllHistoryActivity.lunchActivity(getActivity(), AllHistoryActivity.HISTORY.TRY_DRIVE, "试驾记录");
                        break;
                    case "车牌咨询":
                        AllHistoryActivity.lunchActivity(getActivity(), AllHistoryActivity.HISTORY.PAI_CAR, "车牌咨询");
                        break;
                    case "验车":
                        AllHistoryActivity.lunchActivity(getActivity(), AllHistoryActivity.HISTORY.CHECK_CAR, "验车预约记录");
                        break;

                    case "车险":
                        AllHistoryActivity.lunchActivity(getActivity(), AllHistoryActivity.HISTORY.CAR_XIAN, "车险预约记录");
                        break;
                    case "救援":
                        AllHistoryActivity.lunchActivity(getActivity(), AllHistoryActivity.HISTORY.SAVE_CAR, "救援记录");
                        break;

                    case "洗车":
                        AllHistoryActivity.lunchActivity(getActivity(), AllHistoryActivity.HISTORY.CLEAN_CAR, "洗车记录");
                        break;

                    case "投诉举报":
                        // The web page receives the name, mobile and token held in MyApplication's
                        // static fields at the moment of the tap, wrapped in a JsNeedBean.
                        JsNeedBean needBean=new JsNeedBean();
                        needBean.setName(MyApplication.userName);
                        needBean.setMobile(MyApplication.userPhone);
                        needBean.setToken(MyApplication.platformToken);
                        WebActivity.lunchActivity(getActivity(),"https://car-portal.example/h5/#/complaintsReport","",needBean);
                        break;

                }
            }
        });

        otherAdatpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonDate item = otherAdatpter.getItem(position);
                if(item ==null)return;
                String name = item.getName();
                // Only one name is handled in this grid; taps on any other item have no effect.
                switch (name){
                    case "投诉建议":
                        IdeaCommitActivity.lunchActivityForComplaint(getActivity(),"投诉建议");
                        break;
                }
            }
        });

    }

    @Override
    protected void initView(View root) {
        // Created with this fragment as its view, so every request's result comes back to the
        // IPersionView methods below.
        myQuestController=new MyQuestController(this);

        setStatusBarHeightView(root.findViewById(R.id.tv_status));
        ivSet = root.findViewById(R.id.iv_set);

        rvServiceItem = root.findViewById(R.id.rv_service_item);
        rvOtherGrid = root.findViewById(R.id.rv_other_grid);
        tv_order_num = root.findViewById(R.id.tv_order_num);
        tv_collect_num = root.findViewById(R.id.tv_collect_num);
        tv_quan_num = root.findViewById(R.id.tv_quan_num);
        root.findViewById(R.id.ll_collect).setOnClickListener(this);
        root.findViewById(R.id.ll_order).setOnClickListener(this);
        root.findViewById(R.id.ll_coupon).setOnClickListener(this);
        root.findViewById(R.id.iv_photo).setOnClickListener(this);
        tv_name_edit = root.findViewById(R.id.tv_name_edit);
        tv_name_edit.setOnClickListener(this);
        ivPhoto = root.findViewById(R.id.iv_photo);
        ivPhoto.setOnClickListener(this);
        ivSet.setOnClickListener(this);


        // Both grids lay their icons out four to a row.
        rvServiceItem.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvOtherGrid.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        spainCardCarInfo= root.findViewById(R.id.spain_card_info);
        // The card gets the CARD_ME type here, before onResume asks it to load car data.
        spainCardCarInfo.setType(SpainCardCarInfo.CardCar.CARD_ME);

        banner =root.findViewById(R.id.banner);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_set:
                // Passes setInfoParams, so the settings screen starts from the receipt fields of
                // the last profile result.
                SetMeActivity.lunchActivity(getActivity(), setInfoParams);
                break;

            case R.id.ll_collect:
                CollectListActivity.lunchActivity(getActivity());
                break;

            case R.id.ll_order:
                AllOrderListActivity.lunchActivity(getActivity());
                break;

            case R.id.ll_coupon:
                CouponListActivity.lunchActivity(getActivity());
                break;

            case R.id.tv_name_edit:
                // The dialog starts from the name currently shown; on confirm a fresh
                // SetInfoParams carrying only the customer name is posted, and
                // onChangeUserNameSuccess then reloads the profile.
                DialogUtils.toUpdateName(getActivity(), tv_name_edit.getText().toString(), new DialogUtils.IClickResultListener() {
                    @Override
                    public void onClickSure(Object data) {
                        SetInfoParams infoParams=new SetInfoParams();
                        infoParams.setCustomerName(String.valueOf(data));
                        myQuestController.postUserInfo(infoParams);
                    }

                    @Override
                    public void onClickQuit(Object data) {

                    }
                });
                break;

            case R.id.iv_photo:
                // The picker is started with this fragment rather than the activity, so its result
                // is delivered to onActivityResult here.
                MyPermission.requestCameraPermission(getActivity(), new MyPermission.IRequestPermissionListener() {
                    @Override
                    public void requestPermissionResult(boolean isSuccess) {
                        PictureUtils.selectImage(FourFragment.this);
                    }
                });

                break;
        }

    }


    @Override
    public void onUserInfoResult(UserInfo userInfo) {
        // A null result leaves every field on screen unchanged.
        if(userInfo==null) return;
        // 头像
        GlideApp.with(getActivity()).load(userInfo.getHeadPortait())
                .placeholder(R.drawable.img_person_moren)
                .into(ivPhoto);
        // 昵称
        tv_name_edit.setText(TextUtils.isEmpty(userInfo.getCustomerName())? "":userInfo.getCustomerName());
        // Only the receipt fields are kept; they feed SetMeActivity when the settings icon is
        // tapped.
        setInfoParams.setReceiptName(userInfo.getReceiptName());
        setInfoParams.setReceiptAddress(userInfo.getReceiptAddress());
        setInfoParams.setReceiptCity(userInfo.getReceiptCity());
        setInfoParams.setReceiptProvince(userInfo.getReceiptProvince());
        setInfoParams.setReceiptArea(userInfo.getReceiptArea());
        setInfoParams.setReceiptIphone(userInfo.getReceiptIphone());
        // 保存信息到本地
        SharedPreferencesUtil.saveUserData(getActivity(),userInfo.getCustomerName(),userInfo.getCustomerIphone(),"",userInfo.getHeadPortait(),userInfo.getCustomerId());

        // 右侧数量
        tv_order_num.setText(userInfo.getEarnestMoneyCount());
        tv_collect_num.setText(userInfo.getCollectCount());
        tv_quan_num.setText(userInfo.getVoucherCustomerCount());

    }

    @Override
    public void onChangeUserNameSuccess() {
        // Reloads the profile, so the name shown comes from the server rather than from the dialog
        // text.
        myQuestController.toGetPersionInfo();
    }

    @Override
    public void onChangeUserPhotoSuccess() {
        // Reloads the profile after the avatar URL is saved, which also refreshes the counters and
        // the locally stored user data.
        myQuestController.toGetPersionInfo();
    }

    @Override
    public void onChangeUserAddressSuccess() {

    }

    @Override
    public void onError(int code, String msg) {

    }

    // 上传头像结果
    @Override
    public void onCommitImageResult(ImageInfo info) {
        // The uploaded file's URL is posted as the new head portrait, and the same URL is
        // displayed at once without waiting for onChangeUserPhotoSuccess.
        SetInfoParams params=new SetInfoParams();
        params.setHeadPortait(info.getNormalFile().getFileUrl());
        myQuestController.postUserImage(params);
        // 展示图片
        GlideApp.with(FourFragment.this)
                .load(info.getNormalFile().getFileUrl())
                .placeholder(R.drawable.img_mo_ren)
                .into(ivPhoto);
    }


    @Override
    public void onXiuList(List<XiuBean> xiuList) {
        // A null or empty list hides the banner; otherwise a new adapter is built on every call.
        if(xiuList==null||xiuList.size()==0){
            banner.setVisibility(View.GONE);

            return;
        }
        banner.setVisibility(View.VISIBLE);
        MeBannerVerAdapter adapter=new MeBannerVerAdapter(xiuList,getActivity());

        // The banner pages vertically through its ViewPager2.
        banner.getViewPager2().setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // The lifecycle observer ties the banner to this fragment; the click data is cast to
        // XiuBean because the adapter was built from the XiuBean list.
        banner.setAdapter(adapter)
                .addBannerLifecycleObserver(FourFragment.this)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        //启动详情
                        XiuBean item= (XiuBean) data;
                        ProcessActivity.lunchActivity(getActivity(),item.getForeignId(),item.getTotalId(),item.getServiceType());
                    }
                });
        banner.start();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the image picker is handled; a cancelled pick leaves the avatar
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            String imagesStr ="";
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://图片选择结果回调
                    List<LocalMedia> localMediaSelectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected entry is used.
                    if (localMediaSelectList != null && localMediaSelectList.get(0) != null) {
                        LocalMedia photo = localMediaSelectList.get(0);
                        // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩
                        if (photo.isCompressed()) {
                            imagesStr = photo.getCompressPath();
                        } else {
                            imagesStr = photo.getCutPath();
                        }

                        MLogUtils.i(imagesStr);
                        MLogUtils.i(photo.getPath());

                    }
                    // This call runs whether or not a photo was read; with none, imagesStr is
                    // still the empty string set above.
                    myQuestController.toCommitPersonImage(imagesStr);
                    break;
            }
        }
    }




}
