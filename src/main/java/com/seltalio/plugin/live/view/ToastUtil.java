/*
 * Shows toasts from the application object returned by App.Companion.get(). The plain text forms
 * all lead into showToast(Context, String), which reuses one shared static Toast. The first call
 * creates that Toast, later calls change its text, and the same text repeated within two seconds
 * is held back by comparing oldMsg and the two timestamps. The reward and dialog-style methods
 * instead build a fresh Toast each time from a custom inflated view.
 */
package com.seltalio.plugin.live.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalio.plugin.live.App;
import com.seltalio.plugin.live.R;

public class ToastUtil {

    /**
     * oldMsg, toast, oneTime and twoTime are shared by every caller and are touched only by
     * showToast(Context, String).
     */
    private static String oldMsg;
    protected static Toast toast = null;
    private static long oneTime = 0;
    private static long twoTime = 0;

    @Deprecated
    public static void showToast(Context context, String s) {
        // The context argument is not used to build the toast; the application object from
        // App.Companion.get() is used instead.
        App app = App.Companion.get();
        if (toast == null) {
            toast = Toast.makeText(app, s, Toast.LENGTH_SHORT);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            if (s.equals(oldMsg)) {
                // The same message shows again only after a short toast's 2 seconds.
                if (twoTime - oneTime > 2000) {
                    toast.show();
                }
            } else {
                oldMsg = s;
                // A different message reuses the existing Toast by replacing its text and showing
                // it again rather than creating another.
                toast.setText(s);
                toast.show();
            }
        }
        oneTime = twoTime;
    }


    public static void showToast(String s) {
        App app = App.Companion.get();
        showToast(app, s);
    }

    /**
     * A null context skips the toast entirely, unlike showToast(Context, String), which ignores
     * its context and still shows it.
     */
    public static void showToastX(Context context, String s) {
        if (context != null) {
            showToast(context, s);
        }
    }

    @Deprecated
    public static void showToast(Context context, String s, int time) {
        showToast(context, s);
    }

    @Deprecated
    public static void showToast(Context context, int msgId) {
        // Here the context resolves msgId, so it must be non-null.
        String msg = context.getString(msgId);
        showToast(context, msg);
    }


    /**
     * 显示邀请奖励积分
     */
    public static void showAddPointToast(final Context context, String message, String point) {
        View toast_layout = LayoutInflater.from(context).inflate(R.layout.img_toast, null);

        LinearLayout linearLayout = toast_layout.findViewById(R.id.img_toast_ll);
        linearLayout.setBackgroundDrawable(AppImageUtil.compressImage(context, R.drawable.icon_invite_friends));
        TextView addPoint = toast_layout.findViewById(R.id.tv_addPoint);
        TextView tv_inviteMessage = toast_layout.findViewById(R.id.tv_inviteMessage);
        // point is shown with a plus sign and a space, so "5" reads "+ 5", and message fills
        // tv_inviteMessage.
        addPoint.setText("+ " + point);
        tv_inviteMessage.setText(message);

        Toast toast = new Toast(context);
        toast.setView(toast_layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    /**
     * 显示答题奖励积分
     */
    public static void showDatiAddPointToast(final Context context, String point) {
        View toast_layout = LayoutInflater.from(context).inflate(R.layout.img_dati_toast, null);

        TextView addPoint = toast_layout.findViewById(R.id.tv_addPoint);
        // Here the text is joined without spaces, so "5" reads "+5积分", and this toast stays up for
        // the long duration.
        addPoint.setText("+" + point + "积分");

        Toast toast = new Toast(context);

        toast.setView(toast_layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    public static void showCenterToast(String message) {
        Toast toast = Toast.makeText(App.Companion.get(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);// 设置显示在居中
        toast.setText(message);
        toast.show();
    }

    public static void showDialogStyleToast(String title, String message){
        View bind = LayoutInflater.from(App.Companion.get()).inflate(R.layout.view_toast_dialog, null);

        TextView name = bind.findViewById(R.id.name);
        TextView nameImage = bind.findViewById(R.id.imagename);
        name.setText(title);
        nameImage.setText(message);

        Toast toast = new Toast(App.Companion.get());
        toast.setView(bind);
        toast.setDuration(Toast.LENGTH_LONG);
        // Centered, then moved 100 pixels up by the negative y offset.
        toast.setGravity(Gravity.CENTER, 0, -100);
        toast.show();

    }
}
