/*
 * Builds and shows the plugin's modal dialogs on the custom_dialog style: a points charge prompt
 * for downloading a course, a two-button confirmation, and an authorization hint. Each method
 * inflates its layout, finds its views, fills in text and wires button clicks through
 * PerfectClickListener subclasses. Their onNoDoubleClick bodies dismiss the dialog and report to a
 * caller-supplied listener. The first two size their content to four fifths of
 * ScreenUtils.getWindowWidth(). showConfirmDialog leaves construction to createDialog and adds
 * only the show rules, and no dialog is kept in a field, so every call creates a new one.
 */
package com.seltalio.plugin.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalio.plugin.live.ActionManage;
import com.seltalio.plugin.live.R;
import com.seltalio.plugin.live.util.PerfectClickListener;

public class DialogUtil {

    private static final String TAG = DialogUtil.class.getSimpleName();

    /*
    * 下载需要积分
    * */
    public static void showDownloadScoreDialog(Context context, int courseIntegration, int userIntegration, final OnViewClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.view_dialog_download_score, null);
        ImageView close_iv = v.findViewById(R.id.close_iv);
        TextView integrationHint_tv = v.findViewById(R.id.integrationHint_tv);
        TextView integrationPay_tv = v.findViewById(R.id.integrationPay_tv);
        TextView downloadHint_tv = v.findViewById(R.id.downloadHint_tv);
        TextView pay_tv = v.findViewById(R.id.pay_tv);
        TextView share_tv = v.findViewById(R.id.share_tv);
        // The two numbers are set in red inside Html.fromHtml so the charge and the balance stand
        // out from the dark text around them.
        integrationHint_tv.setText(Html.fromHtml("<font color=\"#161616\">下载此课程需要扣除</font>" +
                "" + "<font color=\"#ff0000\">" + courseIntegration + "积分</font>"));
        integrationPay_tv.setText(Html.fromHtml("<font color=\"#161616\">当前您有：</font>" + "" +
                "<font color=\"#ff0000\">" + userIntegration + "积分</font>"));
        downloadHint_tv.setText("1.下载同一课程，只需扣除一次积分就可以离线下载全部章节。");
        pay_tv.setText("扣除");
        share_tv.setText("分享得积分");
        // The pay button is enabled only when the balance covers the charge, so an equal balance
        // may pay: with courseIntegration 50, a balance of 30 gives a gray disabled button and 50
        // a blue enabled one.
        if (userIntegration < courseIntegration) {
            pay_tv.setBackgroundResource(R.drawable.bg_corners_gray);
            pay_tv.setEnabled(false);
        } else {
            pay_tv.setBackgroundResource(R.drawable.bg_corners_blue);
            pay_tv.setEnabled(true);
        }
        // The close icon only dismisses; neither listener callback runs.
        close_iv.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // 扣除积分
        pay_tv.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Here the callback runs before dismiss, the reverse of the order in
                // createDialog's buttons; a null listener still lets the dialog close.
                if (listener!= null) {
                    listener.onPay();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // 去分享
        share_tv.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (listener!= null) {
                    listener.onShare();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        int width = ScreenUtils.getWindowWidth();
        // width * 4 multiplies before dividing, so a 1080 px window gives 4320 / 5 = 864 px; the
        // height follows the content.
        dialog.addContentView(v, new ViewGroup.LayoutParams(width *4/5, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        // Tapping outside the dialog dismisses it without calling onPay or onShare.
        dialog.setCanceledOnTouchOutside(true);
    }
    /**
     * Callbacks from the download charge dialog; each runs on its button's click, and the dialog
     * is dismissed right after.
     */
    public interface OnViewClickListener {
        void onPay();
        void onShare();
    }
    
    /**
     * Callbacks from the confirm dialog; a back press cancels that dialog without calling either
     * method.
     */
    public interface OnDialogButtonClickListener {
        void onSure();
        void onCancel();
    }


    /**
     * 确认弹框
     */
    public static void showConfirmDialog(Context context, String hintText, String confirmHintText, String cacelTextHint,
                                         OnDialogButtonClickListener listener,
                                         DialogInterface.OnDismissListener dismissListener) {
        // context must be an Activity, since the cast fails otherwise; while that activity is
        // finishing nothing is shown and no listener is called.
        if (!((Activity) context).isFinishing()) {
            Dialog dialog = createDialog(context,  hintText, confirmHintText, cacelTextHint, listener);
            dialog.setCanceledOnTouchOutside(false);
            // The dismiss listener fires on every dismissal, whether from either button or a back
            // press, so it is the one hook that runs however the dialog closes.
            dialog.setOnDismissListener(dismissListener);
            dialog.show();
        }
    }

    private static Dialog createDialog(Context context, String hintText, String confirmHintText, String cacelTextHint,
                                      OnDialogButtonClickListener listener) {
        // Returns the dialog unshown; the caller sets the cancel rules and calls show, and the
        // hint and both button labels come straight from the arguments.
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        View dialogRotView = LayoutInflater.from(context).inflate(R.layout.view_push_hint, null);
        TextView tv_hint_content = dialogRotView.findViewById(R.id.tv_hint_content);
        Button btn_cancel = dialogRotView.findViewById(R.id.btn_cancel);
        Button btn_ok = dialogRotView.findViewById(R.id.btn_ok);
        int width = ScreenUtils.getWindowWidth();
        dialog.addContentView(dialogRotView, new ViewGroup.LayoutParams(width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));

        tv_hint_content.setGravity(Gravity.CENTER);
        tv_hint_content.setText(hintText);
        btn_cancel.setText(cacelTextHint);
        btn_ok.setText(confirmHintText);
        btn_cancel.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Dismiss comes first and the listener is optional, so a null listener just closes
                // the dialog.
                if (dialog != null) {
                    dialog.dismiss();
                    if (listener!= null) {
                        listener.onCancel();
                    }
                }
            }
        });
        btn_ok.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    if (listener!= null) {
                        listener.onSure();
                    }
                }
            }
        });
        return dialog;
    }

    /**
     * No width is set here, unlike the other two dialogs, so the size comes from the
     * view_auth_hint layout and the dialog style; context is captured for the OK action.
     */
    public static void showAuthHintDialog(final Context context){
        View binding = LayoutInflater.from(context).inflate(R.layout.view_auth_hint, null);
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(binding);

        Button btn_cancel = binding.findViewById(R.id.btn_cancel);
        Button btn_ok = binding.findViewById(R.id.btn_ok);
        btn_cancel.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
                // After closing, OK passes ActionManage.Companion.getWansxxType() and this context
                // to ActionManage.Companion.initMethod; cancel only closes.
                ActionManage.Companion.initMethod(ActionManage.Companion.getWansxxType(), context);
            }
        });
        dialog.show();
    }

}
