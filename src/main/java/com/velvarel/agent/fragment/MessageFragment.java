/*
 * Runs the message tab. It builds the three category headers and a thread list, and each time the
 * tab is shown it asks SystemMessagePresenter for the unread counts and the threads. The presenter
 * answers through the SystemMessageInterface callbacks: onSuccessCount fills the badges and
 * forwards the total, onSuccess replaces the rows, and onFailure shows a toast. Header taps open
 * the three category activities, and a row tap opens the message center for that row's type.
 */
package com.velvarel.agent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvarel.agent.R;
import com.velvarel.agent.activity.MessageCommentreplyAcitivity;
import com.velvarel.agent.activity.MessageNewConcernsActivity;
import com.velvarel.agent.activity.MessageZanCollectionsActivity;
import com.velvarel.agent.adapter.SysMessageAdapter;
import com.velvarel.agent.base.BaseMvpFragment;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.CountBean;
import com.velvarel.agent.entity.MessageDataBean;
import com.velvarel.agent.entity.MessageTypeBean;
import com.velvarel.agent.nethttp.mvpinterface.SystemMessageInterface;
import com.velvarel.agent.nethttp.mvppresenter.SystemMessagePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息 tab: the three categories (新增关注 / 赞和收藏 / 评论和回复) with their unread counts, and
 * below them one row per notification thread. Counts and threads are reloaded each time the tab
 * is shown; the total unread count goes to the host through UnreadCountListener.
 */
public class MessageFragment extends BaseMvpFragment<SystemMessagePresenter> implements SystemMessageInterface, View.OnClickListener {

    private TextView fansCount;
    private TextView zanCount;
    private TextView commentCount;
    private SysMessageAdapter adapter;
    /**
     * The same list object the adapter is built with. onSuccess clears and refills it instead of
     * replacing it.
     */
    private List<MessageTypeBean> messageList = new ArrayList<>();
    /**
     * Optional, and read only when a count reply arrives. If it is unset the total is dropped, and
     * a listener set later receives only later counts.
     */
    private UnreadCountListener unreadCountListener;

    public interface UnreadCountListener {
        void onCountChanged(int count);
    }

    public void setUnreadCountListener(UnreadCountListener listener) {
        this.unreadCountListener = listener;
    }

    @Override
    protected SystemMessagePresenter createPresenter() {
        // hostContext comes from the base fragment, and the presenter calls back into this
        // fragment through SystemMessageInterface.
        return new SystemMessagePresenter(this, hostContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // Keeps the title below the status bar, as on the home tab.
        View titleBar = view.findViewById(R.id.layout_message_title);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        // The cast holds only while the title bar's parent in fragment_message is a LinearLayout;
        // another parent type would throw ClassCastException here.
        params.topMargin = UserSession.statusBarHeight;
        titleBar.setLayoutParams(params);
        fansCount = (TextView) view.findViewById(R.id.tv_fans_count);
        zanCount = (TextView) view.findViewById(R.id.tv_zan_count);
        commentCount = (TextView) view.findViewById(R.id.tv_comment_count);
        view.findViewById(R.id.layout_new_fans).setOnClickListener(this);
        view.findViewById(R.id.layout_zan_collection).setOnClickListener(this);
        view.findViewById(R.id.layout_comment).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds messageList itself, so the rows change whenever that list is refilled
        // and handed back.
        adapter = new SysMessageAdapter(R.layout.item_sys_message, messageList);
        adapter.setOnMessageClickListener(new SysMessageAdapter.OnMessageClickListener() {
            @Override
            public void onMessageClick(MessageTypeBean bean) {
                // bean.type picks which thread the message center opens.
                ActivityLauncher.startMessageCenterActivity(getContext(), bean.type);
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still gets onResume along with its host, so loading only while visible
        // avoids requests for a tab that is off screen. onHiddenChanged covers the later switch to
        // this tab.
        if (!isHidden()) {
            loadMessages();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // BaseFragment also calls this before the first onResume, which loads anyway.
        if (!hidden && isResumed()) {
            loadMessages();
        }
    }

    private void loadMessages() {
        // Without a presenter or a signed-in user nothing is requested, and the badges and rows
        // keep their last values.
        if (presenter == null || !UserSession.isLoggedIn()) {
            return;
        }
        // The two requests are independent, and their answers can arrive in either order, in
        // onSuccessCount and onSuccess.
        presenter.getCountBean(null);
        presenter.getSysnotify(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_new_fans:
                startActivity(new Intent(getContext(), MessageNewConcernsActivity.class));
                break;
            case R.id.layout_zan_collection:
                startActivity(new Intent(getContext(), MessageZanCollectionsActivity.class));
                break;
            case R.id.layout_comment:
                startActivity(new Intent(getContext(), MessageCommentreplyAcitivity.class));
                break;
        }
    }

    @Override
    public void onSuccess(MessageDataBean bean) {
        // A null bean or null data leaves the list empty, which clears any old rows.
        messageList.clear();
        if (bean != null && bean.data != null) {
            messageList.addAll(bean.data);
        }
        // The refilled list is handed back so the adapter redraws with the new rows.
        adapter.setNewData(messageList);
    }

    @Override
    public void onFailure(String msg) {
        // A failure of either request only shows the message; the badges and rows keep their
        // previous state.
        ToastHelper.showToast(hostContext, msg);
    }

    @Override
    public void onSuccessCount(CountBean bean) {
        // Each category badge shows its own count. The host receives totalNumber exactly as the
        // server sent it, not a sum of these three.
        showCount(fansCount, bean.follower);
        showCount(zanCount, bean.favoriteLike);
        showCount(commentCount, bean.comment);
        if (unreadCountListener != null) {
            unreadCountListener.onCountChanged(bean.totalNumber);
        }
    }

    /**
     * Same badge rule as the tab: hidden at 0, "999+" above 999.
     */
    private void showCount(TextView badge, int count) {
        if (badge == null) {
            return;
        }
        // E.g. 0 hides the badge, 42 shows "42" and 1500 shows "999+". Negative counts also hide
        // it.
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        badge.setText(count > 999 ? "999+" : count + "");
    }
}
