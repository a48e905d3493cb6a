/*
 * A bottom sheet for replying to one comment. It takes the comment in its constructor, puts the
 * author's nickname in the hint and opens with the keyboard showing. On send it builds a parameter
 * map and hands it to a CommtentreplyPresenter bound to the host activity. The sheet closes as
 * soon as the request starts, so the activity, not this dialog, receives the outcome.
 */
package com.velvarel.agent.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.velvarel.agent.R;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.entity.ComParentBean;
import com.velvarel.agent.nethttp.mvpinterface.CommentInterface;
import com.velvarel.agent.nethttp.mvppresenter.CommtentreplyPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 快捷回复评论：输入框 + 发送。The host activity must implement CommentInterface; the reply goes
 * through its onSuccessReply / onReplyFailure / onFailure.
 */
@SuppressLint("ValidFragment")
public class ReplyMsgDialog extends BaseDialogFragment {

    /**
     * The comment being answered; its nickName, bizCode, commentCode and userId feed the hint and
     * the request.
     */
    private ComParentBean.CommtentBean comment;
    private EditText replyEdit;

    public ReplyMsgDialog(ComParentBean.CommtentBean comment) {
        this.comment = comment;
    }

    /**
     * Hides the keyboard of the activity's current screen, then opens this reply sheet over it.
     */
    public void hideKeyboardAndShow(Activity activity) {
        // getCurrentFocus is null when no view has focus, and then there is no keyboard to hide.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        // The cast requires a FragmentActivity, because show needs its support FragmentManager.
        show((FragmentActivity) activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_reply_msg, container, false);
        replyEdit = view.findViewById(R.id.et_reply);
        // With this hint format, a null nickName shows as the text null.
        replyEdit.setHint("回复 " + comment.nickName + "：");
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Asks for the keyboard to be shown as soon as the window gets focus, so the user can
            // type at once. It is set in onStart because the window exists only then.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * The reply's parent is the comment it answers (bizType 112 = reply to a comment).
     */
    private void sendReply() {
        // The text is trimmed, so a reply of only spaces counts as empty and is not sent.
        String content = replyEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            // Returns with the sheet still open, so the user can keep typing.
            ToastHelper.showToast(getContext(), "请输入回复内容");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The keys are the request parameter names the presenter sends, and every value is a
        // string.
        map.put("bizType", "112");
        map.put("bizCode", comment.bizCode);
        map.put("content", content);
        map.put("parentCommentCode", comment.commentCode);
        // commentedUserId is the author of the comment being answered.
        map.put("commentedUserId", comment.userId);
        Activity activity = getActivity();
        // The activity is cast to CommentInterface, so a host that does not implement it throws
        // ClassCastException here. The same activity is also passed as the presenter's context.
        new CommtentreplyPresenter((CommentInterface) activity, activity).getuserCommentCreate(map);
        // The sheet is dismissed right after the request starts, without waiting for the result.
        dismiss();
    }
}
