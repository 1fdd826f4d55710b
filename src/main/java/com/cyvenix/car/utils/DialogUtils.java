/*
 * Builds the app's modal dialogs on top of NiceDialog. Each static method picks a layout, fills
 * its views and wires its buttons inside a ViewConvertListener, then sets dim, margin and
 * outside-cancel and shows the dialog through a FragmentManager. Results go back through
 * IClickResultListener: the left or refusing button maps to onClickQuit and the confirming button
 * to onClickSure. The common, quit and agreement dialogs pass null, and the nickname dialog passes
 * the entered text. CommonDialogBean carries the four strings for the common and quit dialogs, and
 * the agreement dialog also records the user's choice in MyApplication.allowPrive and in
 * SharedPreferences under "allowPrive".
 */
package com.cyvenix.car.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.addapp.pickers.util.MarketAppUtils;

import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.utils.mvc.model.SetInfoParams;
import com.cyvenix.car.utils.statusBar.MToastUtils;
import com.cyvenix.car.view.dialog.BaseNiceDialog;
import com.cyvenix.car.view.dialog.NiceDialog;
import com.cyvenix.car.view.dialog.ViewConvertListener;
import com.cyvenix.car.view.dialog.ViewHolder;

/**
 * Holds no state of its own: each call creates a fresh NiceDialog through NiceDialog.init(), so
 * two calls in a row show two separate dialogs.
 */
public class DialogUtils {

