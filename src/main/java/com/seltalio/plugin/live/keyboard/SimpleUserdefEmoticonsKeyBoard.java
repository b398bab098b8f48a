/*
 * Customizes the XhsEmoticonsKeyBoard base with its own bar and emoticon panel layouts and
 * overrides its state hooks. initView and initEditView call their base versions first, then wire
 * the clicks and a text watcher. Every click lands in onClick, which dispatches by view id either
 * to the emoticon toggle or to the registered listener. reset, onFuncChange and OnSoftClose keep
 * the face icon and the panel height in step with whether the soft keyboard or a panel is open.
 */
package com.seltalio.plugin.live.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalio.plugin.afinal.log.ELog;
import com.seltalio.plugin.live.R;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * Chat input bar with an emoticon panel, a send button that shows only when there is text, and
 * extra buttons reported through SimpleUserdefEmoticonsListener.
 */
public class SimpleUserdefEmoticonsKeyBoard extends XhsEmoticonsKeyBoard {
    public SimpleUserdefEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Height of the apps panel in dp. OnSoftClose converts it to pixels before applying it.
     */
    public final int APPS_HEIGHT = 120;
    private ImageView btn_voice_or_texts;
    private ImageView btn_shoucang;
    private RelativeLayout btn_shoucang_grp;
    private android.widget.TextView btn_shoucang_tv;

    /**
     * Returns the view found under id btn_voice_or_texts. A view passed to the setter below does
     * not get this class's click listener, because registration happens only in initView.
     */
    public ImageView getBtn_voice_or_text1() {
        return btn_voice_or_texts;
    }

    public void setBtn_voice_or_text1(ImageView btn_voice_or_text1) {
        this.btn_voice_or_texts = btn_voice_or_text1;
    }
    public ImageView getBtn_shoucang() {
        return btn_shoucang;
    }

    public void setBtn_shoucang(ImageView btn_shoucang) {
        this.btn_shoucang = btn_shoucang;
    }

    public RelativeLayout getBtn_shoucang_grp() {
        return btn_shoucang_grp;
    }

    public void setBtn_shoucang_grp(RelativeLayout btn_shoucang_grp) {
        this.btn_shoucang_grp = btn_shoucang_grp;
    }

    public TextView getBtn_shoucang_tv() {
        return btn_shoucang_tv;
    }

    public void setBtn_shoucang_tv(TextView btn_shoucang_tv) {
        this.btn_shoucang_tv = btn_shoucang_tv;
    }



    public SimpleUserdefEmoticonsListener getListener() {
        return listener;
    }

    public void setListener(SimpleUserdefEmoticonsListener listener) {
        this.listener = listener;
    }

    private SimpleUserdefEmoticonsListener listener;
    /**
     * Returns the base class's voice/text button. onClick reads its selected state to decide
     * whether onAuthClick fires.
     */
    public ImageView getmBtnVoiceOrText() {
        return mBtnVoiceOrText;
    }

    @Override
    protected void inflateKeyboardBar() {
        // Inflates the bar layout directly into this view, so its children can be found with
        // findViewById in initView.
        mInflater.inflate(R.layout.view_keyboard_userdef, this);
    }


    @Override
    protected View inflateFunc() {
        // The emoticon panel is inflated without a parent and handed back from this override.
        View view = mInflater.inflate(R.layout.view_func_emoticon, null);
        return view;
    }

    /**
     * 重置状态
     */
    @Override
    public void reset() {
        // Closes the soft keyboard and hides every function panel, then resets the face icon to
        // the emoticon image to match the closed state.
        EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
        mLyKvml.hideAllFuncView();
        this.mBtnFace.setImageResource(R.drawable.chatting_emoticons);
    }

    public void openKeyboard(){
        EmoticonsKeyboardUtils.openSoftKeyboard(getEtChat());
    }

    /**
     * @param key key为-1代表表情面板
     */
    @Override
    public void onFuncChange(int key) {

        // While the emoticon panel is showing, the icon switches to the keyboard image, offering
        // the way back. Any other key shows the emoticon image.
        if (FUNC_TYPE_EMOTION == key) {
            this.mBtnFace.setImageResource(R.drawable.chatting_softkeyboard);
        } else {
            this.mBtnFace.setImageResource(R.drawable.chatting_emoticons);
        }
    }

