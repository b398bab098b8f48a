/*
 * Binds a list of CommentsBean items into RecyclerView rows inflated from view_comment_list_item2.
 * Each row shows the author's avatar, name, like state, time and either text or a voice bubble,
 * plus a quoted original when the comment answers another user. onBindViewHolder fills a
 * LiveFragmentMsgListHolders and attaches click handlers: content taps, like taps and
 * record-button taps go to the optional OnMsgItemClickListen, while avatar and name taps call
 * ActionManage.initMethod with the USERINFO action. Voice playback is shared by all rows through
 * fields holding one MediaRecorderOpt, the last tapped icon and its AnimationDrawable, so starting
 * a new bubble resets the previous one.
 */
package com.seltalio.plugin.live.fragment.adpater;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalio.plugin.afinal.alert.EToast;
import com.seltalio.plugin.afinal.kits.DateUtil;
import com.seltalio.plugin.afinal.kits.StringKit;
import com.seltalio.plugin.afinal.view.image.ImageLoadHelper;
import com.seltalio.plugin.live.ActionManage;
import com.seltalio.plugin.live.App;
import com.seltalio.plugin.live.R;
import com.seltalio.plugin.live.bean.CommentsBean;
import com.seltalio.plugin.live.util.ClickPreventableTextView;
import com.seltalio.plugin.live.util.MediaRecorderOpt;
import com.seltalio.plugin.live.util.PerfectClickListener;
import com.seltalio.plugin.live.util.ViewUtil;

import java.util.List;

public class LiveFragmentMessageAdapter extends RecyclerView.Adapter {

    /**
     * Used for resources, image loading, inflation and the ActionManage calls; the adapter keeps
     * the list it was given rather than a copy, so changes the caller makes to it show on the next
     * bind.
     */
    private Context context;
    private List<CommentsBean> list;
    /**
     * One player for the whole adapter, created and initialised in init from the constructor, so
     * only one voice clip plays at a time across all rows.
     */
    private MediaRecorderOpt mMediaOpt = null;
    /**
     * Icon of the voice bubble tapped most recently; playVoiceAndAnim compares against it to tell
     * a second tap on the same bubble from a tap on another one, and stopAnimation resets it.
     */
    private ImageView lastImageView;
    /**
     * Animation last started by playAudio, taken from the icon's drawable so it can be stopped
     * when playback ends or another bubble is tapped.
     */
    private AnimationDrawable animationDrawable;
    /**
     * When true, onBindViewHolder hides the voice-record button in every row; when false the
     * button is shown.
     */
    private boolean isOpenVoiceReply =true;
    /**
     * Optional; while it is null, content taps, like taps and record-button taps do nothing, but
     * avatar, name and voice-bubble taps still work.
     */
    private OnMsgItemClickListen listen;

    public OnMsgItemClickListen getListen() {
        return listen;
    }

    public void setListen(OnMsgItemClickListen listen) {
        this.listen = listen;
    }

    public LiveFragmentMessageAdapter(Context context, List<CommentsBean> list) {
        this.context = context;
        this.list = list;
        init();
    }

