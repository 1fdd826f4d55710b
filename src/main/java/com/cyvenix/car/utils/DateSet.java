/*
 * Builds the fixed lists behind the app's icon grids, filter options and settings rows, and turns
 * order beans into label/value rows for detail screens. Every method is static and keeps no state
 * between calls. Each list method returns a fresh ArrayList, so a caller can change its result
 * without affecting later calls. Icon entries pair a label with a drawable resource. The order
 * methods map numeric codes in the beans to display text and pick which rows appear from the order
 * type and status. Two helpers convert between a base amount and units of ten thousand, the 万
 * shown next to car prices.
 */
package com.cyvenix.car.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.CommonDate;
import com.cyvenix.car.bean.KeyValue;
import com.cyvenix.car.bean.ListKeyValueBean;
import com.cyvenix.car.bean.OrderBean;
import com.cyvenix.car.bean.ShaiXuanValue;
import com.cyvenix.car.utils.mvc.model.gson.GsonOrderBean;
import com.cyvenix.car.utils.mvc.model.gson.OrderInfo;
import com.cyvenix.car.utils.mvc.model.gson.UserCarStatusBean;

import java.util.ArrayList;
import java.util.List;

public class DateSet {
    /**
     * 获取首页ICON数据
     * @param simple 是否简单的icon 只展示5个项目
     */
    public static List<CommonDate> getHomeIcon(boolean simple){
        // The first three entries are shared by both layouts. With simple set the list ends at 5
        // entries; otherwise it ends at 3 + 8 = 11.
        List<CommonDate> commds =new ArrayList<>();
        commds.add(new CommonDate("销量榜",R.drawable.svg_home_icon_1));
        commds.add(new CommonDate("新车上市",R.drawable.svg_home_icon_2));
        commds.add(new CommonDate("特价车",R.drawable.svg_home_icon_3));
        if (simple){
            commds.add(new CommonDate("保险板块",R.drawable.svg_icon_bx));
            commds.add(new CommonDate("更多",R.drawable.svg_home_icon_5));
        }else {
            commds.add(new CommonDate("购车计算",R.drawable.svg_home_icon_jisuan));
            commds.add(new CommonDate("车辆对比",R.drawable.svg_home_icon_compare));
            commds.add(new CommonDate("最新资讯",R.drawable.svg_home_icon_4));
            commds.add(new CommonDate("经销商活动",R.drawable.svg_home_icon_act));
            commds.add(new CommonDate("车友论坛",R.drawable.svg_home_icon_luntan));
            commds.add(new CommonDate("经销商",R.drawable.svg_home_icon_shop));
            commds.add(new CommonDate("我要卖车",R.drawable.svg_home_icon_sale));
            commds.add(new CommonDate("保险板块",R.drawable.svg_icon_bx));
        }
        return commds;
    }

