/*
 * Shows a horizontally paging image carousel built from a list of BannerItem, with a row of
 * radio-button dots along the bottom edge. setData attaches a fresh BannerPagerAdapter. Its
 * setItems fills the item list and a same-length cache of page views, then picks the starting
 * page. initIndicators then rebuilds the dots. With two or more items the adapter reports
 * Integer.MAX_VALUE pages and maps each pager position to an item by modulo, so swiping wraps
 * around, and the page-change listener uses the same modulo to move the checked dot.
 */
package com.velvarel.agent.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends ZoomFrameLayout {

    //-----------View--------------|
    private XViewPager viewPager;
    private RadioGroup indicatorGroup;
    /**
     * Dot buttons in item order; updateIndicators reuses them only while the list length equals
     * the item count, so initIndicators clears it before creating a new set.
     */
    private List<RadioButton> indicators = null;

    //----------binding------------|
    private BannerPagerAdapter adapter;
    private boolean round = false;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        indicators = new ArrayList<>();
        viewPager = new XViewPager(getContext(), null);
        addView(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setClipChildren(false);
        indicatorGroup = new RadioGroup(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorGroup.setGravity(Gravity.CENTER);
        indicatorGroup.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicatorGroup, layoutParams);
        adapter = new BannerPagerAdapter();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicatorGroup.check(position % adapter.getRealCount());
                Log.i("infos", position % adapter.getRealCount() + "--onPageSelected--");
                updateIndicators(position % adapter.getRealCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(adapter);
    }

    /**
     * The old adapter's clearItems stops auto-scroll. The new adapter is attached before setItems
     * so that its jump to the middle position and its loop start act on the pager that shows it.
     * The dots are rebuilt last, once the new count is known.
     */
    public void setData(final List<? extends BannerItem> list) {

        if (adapter != null) {
            adapter.clearItems();
        }
        adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);
        adapter.setItems(list);
        initIndicators();
    }

    public void setIsRound(Boolean round) {
        this.round = round;

    }

    /**
     * Has no effect with zero or one item, so a single image never scrolls away.
     */
    public void startLoop() {
        if (getCount() > 1) {
            viewPager.startAutoScroll();
        }
    }

    public int getCount() {
        return adapter.getRealCount();
    }

    public void stopLoop() {
        viewPager.stopAutoScroll();
    }

    public interface BannerItem {
        String getImageUrl();

        void onItemClick();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        private List<BannerItem> items = new ArrayList<>();
        /**
         * One cached page per item, with indices matching items; setItems fills it with null and
         * instantiateItem creates each view on demand.
         */
        private List<FilletBannerImageCenterView> views = new ArrayList<>();

        public void setItems(final List<? extends BannerItem> list) {
            clearItems();
            items.addAll(list);
            int len = list.size();
            for (int i = 0; i < len; i++) {
                views.add(null);
            }
            notifyDataSetChanged();
            if (getRealCount() > 1) {
                // Starts far from zero so the user can also swipe backwards; realCount * 2048 is a
                // multiple of the count, so it maps to item 0 (3 items: 6144 % 3 = 0).
                viewPager.setCurrentItem(getRealCount() * 2048);
                BannerView.this.startLoop();
            } else {
                BannerView.this.stopLoop();
            }
        }

        public int getRealCount() {
            return items.size();
        }

        public void clearItems() {
            items.clear();
            views.clear();
            BannerView.this.stopLoop();
        }

        @Override
        public int getCount() {
            int realCount = getRealCount();
            // Zero or one item gives the real count, so a single image cannot be swiped; two or
            // more give an effectively endless page range.
            return realCount >= 2 ? Integer.MAX_VALUE : realCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pager positions map to items by modulo, so with 2 items positions 4 and 6 both use
            // item 0 and its cached view.
            final int index = position % getRealCount();
            FilletBannerImageCenterView itemView = views.get(index);
            final BannerItem item = items.get(index);
            // a view that still has a parent cannot be added again, so a new one is created
            if (itemView == null || itemView.getParent() instanceof ViewGroup) {
                itemView = new FilletBannerImageCenterView(getContext());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        item.onItemClick();
                    }
                });
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                views.set(index, itemView);
            }
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            String path = item.getImageUrl();
            // The image is requested again on every instantiation, including when a cached view is
            // reused.
            Glide.with(getContext()).load(path).into(itemView);
            return itemView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void notifyDataSetChanged() {
            // Hides the whole banner while no item is loaded and shows it again once items arrive,
            // before the pager is told to refresh.
            if (getCount() == 0) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the pager destroy and re-instantiate all pages on
            // each data change, so replaced items never keep old views.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * When the dot list already matches the item count, the existing buttons are re-added with the
     * checked state and layout params they got at creation. Otherwise new ones are created, with
     * index as the selected dot.
     */
    private void updateIndicators(int index) {
        indicatorGroup.removeAllViews();

        int count = adapter.getRealCount();
        if (count <= 1) return;

        // Dot size and spacing scale with screen width: 1080 px gives 27 px dots, 13 px side
        // margins and a 27 px bottom margin for the row.
        int size = getContext().getResources().getDisplayMetrics().widthPixels / 40;
        for (int i = 0; i < count; i++) {
            RadioButton child = null;
            if (indicators.size() == count) {
                child = indicators.get(i);
            } else {
                child = createIndicator(i, index, size);
            }
            indicatorGroup.addView(child);
        }
        ((MarginLayoutParams) indicatorGroup.getLayoutParams()).bottomMargin = size;
    }

    // 创建指示器
    private RadioButton createIndicator(int i, int index, int size) {
        RadioButton child = new RadioButton(getContext());
        child.setButtonDrawable(R.drawable.point_selector);
        child.setId(i);
        child.setPadding(0, 0, 0, 0);
        // The selected dot takes its drawable's natural size while the others are fixed to size by
        // size.
        if (i == index) {
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = size / 2;
            child.setLayoutParams(lp);

            child.setChecked(true);
        } else {
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            child.setLayoutParams(lp);

        }
        indicators.add(child);
        return child;
    }

    /**
     * Called after every data change; no dots are shown for zero or one item, and dot 0 starts
     * checked to match the starting page, which maps to item 0.
     */
    private void initIndicators() {
        indicatorGroup.removeAllViews();
        indicators.clear();

        int count = adapter.getRealCount();
        if (count <= 1) return;

        int size = getContext().getResources().getDisplayMetrics().widthPixels / 40;
        for (int i = 0; i < count; i++) {
            RadioButton child = createIndicator(i, 0, size);

            indicatorGroup.addView(child);
        }
        ((MarginLayoutParams) indicatorGroup.getLayoutParams()).bottomMargin = size;
    }
}
