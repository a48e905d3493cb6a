/*
 * Bottom sheet that lists share targets in a grid and acts on the tapped position. Positions 0 to
 * 2 share a web page through ShareSDK to WeChat chat, WeChat Moments and QQ; 3 copies the link; 4
 * starts a report flow. Callers fill the share fields and targetId through setters before the
 * dialog is shown. On each tap, onItemClick first rewrites title and text according to
 * contentType, which is fixed at construction, and it dismisses the dialog after every tap. The
 * grid's item count follows adapter.iconIds, which setupIcons replaces with five entries so the
 * report item appears. Share results come back on platformListener, which gives feedback only on
 * errors.
 */
package com.velvarel.agent.view;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;

import java.util.HashMap;
import java.util.List;

/**
 * 分享弹出的对话框
 */
public class ShareDialog extends Dialogs.CustomProgressDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView shareGrid;
    private ShareGridAdapter adapter;
    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private TextView cancelText;
    private Context context;

    private String targetId;
    private int defaultIndex = -1;
    private int mode = 1;

    /**
     * Chooses how onItemClick picks title, text and link. 1 to 3 use fixed placeholder texts and
     * an empty link. 4 uses the caller's url and falls back to defaults for a missing title or
     * text. Any other value keeps the caller's title and text with an empty link.
     */
    private int contentType;

    public ShareDialog(Context context,int contentType) {
        super(context, R.style.Dialog);
        this.context = context;
        this.contentType = contentType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTargetId(String targetId){
        this.targetId = targetId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full width, content height, anchored to the bottom edge of the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_share);
        shareGrid = findViewById(R.id.dialog_share_grid);
        cancelText = findViewById(R.id.dialog_share_cancel);
        cancelText.setOnClickListener(this);

        // A transparent selector removes the grid's default pressed highlight.
        shareGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ShareGridAdapter();
        // Must run after the adapter is created and before setAdapter, because it writes into the
        // adapter's iconIds.
        setupIcons();
        shareGrid.setAdapter(adapter);
        shareGrid.setOnItemClickListener(this);
        this.setCanceledOnTouchOutside(true);
    }

    private void setupIcons() {
        adapter.iconIds = new int[]{
                R.mipmap.share_wx, R.mipmap.share_wx_circle,
                R.mipmap.share_qq,
                R.mipmap.share_copy, R.mipmap.share_report};
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);

        // Starts empty, and only contentType 4 replaces it, so only that type passes a link to the
        // share and copy actions.
        String shareUrl = "";
        switch (contentType) {
            case 1:
                title = "标题";
                text = "内容";
                if (TextUtils.isEmpty(text)) {
                    text = title;
                }
                break;
            case 2:
                title = "标题";
                text = "内容";
                if (TextUtils.isEmpty(text)) {
                    text = title;
                }
                break;
            case 3:
                title = "标题";
                text = "内容";
                if (TextUtils.isEmpty(text)) {
                    text = title;
                }
                break;
            case 4:
                shareUrl = url;
                // These defaults apply only when the caller's value is null or empty.
                if (TextUtils.isEmpty(title)) {
                    title = "美仓";
                }
                if (TextUtils.isEmpty(text)) {
                    text = "美仓内容";
                }
                break;
        }
        // Covers contentType values outside 1 to 4 when the caller never set a title. text is not
        // given a default here and can stay null.
        if (title == null)
            title = "美仓";

        if (position == 0) {
            // Positions 0 to 2 share only when the target app is found; otherwise a toast says the
            // client is not installed.
            if (isWechatInstalled(context)) {
                shareToWechat(title, text, imageUrl, shareUrl);
            } else {
                ToastHelper.showToast(context,"微信客户端未安装");
            }
        } else if (position == 1) {
            if (isWechatInstalled(context)) {
                shareToMoments(title, text, imageUrl, shareUrl);
            } else {
                ToastHelper.showToast(context,"微信客户端未安装");
            }
        } else if (position == 2) {
            if (isQQInstalled(context)) {
                shareToQQ(title, text, imageUrl, shareUrl);
            } else {
                ToastHelper.showToast(context,"QQ客户端未安装");
            }
        }

        // A separate if chain from the share branches, so positions 3 and 4 never share and 0 to 2
        // never copy or report.
        if (position == 3) {
            // For contentType 1 to 3 shareUrl is still empty, so an empty string is copied.
            copyToClipboard(context, shareUrl);
        }else if (position == 4) {  // 举报
            // Reporting requires a logged-in user; otherwise the login screen opens instead. The
            // cast below needs the constructor's context to be a FragmentActivity, or the tap
            // throws a ClassCastException.
            if(UserSession.isLoggedIn()){
                ReportPostDialog reportPostDialog = new ReportPostDialog();
                reportPostDialog.setReasonListener(new ReportPostDialog.ReasonListener() {
                    @Override
                    public void onReasonSelected(int reason) {
                        // targetId is null here unless setTargetId was called before the tap.
                        ActivityLauncher.startReportNoteActivity(context,reason,targetId);
                    }
                });
                reportPostDialog.show((FragmentActivity) context);
            }else {
                ActivityLauncher.startLoginActivity(context);
            }

        }
        // Runs for every position, including when the target app is missing or the report dialog
        // has just been opened.
        dismiss();
    }

    /**
     * 微信是否安装.
     *
     * @param context the context.
     * @return true, if is wechat installed.
     */
    public static boolean isWechatInstalled(Context context) {
        /** 获取系统的包管理器，包括与包相关信息的操作 **/
        PackageManager pg = context.getPackageManager();

        /** 获取系统中安装的所有软件信息 **/
        List<PackageInfo> packageInfos = pg.getInstalledPackages(0);
        // Walks the full installed-package list and returns true on the first exact package-name
        // match; a null list counts as not installed.
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                if (packageInfos.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * qq是否安装.
     *
     * @param context the context.
     * @return true, if is qq installed.
     */
    public static boolean isQQInstalled(Context context) {
        /** 获取系统的包管理器，包括与包相关信息的操作 **/
        PackageManager pg = context.getPackageManager();

        /** 获取系统中安装的所有软件信息 **/
        List<PackageInfo> packageInfos = pg.getInstalledPackages(0);
        // Same scan as isWechatInstalled, matched against the QQ package name.
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                if (packageInfos.get(i).packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Shares a web page to a WeChat chat with the given title, text, link and image URL; the
     * outcome is reported to platformListener.
     */
    private void shareToWechat(String title, String text, String imageUrl, String url) {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(text);
        sp.setUrl(url);
        sp.setImageUrl(imageUrl);
        // 监听分享回调
        wechat.setPlatformActionListener(platformListener);
        wechat.share(sp); // 执行图文分享
    }

    private void shareToMoments(String title, String text, String imageUrl, String url) {

        // 微信朋友圈，对应的平台名称：WechatMoments
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        sp.setUrl(url);
        // 监听分享回调
        wechat.setPlatformActionListener(platformListener);
        // 执行图文分享
        wechat.share(sp);
    }

    /**
     * QQ takes the link through setTitleUrl, whereas both WeChat methods use setUrl.
     */
    private void shareToQQ(String title, String text, String imageUrl, String url) {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        // 监听分享回调
        qq.setPlatformActionListener(platformListener);
        qq.share(sp);
    }

    /**
     * onComplete and onCancel are empty, so only an error gives the user feedback: a toast with
     * the throwable and the platform.
     */
    private PlatformActionListener platformListener = new PlatformActionListener() { //分享的回调
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastHelper.showToast(context, "arg2=" + throwable + "arg0=" + platform);
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };


    @Override
    @Instrumented
    public void onClick(View v) {
        // Registered only on the cancel text, so any click that arrives here simply closes the
        // sheet.
        VdsAgent.onClick(this, v);
        dismiss();
    }

    public void setShareTitle(String shareTitle) {
        // onItemClick overwrites title and text for contentType 1 to 3, so these two setters
        // matter only for type 4 and for values outside 1 to 4.
        this.title = shareTitle;
    }

    public void setShareText(String shareText) {
        this.text = shareText;
    }

    public void setShareUrl(String shareUrl) {
        // Used as the link only when contentType is 4.
        this.url = shareUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.imageUrl = shareImageUrl;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void copyToClipboard(Context context, String text) {
        // Stores plain text on the clipboard, then confirms with a toast.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
        ToastHelper.showToast(context, "已复制到粘贴板");
    }

    private class ShareGridAdapter extends BaseAdapter {
        /**
         * Five labels in grid order. getView indexes this array and iconIds by the same position,
         * so iconIds must not be longer than labels.
         */
        private String[] labels = {"微信", "朋友圈", "QQ", "复制链接", "举报"};
        /**
         * Four default icons. setupIcons replaces them with five before the adapter is attached,
         * which raises the count to five and shows the report item.
         */
        private int[] iconIds = {
                R.mipmap.share_wx, R.mipmap.share_wx_circle,
                R.mipmap.share_qq,
                R.mipmap.share_copy};

        @Override
        public int getCount() {
            // The count follows iconIds, not labels.
            return iconIds.length;
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId return fixed values; onItemClick uses only the position.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ShareItemHolder holder;
            // View-holder pattern: the holder is stored as the new view's tag and read back when
            // the grid hands in a recycled view, which skips the findViewById lookups.
            if (view == null) {
                holder = new ShareItemHolder();
                // Inflated with a null parent, so the grid applies its own layout params to the
                // item.
                view = LayoutInflater.from(context).inflate(R.layout.share_item, null);
                holder.icon = view.findViewById(R.id.img_src);
                holder.label = view.findViewById(R.id.tv_content);
                view.setTag(holder);
            } else {
                holder = (ShareItemHolder) view.getTag();
            }
            holder.icon.setImageResource(iconIds[i]);
            holder.label.setText(labels[i]);

            return view;
        }

        class ShareItemHolder {
            ImageView icon;
            TextView label;
        }
    }
}
