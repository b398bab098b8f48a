package com.seltalio.plugin.live;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.seltalio.plugin.afinal.activity.BaseActivity;
import com.seltalio.plugin.live.bean.CourseDetailBean;
import com.seltalio.plugin.live.fragment.LiveKechengFragment;
import com.seltalio.plugin.live.fragment.LiveTiweiquFragment;
import com.seltalio.plugin.live.fragment.inter.OnFragmentInteractionListener;
import com.seltalio.plugin.live.keyboard.SimpleUserdefEmoticonsKeyBoard;

/**
 * Base of the lecture screens: holds the course detail, the two tabs (question area, course
 * intro) in one container, and the chat bar's emoticon panel.
 */
public abstract class LiveActivity extends BaseActivity implements OnFragmentInteractionListener {
    private static final String[] EMOTICONS = {"😀", "😂", "😊", "😍", "😎", "😢", "😡", "👍", "👏", "🙏", "💪", "🌹", "❤", "🎉"};

    public CourseDetailBean detailResponse;
    public LiveTiweiquFragment tiweiquFragment;
    public LiveKechengFragment kechengFragment;
    public FrameLayout frameLayout;
    public TextView[] mTabs;
    public int index;
    private Fragment mFragment;

    @Override
    public CourseDetailBean OnGetFragmentData() {
        return detailResponse;
    }

    @Override
    public void onFragmentInteraction(CourseDetailBean bean) {
        detailResponse = bean;
    }

    /** The course intro tab of this screen. */
    protected LiveKechengFragment createKechengFragment() {
        return LiveKechengFragment.newInstance(false);
    }

    /**
     * Adds both tabs once; shows the question area when live is true, else the course intro.
     */
    public void initFragment(int layoutId, boolean live) {
        // Runs once: later calls return early, so neither tab is added to the container twice.
        if (tiweiquFragment != null) return;
        tiweiquFragment = new LiveTiweiquFragment();
        kechengFragment = createKechengFragment();
        mFragment = live ? tiweiquFragment : kechengFragment;
        // mTabs must list the question area first and the course intro second for the right tab to
        // be selected.
        index = live ? 0 : 1;
        // Both tabs are added up front with one hidden, so switching only shows and hides and each
        // keeps its state; allowing state loss means no exception after onSaveInstanceState, but
        // the change can be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .add(layoutId, tiweiquFragment)
                .add(layoutId, kechengFragment)
                .hide(live ? kechengFragment : tiweiquFragment)
                .commitAllowingStateLoss();
        selectTab();
    }

    /** Shows `to` in place of the current tab; callers set index first. */
    public void switchContent(Fragment to, int layoutId) {
        // Switching to the tab already shown only refreshes the tab selection.
        if (mFragment != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (mFragment != null) transaction.hide(mFragment);
            // Added on first use and only shown afterwards, so the fragment is not recreated.
            if (to.isAdded()) transaction.show(to);
            else transaction.add(layoutId, to);
            transaction.commitAllowingStateLoss();
            mFragment = to;
        }
        selectTab();
    }

    private void selectTab() {
        // Does nothing until a subclass sets mTabs.
        if (mTabs == null) return;
        for (int i = 0; i < mTabs.length; i++) mTabs[i].setSelected(i == index);
    }

    /** Fills the chat bar's emoticon panel; a tapped emoticon goes into the text box. */
    public void initEmoticon(final SimpleUserdefEmoticonsKeyBoard keyboard) {
        GridView grid = keyboard.findViewById(R.id.view_epv);
        grid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, EMOTICONS));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EditText et = keyboard.getEtChat();
                // Inserts at the cursor; with no cursor getSelectionStart is -1, so the emoticon
                // goes at the start.
                et.getText().insert(Math.max(et.getSelectionStart(), 0), EMOTICONS[position]);
            }
        });
    }

    /** Keeps the screen on while the lecture is open. */
    public void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void setStatusBarFullTransparent() {
        // A transparent status bar colour needs API 21; older versions keep their bar as it is.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /** The JSON that follows "KEY:" in a live-room message. */
    public String messageBody(String key, String message) {
        // Drops the key and the colon: key "A" and message "A:{}" give "{}". A message shorter
        // than the key plus one throws.
        return message.substring(key.length() + 1);
    }
}
