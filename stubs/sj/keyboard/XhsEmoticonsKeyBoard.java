/*
 * Stand-in for XhsEmoticonsKeyboard's chat bar (not served by any reachable registry). The bar and
 * the function panel come from the project's layouts (inflateKeyboardBar / inflateFunc); the views
 * are found by their ids there: et_chat, btn_voice, btn_voice_or_text, btn_face, btn_multimedia,
 * btn_send and the panel ly_kvml.
 */
package sj.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.FuncLayout;

public abstract class XhsEmoticonsKeyBoard extends LinearLayout implements View.OnClickListener {
    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPS = -2;

    protected LayoutInflater mInflater;
    protected EditText mEtChat;
    protected Button mBtnVoice;
    protected ImageView mBtnVoiceOrText;
    protected ImageView mBtnFace;
    protected ImageView mBtnMultimedia;
    protected Button mBtnSend;
    protected FuncLayout mLyKvml;

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mInflater = LayoutInflater.from(context);
        inflateKeyboardBar();
        initView();
        initFuncView();
    }

    /**
     * This is abstract here, so every subclass must inflate the bar itself; XhsEmoticonsKeyboard's
     * version inflates the library's own bar layout.
     */
    protected abstract void inflateKeyboardBar();

    protected abstract View inflateFunc();

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String name) {
        return (T) findViewById(getResources().getIdentifier(name, "id", getContext().getPackageName()));
    }

    protected void initView() {
        mEtChat = find("et_chat");
        mBtnVoice = find("btn_voice");
        mBtnVoiceOrText = find("btn_voice_or_text");
        mBtnFace = find("btn_face");
        mBtnMultimedia = find("btn_multimedia");
        mBtnSend = find("btn_send");
        mLyKvml = find("ly_kvml");
        mBtnVoiceOrText.setOnClickListener(this);
        mBtnFace.setOnClickListener(this);
        mBtnMultimedia.setOnClickListener(this);
        initEditView();
    }

    /** A tap into the text box closes the function panel. */
    protected void initEditView() {
        mEtChat.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && mLyKvml.isFuncShowing()) {
                    mLyKvml.hideAllFuncView();
                    onFuncChange(FuncLayout.DEF_KEY);
                }
            }
        });
    }

    protected void initFuncView() {
        mLyKvml.addFuncView(FUNC_TYPE_EMOTION, inflateFunc());
    }

    /** Opens the panel of key in place of the soft keyboard, or closes it and opens the keyboard. */
    protected void toggleFuncView(int key) {
        showText();
        if (mLyKvml.toggleFuncView(key)) {
            EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
            onFuncChange(key);
        } else {
            EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
            onFuncChange(FuncLayout.DEF_KEY);
        }
    }

    public void setFuncViewHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLyKvml.getLayoutParams();
        params.height = height;
        mLyKvml.setLayoutParams(params);
    }

    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
        mLyKvml.hideAllFuncView();
    }

    public void OnSoftClose() {
        if (mLyKvml.isFuncShowing()) onFuncChange(mLyKvml.getCurrentFuncKey());
    }

    protected void onFuncChange(int key) {
    }

    protected void showText() {
        mEtChat.setVisibility(VISIBLE);
        mBtnVoice.setVisibility(GONE);
    }

    protected void showVoice() {
        mEtChat.setVisibility(GONE);
        mBtnVoice.setVisibility(VISIBLE);
    }

    protected void checkVoice() {
    }

    public EditText getEtChat() {
        return mEtChat;
    }

    @Override
    public void onClick(View v) {
        // Only the face button is handled here, though initView also registers this listener on
        // the voice/text and multimedia buttons. In XhsEmoticonsKeyboard, the voice/text button
        // switches between showVoice and showText, and the multimedia button toggles the apps
        // panel.
        if (v == mBtnFace) toggleFuncView(FUNC_TYPE_EMOTION);
    }
}