    /**
     * 车辆选择主分类
     * @param type 主分类 0 新车
     *                  1 二手车
     */
    public static List<CommonDate> getSelectCarIcon( int type){
        List<CommonDate> commds =new ArrayList<>();
        // Type 0 yields 4 entries and type 1 yields 3. Any other value matches no case and returns
        // an empty list rather than throwing.
        switch (type){
            case 0:
                commds.add(new CommonDate("全部新车",R.drawable.svg_select_car));
                commds.add(new CommonDate("销量榜",R.drawable.svg_select_king_logo));
                commds.add(new CommonDate("经销商",R.drawable.svg_select_shop_logo));
                commds.add(new CommonDate("购车计算器",R.drawable.svg_select_compute));
                break;
            case 1:
                commds.add(new CommonDate("全部二手车",R.drawable.svg_select_car));
                commds.add(new CommonDate("买二手车",R.drawable.svg_er_sale_logo));
                commds.add(new CommonDate("我要卖车",R.drawable.svg_er_buy_logo));
                break;
        }
        return commds;
    }
    public static List<CommonDate> getMeIcon(){
        // Returns a new 12-entry list on each call, in grid order.
        List<CommonDate> commds =new ArrayList<>();
        commds.add(new CommonDate("售后",R.drawable.svg_me_icon_service));
        commds.add(new CommonDate("救援",R.drawable.svg_me_icon_help));
        commds.add(new CommonDate("车险",R.drawable.svg_me_icon_xian));
        commds.add(new CommonDate("验车",R.drawable.svg_me_icon_check));
        commds.add(new CommonDate("试驾",R.drawable.svg_me_icon_drive));
        commds.add(new CommonDate("卖车",R.drawable.svg_me_icon_sale));
        commds.add(new CommonDate("买二手车",R.drawable.svg_me_icon_buy));
        commds.add(new CommonDate("车牌咨询",R.drawable.svg_me_icon_cp));
        commds.add(new CommonDate("底价咨询",R.drawable.svg_me_icon_lower));
        commds.add(new CommonDate("融资租赁",R.drawable.svg_me_icon_rozi));
        commds.add(new CommonDate("意向金",R.drawable.svg_me_icon_order));
        commds.add(new CommonDate("投诉举报",R.drawable.svg_me_complaint));
        return commds;
    }
    public static List<CommonDate> getOtherIncon(){
        List<CommonDate> commds =new ArrayList<>();
        commds.add(new CommonDate("投诉建议",R.drawable.svg_me_icon_service));
        return commds;
    }
    public static List<UserCarStatusBean> getTestMeDate(){

        // Fills the list with four default-constructed beans, so every field holds whatever the
        // no-argument constructor sets.
        List<UserCarStatusBean> commds =new ArrayList<>();
        commds.add(new UserCarStatusBean());
        commds.add(new UserCarStatusBean());
        commds.add(new UserCarStatusBean());
        commds.add(new UserCarStatusBean());
        return commds;

    }

    public static List<CommonDate> getServiceIcon(){

        // The order here differs from getAllService, and this list has no wash entry, so positions
        // in the two lists do not line up.
        List<CommonDate> commds =new ArrayList<>();
        commds.add(new CommonDate("售后预约",R.drawable.svg_service_service,"关于售后内容的介绍或描述"));
        commds.add(new CommonDate("道路救援",R.drawable.svg_service_help,"关于道路救援的介绍或描述"));
        commds.add(new CommonDate("车险预约",R.drawable.svg_service_xian,"关于车险预约的介绍或描述"));
        commds.add(new CommonDate("验车预约",R.drawable.svg_service_check,"关于验车预约的介绍或描述"));
        commds.add(new CommonDate("预约试驾",R.drawable.svg_service_drive,"关于预约试驾的介绍或描述"));
        commds.add(new CommonDate("我要卖车",R.drawable.svg_service_sale,"关于我要卖车的介绍或描述"));
        commds.add(new CommonDate("我要买车",R.drawable.svg_service_buy,"关于我要买车的介绍或描述"));
        return commds;

    }
    public static List<CommonDate> getServiceIconByIds(List<String> ids){
        // Ids index into getAllService, not getServiceIcon, so the ordering of that list fixes
        // what each id means.
        List<CommonDate> list = getAllService();
        List<CommonDate> commds =new ArrayList<>();
        for (String id:ids){
            // Null or empty ids are skipped. A non-numeric id makes Integer.parseInt throw
            // NumberFormatException, which stops the whole call.
            if (!TextUtils.isEmpty(id)){
                // Ids are 1-based. For ids ["2", "0", "9"], "2" gives index 1 (售后预约), "0" gives -1
                // and "9" gives 8; both fail the bounds check against the 6 entries and are
                // dropped.
                int temp = Integer.parseInt(id)-1;
                if (temp>=0&&temp<list.size()){
                    // Duplicate ids add the same CommonDate instance more than once, in the order
                    // the ids were given.
                    commds.add(list.get(temp));
                }
            }

        }
        return commds;
    }
    public static List<CommonDate> getAllService(){

        // Position plus one is the id that getServiceIconByIds accepts, so inserting or reordering
        // entries changes the meaning of stored ids.
        List<CommonDate> commds =new ArrayList<>();

        commds.add(new CommonDate("预约试驾",R.drawable.svg_service_drive,"关于预约试驾的介绍或描述"));
        commds.add(new CommonDate("售后预约",R.drawable.svg_service_service,"关于售后内容的介绍或描述"));
        commds.add(new CommonDate("道路救援",R.drawable.svg_service_help,"关于道路救援的介绍或描述"));
        commds.add(new CommonDate("车险预约",R.drawable.svg_service_xian,"关于车险预约的介绍或描述"));
        commds.add(new CommonDate("洗车预约",R.drawable.svg_service_clean,"关于洗车预约的介绍或描述"));
        commds.add(new CommonDate("验车预约",R.drawable.svg_service_check,"关于验车预约的介绍或描述"));
        return commds;

    }
    public static List<KeyValue> getMeSetDate(String banbeName,String cacheSize){

        List<KeyValue> commds =new ArrayList<>();
        // The only row built with the int-first constructor. It carries an empty value.
        commds.add(new KeyValue(1
                ,"收件人"
                ,""));
        // Reads the static MyApplication.userPhone at call time, so the row shows whatever that
        // field holds when the list is built.
        KeyValue k1 = new KeyValue("手机号",MyApplication.userPhone);
        k1.setRight(false);
        commds.add(k1);
        commds.add(new KeyValue("清除缓存",cacheSize));
        commds.add(new KeyValue("意见反馈"," "));
        // The version name is prefixed with "V", so "1.2" is shown as "V1.2".
        commds.add(new KeyValue("版本更新","V"+banbeName));
        commds.add(new KeyValue("服务条款与用户协议","  "));
        commds.add(new KeyValue("隐私政策","  "));
        commds.add(new KeyValue("关于","  "));
        return commds;

    }
    /**
     * 筛选 值
     */
    public static List<ShaiXuanValue> getShaiXuanSort(){
        // Both entries share the key "sort"; callers tell them apart by position or text.
        List<ShaiXuanValue> shaiXuanValues = new ArrayList<>();
        shaiXuanValues.add(new ShaiXuanValue( "sort","价格由低到高"));
        shaiXuanValues.add(new ShaiXuanValue( "sort","价格由高到低"));
        return shaiXuanValues;
    }

