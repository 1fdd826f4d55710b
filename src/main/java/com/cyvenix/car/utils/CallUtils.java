/*
 * Asks for the phone-call permission, then shows a confirm dialog with a contact's name and number
 * before dialling. The setters store the contact details, the quit label and a listener on the
 * instance, and they return it for chaining. The dialog reads these fields only when it builds its
 * view, so they must be set before callPhoneDialog.
 */
package com.cyvenix.car.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyvenix.car.R;
import com.cyvenix.car.view.dialog.BaseNiceDialog;
import com.cyvenix.car.view.dialog.NiceDialog;
import com.cyvenix.car.view.dialog.ViewConvertListener;
import com.cyvenix.car.view.dialog.ViewHolder;

public class CallUtils {
    public static CallUtils callUtils;
    private String callName;
    private String callMobile;
    private String userImage;
    private String quitBt;


    public CallUtils setiCallListener(ICallListener iCallListener) {
        this.iCallListener = iCallListener;
        return this;
    }

    public interface ICallListener {
        void onCallCancle();

        void onCallSuccess();
    }


    private ICallListener iCallListener;

    /**
     * Every call returns a new object, so settings from one use never carry over to the next.
     */
    public static CallUtils getInstance() {
        return new CallUtils();
    }

    private CallUtils() {
    }

    public CallUtils setPersonInfo(String callName, String callMobile, String userImage) {
        this.callName = callName;
        this.callMobile = callMobile;
        this.userImage = userImage;
        return this;
    }

    public CallUtils setQuitBt(String quitBt) {
        this.quitBt = quitBt;
        return this;
    }


    /**
     * The dialog opens only after permission is granted; a denial shows nothing and does not call
     * the listener.
     */
    public void callPhoneDialog(Activity act) {
        MyPermission.requestCallPhone(act, new MyPermission.IRequestPermissionListener() {
            @Override
            public void requestPermissionResult(boolean ispermission) {
                if (ispermission) {
                    toCall(act);
                }
            }
        });


    }

    private void toCall(Activity act) {
        NiceDialog.init().setLayoutId(R.layout.dialog_call_phone).setConvertListener(new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                holder.setText(R.id.tv_name, callName);
                holder.setText(R.id.tv_info, callMobile);
                // An empty or null quitBt keeps the layout's own label on the quit button.
                if (!TextUtils.isEmpty(quitBt)) {
                    holder.setText(R.id.tv_quit, quitBt);
                }

                holder.setOnClickListener(R.id.tv_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // onCallSuccess fires after dialling starts and the dialog closes; it
                        // means the user confirmed, not that the call connected.
                        MyUtils.callPhone(act, callMobile);
                        dialog.dismiss();
                        if (iCallListener != null) {
                            iCallListener.onCallSuccess();
                        }
                    }
                });
                holder.setOnClickListener(R.id.tv_quit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (iCallListener != null) {
                            iCallListener.onCallCancle();
                        }
                    }
                });

            }
        }).setMargin(20).show(((FragmentActivity) act).getSupportFragmentManager());

    }
}