    /**
     * 修改昵称
     */
    public static void toUpdateName(Activity activity, String name, final IClickResultListener iClickResultListener) {
        // The activity is cast to FragmentActivity only when show is called, so callers must pass
        // a FragmentActivity or the cast throws ClassCastException.
        final NiceDialog dialog = NiceDialog.init();
        dialog
                .setLayoutId(R.layout.dialog_update_name_view)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        // The EditText is captured here so that the click handler reads the text
                        // as it stands at click time, not the name it was first filled with.
                        final EditText et = holder.getView(R.id.et_edit);
                        holder.setText(R.id.et_edit, name);
                        holder.setText(R.id.tv_title, "修改昵称");
                        holder.setOnClickListener(R.id.tv_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only a lower bound is checked in code: fewer than 2 characters
                                // shows a toast and returns with the dialog still open. For
                                // example, "a" is rejected while "ab" is passed on.
                                if (et.getText().toString().length() < 2) {
                                    MToastUtils.showToast(null, "请输入2-16位字符");
                                    return;
                                }
                                // The dialog is dismissed before the callback runs, so the
                                // listener gets the text after the dialog has closed; with a null
                                // listener the dialog just closes.
                                dialog.dismiss();
                                if (iClickResultListener != null) {
                                    iClickResultListener.onClickSure(et.getText().toString());
                                }

                            }
                        });

                    }
                })
                .setDimAmount(0.5f)
                .setMargin(20)
                .setOutCancel(true)
                .show(((FragmentActivity) activity).getSupportFragmentManager());

    }

    /**
     * 收货地址
     *
     * @param isAdd  true 是新增
     */
    public static void toUpdateAddress(Activity activity, boolean isAdd, SetInfoParams params, final IClickResultListener iClickResultListener) {
        // Same rule as toUpdateName: the activity must be a FragmentActivity for the cast at show
        // time.
        final NiceDialog dialog = NiceDialog.init();
        dialog
                .setLayoutId(R.layout.dialog_user_address_view)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        // isAdd only chooses the title; the fields below are prefilled from params
                        // in both cases.
                        holder.setText(R.id.tv_title, isAdd ? "新增地址" : "修改地址");
                        EditText etEditName = holder.getView(R.id.et_edit_name);
                        EditText etEditPhone = holder.getView(R.id.et_edit_phone);
                        EditText etEditAddress = holder.getView(R.id.et_edit_address);


                        // Name and phone are filled only when non-empty, so empty values leave the
                        // fields as inflated. params must be non-null, because its getters are
                        // called without a check.
                        if (!TextUtils.isEmpty(params.getReceiptName())) {
                            etEditName.setText(params.getReceiptName());
                        }
                        if (!TextUtils.isEmpty(params.getReceiptIphone())) {
                            etEditPhone.setText(params.getReceiptIphone());
                        }


                        holder.setOnClickListener(R.id.tv_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (iClickResultListener != null) {

                                }

                            }
                        });

                    }
                })
                .setDimAmount(0.5f)
                .setMargin(20)
                .setOutCancel(true)
                .show(((FragmentActivity) activity).getSupportFragmentManager());

    }


    /**
     * common 弹窗
     */
    public static void showCommentDialog(FragmentManager supportFragmentManager, CommonDialogBean bean, final IClickResultListener listener) {
        // When bean is null, no text is set and neither button gets a handler, so the buttons do
        // nothing and setOutCancel(true) leaves touching outside as the way to close the dialog.
        NiceDialog.init().setLayoutId(R.layout.dialog_common)     //设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        if (bean != null) {
                            holder.setText(R.id.tv_title, MStringUtils.handleString(bean.getTitle()));
                            holder.setText(R.id.tv_content, MStringUtils.handleString(bean.getContent()));
                            holder.setText(R.id.tv_left, MStringUtils.handleString(bean.getLeft()));
                            holder.setText(R.id.tv_right, MStringUtils.handleString(bean.getRight()));
                            holder.setOnClickListener(R.id.tv_left, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The callback runs before dismiss, and listener is called
                                    // without a null check, so a non-null bean with a null
                                    // listener throws when either button is tapped.
                                    listener.onClickQuit(null);
                                    dialog.dismiss();
                                }
                            });
                            holder.setOnClickListener(R.id.tv_right, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.onClickSure(null);
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                })
                .setOutCancel(true)
                .setMargin(20)
                .show(supportFragmentManager);
    }


    /**
     * common 弹窗
     */
    public static void showQuitDialog(FragmentManager supportFragmentManager, CommonDialogBean bean, final IClickResultListener listener) {
        // Follows the same flow as showCommentDialog but inflates dialog_login_out, so only the
        // layout differs; left still maps to onClickQuit and right to onClickSure, both with null.
        NiceDialog.init().setLayoutId(R.layout.dialog_login_out)     //设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        if (bean != null) {
                            holder.setText(R.id.tv_title, MStringUtils.handleString(bean.getTitle()));
                            holder.setText(R.id.tv_content, MStringUtils.handleString(bean.getContent()));
                            holder.setText(R.id.tv_left, MStringUtils.handleString(bean.getLeft()));
                            holder.setText(R.id.tv_right, MStringUtils.handleString(bean.getRight()));
                            holder.setOnClickListener(R.id.tv_left, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.onClickQuit(null);
                                    dialog.dismiss();
                                }
                            });
                            holder.setOnClickListener(R.id.tv_right, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.onClickSure(null);
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                })
                .setOutCancel(true)
                .setMargin(20)
                .show(supportFragmentManager);
    }


    /**
     * 显示图片 二维码
     */
    public static void showImageDialogEr(FragmentManager fragmentManager, final Bitmap bitmap) {

        // Shows the bitmap as given, with no buttons and no callback, so touching outside is what
        // closes it; it uses margin 50 where the other dialogs use 20.
        NiceDialog.init().setLayoutId(R.layout.item_image_show_er)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        ImageView imageView = holder.getView(R.id.iv_image);
                        imageView.setImageBitmap(bitmap);
                    }
                })
                .setOutCancel(true)
                .setMargin(50)
                .show(fragmentManager);

    }

    /**
     * Update prompt that reuses dialog_common. isForce changes three things: declining ends the
     * process, accepting keeps the dialog open, and touching outside does not close it, so a
     * forced update cannot be skipped from this dialog.
     */
    public static void showDialogVersion(FragmentActivity act, String content, String version, boolean isForce) {
        // The second setOutCancel call overrides the first, so touching outside closes the dialog
        // only when isForce is false.
        NiceDialog.init().setLayoutId(R.layout.dialog_common)     //设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        holder.setText(R.id.tv_title, "发现新版本");
                        holder.setText(R.id.tv_content, MStringUtils.handleString(content));
                        holder.setText(R.id.tv_left, "暂不更新");
                        holder.setText(R.id.tv_right, "去更新");
                        holder.setOnClickListener(R.id.tv_left, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed first. When isForce is set, killProcess
                                // on the app's own pid and System.exit then end the app.
                                dialog.dismiss();
                                if (isForce) {
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                    System.exit(0);
                                }
                            }
                        });
                        holder.setOnClickListener(R.id.tv_right, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the market through act. When not forced, the dialog closes
                                // afterwards; when forced it stays up, so it is still there when
                                // the user comes back to the app.
                                MarketAppUtils.startMarketToUpdate(act);
                                if (!isForce) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setOutCancel(isForce ? false : true)
                .setMargin(20)
                .show(act.getSupportFragmentManager());
    }

    /**
     * Plain holder for the title, body and left/right button texts read by showCommentDialog and
     * showQuitDialog. Fields start null, and each value is passed through
     * MStringUtils.handleString before it is shown.
     */
    public static class CommonDialogBean {
        private String title, content, left, right;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLeft() {
            return left;
        }

        public void setLeft(String left) {
            this.left = left;
        }

        public String getRight() {
            return right;
        }

        public void setRight(String right) {
            this.right = right;
        }
    }

    /**
     * 启动页协议
     */
    public static void showLunchPrive(FragmentActivity act, IClickResultListener listener) {

        // The later setOutCancel(false) wins, so the dialog can only be closed through its two
        // buttons. 不同意 calls onClickQuit(null) and 同意 calls onClickSure(null).
        NiceDialog.init().setLayoutId(R.layout.dialog_common)     //设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        holder.setText(R.id.tv_title, "协议声明");
                        TextView view = holder.getView(R.id.tv_content);
                        // The second setGravity call replaces this one rather than adding to it.
                        // TextView fills in a start alignment when no horizontal gravity is given,
                        // so the content ends up start-aligned and vertically centred.
                        view.setGravity(Gravity.LEFT);
                        view.setGravity(Gravity.CENTER_VERTICAL);
                        // The body text comes from TextFontUtils, not from a string set here, so
                        // the wording of the agreement is changed there.
                        TextFontUtils.setTextViewDialogServiceContent(act, view);
                        holder.setText(R.id.tv_left, "不同意");
                        holder.setText(R.id.tv_right, "同意");
                        holder.setOnClickListener(R.id.tv_left, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On refusal the dialog closes first, and false is written to both
                                // the in-memory flag and SharedPreferences before onClickQuit
                                // runs, so the listener already sees the saved value.
                                dialog.dismiss();
                                MyApplication.allowPrive = false; //不同意
                                SharedPreferencesUtil.saveData(act, "allowPrive", false);
                                listener.onClickQuit(null);
                            }
                        });
                        holder.setOnClickListener(R.id.tv_right, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On acceptance true is written to the same flag and the same
                                // "allowPrive" key before dismissing and calling onClickSure;
                                // listener has no null check here either.
                                MyApplication.allowPrive = true; //同意
                                SharedPreferencesUtil.saveData(act, "allowPrive", true);
                                dialog.dismiss();
                                listener.onClickSure(null);
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setOutCancel(false)
                .setMargin(20)
                .show(act.getSupportFragmentManager());


    }


    /**
     * Callback contract shared by the dialogs: onClickQuit is called by the left or refusing
     * button and onClickSure by the confirming one. The argument is null except in toUpdateName,
     * which passes the entered nickname as a String.
     */
    public interface IClickResultListener {
        void onClickQuit(Object id);

        void onClickSure(Object data);
    }

}
