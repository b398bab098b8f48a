/*
 * Variant of the contact dialog that takes no wx value. In onCreate it binds name and phone into
 * the same view_train_zixun layout, then hides the train_zix_rl_h and train_zix_ll_xy views
 * whatever the inputs are.
 */
package com.seltalio.plugin.live.jppx.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltalio.plugin.live.R;

public class ShowUploadPhotoDialog1 extends Dialog {
    Context context;
    private String phone;
    private TextView train_zix_name;
    private TextView train_zix_rl_phone;
    private TextView view_train_zixun_222;
    private String name;
    private TextView train_zix_ll_wx;

    public ShowUploadPhotoDialog1(Context context, int theme, String p, String name) {
        super(context, theme);
        this.context = context;
        this.phone =p;
        this.name=name;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setContentView(R.layout.view_train_zixun);
        if (backgroundTransparent)
            getWindow().getAttributes().dimAmount = 0.0F;
        getWindow().getAttributes().windowAnimations = R.style.in_out_anmi;

        train_zix_name=findViewById(R.id.train_zix_name);
        train_zix_rl_phone=findViewById(R.id.train_zix_rl_phone);
        view_train_zixun_222=findViewById(R.id.view_train_zixun_222);
        train_zix_ll_wx= findViewById(R.id.train_zix_ll_wx);

        train_zix_name.setText(name);
        train_zix_rl_phone.setText(phone);
        // The wx text view gets the phone string, since this variant has no wx argument to show
        // there.
        train_zix_ll_wx.setText(phone);
        // Both views are hidden on every creation, so their visibility in the layout XML never
        // shows in this dialog.
        findViewById(R.id.train_zix_rl_h).setVisibility(View.GONE);
        findViewById(R.id.train_zix_ll_xy).setVisibility(View.GONE);
    }



    private boolean backgroundTransparent;


}
