/*
 * Edits either the user's nickname or personal description on one screen, chosen by the _TYPE
 * extra: 1 means description, anything else means nickname. The starting text arrives as _DATA
 * through onArgsParsed. The confirm button sends the edited text to EditorNickNamePersenter, which
 * reports back through onSuccess or onFailure. On success the text goes back to the caller under
 * "nick" with RESULT_OK.
 */
package com.velvarel.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvarel.agent.R;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.nethttp.mvpinterface.EditorNickNameInterface;
import com.velvarel.agent.nethttp.mvppresenter.EditorNickNamePersenter;

import java.util.HashMap;
import java.util.Map;

public class EditorialnicknameActivity extends BaseMvpActivity implements EditorNickNameInterface {
    @BindView(R.id.iv_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView textTltleRight;

    @BindView(R.id.edit_nickname)
    EditText editNickname;
    @BindView(R.id.tv_title_count)
    TextView tv_title_count;
    /**
     * Defaults to 0, nickname mode, when the extra is absent.
     */
    private int type;//编辑昵称 1编辑个人简介
    private EditorNickNamePersenter editorNickNamePresenter;
    private String nickname;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to initPresenter, which also keeps the typed reference onViewClicked needs.
        return initPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editorialnickname);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("_TYPE", 0);
        setupViews();
    }

    @Override
    protected void onArgsParsed(Bundle bundle) {
        super.onArgsParsed(bundle);
        // Empty when the key is absent. setupViews shows this text only if onArgsParsed has
        // already run.
        nickname = bundle.getString("_DATA", "");
    }


    protected EditorNickNamePersenter initPresenter() {
        editorNickNamePresenter = new EditorNickNamePersenter(this, this);
        return editorNickNamePresenter;
    }


    private void setupViews() {
        imgBack.setImageResource(R.mipmap.iv_back_jiao);
        textTltleRight.setVisibility(View.VISIBLE);
        textTltleRight.setText("确定");
        textTltleRight.setTextColor(context.getResources().getColor(R.color.mainColor));
        if (type == 1) {
            tv_title.setText("个人描述");
            tv_title_count.setVisibility(View.VISIBLE);
            // Descriptions are capped at 20 characters, and the counter shows the current length,
            // e.g. "7/20". Nicknames get 8 and no counter.
            editNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            editNickname.setHint("请输入的您的个人描述");
            editNickname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null) {
                        tv_title_count.setText(s.length() + "/20");
                    } else {
                        tv_title_count.setText("0/20");
                    }
                }
            });
        } else {
            editNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            tv_title.setText("编辑昵称");
            editNickname.setHint("请输入您的昵称");
            tv_title_count.setVisibility(View.GONE);

        }
        // Filters and the watcher are set first, so the starting text is cut to the limit, e.g. a
        // 10-character nickname shows its first 8, and the description counter is filled at once.
        editNickname.setText(nickname);
        editNickname.requestFocus();
    }


    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Stored in the field so onSuccess returns exactly the text that was sent.
                nickname = editNickname.getText().toString();
                // Only nicknames must be non-empty; an empty description is still sent.
                if (type != 1) {
                    if (TextUtils.isEmpty(nickname)) {
                        ToastHelper.showToast(this, "昵称不能为空");
                        return;
                    }
                }
                Map<String, String> map = new HashMap<>();
                if (type == 1) {
                    map.put("introduction", nickname);
                    editorNickNamePresenter.updateIntroduction(map);
                } else {
                    map.put("nickName", nickname);
                    editorNickNamePresenter.upDateNickName(map);
                }

                break;



        }
    }


    @Override
    public void onSuccess(String msg) {
        ToastHelper.showToast(this, "成功");

        Intent dataIntent = new Intent();
        dataIntent.putExtra("nick", nickname);
        setResult(RESULT_OK, dataIntent);
        finish();
    }

    @Override
    public void onFailure(String msg) {
        ToastHelper.showToast(context, msg);
    }
}
