/*
 * Declares an activity that only runs the base onCreate; it sets no layout and gives the base
 * class a null presenter.
 */
package com.velvarel.agent.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.base.BaseMvpActivity;

/**
 * 图片上传
 */
public class UpLoadImageActivity extends BaseMvpActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
