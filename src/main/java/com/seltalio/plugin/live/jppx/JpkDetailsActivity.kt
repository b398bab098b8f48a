/*
 * Shows one training course whose id comes from an intent extra keyed by TAG. Each resume fetches
 * the details with Kalle, fills the views and stores the result in data, which the buy, customer
 * service and share buttons read later. Those handlers dereference data with !!, so they throw if
 * tapped before the first successful detail response. Two other requests, one on create and one on
 * resume, discard their responses. gotoBuy opens an activity in the host app by class name through
 * the RePlugin host context, passing data as JSON.
 */
package com.seltalio.plugin.live.jppx

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.seltalio.plugin.afinal.activity.BaseActivity
import com.seltalio.plugin.afinal.kits.DateUtil
import com.seltalio.plugin.afinal.log.ELog
import com.seltalio.plugin.afinal.view.SimpleToolbar
import com.seltalio.plugin.live.ActionManage
import com.seltalio.plugin.live.R
import com.seltalio.plugin.live.UrlConfig
import com.seltalio.plugin.live.WebJopAction
import com.seltalio.plugin.live.bean.ShareBean
import com.seltalio.plugin.live.jppx.bean.PxkDetailsBean
import com.seltalio.plugin.live.jppx.bean.PxkDetailsData
import com.seltalio.plugin.live.jppx.view.ShowUploadPhotoDialog
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin
import com.yanzhenjie.kalle.Kalle
import com.yanzhenjie.kalle.simple.SimpleCallback
import com.yanzhenjie.kalle.simple.SimpleResponse
import java.math.BigDecimal

class JpkDetailsActivity : BaseActivity() {

    /**
     * Stays "22" when reading the extra throws, because the empty catch leaves it unchanged.
     */
    var courseId: String = "22";
    /**
     * Null until getDetail gets a response with data; replaced on each later success.
     */
    var data:PxkDetailsData?=null;
    /**
     * Built once from the contact fields of data at the first tap, then reused, so later detail
     * reloads do not change its contents.
     */
    var dialog:ShowUploadPhotoDialog?=null;
    override fun getLayoutId(): Int? {
        return R.layout.activity_jpk_details;
    }
    var context: Context?=null;


