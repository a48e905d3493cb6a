/*
 * Base fragment that forwards lifecycle and visibility events to VdsAgent and gives subclasses one
 * hook, onViewReady, once the host activity is created. onCreate saves the activity as
 * hostContext. onActivityCreated marks the view as created, calls onViewReady with the view if
 * there is one, and then reports the fragment as shown.
 */
package com.velvarel.agent.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public class BaseFragment extends Fragment {
    /**
     * 标记View是否已完成创建
     */
    private boolean viewCreated = false;

    /**
     * Set in onCreate, so it is null before that call.
     */
    protected Context hostContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewCreated = false;
        hostContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Returning null means this fragment has no view; subclasses that show content override
        // this, as AttentionFragment does.
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        View view = getView();
        if (null != view) {
            // Makes the root view consume touches so they do not fall through to views beneath the
            // fragment.
            view.setClickable(true);
            onViewReady(view);
        }
        // Reports the fragment as visible once the activity is ready.
        onHiddenChanged(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void onViewReady(View container) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
