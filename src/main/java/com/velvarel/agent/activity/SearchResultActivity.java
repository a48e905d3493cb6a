/*
 * Search result screen. It reads keyword, skiptype and indexhotword from the launching intent,
 * puts the keyword in the box and asks ShoppingPresenter for page 1 right away. Results fill a
 * two-column grid below a header that holds the no-data layout. Pages of 10 are requested from the
 * adapter's load-more callback, with pageNo, hasMore and results as the shared paging state. An
 * empty or failed first page shows the no-data layout and swaps in a recommendation list, which
 * also ends paging. Like taps change the item on screen before the presenter request is sent.
 */
package com.velvarel.agent.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvarel.agent.R;
import com.velvarel.agent.adapter.ShoppingAdapter;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.AdBean;
import com.velvarel.agent.entity.HotWordsBean;
import com.velvarel.agent.entity.ShoppingBean;
import com.velvarel.agent.nethttp.mvpinterface.ShoppingInterface;
import com.velvarel.agent.nethttp.mvppresenter.ShoppingPresenter;
import com.velvarel.agent.utils.RefreshHelper;
import com.velvarel.agent.view.LoadMoreFooterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*搜索结果页面*/
public class SearchResultActivity extends BaseMvpActivity implements TextView.OnEditorActionListener, BaseQuickAdapter.RequestLoadMoreListener, ShoppingInterface {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.img_search_del)
    ImageView imgSearchDel;
    @BindView(R.id.text_search)
    TextView textSearch;
    @BindView(R.id.recyclerview_search_result)
    RecyclerView recyclerviewSearchResult;
    @BindView(R.id.refresh_search)
    SmartRefreshLayout refreshSearch;
    String keyword = "";
    /**
     * Page number starting at 1. It is reset to 1 on each new search and raised only in
     * onLoadMoreRequested (and taken back when that page fails).
     */
    int pageNo = 1;
    /**
     * 0 before any like tap, 1 after an unlike request and 2 after a like request. onSuccessDZ
     * shows its toast only for 2.
     */
    int likeAction = 0;
    /**
     * Backing list for the grid. Item clicks and child clicks index into it with the position the
     * adapter reports.
     */
    List<ShoppingBean> results = new ArrayList<>();
    /**
     * Becomes false once a page returns fewer than 10 items or recommendations are shown.
     * onLoadMoreRequested then ends the footer instead of requesting more.
     */
    private boolean hasMore = true;
    /**
     * The skiptype extra. finish turns off the exit animation only when it is "0".
     */
    String skipType = "";
    ShoppingPresenter shoppingPresenter;
    /**
     * Hint restored when the box is cleared. A hot-term launch passes the tapped term, and a typed
     * search passes SearchActivity's first hot term.
     */
    String indexHotWord = "";
    /**
     * Looked up in the inflated header rather than bound by id, because it lives in the adapter's
     * header view and not in the activity layout.
     */
    LinearLayout noDataLayout;
    ShoppingAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(242);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        initView();
        setListeners();
    }

    private void initView() {
        keyword = getIntent().getStringExtra("keyword");
        skipType = getIntent().getStringExtra("skiptype");
        indexHotWord = getIntent().getStringExtra("indexhotword");
        // A null or empty keyword leaves the box empty. Otherwise the cursor is placed after the
        // last character.
        if (!TextUtils.isEmpty(keyword)) {
            editSearch.setText(keyword);
            editSearch.setSelection(keyword.length());
        }
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerviewSearchResult.setLayoutManager(staggeredGridLayoutManager);
        adapter = new ShoppingAdapter(R.layout.itemshopping, results);
        // Paging is driven by the adapter's footer. The SmartRefreshLayout's own pull-to-refresh
        // and load-more are switched off just below.
        adapter.setOnLoadMoreListener(this, recyclerviewSearchResult);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        refreshSearch.setEnableLoadMore(false);
        refreshSearch.setEnableRefresh(false);
        recyclerviewSearchResult.setAdapter(adapter);
        if (!TextUtils.isEmpty(keyword)) {
            imgSearchDel.setVisibility(View.VISIBLE);
        } else {
            imgSearchDel.setVisibility(View.GONE);
        }
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() != 0) {
                    imgSearchDel.setVisibility(View.VISIBLE);
                    // Each change moves the cursor to the end, which also covers the setText calls
                    // made by the search handlers.
                    editSearch.setSelection(s.toString().length());
                } else {
                    // Clearing the box restores indexHotWord as the hint, so an empty search then
                    // runs on that term.
                    SpannableString ss = new SpannableString(indexHotWord);
                    editSearch.setHint(ss);
                    imgSearchDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editSearch.setOnEditorActionListener(this);
        // The header takes adapter position 0, so the item at results index i sits at adapter
        // position i + 1.
        View headview = View.inflate(this, R.layout.sreachhead, null);
        noDataLayout = headview.findViewById(R.id.layout_nodata);
        adapter.setHeaderView(headview);

        // The first request uses the intent's keyword as it is, even when that keyword is empty.
        loadSearchData(pageNo, keyword, true);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the zero animation applies to this exit. A hot-term launch
        // ("1") keeps the default animation.
        if(skipType.equals("0")){
            overridePendingTransition(0, 0);
        }
    }

    private void setListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the note's detail page, passing the noteCode both inside the page address
                // and as its own argument.
                ActivityLauncher.startDetailsWebActivity(SearchResultActivity.this.context,"http://h5.shop.example/dist/detailsPosts/index.html#/?noteCode=" + results.get(position).getNoteCode(),results.get(position).getNoteCode());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String noteCode = results.get(position).getNoteCode();
                String isLike = results.get(position).getIsLike();
                String tenantId = results.get(position).getTenantId();
                switch (view.getId()) {
                    case R.id.layout_itemshopping_zan:
                        if (UserSession.isLoggedIn()) {
                            // Only isLike "1" counts as liked. A null or any other value counts as
                            // not liked, and the tap then sends a like.
                            if (!TextUtils.isEmpty(isLike) && isLike.equals("1")) {
                                likeAction = 1;
                                ShoppingBean shoppingBean = results.get(position);
                                int likecount = shoppingBean.getLikeCount();
                                // The count never drops below zero: 0 stays 0, and 5 becomes 4.
                                shoppingBean.setLikeCount(likecount > 0 ? shoppingBean.getLikeCount() - 1 : likecount);
                                shoppingBean.setIsLike(null);
                                results.set(position, shoppingBean);
                                // Offset by one for the header row.
                                adapter.notifyItemChanged(position + 1);
                                // The item is updated before the request is sent, and onFailureDZ
                                // does not revert it.
                                cancelLike(noteCode, tenantId);
                            } else {
                                likeAction = 2;
                                ShoppingBean shoppingBean = results.get(position);
                                shoppingBean.setLikeCount((shoppingBean.getLikeCount() + 1));
                                shoppingBean.setIsLike("1");
                                results.set(position, shoppingBean);
                                adapter.notifyItemChanged(position + 1);
                                like(noteCode);
                            }
                        } else {
                            ActivityLauncher.startLoginActivity(context);
                        }
                        break;
                }
            }
        });
    }

    protected ShoppingPresenter newPresenter() {
        shoppingPresenter = new ShoppingPresenter(this, this);
        return shoppingPresenter;
    }

    /**
     * Every search page is sent with queryType 2. isLoading is true for page-1 requests and false
     * for load-more pages, and it is passed on to the presenter as is.
     */
    private void loadSearchData(int page, String keyword, boolean isLoading) {
        Map<String, Object> map = new HashMap<>();
        map.put("keyWord", keyword);
        map.put("pageNo", page);
        map.put("queryType", 2);
        shoppingPresenter.getshoppingdata(map, isLoading);
    }

    /**
     * Sends the same bizType and bizCode map as like, but to the cancel call. Both requests report
     * back through onSuccessDZ or onFailureDZ.
     */
    private void cancelLike(String noteCode, String tenantId) {
        Map<String, Object> map = new HashMap<>();
        map.put("bizType", 111);
        map.put("bizCode", noteCode);
        shoppingPresenter.canceldianzan(map);
    }

    private void like(String noteCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("bizType", 111);
        map.put("bizCode", noteCode);
        shoppingPresenter.setdianzan(map);
    }

    @OnClick({R.id.iv_back, R.id.img_search_del, R.id.text_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.img_search_del:
                editSearch.setText("");
                break;
            case R.id.text_search:
                // A new search restarts at page 1 and empties the list first. That way onSuccess
                // treats the reply as a first page and can show the no-data state.
                pageNo = 1;
                results.clear();
                if (editSearch.getText().toString().length() != 0) {
                    loadSearchData(pageNo, editSearch.getText().toString(), true);
                    // Writing the searched term back into the box lets later load-more pages,
                    // which read the box text, use the same term. It also fires the watcher, which
                    // moves the cursor to the end.
                    editSearch.setText(editSearch.getText().toString());
                } else {
                    loadSearchData(pageNo, editSearch.getHint().toString(), true);
                    editSearch.setText(editSearch.getHint().toString());
                }
                break;
        }
    }

    @Override
    public void onSuccess(List<ShoppingBean> items) {
        // A null list on a later page is an empty page: the shown results stay.
        if (items == null && pageNo > 1) {
            items = new ArrayList<>();
        }
        if (items != null) {
            if (items.size() == 0) {
                // An empty page ends paging. The no-data layout and recommendations appear only
                // when nothing is shown yet.
                hasMore = false;
                adapter.loadMoreEnd();
                if(results.size()==0){
                    noDataLayout.setVisibility(View.VISIBLE);
                    loadRecommend();
                }
            } else {
                // A full page is exactly 10 items. A reply of 10 keeps paging open, while 7 or 12
                // marks this as the last page.
                if (items.size() != 10) {
                    hasMore = false;
                    adapter.loadMoreEnd();
                } else {
                    hasMore = true;
                }
                noDataLayout.setVisibility(View.GONE);
                // Page 1 replaces the list and later pages append to it. For example, pages of 10
                // and then 4 leave 14 results.
                if (pageNo == 1) results.clear();
                results.addAll(items);
                adapter.setNewData(results);
            }
        } else {
            // A null first page is handled like a search with no results.
            noDataLayout.setVisibility(View.VISIBLE);
            loadRecommend();
        }
        finishRefresh();
    }

    @Override
    public void onFailurepage(String reason) {
        finishRefresh();
        if (pageNo > 1) {
            // A later page failed: the shown results stay and the load-more row offers it again.
            pageNo--;
            adapter.loadMoreFail();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            loadRecommend();
        }
    }

    @Override
    public void onSuccessbanner(List<AdBean> data) {

    }

    @Override
    public void onFailurebanner(String reason) {

    }

    /**
     * Asks for recommendation page 1 with queryMode 1. Its reply replaces the search results.
     */
    private void loadRecommend() {
        Map<String, Object> map = new HashMap<>();
        map.put("queryMode", 1);
        map.put("pageNo", 1);
        map.put("queryType", 2);
        shoppingPresenter.getrecommenddata(map);
    }

    @Override
    public void onSuccessrecommend(List<ShoppingBean> items) {
        // The adapter receives items itself, while results gets a copy of the same entries, so
        // click positions still index matching data.
        results.clear();
        results.addAll(items);
        recyclerviewSearchResult.smoothScrollToPosition(0);
        adapter.setNewData(items);
        // Recommendations are a single list, so paging is shut in all three places: hasMore, the
        // layout's load-more and the adapter's footer.
        hasMore = false;
        refreshSearch.setEnableLoadMore(false);
        adapter.loadMoreEnd();
    }

    @Override
    public void onSuccessDZ() {
        // The unlike path (likeAction 1) finishes without a toast.
        if (likeAction == 2) {
            ToastHelper.showToast(context, "点赞成功");
        }
    }

    @Override
    public void onFailureDZ(String reason) {

    }

    @Override
    public void onSuccessHotwords(List<HotWordsBean> hotWordsBeans) {

    }

    @Override
    public void onLoadMoreRequested() {
        // An empty adapter ends the footer, but the hasMore check below still runs afterwards.
        if (adapter.getData().size() == 0) {
            adapter.loadMoreEnd();
        }
        if (hasMore) {
            pageNo++;
            // The next page's keyword comes from the box, which the search handlers fill with the
            // term they searched.
            loadSearchData(pageNo, editSearch.getText().toString(), false);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailure(String reason) {

    }

    /**
     * Called after every page reply or page failure, so the layout never stays in its refreshing
     * state.
     */
    private void finishRefresh() {
        RefreshHelper.stopRefresh(refreshSearch, true);
    }

    /**
     * Same steps as the search button: restart at page 1 with the box text or, if the box is
     * empty, the hint. Returns true for every action id.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                pageNo = 1;
                results.clear();
                if (editSearch.getText().toString().length() != 0) {
                    loadSearchData(pageNo, editSearch.getText().toString(), true);
                    editSearch.setText(editSearch.getText().toString());
                } else {
                    loadSearchData(pageNo, editSearch.getHint().toString(), true);
                    editSearch.setText(editSearch.getHint().toString());
                }
                break;
        }
        return true;
    }
}