    /**
     * 软键盘收起后，应用面板恢复固定高度
     */
    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // Only the apps panel gets a fixed height back. For example, on a screen with density 2.0,
        // 120 dp becomes 240 px.
        if (mLyKvml.getCurrentFuncKey() == FUNC_TYPE_APPS) {
            int dp = EmoticonsKeyboardUtils.dip2px(getContext(), APPS_HEIGHT);
            setFuncViewHeight(dp);
        }

    }

    @Override
    protected void showText() {
        mEtChat.setVisibility(VISIBLE);
        mBtnFace.setVisibility(VISIBLE);
        mBtnVoice.setVisibility(GONE);

    }

    /**
     * Empty override, so the base class's checkVoice logic does not run for this keyboard.
     */
    @Override
    protected void checkVoice() {
    }

    @Override
    protected void showVoice() {
        mEtChat.setVisibility(GONE);
        mBtnFace.setVisibility(GONE);
        mBtnVoice.setVisibility(VISIBLE);
        // Closing the keyboard and panels here keeps them from staying open while the voice button
        // replaces the text input.
        reset();
    }

    @Override
    protected void initView() {
        // super.initView must run first so the inherited views such as mBtnSend exist before the
        // listeners are attached.
        super.initView();
        this.btn_shoucang =  findViewById(R.id.btn_shoucang);
        btn_shoucang.setOnClickListener(this);
        btn_shoucang_grp = findViewById(R.id.btn_shoucang_grp);
        btn_shoucang_tv =findViewById(R.id.btn_shoucang_tv);
        btn_voice_or_texts =findViewById(R.id.btn_voice_or_texts);
        btn_voice_or_texts.setOnClickListener(this);

        mBtnSend.setOnClickListener(this);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initEditView() {
        super.initEditView();
        // Toggles between the send and multimedia buttons based on the text. Typing "a" shows
        // send, and deleting back to empty shows multimedia. The setText("") after a send also
        // triggers this.
        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    mBtnSend.setVisibility(VISIBLE);
                    mBtnMultimedia.setVisibility(GONE);
                    mBtnSend.setBackgroundResource(R.drawable.bg_609ce5_rectangle);
                } else {
                    mBtnMultimedia.setVisibility(VISIBLE);
                    mBtnSend.setVisibility(GONE);
                }
            }
        });
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The btn_voice_or_text id here is a different view from btn_voice_or_texts below.
        // onAuthClick fires only while that button is not selected, and any exception is logged
        // instead of thrown.
        if (id == R.id.btn_voice_or_text) {
            if (listener != null) {
                try {
                    boolean selected = getmBtnVoiceOrText().isSelected();
                    if (!selected) {
                        listener.onAuthClick();
                    }
                } catch (Exception e) {
                    ELog.e("插件加载问题","此功能需要辅助宿主运行");
                }
            }
        } else if (id == R.id.btn_face) {
            // Toggling the emoticon panel works even when no listener is set.
            toggleFuncView(FUNC_TYPE_EMOTION);
        } else if (id == R.id.btn_multimedia) {
            if (listener != null) {
                listener.onShareClicked();
            }
        } else if (id == R.id.btn_send) {
            if (listener != null) {
                // The text is read before reset and clearing, so the listener gets the typed
                // string. With no listener, nothing happens and the text stays in the field.
                listener.onSubmitClicked(getEtChat().getText().toString());
                reset();
                getEtChat().setText("");
            }
        } else if (id == R.id.btn_shoucang) {
            if (listener != null) {
                // Passes the collect button itself so the listener can change its appearance.
                listener.onShoucang(btn_shoucang);
            }
        } else if (id == R.id.btn_voice_or_texts) {
            if (listener != null) {
                listener.onVoiceInput();
            }
        }
    }

    /**
     * Callbacks for the bar's buttons. Each is invoked from onClick, and only when a listener is
     * set.
     */
    public interface SimpleUserdefEmoticonsListener {
        /**
         * 发送点击事件
         *
         * @param string
         */
        void onSubmitClicked(String string);


        /**
         * Fired from the voice/text button only while that button is not selected.
         */
        void onAuthClick();

        /**
         * 收藏
         * @param btnShoucang
         */
         void onShoucang(View btnShoucang);

        /**
         * 分享
         */
        void onShareClicked();

        void onVoiceInput();

    }
}