    override fun doCreateEvent(savedInstanceState: Bundle?) {
        super.doCreateEvent(savedInstanceState)
        context=this;
        try {
            courseId = intent.getStringExtra(TAG);
        } catch (ex: Exception) {
        }

        findViewById<SimpleToolbar>(R.id.toolbar).get_title().text = "培训详情";

        findViewById<TextView>(R.id.tv_buy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if(dialog==null){
                    dialog= ShowUploadPhotoDialog(context,R.style.Mydialog,data!!.contacts_phone,data!!.weixin_group,data!!.contacts_people);
                    dialog!!.show();
                }else{
                    dialog!!.show();
                }

            }

        });
        // Shares the same dialog instance with the buy button, so whichever is tapped first
        // creates it.
        findViewById<TextView>(R.id.tv_kefu).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if(dialog==null){
                    dialog= ShowUploadPhotoDialog(context,R.style.Mydialog,data!!.contacts_phone,data!!.weixin_group,data!!.contacts_people);
                    dialog!!.show();
                }else{
                    dialog!!.show();
                }
            }

        });

        findViewById<TextView>(R.id.tv_share).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The builder starts from course_introduce, the same value the WebView loads as a
                // URL.
                var builder :ShareBean.Builder = ShareBean.Builder(data!!.course_introduce);

                var bean : ShareBean= builder.setId(data!!.id.toString()).setImageUrl(data!!.cover_pic_url)
                        .setText(data!!.course_abstract).setType("").setTitle(data!!.course_name).build();
                // The share bean travels to WebJopAction as a Gson JSON string.
                WebJopAction(this@JpkDetailsActivity, 31, Gson().toJson(bean));
            }

        });




        putContent();
    }

    /**
     * Sends courseId to UserClickCount; the callback returns at once, so only the request itself
     * has an effect.
     */
    fun putContent(){
        Kalle.get(UrlConfig.UserClickCount).param("id", courseId)
                .perform(object : SimpleCallback<String>() {
                    override fun onResponse(response: SimpleResponse<String, String>?) {
                        return;

                    }

                });
    }


    override fun onStart() {
        super.onStart()
        try {
            // Page reporting failures are swallowed, so they cannot stop the activity from
            // starting.
            ActionManage.initMethod(ActionManage.sensorsPage, "培训课详情页面")
        } catch (ex: Exception) {
        }
    }


    override fun doResumeEvent() {
        super.doResumeEvent()
        // Both requests run on every resume, so the page refreshes after returning from another
        // screen.
        getDetail();
        getBuyData();
    }

    fun getDetail() {
        Kalle.get(UrlConfig.JPPX_Detail).param("id", courseId)
                .perform(object : SimpleCallback<PxkDetailsBean>() {
                    override fun onResponse(response: SimpleResponse<PxkDetailsBean, String>?) {
                        // A null response, a failed call or a missing data object leaves the views
                        // and data as they were.
                        if (response == null || response.succeed() == null || response.succeed().data == null) {
                            return;
                        }
                        // Stored before the views are bound, so the button handlers read the
                        // latest details.
                        data=response.succeed().data;
                        Glide.with(context!!).load(response.succeed().data.cover_pic_url).into(findViewById<ImageView>(R.id.pxk_img))
                        findViewById<TextView>(R.id.jpx_name).text = response.succeed().data.course_name
                        findViewById<TextView>(R.id.jpk_abstract).text = response.succeed().data.course_abstract
                        // The price arrives in hundredths of the displayed unit. For example,
                        // 12999 shows as 129.99 and 12900 as 129.
                        findViewById<TextView>(R.id.pxk_pres).text=BigDecimal(response.succeed().data.price).movePointLeft(2).stripTrailingZeros().toPlainString();
                        findViewById<TextView>(R.id.pxk_yx).text=response.succeed().data.click_count.toString()+"位同仁有意向";
                        var startime=""
                        var endtime=""
                        // Dashes become dots; a null start leaves both times blank, a null end
                        // leaves only the end blank.
                        try {
                             startime=response.succeed().data.start_dt.replace("-",".")
                             endtime=response.succeed().data.end_dt.replace("-",".")
                        }catch (e:Exception){}

                        // The labels start with a tab character for indentation.
                        findViewById<TextView>(R.id.pxk_time).text="	时间："+startime+"-"+endtime;
                        findViewById<TextView>(R.id.par_train_cou_tv).text="	地点："+response.succeed().data.address;
                        var bdtime=""
                        try {
                               // Any failure in DateUtil.formatDate or a null date leaves the
                               // report time blank.
                               bdtime=DateUtil.formatDate(response.succeed().data.sign_up_dt).replace("-",".")
                        }catch (e:Exception){}


                        findViewById<TextView>(R.id.pxk_bd).text="	报到："+bdtime
                        findViewById<WebView>(R.id.fragment_train_detail_web).loadUrl(response.succeed().data.course_introduce);

                        // The button label and background are fixed here whatever the detail data
                        // holds.
                        var pay_startus="联系客服"
                        var pay_color: Drawable = resources.getDrawable(R.drawable.bg_corners_solid_blue_c)
                        var view7 = findViewById(R.id.tv_buy) as TextView
                        view7.text=pay_startus;
                        view7.setBackground(pay_color)


                        try{
                            // A jl_dt without a dash is shown as text; one containing a dash hides
                            // the row; a null value throws and only logs, leaving the row's
                            // visibility unchanged.
                            if(!response.succeed().data.jl_dt.contains("-")){
                                var dt_start_lin = findViewById(R.id.dt_start_lin) as LinearLayout;
                                var dt_start = findViewById(R.id.dt_start) as TextView;
                                dt_start_lin.visibility= View.VISIBLE;
                                dt_start.text=response.succeed().data.jl_dt;
                            }else{
                                var dt_start_lin = findViewById(R.id.dt_start_lin) as LinearLayout;
                                dt_start_lin.visibility= View.GONE;
                            }
                        }catch (e:Exception){
                            ELog.e("错误","数据返回格式错误");
                        }


                        return;

                    }

                });
    }
    fun getBuyData() {
        // The response is ignored, so this call changes nothing on screen.
        Kalle.get(UrlConfig.Jppx_Buy).param("courseId", "31")
                .perform(object : SimpleCallback<String>() {
                    override fun onResponse(response: SimpleResponse<String, String>?) {
                        return;
                    }

                });
    }


    fun gotoBuy() {
        // Does nothing until details have loaded.
        if (data != null) {

            var intent = Intent();
            var context: Context = RePlugin.getHostContext();
            var packageNames = context.getPackageName();
            // The target is named by class string inside the host app's package, so it resolves
            // only if the host declares that activity.
            intent.component = ComponentName(packageNames, "com.evribex.app.train.JppxInfoDetailActivity");
            intent.putExtra("JppxInfoDetailActivity", Gson().toJson(data));
            startActivity(intent);
        }

    }


}
