/*
 * Runs a swipeable guide whose page count equals ScreenSlidePageFragment.guideImages.length. Each
 * page is built by ScreenSlidePageFragment.newInstance with its index, extraParam and the adapter
 * as its click listener. A page click reaches the adapter's onClick, which calls openMainActivity
 * to clear the first-launch flag, start MainActivity and finish the guide. getResources resets the
 * configuration to defaults on every call, so text size does not follow the system font scale.
 */
package com.velvarel.agent.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.fragment.ScreenSlidePageFragment;

public class ScreenSlideActivity extends AppCompatActivity {
    /**
     * The number of pages to show.
     */
    private int pageCount;

    /**
     * Written into the saved state under cg_characteristic by onSaveInstanceState.
     */
    private boolean characteristic = false;

    /**
     * The pager widget, which handles animation and allows swiping horizontally to access previous
     * and next pages.
     */
    private ViewPager pager;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private PagerAdapter pagerAdapter;

    private String extraParam;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("cg_characteristic", characteristic);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);

        // Must be set before the adapter is attached, because getCount returns this field.
        pageCount = ScreenSlidePageFragment.guideImages.length;

        pager = findViewById(R.id.pager);
        pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A simple pager adapter that represents {@link ScreenSlidePageFragment} objects, in
     * sequence.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter implements View.OnClickListener {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this only for pages it needs and may destroy
            // off-screen fragments as the user swipes, so each call builds a fresh instance for
            // that index.
            return ScreenSlidePageFragment.newInstance(position, extraParam, this);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // VdsAgent.onClick passes the click to the GrowingIO SDK before leaving the guide.
            VdsAgent.onClick(this, v);
            openMainActivity();
        }
    }

    public void openMainActivity() {
        // The first-launch flag is cleared before leaving, and finish removes the guide so back
        // does not return to it.
        UserSession.setFirst(false);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public Resources getResources() {
        /**
         * 禁止app字体大小跟随系统字体大小调节
         */
        Resources resources = super.getResources();
        // After setToDefaults the configuration's fontScale is 1.0. Applying it to the resources
        // on every call keeps text at its default size whatever the system font setting is.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
