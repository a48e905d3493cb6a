/*
 * Shows a web page passed in through the launching Intent in an XWebView. The title bar mirrors
 * the page title, the back button walks WebView history before closing, and pull-to-refresh or a
 * "Refresh" string posted on RxBus reloads the page. onCreate reads the extras, binds the views
 * and then calls initWebView, which wires the clients and loads the URL. Files the page asks to
 * download are fetched on a worker thread into the public Downloads folder. Progress and
 * completion come back to the UI thread as Handler messages 41 and 49, which update notification
 * id 1 and then cancel it.
 */
package com.velvarel.agent.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;
import com.velvarel.agent.common.JSConfirm;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.utils.DeviceUtils;
import com.velvarel.agent.utils.RxBus;
import com.velvarel.agent.view.XWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// 点击详情

public class DetailsWebActivity extends BaseActivity implements View.OnClickListener {
    private String title;
    /**
     * Read from the launching Intent in onCreate; url is the address initWebView finally loads.
     */
    private String imageUrl, content, url;
    private String noteCode;
    @BindView(R.id.iv_back)
    ImageView webViewback;
    @BindView(R.id.tv_close)
    TextView webViewClose;
    @BindView(R.id.tv_title)
    TextView webViewtitle;
    @BindView(R.id.my_webview)
    XWebView webView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Title of the download notification when non-empty; onCreate replaces it with the _NAME
     * extra, which may be null, and showDownloadNotification then falls back to its default title.
     */
    private String shareName = "";
    /**
     * Created in onCreate and disposed in onDestroy, so bus events stop reaching this activity
     * once it is gone.
     */
    private Disposable refreshDisposable;
    /**
     * Created with the activity, so it runs on the main thread; downloadFile's worker posts here
     * instead of touching notifications itself. It uses notificationManager and
     * notificationBuilder, which showDownloadNotification must already have set.
     */
    private final Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 41://更新進度
                    // msg.obj is the boxed percentage from downloadFile; reposting with the same
                    // builder and id 1 replaces the shown notification instead of adding a new
                    // one.
                    int progress = (Integer) msg.obj;
                    notificationBuilder.setProgress(100, progress, false);
                    notificationBuilder.setContentText("下载进度:" + progress + "%");
                    Notification notification = notificationBuilder.build();
                    notificationManager.notify(1, notification);//也是保存操作当前Notification状态
                    VdsAgent.onNotify(notificationManager, 1, notification);

                    break;
                case 49:
                    // Sent once after the read loop ends without error: opens the saved file and
                    // removes the progress notification.
                    String path = msg.getData().getString("path");
                    DeviceUtils.openFile(path);
                    notificationManager.cancel(1);
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the page above the keyboard so focused inputs stay visible;
        // STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_details_web);

        imageUrl = getIntent().getStringExtra("WEB_IMAGE");
        title = getIntent().getStringExtra("WEB_TITLE");
        content = getIntent().getStringExtra("WEB_CONTENT");
        url = getIntent().getStringExtra("WEB_URL");
        shareName = getIntent().getStringExtra("_NAME");
        // Must follow setContentView so the views exist, and precede initWebView and setupRefresh,
        // which use them.
        ButterKnife.bind(this);

        webViewback.setOnClickListener(this);

        initWebView();
        setupRefresh();


