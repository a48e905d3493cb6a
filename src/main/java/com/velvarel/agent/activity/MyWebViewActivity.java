/*
 * Hosts an XWebView for the WEB_URL extra, keeps the title bar text in step with the page title,
 * and shows the close button only when there is web history. The back button and the hardware back
 * key both step back in history when they can and otherwise finish. A download started by the page
 * is saved on a background thread into the public Downloads folder. That thread posts progress and
 * completion messages to downloadHandler, which updates the notification set up by
 * showDownloadNotification and opens the file at the end. A String event of "Refresh" on RxBus
 * reloads the page until onDestroy disposes the subscription.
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
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.utils.DeviceUtils;
import com.velvarel.agent.utils.RxBus;
import com.velvarel.agent.view.XWebView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyWebViewActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.my_webview)
    XWebView webView;
    @BindView(R.id.tv_close)
    TextView webViewClose;
    @BindView(R.id.iv_back)
    ImageView webViewback;
    @BindView(R.id.tv_title)
    TextView webViewtitle;
    private String imageUrl;
    private String title;
    private String content;
    private String url;
    /**
     * Label for the download notification. It is overwritten by the _NAME extra, which may be
     * null, and showDownloadNotification falls back to a default when it is null or empty.
     */
    private String name = "";
    /**
     * Held so onDestroy can end the RxBus subscription.
     */
    private Disposable refreshDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window for the keyboard and keeps the keyboard hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.my_webview_layout);
        imageUrl = getIntent().getStringExtra("WEB_IMAGE");
        title = getIntent().getStringExtra("WEB_TITLE");
        content = getIntent().getStringExtra("WEB_CONTENT");
        url = getIntent().getStringExtra("WEB_URL");
        name = getIntent().getStringExtra("_NAME");
        // Binding has to follow setContentView, and setupWebView needs the bound views.
        ButterKnife.bind(this);
        webViewback.setOnClickListener(this);
        setupWebView();
    }

    private void setupWebView() {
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
                // This runs after every page load, so the close button appears as soon as there is
                // history to go back through.
                if (webView != null && webView.canGoBack()) {
                    webViewClose.setVisibility(View.VISIBLE);
                } else {
                    webViewClose.setVisibility(View.GONE);
                }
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
        VdsAgent.setWebChromeClient(webView, chromeClient);
        // 监听下载事件
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                ToastHelper.showToast(MyWebViewActivity.this, "后台正在下载");
                // The file name is guessed from the URL, Content-Disposition and MIME type. The
                // file goes to the public Downloads folder, and FileOutputStream overwrites any
                // file with the same name.
                String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + fileName;
                // The notification has to exist before downloadFile starts, because
                // downloadHandler updates the notificationBuilder and notificationManager that
                // this call sets.
                showDownloadNotification();
                downloadFile(url, filePath);
            }
        });
        loadUrl(url);
        //刷新界面
        refreshDisposable = RxBus.getInstance().observe(String.class).subscribe(new Consumer<String>() {
            public void onRefreshMessage(String messages) throws Exception {
                if (messages.equals("Refresh") && webView != null) {
                    webView.reload();
                }
            }

            @Override
            public void accept(String onNext) throws Exception {
                onRefreshMessage(onNext);
            }
        });
    }


    /**
     * Both fields are set by showDownloadNotification and reused by downloadHandler to update
     * notification id 1.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    //显示下载的进度
    private void showDownloadNotification() {
        String downloadName = "示例应用";
        if (!TextUtils.isEmpty(name)) {
            downloadName = name;
        }
        // From Android O a notification needs a channel, so channel_001 is created first. The
        // older branch passes the same channel id, which NotificationCompat ignores there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("channel_001", "name", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder = new NotificationCompat.Builder(this, "channel_001");
            Notification notification = notificationBuilder.setContentTitle(downloadName)
                    .setContentText("推广下载")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.logoml)
                    .build();
            // Id 1 is shared with the progress and completion messages, so they replace this
            // notification instead of adding new ones.
            notificationManager.notify(1, notification);
            VdsAgent.onNotify(notificationManager, 1, notification);
        } else {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationBuilder = new NotificationCompat.Builder(this, "channel_001");
            Notification notification = notificationBuilder.setContentTitle(downloadName)
                    .setContentText("推广下载")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.logoml)
                    .build();
            notificationManager.notify(1, notification);
            VdsAgent.onNotify(notificationManager, 1, notification);
        }

    }

    /**
     * Built on the main thread, so messages sent from the download thread are handled on the main
     * looper, where the notification updates and file opening run.
     */
    private final Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 49 is sent once the read loop ends, with the file path in its data bundle. The
                // file is handed to DeviceUtils.openFile and then the progress notification is
                // cancelled.
                case 49:
                    DeviceUtils.openFile(msg.getData().getString("path"));
                    notificationManager.cancel(1);
                    break;
                // 41 carries a percentage in obj, which is drawn as a determinate bar out of 100.
                case 41:
                    int propress = (int) msg.obj;
                    //设置下载进度
                    notificationBuilder.setProgress(100, propress, false);
                    //设置下载内容
                    notificationBuilder.setContentText("下载进度:" + propress + "%");
                    Notification notification = notificationBuilder.build();
                    notificationManager.notify(1, notification);
                    VdsAgent.onNotify(notificationManager, 1, notification);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void loadUrl(String loadUrl) {
        webView.loadUrl(loadUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the RxBus subscription so later Refresh events no longer reach this activity.
        refreshDisposable.dispose();
        if (webView != null) {
            // Nulling webView is what the webView null checks in the callbacks and back handling
            // test for.
            webView.destroy();
            webView = null;
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_back:
                // Back steps through web history first and leaves only when there is none, while
                // close always leaves.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.tv_close:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            // 已处理返回键，不再交给系统，否则会关闭页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 下载文件的方法
     *
     * @param path DownloadListener中返回的是下载链接
     */
    private void downloadFile(final String path, final String filepath) {
        // A plain thread keeps the network reads off the main thread. Results reach the UI only
        // through downloadHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    URL url = new URL(path);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    // getContentLength gives -1 when the server sends no length, and the value is
                    // kept as a long for the percentage below.
                    long fileLength = connection.getContentLength();
                    inputStream = connection.getInputStream();

                    File file = new File(filepath);
                    File dir = file.getParentFile();
                    // Missing parent folders are created so the FileOutputStream can open the
                    // path.
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();//新建文件夹
                    }

                    fileOutputStream = new FileOutputStream(new File(filepath));
                    byte[] buffur = new byte[1024 * 10];
                    long readedLength = 0;
                    int len;
                    while ((len = inputStream.read(buffur)) != -1) {
                        fileOutputStream.write(buffur, 0, len);
                        readedLength += len;
                        System.out.println("readedLength=" + readedLength + "fileLength=" + fileLength);
                        Message msg = new Message();
                        // Percentage of bytes read so far: 51200 of 204800 bytes gives 25. One
                        // message is posted for each buffer read of up to 10 KB.
                        msg.obj = (int) (((float) readedLength / fileLength) * 100);
                        msg.what = 41;
                        downloadHandler.sendMessage(msg);
                        // 长度未知时读到流结束为止
                        if (fileLength > 0 && readedLength >= fileLength) {
                            break;
                        }
                    }

                    // Reached only when the read loop ends without an exception. On a failure the
                    // stack trace is printed, no completion message is sent, and the notification
                    // stays as last updated.
                    Message msg = new Message();
                    msg.what = 49;
                    Bundle bundle = new Bundle();
                    bundle.putString("path", filepath);
                    msg.setData(bundle);
                    downloadHandler.sendMessage(msg);
                    fileOutputStream.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Each resource is closed in its own try so that a failure closing one still
                    // lets the others close.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
