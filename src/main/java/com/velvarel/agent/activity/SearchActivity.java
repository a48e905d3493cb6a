/*
 * Search entry screen. When the view is set up, it asks ShoppingPresenter for hot search terms,
 * shows them in a two-column staggered grid and makes the first term the input hint. Every way out
 * leads to SearchResultActivity with three extras: keyword, skiptype and indexhotword. A tapped
 * grid term is sent with skiptype "1". The search button and the keyboard search action send the
 * typed text, or the hint when the box is empty, with skiptype "0" and no transition animation. Of
 * the ShoppingInterface callbacks, only onSuccessHotwords does any work here.
 */
package com.velvarel.agent.activity;

import android.content.Intent;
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
import com.velvarel.agent.adapter.HotWordAdapter;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.entity.AdBean;
import com.velvarel.agent.entity.HotWordsBean;
import com.velvarel.agent.entity.ShoppingBean;
import com.velvarel.agent.nethttp.mvpinterface.ShoppingInterface;
import com.velvarel.agent.nethttp.mvppresenter.ShoppingPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*搜索*/
public class SearchActivity extends BaseMvpActivity implements TextView.OnEditorActionListener, ShoppingInterface {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.img_search_del)
    ImageView imgSearchDel;
    @BindView(R.id.text_search)
    TextView textSearch;
    @BindView(R.id.recyclerview_search_resou)
    RecyclerView recyclerviewSearchResou;
    @BindView(R.id.layout_search_hotword)
    LinearLayout layoutSearchHotword;
    /**
     * Assigned in newPresenter. loadHotWords calls it during initView, so it must already be set
     * by then.
     */
    ShoppingPresenter shoppingPresenter;
    HotWordAdapter hotWordAdapter;
    /**
     * Backing list held by hotWordAdapter. Item clicks index into it by grid position, so its
     * order must match the adapter's data.
     */
    List<HotWordsBean> hotWords = new ArrayList<>();
    /**
     * First hot term from a successful hot-word reply, empty until one arrives. Typed searches
     * send it as indexhotword.
     */
    String defaultHotWord = "";

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Builds the presenter with this activity as its callback target and keeps it for later
     * requests.
     */
    protected ShoppingPresenter newPresenter() {
        shoppingPresenter = new ShoppingPresenter(this, context);
        return shoppingPresenter;
    }

    private void initView() {
        // Shows the clear button only while the box holds text. The setText("") in onResume also
        // passes through here and hides it.
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() != 0) {
                    imgSearchDel.setVisibility(View.VISIBLE);
                } else {
                    imgSearchDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerviewSearchResou.setLayoutManager(staggeredGridLayoutManager);
        // The adapter is given the hotWords list itself, so changes to that list reach the grid
        // once the adapter is told to redraw.
        hotWordAdapter = new HotWordAdapter(R.layout.itemhotword, hotWords);
        recyclerviewSearchResou.setAdapter(hotWordAdapter);
        // hotWordAdapter must exist before this request, because onSuccessHotwords calls
        // setNewData on it.
        loadHotWords();
        hotWordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into hotWords. skiptype "1"
                // marks a launch from a hot term, and indexhotword repeats the tapped term.
                String keyword = hotWords.get(position).getHotSearchTerm();
                Intent intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("keyword", keyword);
                intent.putExtra("skiptype", "1");
                intent.putExtra("indexhotword", keyword);
                startActivity(intent);
            }
        });

        editSearch.setOnEditorActionListener(this);
    }

    //进入此页面，清除上次搜索内容
    @Override
    protected void onResume() {
        super.onResume();
        editSearch.setText("");
    }

    /**
     * Sends an empty parameter map. The reply arrives in onSuccessHotwords.
     */
    private void loadHotWords() {
        HashMap<String, String> map = new HashMap<>();
        shoppingPresenter.getshoppinghotwords(map);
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
                Intent intent = new Intent(context, SearchResultActivity.class);
                // If the box is empty, the hint is searched instead, so the term shown as the hint
                // is the one the user gets.
                if (editSearch.getText().length() != 0) {
                    intent.putExtra("keyword", editSearch.getText().toString());
                } else {
                    intent.putExtra("keyword", editSearch.getHint().toString());
                }
                intent.putExtra("indexhotword", defaultHotWord);
                // skiptype "0" makes SearchResultActivity.finish skip its exit animation too, so
                // both directions switch without animation.
                intent.putExtra("skiptype", "0");
                startActivity(intent);
                overridePendingTransition(0,0);
                break;
        }
    }

    /**
     * Acts only on the keyboard search action, building the same intent as the search button.
     * Returns true for every action id.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                Intent intent = new Intent(context, SearchResultActivity.class);
                // The emptiness check reads editSearch, while the values come from v, the view
                // that raised the action.
                if (editSearch.getText().length() != 0) {
                    intent.putExtra("keyword", v.getText().toString());
                } else {
                    intent.putExtra("keyword", v.getHint().toString());
                }
                intent.putExtra("indexhotword", defaultHotWord);
                intent.putExtra("skiptype", "0");
                startActivity(intent);
                overridePendingTransition(0,0);
                break;
        }
        return true;
    }

    @Override
    public void onFailurepage(String reason) {

    }

    @Override
    public void onSuccess(List<ShoppingBean> items) {

    }

    @Override
    public void onFailure(String reason) {

    }

    @Override
    public void onSuccessbanner(List<AdBean> data) {

    }

    @Override
    public void onFailurebanner(String reason) {

    }

    @Override
    public void onSuccessrecommend(List<ShoppingBean> items) {

    }

    @Override
    public void onSuccessDZ() {

    }

    @Override
    public void onFailureDZ(String reason) {

    }

    @Override
    public void onSuccessHotwords(List<HotWordsBean> hotWordsBeans) {
        // A null list, an empty list and a usable list all set a hint. The first term is used when
        // it is non-empty; otherwise the fixed fallback text is used. Only a non-empty list adds
        // terms to the grid.
        if (hotWordsBeans != null) {
            if (hotWordsBeans.size() != 0) {
                defaultHotWord = hotWordsBeans.get(0).getHotSearchTerm();
                if (!TextUtils.isEmpty(defaultHotWord)) {
                    SpannableString ss = new SpannableString(defaultHotWord);
                    editSearch.setHint(ss);
                } else {
                    SpannableString ss = new SpannableString("法式美甲");
                    editSearch.setHint(ss);
                }
                // Terms are appended to the list the adapter already holds, and setNewData then
                // redraws from that same list.
                hotWords.addAll(hotWordsBeans);
                hotWordAdapter.setNewData(hotWords);
            } else {
                SpannableString ss = new SpannableString("法式美甲");
                editSearch.setHint(ss);
            }
        } else {
            SpannableString ss = new SpannableString("法式美甲");
            editSearch.setHint(ss);
        }
    }
}
