/*
 * Dialog that shows a name, a phone number and an optional wx string in the view_train_zixun
 * layout. All the work happens in onCreate. The texts are bound after setContentView, and then
 * visibility is settled in two passes: first by whether wx is blank, then by whether phone is
 * blank. Because of that order, a non-blank phone can re-show the row that the first pass hid.
 */
package com.seltalio.plugin.live.jppx.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltalio.plugin.afinal.kits.StringKit;
import com.seltalio.plugin.live.R;

public class ShowUploadPhotoDialog extends Dialog {
    Context context;
    private String phone;
    private TextView train_zix_name;
    private TextView train_zix_rl_phone;
    private TextView view_train_zixun_222;
    private String name;
    private TextView train_zix_ll_wx;
    private String wx;

    public ShowUploadPhotoDialog(Context context, int theme, String p,String wx, String name) {
        super(context, theme);
        this.context = context;
        this.phone =p;
        this.wx =wx;
        this.name=name;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setContentView(R.layout.view_train_zixun);
        // backgroundTransparent is read only here and keeps its default of false unless set. When
        // it is true, the dim behind the dialog is cleared.
        if (backgroundTransparent)
            getWindow().getAttributes().dimAmount = 0.0F;
        getWindow().getAttributes().windowAnimations = R.style.in_out_anmi;

        train_zix_name=findViewById(R.id.train_zix_name);
        train_zix_rl_phone=findViewById(R.id.train_zix_rl_phone);
        view_train_zixun_222=findViewById(R.id.view_train_zixun_222);
        train_zix_ll_wx= findViewById(R.id.train_zix_ll_wx);

        train_zix_name.setText(name);
        train_zix_rl_phone.setText(phone);
        // This view first gets the phone text as a default. The else branch below replaces it with
        // wx, and the blank branch hides it.
        train_zix_ll_wx.setText(phone);
        if(StringKit.isBlank(wx)) {
            train_zix_ll_wx.setVisibility(View.GONE);
            findViewById(R.id.xuexuanjiaol).setVisibility(View.GONE);
            findViewById(R.id.msg).setVisibility(View.GONE);
            findViewById(R.id.train_zix_rl_h).setVisibility(View.GONE);
        }else{
            findViewById(R.id.train_zix_rl_h).setVisibility(View.VISIBLE);
            train_zix_ll_wx.setText(wx);
        }

        // This runs after the wx check. For example, with wx blank and phone non-blank,
        // train_zix_rl_h ends up visible even though the branch above hid it.
        if (StringKit.isNotBlank(phone)) {
            findViewById(R.id.train_zix_rl_h).setVisibility(View.VISIBLE);
        }
    }



    private boolean backgroundTransparent;


}
