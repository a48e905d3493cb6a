/*
 * Shows a paged, two-column feed of shop posts under a header that holds an ad banner, with
 * pull-to-refresh, load-more paging, a hot-word hint in the search bar and like toggling. initView
 * sets up the list and header, then starts three presenter requests: the feed page, the hot words
 * and the ads. The results come back through the ShoppingInterface callbacks, which fill
 * shoppingList, adList and the banner. pageNo and hasMoreData are shared between load-more
 * requests and the feed callbacks, while likeState and likePosition carry the last like tap into
 * onSuccessDZ and onFailureDZ.
 */
package com.velvarel.agent.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvarel.agent.R;
import com.velvarel.agent.adapter.ShoppingAdapter;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.base.BaseMvpFragment;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.AdBean;
import com.velvarel.agent.entity.HotWordsBean;
import com.velvarel.agent.entity.ShoppingBean;
import com.velvarel.agent.nethttp.mvpinterface.ShoppingInterface;
import com.velvarel.agent.nethttp.mvppresenter.ShoppingPresenter;
import com.velvarel.agent.utils.RefreshHelper;
import com.velvarel.agent.view.FilletImageCenterView;
import com.velvarel.agent.view.LoadMoreFooterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城
 */
public class ShoppingMallFragment extends BaseMvpFragment implements BaseQuickAdapter.RequestLoadMoreListener,ShoppingInterface {
    /**
     * Kept across view re-creation so the inflated tree is reused rather than inflated again.
     */
    private View rootView;
    private Unbinder unbinder;


    @BindView(R.id.layout_shopt_itle)
    RelativeLayout layoutShoptItle;
    @BindView(R.id.recyclerview_shopping)
    RecyclerView recyclerviewShopping;
    @BindView(R.id.text_search)
    TextView textSearch;
    @BindView(R.id.refresh_shopping)
    SmartRefreshLayout refreshShopping;

    private ShoppingAdapter adapter;


    Banner banner;
    FilletImageCenterView defaultBanner;

    /**
     * Page of the last feed request; while it is 1, the next successful response replaces the
     * whole list instead of appending.
     */
    int pageNo = 1;
    private ShoppingPresenter presenter;
    List<ShoppingBean> shoppingList = new ArrayList<>();
    int likeState = 0;//1-取消点赞   2-点赞
    /**
     * Index into shoppingList, not an adapter position; the adapter row is one higher because of
     * the header.
     */
    int likePosition;
    /**
     * Cleared when a response returns fewer than a full page; set again by pull-to-refresh.
     */
    private boolean hasMoreData = true;


    LinearLayout noDataLayout;
    List<String> bannerImages = new ArrayList<>();