    /**
     * Must run before any bind so that playAudio and playVoiceAndAnim have a player to call.
     */
    void init(){
        mMediaOpt = new MediaRecorderOpt();
        mMediaOpt.Init();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one row layout is used, so viewType is ignored; attachToRoot is false because
        // RecyclerView attaches the row itself.
        return new LiveFragmentMsgListHolders(LayoutInflater.from(context).inflate
                (R.layout.view_comment_list_item2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolders, int position) {
        LiveFragmentMsgListHolders holder = (LiveFragmentMsgListHolders) viewHolders;
        // A null list or a null bean at this position skips binding entirely, so the holder keeps
        // whatever it showed before.
        if(list!=null&&list.get(position)!=null){
            CommentsBean data = list.get(position);
            ImageLoadHelper.loadHeaderImage(context, data.getHeadPhoto(), holder.reply_head_iv);

            // A value of 2 adds a 15dp by 15dp badge to the right of the nickname; the else branch
            // removes it because holders are recycled and would otherwise keep the badge from an
            // earlier row.
            if (data.isAudit() == 2) {
                Rect mRect = new Rect(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dimen15dp), context.getResources().getDimensionPixelOffset(R.dimen.dimen15dp)) ;
                ViewUtil.addDrawableRight(context,holder.reply_nick_tv,R.drawable.auth_ico_small,mRect);
            } else {
                ViewUtil.removeTextViewDrawable(holder.reply_nick_tv);
            }
            holder.reply_nick_tv.setText(data.getReplyUserName());
            if (isOpenVoiceReply) {//关闭语音功能
                holder.reply_voice_but_ll.setVisibility(View.GONE);
            } else { //开启语音
                holder.reply_voice_but_ll.setVisibility(View.VISIBLE);
            }
            // Selection and text colour are set on every bind, in both branches, so a recycled row
            // never keeps another comment's like state; a value of "1" marks the comment as liked.
            holder.reply_like_iv.setSelected(data.isLike().equals("1"));
            if (data.isLike().equals("1")) {
                holder.reply_like_tv.setTextColor(context.getResources().getColor(R.color.light_blue_color));
            } else {
                holder.reply_like_tv.setTextColor(context.getResources().getColor(R.color.category2_tab_text));
            }
            // Count text: 150 becomes "99+", 7 becomes "7", and a negative count leaves the label
            // empty.
            String commentCountText = "";
            if(data.getLikeCount()>99){
                commentCountText = "99+";
            }else if(data.getLikeCount()<=99&&data.getLikeCount()>=0){
                commentCountText =""+data.getLikeCount();
            }
            holder.reply_like_tv.setText(commentCountText);
            holder.reply_time_tv.setText( DateUtil.getMDHMTime(data.getCreateTime()));
            // A blank id means a plain comment, so the quoted block and the voice title are
            // hidden; otherwise the row also shows the comment it answers. In both cases text or
            // voice is chosen by whether the reply media id is blank.
            if (StringKit.isBlank(data.getBeReplyUserId())) {
                // Blank content is shown as an empty string rather than passed through.
                holder.reply_text_tv.setText(StringKit.isBlank(data.getContent()) ? "" : data.getContent());
                holder.reply_voice_length_tv.setText(data.getReplyVoiceTime());
                if(StringKit.isBlank(data.getReplyMediaId())) {
                    holder.reply_text_tv.setVisibility(View.VISIBLE);
                    holder.reply_voice_ll.setVisibility(View.GONE);
                }else{
                    holder.reply_text_tv.setVisibility(View.GONE);
                    holder.reply_voice_ll.setVisibility(View.VISIBLE);
                }
                holder.reply_voice_title_tv.setVisibility(View.GONE);
                holder.beReply_ll.setVisibility(View.GONE);
            } else {
                holder.reply_voice_title_tv.setVisibility(View.VISIBLE);
                holder.beReply_ll.setVisibility(View.VISIBLE);
                // A null name is replaced by an empty string so the span offsets in
                // setReplyTextHref stay valid; the voice title gets the same prefix with no
                // content.
                setReplyTextHref(holder.reply_text_tv, "回复@", data.getBeReplyUserName() == null ? "" : data.getBeReplyUserName(), data.getContent(), data);
                setReplyTextHref(holder.reply_voice_title_tv, "回复@", data.getBeReplyUserName() == null ? "" : data.getBeReplyUserName(), "", data);
                holder.reply_voice_length_tv.setText(data.getReplyVoiceTime());
                if(StringKit.isBlank(data.getReplyMediaId())) {
                    holder.reply_text_tv.setVisibility(View.VISIBLE);
                    holder.reply_voice_ll.setVisibility(View.GONE);
                }else{
                    holder.reply_text_tv.setVisibility(View.GONE);
                    holder.reply_voice_ll.setVisibility(View.VISIBLE);
                }
                // The quoted original uses the shorter "@" prefix and its own media id to choose
                // text or voice; the delete label stays hidden either way.
                setBeReplyTextHref(holder.beReply_text_tv, "@", data.getBeReplyUserName() == null ? "" : data.getBeReplyUserName(), data.getBeReplyContent(), data);
                setBeReplyTextHref(holder.beReply_voice_title_tv, "@", data.getBeReplyUserName() == null ? "" : data.getBeReplyUserName(), "", data);
                holder.beReply_voice_length_tv.setText(""+data.getBeReplyVoiceTime());
                if(StringKit.isBlank(data.getBeReplyMediaId())) {
                    holder.beReply_text_tv.setVisibility(View.VISIBLE);
                    holder.beReply_voice_ll.setVisibility(View.GONE);
                    holder.beReply_delete_tv.setVisibility(View.GONE);
                }else{
                    holder.beReply_text_tv.setVisibility(View.GONE);
                    holder.beReply_voice_ll.setVisibility(View.VISIBLE);
                    holder.beReply_delete_tv.setVisibility(View.GONE);//暂无语音删除功能
                }
            }
            // Stack the voice bubble below the title when it does not fit beside it
            int parentWidth_r = holder.reply_voice_ll.getLayoutParams().width;
            // These are layout-param widths, not measured widths. For example, a fixed parent of
            // 300 px, a 200 px title and a 120 px bubble leave 100 px, which is less than 120, so
            // the bubble moves below with a 15 px top margin.
            int childTextWidth_r = holder.reply_voice_title_tv.getLayoutParams().width;
            int childImageWidth_r = holder.reply_voice_rl.getLayoutParams().width;
            if( parentWidth_r- childTextWidth_r<childImageWidth_r){
                holder.reply_voice_ll.setOrientation(LinearLayout.VERTICAL);
                ((LinearLayout.LayoutParams) holder.reply_voice_rl.getLayoutParams()).setMargins(0,15,0,0);
            }
            // Same check for the quoted original's voice row, using its own title and bubble
            // widths.
            int parentWidth_b = holder.beReply_voice_ll.getLayoutParams().width;
            int childTextWidth_b = holder.beReply_voice_title_tv.getLayoutParams().width;
            int childImageWidth_b = holder.beReply_voice_rl.getLayoutParams().width;
            if( parentWidth_b- childTextWidth_b<childImageWidth_b){
                holder.beReply_voice_ll.setOrientation(LinearLayout.VERTICAL);
                ((LinearLayout.LayoutParams) holder.beReply_voice_rl.getLayoutParams()).setMargins(0,15,0,0);
            }
            // Listeners are set again on each bind so they capture this position's bean and
            // holder, replacing those from the row's earlier binding.
            holder.comment_context_ll.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if(listen!=null){
                        // A tap on the content is reported only when the signed-in user held by
                        // App is not the comment's author, so users get no callback for their own
                        // comments.
                        if(App.Companion.get().getUser().getId()!=data.getUserId()){
                            listen.onMsgContentClick(data);

                        }
                    }
                }
            });

