/*
 * Shows a splash ad whose image URL and click-through URL are read from SpHelper, counts down four
 * seconds and then opens the main screen. Tapping the countdown text skips straight to the main
 * screen. Tapping the image, when a click-through URL exists, stops the timer, opens that URL in a
 * web view and clears isAdPending, so the next onResume goes to the main screen.
 */
package com.velvarel.agent.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velvarel.agent.R;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.utils.DateUtils;
import com.velvarel.agent.utils.SpHelper;

public class AdActivity extends BaseActivity {


    private CountDownTimer countDownTimer;
    /**
     * Cleared only by an ad tap; while it is true, onResume stays on the ad.
     */
    private boolean isAdPending = true;
    private String adUrl;
    @BindView(R.id.img_ad)
    ImageView imgAd;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);

        String url = SpHelper.getInstance().get("ADIMAGE", "");
        adUrl = SpHelper.getInstance().get("ADURL", "");

        Glide.with(this).load(url).into(imgAd);

        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated: 2500 ms remaining shows "2 跳过".
                String time = millisUntilFinished / 1000 + " 跳过";
                tvTime.setText(time);
            }

            @Override
            public void onFinish() {
                //跳转到主页
                ActivityLauncher.startMainActivity(AdActivity.this);
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when the user returns from the ad's web page. The first resume after onCreate finds
        // the flag still true and does nothing.
        if (!isAdPending) {
            ActivityLauncher.startMainActivity(this);
            finish();
        }
    }

    @OnClick({R.id.img_ad, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_ad:
                if (!DateUtils.isEmpty(adUrl)) {
                    countDownTimer.cancel();
                    isAdPending = false;
                    ActivityLauncher.startMyWebViewActivity(this, adUrl);
                }
                break;
            case R.id.tv_time:
                ActivityLauncher.startMainActivity(this);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from opening the main screen after this activity is gone,
        // for example after the skip tap has finished it.
        isAdPending = true;
        countDownTimer.cancel();
    }
}
