package com.seltalio.plugin.afinal.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Sets the layout from getLayoutId() and hands the life-cycle on to the do*Event hooks.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The concrete class's simple name: the Intent extra key under which its id arrives.
     */
    protected final String TAG = getClass().getSimpleName();

    public abstract Integer getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null layout id skips setContentView, for subclasses that build their views themselves.
        Integer layoutId = getLayoutId();
        if (layoutId != null) {
            setContentView(layoutId);
        }
        // Runs after the layout is set, so the hook can find its views.
        doCreateEvent(savedInstanceState);
    }

    protected void doCreateEvent(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        // Each do*Event hook runs after the framework's own step for that stage.
        super.onResume();
        doResumeEvent();
    }

    protected void doResumeEvent() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        doPauseEvent();
    }

    protected void doPauseEvent() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        doStopEvent();
    }

    protected void doStopEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        doDestroyEvent();
    }

    protected void doDestroyEvent() {
    }
}