    /**
     * Kept in the same order as bannerImages so a banner click index finds the matching ad.
     */
    List<AdBean> adList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shopping_mall, null);
        }
        // A reused rootView may still be attached to the previous container, and a view can have
        // only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Bound on every call; the matching unbind happens in onDestroyView.
        unbinder =  ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void onViewReady(View content) {
        super.onViewReady(content);
        initView();
    }

    private void initView() {

        //设置 状态栏高度
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)layoutShoptItle.getLayoutParams();
        // Pushes the title bar below the status bar.
        layoutParams.topMargin=UserSession.statusBarHeight;
        layoutShoptItle.setLayoutParams(layoutParams);

        noDataLayout = rootView.findViewById(R.id.layout_nodata);

        StaggeredGridLayoutManager mgr=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerviewShopping.setLayoutManager(mgr);
        ((SimpleItemAnimator) recyclerviewShopping.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new ShoppingAdapter(R.layout.itemshopping,shoppingList);
        adapter.setOnLoadMoreListener(this, recyclerviewShopping);
        //initial state should be disabled
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // The refresh layout only handles pull-down; paging comes from the adapter's footer
        // instead.
        refreshShopping.setEnableLoadMore(false);
        refreshShopping.setEnableRefresh(true);
        recyclerviewShopping.setAdapter(adapter);

        // The header takes adapter position 0, which is why every item update below adds 1 to the
        // data index.
        View headerView = View.inflate(getContext(), R.layout.shoppinghead, null);
       banner = headerView.findViewById(R.id.bannershopping);
       defaultBanner=headerView.findViewById(R.id.img_defaultbanner);
        adapter.setHeaderView(headerView);

        // This first load always uses page 1, so onSuccess clears shoppingList before filling it. A
        // view created again may follow load-more, so pageNo goes back to 1 first.
        pageNo=1;
        // The first page is requested with a loading dialog; load-more pages are requested without
        // one.
        loadShoppingData(pageNo,true);
        loadHotWords();
        loadAd();

        //详情
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail URL is the fixed page address with the post's note code appended.
                ActivityLauncher.startDetailsWebActivity(hostContext,"http://h5.mall.example/dist/detailsPosts/index.html#/?noteCode="+shoppingList.get(position).getNoteCode(),shoppingList.get(position).getNoteCode());
            }
        });

        //点赞
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String noteCode=shoppingList.get(position).getNoteCode();
                String isLike=shoppingList.get(position).getIsLike();
                String tenantId=shoppingList.get(position).getTenantId();
                // Stored before any request so the like callbacks know which item to report or
                // roll back.
                likePosition=position;
                if (view.getId()==R.id.layout_itemshopping_zan){
                    if (UserSession.isLoggedIn()){
                        // Only the string "1" counts as liked; null, empty or any other value
                        // means not liked.
                        if (!TextUtils.isEmpty(isLike)&&isLike.equals("1")){
                            likeState=1;
                            ShoppingBean changeShopping=shoppingList.get(position);
                            int count=changeShopping.getLikeCount();
                            // The count is never lowered below zero.
                            if (count>0){
                                changeShopping.setLikeCount(changeShopping.getLikeCount() - 1);
                            }
                            // A null isLike is what the check above reads as not liked.
                            changeShopping.setIsLike(null);
                            shoppingList.set(position,changeShopping);
                            // The item is updated before the server answers. For example, the
                            // third post (index 2) is redrawn at adapter row 3.
                            adapter.notifyItemChanged(position+1);
                            cancelLike(noteCode,tenantId);
                        }else {
                            likeState=2;
                            ShoppingBean changeShopping=shoppingList.get(position);
                            changeShopping.setLikeCount(changeShopping.getLikeCount() + 1);
                            changeShopping.setIsLike("1");
                            shoppingList.set(position,changeShopping);
                            adapter.notifyItemChanged(position+1);
                            like(noteCode);
                        }
                    }else {
                        // Without a session, the login screen opens and the item stays unchanged.
                        ActivityLauncher.startLoginActivity(hostContext);
                    }
                }
            }
        });



        /**
         * 下拉刷新的具体操作
         */
        refreshShopping.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refreshing restarts paging, so the page-1 response replaces the list and
                // load-more is allowed again.
                hasMoreData=true;
                pageNo=1;
                loadShoppingData(pageNo,true);
                loadHotWords();
                loadAd();//轮播

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner is found in initView, which runs before onStart here.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    /**
     * 加载商城数据
     */
    private void loadShoppingData(int pageNo,boolean isShowDialog) {
        // The pageNo parameter shadows the field; callers pass the field's current value.
        Map<String, Object> map = new HashMap<>();
        map.put("keyWord","");
        map.put("pageNo", pageNo);
        map.put("queryType", 2);
        presenter.getshoppingdata(map,isShowDialog);
    }

    /**
     * 加载热词
     */
    private void loadHotWords() {
        HashMap<String, String> map = new HashMap<>();
        presenter.getshoppinghotwords(map);
    }



    /**
     * 获取广告轮播图
     */
    private void loadAd() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "7");
        presenter.getAd(map);
    }

    /**
     * 取消点赞
     */
    private void cancelLike(String noteCode,String tenantId){
        Map<String,Object> map = new HashMap<>();
        // Liking and cancelling send the same body; only the presenter method differs.
        map.put("bizType", 111);
        map.put("bizCode", noteCode);
        presenter.canceldianzan(map);
    }


    /**
     * 点赞
     */
    private void like(String noteCode){
        Map<String,Object> map=new HashMap<>();
        map.put("bizType", 111);
        map.put("bizCode", noteCode);
        presenter.setdianzan(map);
    }


    protected ShoppingPresenter initPresenter() {
        // Kept in a field for later requests and also returned to the base class.
        presenter = new ShoppingPresenter(this,hostContext);
        return presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder!=null){
            // Clears the bound fields only; rootView is kept for the next onCreateView.
            unbinder.unbind();
        }
    }

    @Override
    public void onSuccess(List<ShoppingBean> bean) {
        // The refresh indicator stops whatever the outcome.
        finishRefresh();
        if (bean != null) {
            if (pageNo == 1) {
                shoppingList.clear();
            }
            // For page 1 the list was just cleared, so this fills it; for later pages it appends.
            shoppingList.addAll(bean);
            if (bean.size() == 0) {
                // An empty page after earlier pages keeps the loaded rows visible and just ends
                // paging.
                if (shoppingList.size() != 0) {
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                hasMoreData = false;
                adapter.loadMoreEnd();
            } else {
                noDataLayout.setVisibility(View.GONE);
                // A full page is 10 items. For example, 10 items leaves paging open, while 7 items
                // marks the end and shows the end footer.
                if (bean.size() != 10) {
                    hasMoreData = false;
                    adapter.loadMoreEnd();
                } else {
                    hasMoreData = true;
                }
            }
            // The adapter gets the same list instance back, so later index lookups in the click
            // handlers match its rows.
            adapter.setNewData(shoppingList);
        } else {
            // A null response shows the empty state but leaves any rows already in the list.
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailurepage(String str) {
        // Only a failed first page shows the empty state. Failures on later pages keep the rows
        // already loaded; pageNo steps back so that the footer's retry asks for the failed page.
        if (pageNo == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            pageNo--;
            adapter.loadMoreFail();
        }
        finishRefresh();
        ToastHelper.showToast(hostContext, str);

    }

    @Override
    public void onSuccessrecommend(List<ShoppingBean> bean) {

    }

    @Override
    public void onFailure(String str) {
        // Used for the other requests; it only stops the refresh indicator and shows the message.
        finishRefresh();
        ToastHelper.showToast(hostContext, str);


    }

    @Override
    public void onSuccessHotwords(List<HotWordsBean> bean) {
        // Only the first hot word is shown; a missing list or an empty term falls back to fixed
        // text.
        if (bean != null && bean.size() > 0) {
            String hotWord = bean.get(0).getHotSearchTerm();
            if (!TextUtils.isEmpty(hotWord)) {
                textSearch.setText("大家都在搜“" + hotWord + "”");
            } else {
                textSearch.setText("法式美甲");
            }
        } else {
            textSearch.setText("法式美甲");
        }
    }

    @Override
    public void onSuccessDZ() {

       // Only a successful like is confirmed; a successful cancel is silent.
       if (likeState==2){
           ToastHelper.showToast(hostContext, "点赞成功");
       }
    }

    @Override
    public void onFailureDZ(String str) {
        // The server refused the like or cancel, so the item's local change is undone.
        ShoppingBean changeShopping=shoppingList.get(likePosition);
        // Reverses the optimistic change. For example, a like that raised the count from 5 to 6
        // drops it back to 5 and clears isLike.
        changeShopping.setLikeCount(changeShopping.getLikeCount() + (likeState==2 ? -1 : 1));
        changeShopping.setIsLike(likeState==2 ? null : "1");
        // The header row shifts the adapter position by one.
        adapter.notifyItemChanged(likePosition+1);
        ToastHelper.showToast(hostContext, str);
    }

    /**
     * 轮播广告图
     */
    @Override
    public void onSuccessbanner(List<AdBean> bean) {
        if (bean != null && bean.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            defaultBanner.setVisibility(View.GONE);
            adList.clear();
            bannerImages.clear();
            // adList is replaced by the response list itself, while bannerImages is rebuilt in the
            // same order, so indexes in both line up.
            adList = bean;
            for (int i = 0; i < bean.size(); i++) {
                bannerImages.add(bean.get(i).getImageUrl());
            }
            initBanner(bannerImages);
        } else {
            // No ads means the static default image is shown in place of the banner.
            banner.setVisibility(View.GONE);
            defaultBanner.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onFailurebanner(String str) {
        banner.setVisibility(View.GONE);
        defaultBanner.setVisibility(View.VISIBLE);
    }


    /**
     * Loads each banner image from the path's string form with Glide, center-cropped and then
     * given rounded corners of radius 12. It skips the disk cache, shows a placeholder while
     * loading and a fallback image on error.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            /**
             注意：
             1.图片加载器由自己选择，这里不限制，只是提供几种使用方法
             2.返回的图片路径为Object类型，由于不能确定你到底使用的那种图片加载器，
             传输的到的是什么格式，那么这种就使用Object接收和返回，你只需要强转成你传输的类型就行，
             切记不要胡乱强转！
             */

            Glide.with(hostContext).load(path.toString())
                    .apply(new RequestOptions().dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(12)}).placeholder(R.mipmap.imgglide).error(R.mipmap.shoppingbanner1))
                    .into(imageView);
        }
    }

    /**
     * Runs on every non-empty ad response and restarts the banner with the new images.
     */
    private void initBanner(List<String> bannerImages) {
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(bannerImages);
        banner.setBannerAnimation(Transformer.Default);
        // 设置自动轮播
        banner.isAutoPlay(true);
        // 设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (adList!=null){
                    // The click position is used as an index into adList, which follows the image
                    // order.
                    String url=adList.get(position).getSkipUrl();
                    // An ad with no skip URL does nothing when clicked.
                    if (!TextUtils.isEmpty(url)){
                        ActivityLauncher.startMyWebViewActivity(hostContext,url);
                    }

                }
            }
        });
        banner.start();

    }


    @OnClick({R.id.layout_shopt_itle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the title bar opens the search screen.
            case R.id.layout_shopt_itle:
                ActivityLauncher.startSearchActivity(hostContext);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // An empty list ends paging at once.
        if (adapter.getData().size() == 0) {
            adapter.loadMoreEnd();
        }
        // If more data may follow, the next page is requested. onFailurepage steps pageNo back if
        // that request fails.
        if (hasMoreData) {
            pageNo = pageNo + 1;
            loadShoppingData(pageNo,false);
        } else {
            adapter.loadMoreEnd();
        }
    }



    private void finishRefresh() {
        // Stops the pull-to-refresh indicator on refreshShopping.
        RefreshHelper.stopRefresh(refreshShopping, true);
    }

}