            // Avatar and nickname taps both pass the author id as a string with the "other"
            // argument; they do not need the listener.
            holder.reply_head_iv.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ActionManage.Companion.initMethod(ActionManage.Companion.getUSERINFO(),context,""+data.getUserId(),"other");
                }
            });

            holder.reply_nick_tv.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ActionManage.Companion.initMethod(ActionManage.Companion.getUSERINFO(),context,""+data.getUserId(),"other");

                }
            });
            // Passes the bean to the listener so the caller can start recording a voice reply to
            // this comment.
            holder.reply_voice_but_ll.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (listen != null) {
                        listen.onReplyVoiceRecordClick(data);
                    }
                }
            });

            // Plays this comment's own clip, animating the icon in the reply bubble.
            holder.reply_voice_rl.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    playVoiceAndAnim( data.getReplyMediaId() ,holder.reply_voice_ico_iv);
                }
            });

            // Plays the quoted original's clip with the quoted bubble's icon, sharing the same
            // player, so starting it stops any other row's clip.
            holder.beReply_voice_rl.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    playVoiceAndAnim( data.getBeReplyMediaId(),holder.beReply_voice_ico_iv);
                }
            });

            // The like is applied only on screen when a listener is set. The icon's selected state
            // blocks repeat likes, and the count shown is data.getLikeCount()+1, capped at "99+" as
            // above. The bean is not updated, so rebinding the row shows the old count and
            // selection from data again.
            holder.like_ll.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Without a listener the tap is ignored, and neither the icon nor the count
                    // changes.
                    if(listen!=null){
                        if(!holder.reply_like_iv.isSelected()) {
                            listen.onZanClick(data);
                            holder.reply_like_iv.setSelected(true);
                            int newCount =  data.getLikeCount()+1;
                            holder.reply_like_tv.setText(newCount>99?"99+":""+newCount);
                        }else{
                            // A second tap on an already selected like only shows a toast; the
                            // listener is not called again.
                            EToast.showToast("您已经赞过了");

                        }
                    }
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, with no null check of its own.
        return list.size();
    }

    private void setReplyTextHref(final TextView textView, String titleStart, String name, final String content, final CommentsBean data) {
        SpannableString reply_text = new SpannableString(titleStart + name + "：" + (StringKit.isBlank(content) ? "" : content));
        reply_text.setSpan(new ClickableSpan() {
            // Tapping the name only calls preventNextClick on a ClickPreventableTextView that is
            // not ignoring span clicks; it opens nothing itself.
            @Override
            public void onClick(View view) {
                if (view instanceof ClickPreventableTextView && !((ClickPreventableTextView) view).ignoreSpannableClick()) {
                    ((ClickPreventableTextView) view).preventNextClick();

                }

            }

            // Not calling super keeps ClickableSpan's default link colour and underline off, so
            // the colour comes only from the blue ForegroundColorSpan below.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, titleStart.length() - 1, titleStart.length() + name.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reply_text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)),  0, titleStart.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reply_text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.light_blue_color)),  titleStart.length() - 1 , titleStart.length() + name.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reply_text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), titleStart.length()  + name.length() , reply_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(reply_text);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the name is
        // coloured but does not react.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * Builds exactly the same text and spans as setReplyTextHref; callers pass "@" as titleStart,
     * so the clickable blue part starts at index 0 and covers "@" plus the name.
     */
    private void setBeReplyTextHref(final TextView textView, String titleStart, String name, final String content, final CommentsBean data) {
        SpannableString reply_text = new SpannableString(titleStart + name + "：" + (StringKit.isBlank(content) ? "" : content));
        reply_text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (view instanceof ClickPreventableTextView && !((ClickPreventableTextView) view).ignoreSpannableClick()) {
                    ((ClickPreventableTextView) view).preventNextClick();

                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, titleStart.length() - 1, titleStart.length() + name.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reply_text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)),  0, titleStart.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reply_text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.light_blue_color)),  titleStart.length() - 1 , titleStart.length() + name.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reply_text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), titleStart.length()  + name.length() , reply_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(reply_text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * A blank path does nothing, and lastImageView is left unchanged. For example, a tap on bubble
     * A starts A; a second tap on A while it plays stops it; a tap on B while A plays resets A's
     * icon and starts B.
     */
    private void playVoiceAndAnim(String voicePath, ImageView imageView){
        if(!StringKit.isBlank(voicePath)) {

            if(imageView == lastImageView){
                // This only starts playback when the player is not playing and this
                // icon is not selected. Every other combination stops playback and the animation.
                if (!mMediaOpt.IsPlaying()&&!imageView.isSelected()) {
                    playAudio(voicePath, imageView);
                } else {
                    mMediaOpt.StopPlaying();
                    stopAnimation();
                }
            }else {
                // Before switching bubbles, the previous icon is put back to the static drawable
                // and unselected, and its animation is stopped, so only the new bubble looks
                // active.
                if (lastImageView != null) {
                    lastImageView.setImageResource(R.drawable.yuying_bai_3);
                    lastImageView.setSelected(false);
                }
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                playAudio(voicePath, imageView);
            }
            // Recorded after both branches so the next tap, and stopAnimation on completion, act
            // on this icon.
            lastImageView = imageView;
        }
    }

    /**
     * Resets only the icon and animation and leaves the player alone; playVoiceAndAnim stops the
     * player separately. Nothing happens until both a bubble has been tapped and an animation has
     * been started.
     */
    public void stopAnimation(){
        if(animationDrawable != null&&lastImageView!=null){
            lastImageView.setImageResource(R.drawable.yuying_bai_3);
            lastImageView.setSelected(false);
            animationDrawable.stop();
        }
    }

    /**
     * Any clip already playing is stopped first. The cast requires voice_play_list to be an
     * animation-list drawable, since the animation is read back from the icon. When the clip
     * finishes, stopAnimation resets whichever icon lastImageView then holds.
     */
    private void playAudio(String voicePath, ImageView imageView){
        mMediaOpt.StopPlaying();
        imageView.setImageResource(R.drawable.voice_play_list);
        imageView.setSelected(true);
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        mMediaOpt.StartPlayingService(voicePath, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAnimation();
            }
        });
    }

    /**
     * Callbacks into the owning screen; each receives the bean of the row that was tapped.
     */
    public interface OnMsgItemClickListen{
        public void onMsgContentClick(CommentsBean commentsBean);

        /**
         * Called once per like tap while the row's like icon is not yet selected.
         */
        void onZanClick(CommentsBean commentsBean);

        void onReplyVoiceRecordClick(CommentsBean commentsBean);


    }
    /**
     * Finds every view of the row once by id so onBindViewHolder can fill and wire them without
     * repeated lookups.
     */
    class LiveFragmentMsgListHolders extends RecyclerView.ViewHolder{

        ImageView reply_head_iv;
        ImageView reply_authState_iv;
        ImageView reply_voice_ico_iv;
        ImageView beReply_voice_ico_iv;

        TextView reply_nick_tv;
        TextView reply_time_tv;
        TextView beReply_delete_tv;
        /**
         * The four reply and quote text views are ClickPreventableTextView so the name spans can
         * call preventNextClick on them.
         */
        ClickPreventableTextView reply_text_tv;
        ClickPreventableTextView reply_voice_title_tv;
        TextView reply_voice_length_tv;
        ClickPreventableTextView beReply_text_tv;
        ClickPreventableTextView beReply_voice_title_tv;
        TextView beReply_voice_length_tv;

        LinearLayout reply_voice_but_ll;
        LinearLayout reply_voice_ll;
        LinearLayout beReply_ll;
        LinearLayout beReply_voice_ll;
        LinearLayout comment_context_ll;
        LinearLayout content_ll;
        LinearLayout root_ll;

        RelativeLayout reply_voice_rl;
        RelativeLayout beReply_voice_rl;

        LinearLayout like_ll;
        TextView reply_like_tv;
        ImageView reply_like_iv;


        /**
         * Each id must exist in view_comment_list_item2 with a matching view type, because the
         * bind code uses these fields without null checks.
         */
        public LiveFragmentMsgListHolders(View convertView) {
            super(convertView);
            reply_head_iv = convertView.findViewById(R.id.reply_head_iv);
            reply_authState_iv = convertView.findViewById(R.id.reply_authState_iv);
            reply_voice_ico_iv = convertView.findViewById(R.id.reply_voice_ico_iv);
            beReply_voice_ico_iv = convertView.findViewById(R.id.beReply_voice_ico_iv);

            reply_nick_tv = convertView.findViewById(R.id.reply_nick_tv);
            reply_time_tv = convertView.findViewById(R.id.reply_time_tv);
            beReply_delete_tv = convertView.findViewById(R.id.beReply_delete_tv);
            reply_text_tv = convertView.findViewById(R.id.reply_text_tv);
            reply_voice_title_tv = convertView.findViewById(R.id.reply_voice_title_tv);
            reply_voice_length_tv = convertView.findViewById(R.id.reply_voice_length_tv);
            beReply_text_tv = convertView.findViewById(R.id.beReply_text_tv);
            beReply_voice_title_tv = convertView.findViewById(R.id.beReply_voice_title_tv);
            beReply_voice_length_tv = convertView.findViewById(R.id.beReply_voice_length_tv);

            reply_voice_but_ll = convertView.findViewById(R.id.reply_voice_but_ll);
            reply_voice_ll = convertView.findViewById(R.id.reply_voice_ll);
            beReply_ll = convertView.findViewById(R.id.beReply_ll);
            beReply_voice_ll = convertView.findViewById(R.id.beReply_voice_ll);
            comment_context_ll = convertView.findViewById(R.id.comment_context_ll);
            content_ll = convertView.findViewById(R.id.content_ll);
            root_ll = convertView.findViewById(R.id.root_ll);

            reply_voice_rl = convertView.findViewById(R.id.reply_voice_rl);
            beReply_voice_rl = convertView.findViewById(R.id.beReply_voice_rl);

            like_ll = convertView.findViewById(R.id.like_ll);
            reply_like_tv = convertView.findViewById(R.id.reply_like_tv);
            reply_like_iv = convertView.findViewById(R.id.reply_like_iv);
        }
    }

}