        // Any String on the bus equal to "Refresh" reloads the page; the null check skips events
        // that arrive after onDestroy has cleared webView.
        refreshDisposable = RxBus.getInstance().observe(String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
             if (s.equals("Refresh")) {
                 if(DetailsWebActivity.this.webView!=null){
                 DetailsWebActivity.this.webView.reload();
                 }
                 }
            }
        });




    }

    /**
     * A pull-down gesture reloads the page; the spinner stops when onPageFinished calls
     * finishRefresh.
     */
    private void setupRefresh() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                webView.reload();

            }

        });

    }

    private void initWebView() {
        // Handed to the JS bridge whenever a finished page URL contains "noteCode=".
        noteCode = getIntent().getStringExtra("noteCode");
        // Turns off pull-up load-more, leaving pull-down refresh as the only gesture.
        smartRefresh.setEnableLoadMore(false);//关闭下啦刷新
        webViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });


        webView.setWebViewClient(new XWebView.XWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The close button shows only when there is history, because then back steps one
                // page and close is the only way out in one tap; at the first page back already
                // finishes.
                if (webView != null&&webView.canGoBack()) {
                    webViewClose.setVisibility(View.VISIBLE);
                } else {
                    webViewClose.setVisibility(View.GONE);
                }

                smartRefresh.finishRefresh();//刷新完成


                // This url is the finished page's address from the callback, not the url field.
                if (!TextUtils.isEmpty(url) && url.contains("noteCode=")) {
                    if (webView.getJs() != null) {
                        webView.getJs().setNoteId(noteCode);
                    }

                }

            }
        });
        // Lets the page close the activity through the JS bridge.
        webView.setH5Finish(new JSConfirm.H5BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        XWebView.XWebChromeClient chromeClient = new XWebView.XWebChromeClient(webView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                webViewtitle.setText(title);
            }

        };
        webView.setWebChromeClient(chromeClient);
        // VdsAgent is handed the same client after the WebView has it.
        VdsAgent.setWebChromeClient(webView, chromeClient);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                ToastHelper.showToast(DetailsWebActivity.this, "后台正在下载");

                // The name is derived from the URL, Content-Disposition and MIME type, e.g. a URL
                // ending in /app.apk gives app.apk. A file of that name already in Downloads is
                // overwritten, because FileOutputStream opens it in truncate mode.
                String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                String finalPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + fileName;


                // Must run before downloadFile, so the manager and builder exist when the first
                // progress message arrives.
                showDownloadNotification();

                downloadFile(url, finalPath);

            }
        });

        loadUrl(url);
    }

    /**
     * Shared between showDownloadNotification and downloadHandler; both stay null until the first
     * download starts, and each download replaces them.
     */
    NotificationManager notificationManager;

    NotificationCompat.Builder notificationBuilder;

    private void showDownloadNotification() {

        String messageTitle = "示例商城";

        if (!TextUtils.isEmpty(shareName)) {
            messageTitle = shareName;
        }


        // From API 26 a notification must name a registered channel, so "channel_001" is created
        // first; the other branch builds the same notification without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("channel_001", "name", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);

//创建通知，还要创建channelId
            notificationBuilder = new NotificationCompat.Builder(this, "channel_001");
            Notification notification;
            notification = notificationBuilder.setContentTitle(messageTitle)
                    .setContentText("推广下载")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.logoml)
                    .build();
            // Id 1 is the id downloadHandler updates and cancels, so progress replaces this
            // notification.
            notificationManager.notify(1, notification);  //显示通知
            VdsAgent.onNotify(notificationManager, 1, notification);
        } else {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
//创建通知，还要创建channelId
            notificationBuilder = new NotificationCompat.Builder(this, "channel_001");
            Notification notification;
            notification = notificationBuilder.setContentTitle(messageTitle)
                    .setContentText("推广下载")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.logoml)
                    .build();
            notificationManager.notify(1, notification);  //显示通知
            VdsAgent.onNotify(notificationManager, 1, notification);

        }


    }



    @Override
    protected void onResume() {
        super.onResume();

    }

    private void loadUrl(String url) {
        webView.loadUrl(url);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // refreshDisposable is always set in onCreate, so it is non-null here.
        refreshDisposable.dispose();
        if (webView != null) {
            // Cleared so that RxBus events, clicks and key presses that arrive later see null and
            // do nothing.
            webView.destroy();
            webView = null;
        }

    }

    /**
     * 处理UI逻辑
     */


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                // Back steps through page history first; only at the first page does it hide the
                // keyboard and close.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // peekDecorView returns null when no decor view exists yet; the keyboard is
                    // hidden before finish so it does not stay open over the previous screen.
                    View peek = getWindow().peekDecorView();
                    if (null != peek) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(peek.getWindowToken(), 0);
                    }
                    finish();
                }
                break;
            case R.id.tv_close:
                finish();
                break;
        }
    }

    /*
* 物理回退键监听
* */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as iv_back. Returning true consumes the key,
        // so the default handling does not also finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                View peek = getWindow().peekDecorView();
                if (null != peek) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(peek.getWindowToken(), 0);
                }
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Streams path into finalPath on a new plain thread, with no cancel. It posts a what 41
     * message per chunk read and one what 49 message on success.
     */
    private void downloadFile(final String path, final String finalPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                HttpURLConnection httpConn = null;
                InputStream is = null;//这个InputStream是download下来的文件
                FileOutputStream fos = null;

                try {
                    URL url = new URL(path);
                    httpConn = (HttpURLConnection) url.openConnection();
                    httpConn.connect();
                    // HttpURLConnection returns -1 when the server sends no length; the loop then
                    // runs until the end of the stream.
                    long fileLength = httpConn.getContentLength();
                    is = httpConn.getInputStream();
                    File f = new File(finalPath);
                    // Missing parent folders are created so the FileOutputStream below can open
                    // the file.
                    if (!f.exists()) {
                        // 确保目标文件所在目录存在
                        File parent = f.getParentFile();
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs();
                        }
                    }
                    fos = new FileOutputStream(new File(finalPath));
                    long readedLength = 0;
                    int len;
                    byte[] bs = new byte[1024 * 10];
                    while ((len = is.read(bs)) != -1) {
                        fos.write(bs, 0, len);
                        readedLength = readedLength + len;
                        System.out.println("readedLength=" + readedLength + "fileLength=" + fileLength);
                        // Example: after two 10240-byte chunks of a 102400-byte file, 20480 /
                        // 102400 * 100 = 20.
                        int progress = (int) (readedLength / (float) fileLength * 100);
                        Message msg = new Message();
                        msg.obj = progress;
                        msg.what = 41;
                        downloadHandler.sendMessage(msg);
                        // Stops once the declared length has been read instead of waiting for the
                        // server to close the stream.
                        if (fileLength > 0 && readedLength >= fileLength) {
                            break;
                        }
                    }
                    final Message msg2 = new Message();
                    msg2.what = 49;
                    Bundle bundle = new Bundle();
                    bundle.putString("path", finalPath);
                    msg2.setData(bundle);
                    downloadHandler.sendMessage(msg2);
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    // Runs on success and on failure, closing the file, then the stream, then the
                    // connection.
                    if (fos != null)
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    if (is != null)
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    if (httpConn != null)
                        httpConn.disconnect();
                }

            }
        }).

                start();

    }

}
