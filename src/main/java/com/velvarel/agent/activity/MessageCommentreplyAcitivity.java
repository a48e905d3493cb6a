/*
 * Shows a paged list of comments and replies and lets the user reply, open the related post,
 * delete an entry or report it. onCreate wires the adapter, footer and refresh listeners, then
 * loadComments() asks CommtentreplyPresenter for page pageNo; the presenter answers through the
 * CommentInterface callbacks implemented below. pageNo is shared by the refresh, load-more and
 * failure paths. replyPosition links a tapped row to the later delete result. loadComments() calls
 * commentPresenter, which is assigned only in initPresenter(), so createPresenter() must have run
 * before onCreate reaches that call.
 */
package com.velvarel.agent.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;
import com.velvarel.agent.adapter.MessageCommentAdapter;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.ComParentBean;
import com.velvarel.agent.nethttp.mvpinterface.CommentInterface;
import com.velvarel.agent.nethttp.mvppresenter.CommtentreplyPresenter;
import com.velvarel.agent.view.CommonDialog;
import com.velvarel.agent.view.ConfirmDialog;
import com.velvarel.agent.view.ReplyMsgDialog;
import com.velvarel.agent.view.ReportDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe：评论 原评论与回复列表接口
 */
public class MessageCommentreplyAcitivity extends BaseMvpActivity implements CommentInterface, OnLoadMoreListener, OnRefreshListener {
    /**
     * Delegating to initPresenter() also stores the typed reference in commentPresenter, which the
     * rest of this class calls for every request.
     */
    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    //数据展示
    private MessageCommentAdapter commentAdapter;
    /**
     * Assigned only in initPresenter(); the list, delete and report requests all go through it.
     */
    private CommtentreplyPresenter commentPresenter;
    /**
     * Page index sent with each request. It starts at 1, onRefresh() resets it to 1, onLoadMore() increments it and a failed load-more takes it back.
     * onSuccess replaces the list only while it is 1.
     */
    private int pageNo = 1;
    /**
     * Backing list handed to the adapter, and the list that replyPosition indexes into. onSuccess
     * may swap in the server's list object on page 1, so code must read this field each time
     * rather than keep an older reference.
     */
    List<ComParentBean.CommtentBean> commentList = new ArrayList<>();
    View footView;
    TextView footTextView;
    /** 待删除评论所在列表位置（从评论菜单操作时记录） */
    private int replyPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_message_commentreply);
        ButterKnife.bind(this);
        tvTitle.setText("评论与回复");
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);// 创建布局管理
        recyclerview.setLayoutManager(layoutManager);
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
        // The adapter starts with the same list object as commentList; onSuccess later hands it
        // the current commentList again through setNewData.
        commentAdapter = new MessageCommentAdapter(R.layout.item_comment_message, commentList);
        footView = LayoutInflater.from(context).inflate(R.layout.footview, null);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footTextView = footView.findViewById(R.id.textdoc1);
        footTextView.setText(getResources().getString(R.string.text_no_more_message));
        // The footer is added once here, and only its text view's visibility changes afterwards,
        // in onSuccess.
        commentAdapter.addFooterView(footView);
        recyclerview.setAdapter(commentAdapter);
        //为RecyclerView的Item 添加空布局
        View emptyView = View.inflate(context, R.layout.minenodata, null);
        // The empty view shows while the adapter has no rows, for example after a first page that
        // returns null or an empty list.
        commentAdapter.setEmptyView(emptyView);
        // 快捷回复
        commentAdapter.setOnReplyListener(new MessageCommentAdapter.OnReplyListener() {
            @Override
            public void onReply(ComParentBean.CommtentBean dataBean) {
                // The quick-reply button on a row skips the menu and hands that row's bean
                // straight to a ReplyMsgDialog.
                ReplyMsgDialog dialog = new ReplyMsgDialog(dataBean);
                dialog.hideKeyboardAndShow(activity);
            }
        });
        // 评论菜单：回复 / 查看原文 / 删除评论 / 举报
        commentAdapter.setOnItemClickListener(new MessageCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ComParentBean.CommtentBean dataBean) {
                // Stored before the menu opens because onSuccessDel receives only a message and
                // needs this to find the row; a later tap on another row overwrites it.
                replyPosition = position;
                showCommentMenu(dataBean);
            }

        });
        // The first request goes out with pageNo at 1, so its result replaces the list instead of
        // appending.
        loadComments();
    }

    /**
     * Sends pageNo as a string with a fixed page size of 10. onSuccess compares against the same
     * 10 to detect the last page, so the two values must change together.
     */
    private void loadComments() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");
        commentPresenter.getcommentListBean(params);
    }

    /**
     * Creates the presenter with this activity as its callback target and keeps the reference in
     * commentPresenter.
     */
    protected CommtentreplyPresenter initPresenter() {
        commentPresenter = new CommtentreplyPresenter(this, context);
        return commentPresenter;
    }

    @Override
    public void onSuccess(List<ComParentBean.CommtentBean> data) {
        // Both indicators are ended because this callback answers either a refresh or a load-more.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        // On page 1 the list becomes the returned reference itself (an empty list for none). Later pages append to it.
        if (pageNo == 1) {
            commentList = data != null ? data : new ArrayList<ComParentBean.CommtentBean>();
        } else if (data != null) {
            commentList.addAll(data);
        }
        if (data != null) {
            // A short page marks the end. With pageNo 2 returning 4 rows, the 4 are appended,
            // load-more is switched off and the footer text is shown. A full page of 10 hides the
            // footer so another load-more can follow.
            if (data.size() < 10) {
                // REFRESH_FOOTER_NOTHING is a static field of ClassicsFooter, so this text applies to every
                // ClassicsFooter in the process, not just this screen.
                ClassicsFooter.REFRESH_FOOTER_NOTHING = "已经到底了";
                smartRefresh.setNoMoreData(true);
                footTextView.setVisibility(View.VISIBLE);
            } else {
                footTextView.setVisibility(View.INVISIBLE);
            }
        } else {
            // REFRESH_FOOTER_FINISH is static as well. A null data list changes it globally and passes false to setNoMoreData().
            ClassicsFooter.REFRESH_FOOTER_FINISH = "全部加载完成";
            smartRefresh.setNoMoreData(false);
        }
        // The adapter receives the current commentList, which after page 1 may be a new object,
        // and is then redrawn in full.
        commentAdapter.setNewData(commentList);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessDel(String message) {
        ToastHelper.showToast(context, "删除成功");
        // The bounds check skips the update when no row was tapped (replyPosition still -1) or
        // when a reload since the tap left fewer rows.
        if (replyPosition >= 0 && replyPosition < commentList.size()) {
            ComParentBean.CommtentBean it = commentList.get(replyPosition);
            // The row stays in place and is only rewritten with the deleted flag and placeholder
            // text. Other rows keep their positions, and only this item is redrawn.
            it.isDeleted = 1;
            it.content = "该条评论已删除";
            commentList.set(replyPosition, it);
            commentAdapter.notifyItemChanged(replyPosition);
        }
    }

    @Override
    public void onSuccessRePort(String message) {
        ToastHelper.showToast(context, "举报成功");
    }

    /** 评论菜单：回复 / 查看原文 / 删除 / 举报 */
    private void showCommentMenu(ComParentBean.CommtentBean comments) {
        // Builds a bottom sheet from a freshly inflated view on each call. Each action option
        // starts its action and then dismisses the sheet; cancel or a tap outside only dismisses
        // it.
        View view = getLayoutInflater().inflate(R.layout.view_message_comment, null);
        View ivdelLine = view.findViewById(R.id.iv_del_line);
        LinearLayout layoutreply = view.findViewById(R.id.layout_reply);
        LinearLayout layoutquery = view.findViewById(R.id.layout_query);
        LinearLayout layoutdel = view.findViewById(R.id.layout_del);
        LinearLayout layoutReport = view.findViewById(R.id.lay_report);
        TextView cancel = view.findViewById(R.id.txt_cancel);
        // The delete option and its divider show only when the comment's noteUserId equals the id
        // returned by UserSession.getUserId().
        if (comments.noteUserId == UserSession.getUserId()) {
            layoutdel.setVisibility(View.VISIBLE);
            ivdelLine.setVisibility(View.VISIBLE);
        } else {
            layoutdel.setVisibility(View.GONE);
            ivdelLine.setVisibility(View.GONE);
        }
        Dialog menuDialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        menuDialog.setContentView(view);
        menuDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = menuDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 设置宽度
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Writing the display width into the window attributes makes the sheet span the screen;
        // the change takes effect only through the setAttributes() call that follows.
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);
        menuDialog.show();
        // VdsAgent.showDialog reports the shown dialog to the GrowingIO analytics SDK, and the
        // VdsAgent.onClick calls below do the same for clicks.
        VdsAgent.showDialog(menuDialog);
        // 回复
        layoutreply.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ReplyMsgDialog dialog = new ReplyMsgDialog(comments);
                dialog.hideKeyboardAndShow(activity);
                menuDialog.dismiss();
            }
        });
        //查看原文
        layoutquery.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens a web page for the post by appending the comment's bizCode to a fixed
                // address and also passing bizCode on its own.
                ActivityLauncher.startDetailsWebActivity(context, "http://h5.example/dist/detailsPosts/index.html#/?noteCode=" + comments.bizCode, comments.bizCode);
                menuDialog.dismiss();
            }
        });
        // 删除评论
        layoutdel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Nothing is sent here; confirmDelete() asks first, and only its confirm button
                // calls the presenter.
                confirmDelete(comments);
                menuDialog.dismiss();
            }
        });
        // 举报
        layoutReport.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ReportDialog reportDialog = new ReportDialog(comments);
                reportDialog.setReasonListener(new ReportDialog.ReasonListener() {
                    @Override
                    public void onReasonSelected(int reason) {
                        // The chosen reason number is sent as reportType, with the comment's
                        // bizType and bizCode identifying the target; success is reported through
                        // onSuccessRePort().
                        HashMap<String, String> map = new HashMap();
                        map.put("reportType", reason + "");
                        map.put("bizType", comments.bizType + "");
                        map.put("bizCode", comments.bizCode);
                        commentPresenter.getuserReportAdd(map);
                    }
                });
                reportDialog.show(activity);
                menuDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                menuDialog.dismiss();
            }
        });
    }

    /** 删除二次确认弹窗（commentCode+parentCommentCode+type） */
    private void confirmDelete(ComParentBean.CommtentBean comments) {
        // The delete request carries the commentCode and parentCommentCode of the comment chosen
        // from the menu.
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setContent("确认删除此评论");
        confirmDialog.setOnExitListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Map<String, String> map = new HashMap<>();
                map.put("commentCode", comments.commentCode);
                map.put("parentCommentCode", comments.parentCommentCode);
                // type is "1" when the comment's userId string equals the session user id
                // converted to a string, otherwise "2". The list changes only later, when
                // onSuccessDel reports success.
                if (comments.userId.equals(String.valueOf(UserSession.getUserId()))) {
                    map.put("type", "1");
                } else {
                    map.put("type", "2");
                }
                commentPresenter.getUserDel(map);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
            }
        });
        confirmDialog.show();
        VdsAgent.showDialog(confirmDialog);

    }

    @Override
    public void onSuccessReply(String msg) {
        ToastHelper.showToast(context, "回复成功");
    }

    @Override
    public void onFailure(String message) {
        // Serves every failed request, not only list loads, so the page rollback below depends on
        // the load-more state rather than on which request failed.
        ToastHelper.showToast(context, message);
        // A failed load-more asks for the same page next time.
        if (smartRefresh.isLoading()) {
            // isLoading() must be read before finishLoadMore() below, because afterwards it no
            // longer reports loading and the rollback would be skipped. For example, a failure at
            // pageNo 3 returns it to 2, and the next load-more asks for page 3 again.
            pageNo--;
        }
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
    }

    // code=9 → 弹"您已被禁止评论"提示框
    @Override
    public void onReplyFailure(int code, String message) {
        // Code 9 gets a dialog with the cancel button hidden, the server message as its body and a
        // single confirm button that closes it; any other code becomes a toast.
        if (code == 9) {
            CommonDialog dialog = new CommonDialog(context);
            dialog.hideCancelAndDivider();
            dialog.setTitleText("您已被禁止评论");
            dialog.setTitleColor(context.getResources().getColor(R.color.color_333));
            dialog.setContentStyle(message, context.getResources().getColor(R.color.color_FF666666), 14);
            dialog.setSureButton("确定", context.getResources().getColor(R.color.color_348DFF), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                }
            });
            dialog.show();
            VdsAgent.showDialog(dialog);
        } else {
            ToastHelper.showToast(context, message);
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page before the request. onSuccess then appends because pageNo is no longer
        // 1, and onFailure undoes the step.
        pageNo++;
        loadComments();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes onSuccess replace the list instead of appending to it.
        pageNo = 1;
        loadComments();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // The generated view binding routes only the back button here, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
