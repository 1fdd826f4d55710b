/*
 * Keeps one app-wide loading dialog in a static field. createLoadingDialog shows an animated GIF
 * in a centred dialog that the back key can cancel, and closeDialog dismisses it and clears the
 * field. A dialog already showing for the same Activity is kept; one showing for another context
 * is dismissed and replaced. scanForActivity walks ContextWrapper base contexts to find the owning
 * Activity.
 */
package com.cyvenix.car.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenix.car.R;
import com.cyvenix.car.utils.glide.GlideApp;

public class LoadDialogUtils {

    private static Dialog loadingDialog;

    /**
     * 显示自定义的加载dialog
     */
    public static void createLoadingDialog(Context context, String msg) {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            // The contexts are compared by their string form, so passing the Activity that owns
            // the showing dialog returns early instead of stacking a second dialog.
            if (context != null && context.toString().equals(scanForActivity(loadingDialog.getContext()).toString())) {
                return;
            }
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading1, null);// 得到加载view
        LinearLayout layout = v.findViewById(R.id.dialog_loading_view);// 加载布局
        TextView tipTextView = v.findViewById(R.id.tipTextView);// 提示文字
        ImageView imageViewLoading = v.findViewById(R.id.iv_image_loading);
        GlideApp.with(context).asGif().load(R.drawable.loadding_gif).into(imageViewLoading);
        // 创建自定义样式dialog  myDialogStyle
        loadingDialog = new Dialog(context, R.style.myDialogStyle);
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        // The back key cancels the dialog, but a touch outside does not.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
        // window属性
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.PopWindowAnimStyle); // 添加动画
        loadingDialog.show();
    }

    public static void closeDialog() {
        // The field is cleared only while the dialog is showing; calling this with nothing shown
        // does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 从context中查找所属的Activity
     */
    private static Activity scanForActivity(Context context) {
        // Returns null for a null context, or when the wrapper chain ends without reaching an
        // Activity.
        if (context == null) return null;

        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

}
