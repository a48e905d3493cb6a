/*
 * Fragment version of the MVP base: the presenter is created once the view exists in onViewCreated
 * and detached in onDestroyView, so it lives only as long as the fragment's view.
 */
package com.velvarel.agent.base;

import android.os.Bundle;
import android.view.View;

import com.velvarel.agent.fragment.BaseFragment;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P presenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = createPresenter();
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
