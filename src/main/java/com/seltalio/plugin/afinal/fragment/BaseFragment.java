/*
 * Fragment base that inflates getLayoutId() and calls the doCreateEvent and doResumeEvent hooks,
 * which do nothing unless a subclass overrides them. doCreateEvent gets the freshly created root
 * view after the superclass call, and doResumeEvent runs after the superclass onResume.
 */
package com.seltalio.plugin.afinal.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId() and runs doCreateEvent once the view exists.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doCreateEvent(view);
    }

    protected void doCreateEvent(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        doResumeEvent();
    }

    protected void doResumeEvent() {
    }
}
