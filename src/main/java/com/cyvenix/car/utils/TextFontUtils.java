/*
 * Builds styled text for TextViews: size and color spans around a marker or substring,
 * comma-grouped numbers, a rounded bordered background drawable, and two agreement texts with
 * clickable links. The link helpers place ClickableSpans at fixed character offsets in fixed
 * strings, set LinkMovementMethod so taps reach the spans, and each link calls a WebUtils page
 * opener with the given activity.
 */
package com.cyvenix.car.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvenix.car.R;

import java.util.ArrayList;
import java.util.List;

public class TextFontUtils {

    /**
     * Shrinks everything from the first '.' to the end to half size; for "12.50" the span covers
     * indices 2 to 5, that is ".50", and text without a dot is returned unstyled.
     */
    public static SpannableString changTVsize(String text) {
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        if (text == null) {
            return spannableString;
        }
        if (text.contains(".")) {
            RelativeSizeSpan absoluteSizeSpan = new RelativeSizeSpan(0.5f);
            spannableString.setSpan(absoluteSizeSpan, text.indexOf("."), text.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Same as changTVsize but starts at the first occurrence of contents and uses 0.6 scale; for
     * "99元起" with contents "元" the span covers "元起".
     */
    public static SpannableString changTVContentSize(String text, String contents) {
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        if (text == null) {
            return spannableString;
        }
        if (text.contains(contents)) {
            RelativeSizeSpan absoluteSizeSpan = new RelativeSizeSpan(0.6f);
            spannableString.setSpan(absoluteSizeSpan, text.indexOf(contents), text.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Only the first occurrence of contents is colored, and color must be a string
     * Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    public static SpannableString setManyColor(String text, String color, String contents) {
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        if (text == null || contents == null) {
            return spannableString;
        }
        if (text.contains(contents)) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(color));
            spannableString.setSpan(foregroundColorSpan, text.indexOf(contents), text.indexOf(contents) + contents.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    /**
     * Adds thousands commas to the part before the first '.' and keeps the dot and everything
     * after it unchanged; for "1234567.89", s1 is "1234567", dian is ".89", and the result is
     * "1,234,567.89".
     */
    public static String solve(String s) {
        if (s == null) {
            return "";
        }
        int i = s.indexOf(".");
        if (i >= 0) {
            String s1 = s.substring(0, i);
            String dian = s.substring(i);
            s1 = addSeparator(s1) + dian;
            return s1;
        } else {
            return addSeparator(s);
        }
    }

    /**
     * Cuts groups of three digits from the right end and then joins them in reverse; for "1234567"
     * temp becomes ["567", "234", "1"] and the join gives "1,234,567", while an empty string gives
     * "".
     */
    private static String addSeparator(String s) {
        int count = s.length();
        //用list保存三位数
        List<String> temp = new ArrayList<>();
        // The loop stops at count 3 or less, so the leftmost group holds one to three characters
        // and no leading comma is added.
        while (count > 3) {
            temp.add(s.substring(count - 3, count));
            count = count - 3;
        }
        temp.add(s.substring(0, count));

        StringBuffer buffer = new StringBuffer();
        for (int i = temp.size() - 1; i > 0; i--) {
            buffer.append(temp.get(i) + ",");
        }
        buffer.append(temp.get(0));
        String result = buffer.toString();
        return result;
    }

    /**
     * 生成带边框和填充色的背景
     *
     * @param radius        0：为直角  大于0时 为圆角
     * @param borderWidth   边框宽度
     * @param borderColor   #ff0000 默认透明
     * @param insertInColor #ff0000 默认透明
     */
    public static GradientDrawable getTextViewBack(int radius, int borderWidth, String borderColor, String insertInColor) {
        // Null colors fall back to fully transparent values (alpha 00), so a null border draws no
        // visible stroke and a null fill shows what lies behind.
        if (borderColor == null) {
            borderColor = "#00ff0000";
        }
        if (insertInColor == null) {
            insertInColor = "#00000000";
        }
        // A radius above 0 rounds all four corners by the same amount; other colors must be in a
        // form Color.parseColor accepts.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setStroke(borderWidth, Color.parseColor(borderColor));
        drawable.setColor(Color.parseColor(insertInColor));
        return drawable;
    }

    public static void setXieYiContent(final Activity activity, TextView my_tv_xieyi) {
        SpannableStringBuilder style = new SpannableStringBuilder("注册登录即代表同意《用户协议》和《隐私政策》");
        // The offsets must match the fixed sentence: 9 to 15 covers the first bracketed title and
        // 16 to the end covers the second, so changing the text means recounting these indices.
        style.setSpan(new TextAgreementClick(1, activity), 9, 15,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new TextAgreementClick(2, activity), 16, style.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what sends taps to the ClickableSpans; without it the links are
        // drawn in color but cannot be clicked.
        my_tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        // A fully transparent highlight color stops the link area from flashing a colored
        // background when it is tapped.
        my_tv_xieyi.setHighlightColor(Color.parseColor("#00ffffff"));
        my_tv_xieyi.setText(style);
    }

    /**
     * Span for the agreement sentence; type 1 opens WebUtils.goGeRenYinSi, type 2 opens
     * WebUtils.goYinSi, and type 3 or any other value does nothing on click.
     */
    private static class TextAgreementClick extends ClickableSpan {

        private int type = 1;
        private Activity act;

        public TextAgreementClick(int type, Activity act) {
            this.type = type;
            this.act = act;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link text in a fixed blue and without the underline the base ClickableSpan
            // adds.
            ds.setColor(Color.parseColor("#3D7FFF"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            switch (type) {
                case 1:
                    WebUtils.goGeRenYinSi(act);
                    break;
                case 2:
                    WebUtils.goYinSi(act);
                    break;
                case 3:
                    break;
            }
        }
    }

    /**
     * Fills the consent-dialog TextView with the long fixed notice and makes its two bracketed
     * titles clickable.
     */
    public static void setTextViewDialogServiceContent(final Activity activity, TextView desc) {
        SpannableStringBuilder tvConenc = new SpannableStringBuilder();
        String desc1 = "为了更好的保障您的个人权益，请您仔细阅读《示例出行用户协议》 和 《示例出行隐私政策》。对于您需要重点注意的内容，我们己经在协议中进行了重点标注，建议您在操作前仔细阅读我们将在上述协议中向您重点说明下述内容：\n" +
                "1.本产品收集使用您个人信息的基本情况;\n" +
                "2.本产品调用您设备权限的情况；\n" +
                "3.您使用本产品时享有的权利及应当遵守的义务；\n" +
                "4.我们将采用哪些技术保护您的个人信息；\n" +
                "5.您如何行使您的合法权益等内容。\n" +
                "在您同意App隐私政策后，我们将进行集成SDK的初始化工作，会收集您的Android ID、IDFA、Mac地址、WiFi信息、Ip地址、运营商信息、应用列表，以保障App正常使用和提供服务。\n" +
                "我们可能会申请相册权限，用于帮助您发布图片、保存图片、上传头像。\n" +
                "我们可能会申请相机权限，用于帮助您拍摄图片，完成二维码扫描、核销卡券。\n" +
                "我们可能会申请拨打电话权限，用于联系客户，提供相关服务。\n" +
                "我们会申请读取存储卡权限，读取存储卡上的照片、媒体内容和文件。\n" +
                "我们会申请修改或删除存储卡中的内容，修改或删除照片、媒体内容和文件。\n" +
                "隐私政策请按路径“我的-隐私政策”处查看。\n" +
                "特别提示您：您应当在充分理解井同意上述所有文件后开始使用我们的产品和服务。\n" +
                "您点击“同意”即视为您已经阅读并接受上述所有文件。若点击“不同意”，您将无法使用我们的产品和服务。";

        tvConenc.append(desc1);
        // Offsets 20 to 30 cover the first bracketed title including both brackets; the link opens
        // WebUtils.goGeRenYinSi.
        tvConenc.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebUtils.goGeRenYinSi(activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, R.color.color_3D7FFF));
                ds.setUnderlineText(false);
            }

        }, 20, 30, 0);


        // Offsets 33 to 43 cover the second bracketed title, after the spaced connector at 30 to
        // 32; editing desc1 before this point shifts both spans.
        tvConenc.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebUtils.goYinSi(activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, R.color.color_3D7FFF));
                ds.setUnderlineText(false);
            }

        }, 33, 43, 0);

        // Taps reach the spans only with LinkMovementMethod set, and BufferType.SPANNABLE keeps
        // the spans in the text the view shows.
        desc.setMovementMethod(LinkMovementMethod.getInstance());
        desc.setText(tvConenc, TextView.BufferType.SPANNABLE);
    }
}