    public static List<ShaiXuanValue> getShaiXuanPin(){
        List<ShaiXuanValue> shaiXuanValues = new ArrayList<>();
        shaiXuanValues.add(new ShaiXuanValue( "Pin","宝马"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","奔驰"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","奥迪"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","保时捷"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","现代"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","别克"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","比亚迪"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","劳斯莱斯"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","布加迪"));
        return shaiXuanValues;
    }
    public static List<ShaiXuanValue> getShaiXuanPriceQu(){
        List<ShaiXuanValue> shaiXuanValues = new ArrayList<>();
        // This list reuses the key "Pin" from the brand list, as do the shape and origin lists
        // below. Only getShaiXuanSort uses a different key. The values are ranges in ten-thousand
        // units, and the last one is open-ended.
        shaiXuanValues.add(new ShaiXuanValue( "Pin","5-10"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","10-15"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","15-20"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","20-25"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","25-30"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","30-35"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","35-40"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","40以上"));
        return shaiXuanValues;
    }
    public static List<ShaiXuanValue> getShaiXuanCarShape(){
        List<ShaiXuanValue> shaiXuanValues = new ArrayList<>();
        shaiXuanValues.add(new ShaiXuanValue( "Pin","轿车"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","SUV"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","MPV"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","跑车"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","新能源"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","其他"));
        return shaiXuanValues;
    }


    public static List<ShaiXuanValue> getShaiXuanCarFrom(){
        List<ShaiXuanValue> shaiXuanValues = new ArrayList<>();
        shaiXuanValues.add(new ShaiXuanValue( "Pin","国产"));
        shaiXuanValues.add(new ShaiXuanValue( "Pin","进口"));
        return shaiXuanValues;
    }

    /**
     * 意向金订单明细数据
     */
    public static List<KeyValue> getOrderYiXiangJin(OrderBean orderBean){

        // Seven rows in a fixed order. The first int argument, where given, selects a row kind
        // that KeyValue interprets.
        List<KeyValue> keyValues = new ArrayList<>();
        keyValues.add(new KeyValue("经销商",orderBean.getStoreName()));
        keyValues.add(new KeyValue(2,"销售",orderBean.getSalerName()));
        keyValues.add(new KeyValue("品牌",orderBean.getCarPinName()));
        keyValues.add(new KeyValue("车系",orderBean.getCarSeriesName()));
        // Kind 0 when a model name is present, kind 2 when it is null or empty, so the row changes
        // form instead of disappearing.
        keyValues.add(new KeyValue(!TextUtils.isEmpty(orderBean.getCarModelName())?0:2, "车型",orderBean.getCarModelName()));
        // The price and deposit are concatenated as-is, so a null value shows as the text "null"
        // before the unit.
        keyValues.add(new KeyValue("裸车价格",orderBean.getCarPrice()+"万"));
        keyValues.add(new KeyValue(1,"意向金",orderBean.getCarYiXiangJin()+"元"));
        return keyValues;
    }
    public static String handleY_To_W(String y){
        // A null or empty input is treated as "0". Any other non-numeric text throws
        // NumberFormatException.
        double d = Double.parseDouble(TextUtils.isEmpty(y)?"0":y);
        // For "125000" the result is 12.5, which is then passed as "12.5" to
        // MStringUtils.handleDouble2 for formatting.
        double w = d/10000;
        return MStringUtils.handleDouble2(w+"");
    }
    public static String handleW_To_Y(String w){
        double d = Double.parseDouble(TextUtils.isEmpty(w)?"0":w);
        // For "12.5" this gives 125000.0, returned through double-to-string as "125000.0"; empty
        // input gives "0.0". No extra formatting is applied.
        double y = d*10000;
        return y+"";
    }
    public static List<ListKeyValueBean> getOrderListInfo(GsonOrderBean orderBean){

        // A null order type defaults to 0; a non-numeric one throws. Types other than 0 to 2 leave
        // orderType empty but still build the rows.
        int type = 0;
        if (orderBean.getOrderType()!=null){
            type = Integer.parseInt(orderBean.getOrderType());
        }
        String orderType = "";
        switch (type){
            case 0:
                orderType = "新车意向金订单";
                break;
            case 1:
                orderType = "二手车意向金订单";
                break;
            case 2:
                orderType = "特价车意向金订单";
                break;

        }
        // Unlike the type, the status has no null check, so Integer.parseInt receives the raw
        // value. Codes outside 0 to 4 leave statusText empty.
        int status = Integer.parseInt(orderBean.getStatus());
        String statusText = "";
        switch (status){
            case 0:
                statusText = "待支付";
                break;
            case 1:
                statusText = "已支付";
                break;
            case 2:
                statusText = "已取消";
                break;
            case 3:
                statusText = "已退款";
                break;
            case 4:
                statusText = "待退款";
                break;
        }
        String pay = orderBean.getPaymentMode();

        List<ListKeyValueBean>keyValues = new ArrayList<>();
        // Rows built with only kind 1 carry no label or value and split the list into groups; one
        // opens the list and another precedes the dealer block.
        keyValues.add(new ListKeyValueBean(1));

        // Only type 1 orders get the two referrer rows plus an extra kind-1 row before the order
        // fields.
        if (type==1){
            keyValues.add(new ListKeyValueBean(2,"推荐人",orderBean.getReferrer()));
            keyValues.add(new ListKeyValueBean(2,"推荐人\n电话",orderBean.getReferrerMobile()));
            keyValues.add(new ListKeyValueBean(1));
        }
        keyValues.add(new ListKeyValueBean(2,"订单号", orderBean.getOrderId()));
        keyValues.add(new ListKeyValueBean(2,"姓名",orderBean.getName()));
        keyValues.add(new ListKeyValueBean(2,"手机号",orderBean.getMobile()));
        keyValues.add(new ListKeyValueBean(2,"订单类型", orderType));
        keyValues.add(new ListKeyValueBean(2,"提交时间",orderBean.getCreateTime()));
        keyValues.add(new ListKeyValueBean(2,"状态", statusText));
        // Payment rows depend on status. Statuses 1, 3 and 4 add method and payment time. Status 3
        // also adds refund time and remark, and status 4 adds only the remark. Statuses 0 and 2
        // add nothing here.
        switch (status){
            case 1:
                keyValues.add(new ListKeyValueBean(2,"支付方式", pay));
                keyValues.add(new ListKeyValueBean(2,"付款时间",orderBean.getPaymentDate()));
                break;
            case 3:
                keyValues.add(new ListKeyValueBean(2,"支付方式", pay));
                keyValues.add(new ListKeyValueBean(2,"付款时间",orderBean.getPaymentDate()));
                keyValues.add(new ListKeyValueBean(2,"退款时间",orderBean.getRefundDate()));
                keyValues.add(new ListKeyValueBean(2,"退款说明",orderBean.getRefundRemark()));
                break;
            case 4:
                keyValues.add(new ListKeyValueBean(2,"支付方式", pay));
                keyValues.add(new ListKeyValueBean(2,"付款时间",orderBean.getPaymentDate()));
                keyValues.add(new ListKeyValueBean(2,"退款说明",orderBean.getRefundRemark()));
                break;
        }

        keyValues.add(new ListKeyValueBean(1));
        keyValues.add(new ListKeyValueBean(2,"经销商",orderBean.getStoreName()));
        keyValues.add(new ListKeyValueBean(2,"品牌",orderBean.getBrandName()));
        // Kind 3 takes both series and model names as two values in one row.
        keyValues.add(new ListKeyValueBean(3,"车型",orderBean.getSeriesName(),orderBean.getModelName(),false));
        // The VIN row appears only for type 1 and 2 orders. Type 0 and unknown types skip it.
        if (type==1||type==2){
            keyValues.add(new ListKeyValueBean(2,"车架号", orderBean.getVin()));
        }
        keyValues.add(new ListKeyValueBean(2,"裸车价格","￥ "+orderBean.getCarPrice()+"万"));
        keyValues.add(new ListKeyValueBean(2,"意向金","￥ "+orderBean.getEarnestMoney()));
        return keyValues;
    }

    public static List<ListKeyValueBean> getOrderInfo(OrderInfo orderInfo){

        List<ListKeyValueBean>keyValues = new ArrayList<>();
        keyValues.add(new ListKeyValueBean(2,"编号",orderInfo.getWorkOrder()));
        keyValues.add(new ListKeyValueBean(2,"经销商",orderInfo.getStoreName()));
        keyValues.add(new ListKeyValueBean(2,"服务顾问",orderInfo.getSalesConsultant()));
        keyValues.add(new ListKeyValueBean(2,"姓名",orderInfo.getName()));
        keyValues.add(new ListKeyValueBean(2,"手机号",orderInfo.getMobile()));
        int type_serve = 2;
        // getDataSource is dereferenced directly, so it must not be null. Row kind 7 is used only
        // when the source is "1" and fillUp is 0; otherwise the service row uses kind 2.
        if (orderInfo.getDataSource().equals("1")&&orderInfo.getFillUp()==0){
            type_serve = 7;
        }
        keyValues.add(new ListKeyValueBean(type_serve,"服务类型",orderInfo.getServiceName()));

        // Index into this array is the raw status code, so getStatus must return 0 to 4. Any other
        // value throws ArrayIndexOutOfBoundsException.
        String[] statusTexts= new String[]{"未进行"
        ,"进行中"
        ,"完成"
        ,"暂停"
        ,"跳过"};
        String statitus = statusTexts[orderInfo.getStatus()];
        keyValues.add(new ListKeyValueBean(2,"状态",statitus));
        return keyValues;
    }

    public static String getServiceType(int i,Context context){
        // Reads the service_type string array from resources on each call, so the labels follow
        // the context's current configuration.
        String[]strs= context.getResources().getStringArray(R.array.service_type);
        // Indexes at or beyond the array length return an empty string. Only the upper bound is
        // checked, so i must not be negative.
        if (i<strs.length){
            return strs[i];
        }else {
            return "";
        }
    }
}
