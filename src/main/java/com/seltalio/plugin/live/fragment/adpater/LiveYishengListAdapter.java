/*
 * Lists a course's lecturers, one vlayout row per Lecturer in the bean's lecturer list, each with
 * photo, name, duty, hospital and a follow button. Tapping the row hands the lecturer id to
 * ActionManage's user-info action. Tapping the follow button copies the Lecturer with its follow
 * flag flipped and passes the copy to noticeTeacher, which posts the change with Kalle. The
 * adapter puts the copy into the bean's list and flips the button only when the server reports
 * success. The button's selected state means "following" and is set at bind from
 * isFollowLecturer() being "1".
 */
package com.seltalio.plugin.live.fragment.adpater;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.seltalio.plugin.afinal.alert.EToast;
import com.seltalio.plugin.afinal.view.image.ImageLoadHelper;
import com.seltalio.plugin.live.ActionManage;
import com.seltalio.plugin.live.R;
import com.seltalio.plugin.live.UrlConfig;
import com.seltalio.plugin.live.bean.CourseDetailBean;
import com.seltalio.plugin.live.bean.Lecturer;
import com.seltalio.plugin.live.util.PerfectClickListener;
import com.google.gson.Gson;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.List;
import java.util.Map;

public class LiveYishengListAdapter extends DelegateAdapter.Adapter<LiveYishengListAdapter.LiveYishengListHolde> {
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Shared with the caller: noticeTeacher writes accepted follow changes back into this bean's
     * lecturer list, so later binds show them.
     */
    private CourseDetailBean data;

    public LiveYishengListAdapter(Context context, LayoutHelper layoutHelper, CourseDetailBean data) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.data=data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public LiveYishengListHolde onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LiveYishengListHolde(LayoutInflater.from(context).inflate(R.layout.live_yisheng_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(LiveYishengListHolde liveYishengListHolde, int position) {
        // The row at position n shows the n-th lecturer of the list, and getItemCount returns the
        // size of that same list.
        if(data!=null&&data.getData()!=null&&data.getData().getLecturerList()!=null&&data.getData().getLecturerList().size()>0){
            Lecturer bean=data.getData().getLecturerList().get(position);
            if(bean!=null){
                // The photo loads only for a non-null, non-empty URL; otherwise the image view
                // keeps what it showed before.
                if(bean.getHeadPhoto()!=null&&!bean.getHeadPhoto().isEmpty()){
                    ImageLoadHelper.loadHeaderImage(context,bean.getHeadPhoto(),liveYishengListHolde.head);
                }
                liveYishengListHolde.name.setText(bean.getUserName());
                liveYishengListHolde.zhiwu.setText(bean.getDutyName());
                liveYishengListHolde.yiyuan.setText(bean.getHospitalName());
                // Selected means following. Only the exact string "1" counts, so null or any other
                // value shows the not-following state.
                liveYishengListHolde.guanzhu.setSelected(bean.isFollowLecturer()!=null&&bean.isFollowLecturer().equals("1"));
                if(bean.isFollowLecturer()!=null&&bean.isFollowLecturer().equals("1")){
                    liveYishengListHolde.guanzhu.setText("已关注");
                }else {
                    liveYishengListHolde.guanzhu.setText("关注");
                }
                // The tap reads the button's selected state at click time, not the bean. It
                // therefore follows any flips that earlier successful requests made on this
                // holder.
                liveYishengListHolde.guanzhu.setOnClickListener(new PerfectClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                    try {
                        // The copy flips the follow flag: "0" when the button is selected, else
                        // "1". It replaces the list's Lecturer once the server accepts it. If the
                        // copy throws, a toast is shown and no request is sent.
                        Lecturer bean1=bean.copy(bean.component1(),bean.component2(),bean.component3(),
                                liveYishengListHolde.guanzhu.isSelected()?"0":"1",bean.component5(),bean.component6(),
                                bean.component7(),bean.component8(),bean.component9());
                        noticeTeacher(bean1,liveYishengListHolde);
                    }catch (Exception e){
                        EToast.showToast("数据错误，关注失败");
                    }
                    }
                });
                // The lecturer id goes to ActionManage as a string, along with the fixed tag
                // "yisheng".
                liveYishengListHolde.root.setOnClickListener(new PerfectClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        ActionManage.Companion.initMethod(ActionManage.Companion.getUSERINFO(),context,bean.getId()+"","yisheng");
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when the bean, its data or the lecturer list is missing.
        return data!=null&&data.getData()!=null&&data.getData().getLecturerList()!=null?data.getData().getLecturerList().size():0;
    }
    /**
     * The request type comes from the button, not the bean: selected sends 0, unselected sends 1.
     * The button flips and the list takes the flipped bean only when the server accepts it.
     */
    private void noticeTeacher(Lecturer bean, LiveYishengListHolde holde) {
        // Both values are Integers, so Gson writes a JSON object with numeric lecturerId and type
        // fields.
        Map<String,Integer> map= new ArrayMap<>();
        map.put("lecturerId",bean.getId());
        map.put("type",holde.guanzhu.isSelected()?0:1);
        // The response is handled later in SimpleCallback; this method returns without waiting for
        // it.
        Kalle.post(UrlConfig.Companion.getFollowCancelLecturer())
                .body(new JsonBody(new Gson().toJson(map)))
                .perform(new SimpleCallback<String>() {
                    @Override
                    public void onResponse(SimpleResponse<String,String> response) {
                        // A refused request shows its message and changes nothing.
                        if(!response.isSucceed()){
                            EToast.showToast(response.failed());
                            return;
                        }
                        // On success, every list entry whose id matches the bean's id is replaced
                        // by the flipped copy.
                        List<Lecturer> lecturers=data.getData().getLecturerList();
                        for(int i=0;i<lecturers.size();i++) if(lecturers.get(i).getId()==bean.getId()) lecturers.set(i,bean);
                        // The button flips only after the list update. The label and toast then
                        // read the new state, so a follow shows the followed label and the "added"
                        // toast.
                        holde.guanzhu.setSelected(!holde.guanzhu.isSelected());
                        holde.guanzhu.setText(holde.guanzhu.isSelected()?"已关注":"关注");
                        EToast.showToast(holde.guanzhu.isSelected()?"已添加关注!":"已取消关注!");
                    }
        });
    }

    /**
     * root is the row container that opens the lecturer's info, and guanzhu is the follow button
     * whose selected state means following.
     */
    class LiveYishengListHolde extends RecyclerView.ViewHolder {
        ImageView head;
        TextView name,zhiwu,yiyuan,guanzhu;
        LinearLayout root;
        public LiveYishengListHolde(View itemView) {
            super(itemView);
            head=itemView.findViewById(R.id.live_fragment_yisheng_im);
            name=itemView.findViewById(R.id.name);
            zhiwu=itemView.findViewById(R.id.zhiwu);
            yiyuan=itemView.findViewById(R.id.yiyuan);
            guanzhu=itemView.findViewById(R.id.guanzhu);
            root=itemView.findViewById(R.id.root);
        }
    }
}
