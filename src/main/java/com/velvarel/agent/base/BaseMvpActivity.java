/*
 * Base activity for the MVP pattern: it gets its presenter from the subclass after the parent's
 * onCreate, and detaches the view from it in onDestroy so the presenter stops holding the
 * activity.
 */
package com.velvarel.agent.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velvarel.agent.activity.BaseActivity;

/**
 * activity for MVP pattern
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
