/*
 * Shows and edits the current user's profile: avatar, nickname and introduction, which arrive in
 * intent extras. Avatar changes run as a chain of activity results. The action sheet starts the
 * camera (request 1) or the gallery (request 2), both lead into a crop (request 3) that writes to
 * avatarFile, and request 3 compresses and uploads that file through logoutPresenter, whose
 * onAvatarSuccess callback reloads the image. Nickname and introduction are edited in
 * EditorialnicknameActivity through requests 4 and 6. Leaving by the back icon or the back key
 * returns the nickname and head URL; the introduction is not returned.
 */
package com.velvarel.agent.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.AgentApp;
import com.velvarel.agent.R;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.nethttp.mvpinterface.LogoutViewInterface;
import com.velvarel.agent.nethttp.mvppresenter.LogoutPresenter;
import com.velvarel.agent.utils.DeviceUtils;
import com.velvarel.agent.utils.image.ImageUtils;
import com.velvarel.agent.utils.image.PermissionChecker;
import com.velvarel.agent.utils.image.UriUtils;
import com.velvarel.agent.view.CircleBorderTransformation;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;

/**
 * Implements LogoutViewInterface so the presenter can report the avatar upload outcome through
 * onAvatarSuccess and onAvatarFailure.
 */
public class PersionCenterActivity extends BaseMvpActivity implements LogoutViewInterface {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.layout_head)
    LinearLayout layout_head;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.tv_nick_content)
    TextView tv_nick_content;
    @BindView(R.id.layout_nick_name)
    LinearLayout layout_nick_name;
    /**
     * These start as empty strings but are overwritten in onCreate by getStringExtra, which yields
     * null for a missing extra.
     */
    private String nickName="";
    private String headUrl="";
    private String introduction="";
    LogoutPresenter logoutPresenter;
    /**
     * 保存裁剪后图像的文件
     */
    private File avatarFile;
    /**
     * 原始照片URI位置
     */
    private Uri imageUri;
    @Override
    protected BasePresenter createPresenter() {
        return createLogoutPresenter();
    }

    /**
     * logoutPresenter is only assigned here. uploadAvatar relies on it being set before any upload.
     */
    protected LogoutPresenter createLogoutPresenter(){
        logoutPresenter = new LogoutPresenter(this,this);
        return logoutPresenter;
    }
    /**
     * Order matters: the layout and the ButterKnife binding must come before any bound view is
     * touched, and initAvatarUri must run before the camera or the crop uses imageUri.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center);
        ButterKnife.bind(this);
        iv_back.setImageResource(R.mipmap.iv_back_jiao);
        nickName = getIntent().getStringExtra("_DATA");
        headUrl = getIntent().getStringExtra("headurl");
        introduction = getIntent().getStringExtra("introduction");
        tv_nick_name.setText(nickName);
        // A null or empty introduction shows a prompt text in color_999999, and a real one uses
        // color_333333. The same rule is repeated when request 6 returns.
        if (TextUtils.isEmpty( introduction)){
            tv_nick_content.setText("添加个人描述，可让大家更好的认识你");
            tv_nick_content.setTextColor(context.getResources().getColor(R.color.color_999999));
        }else {
            tv_nick_content.setText(introduction);
            tv_nick_content.setTextColor(context.getResources().getColor(R.color.color_333333));
        }

        tv_title.setText("个人资料");
        loadHeadImage(headUrl);
        initAvatarUri();
    }

    @OnClick({R.id.iv_back,R.id.layout_head,R.id.layout_nick_name
            ,R.id.layout_nick_content
    })
    public void onViewClicked(View view) {
        // All four clickable views share this handler and are told apart by id.
        switch (view.getId()) {
            case R.id.iv_back:
                // The result is set before finish so the caller receives the current nickname and
                // head URL.
                finishWithResult();
                finish();
                break;
            case R.id.layout_head:
                showAvatarActionSheet();
                break;

            case R.id.layout_nick_name:
                // _TYPE 2 opens the editor for the nickname and _TYPE 1 below opens it for the
                // introduction. Both send the current value in _DATA and get the edited text back
                // in the "nick" extra.
                Intent intent = new Intent(context, EditorialnicknameActivity.class);
                intent.putExtra("_DATA", nickName);
                intent.putExtra("_TYPE", 2);
                startActivityForResult(intent, 4);
                break;

                case R.id.layout_nick_content:
                    Intent introIntent = new Intent(context, EditorialnicknameActivity.class);
                    introIntent.putExtra("_TYPE", 1);
                    introIntent.putExtra("_DATA", introduction);
                    startActivityForResult(introIntent, 6);
                    break;

        }
    }



    /**
     * 初始化临时文件保存地址
     */
    private void initAvatarUri() {
        // The temp file has a fixed name in the cache path, so every camera or crop run overwrites
        // the previous one.
        avatarFile = new File(ImageUtils.getCachePath(this), "user-avatar.jpg");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(avatarFile);
        } else {
            String authority = DeviceUtils.getMetaDataValue(activity, "androidmanifest_camera");
            imageUri = FileProvider.getUriForFile(AgentApp.getInstance(), authority, avatarFile);
        }
    }

    /**
     * Bottom sheet offering camera, album and cancel; every choice dismisses the dialog first.
     */
    private void showAvatarActionSheet() {
        // 获取弹出窗口布局视图
        View maskLayout = getLayoutInflater().inflate(R.layout.view_setting_actionsheet, null);
        LinearLayout cameraLayout = maskLayout.findViewById(R.id.layout_camera);
        LinearLayout albumLayout = maskLayout.findViewById(R.id.layout_album);
        TextView cancelTextView = maskLayout.findViewById(R.id.txt_cancel);

        // 创建弹出窗口
        final Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.setContentView(maskLayout);
        dialog.setCanceledOnTouchOutside(true);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        // Setting the window width to the display width makes the sheet span the screen at the
        // bottom.
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = d.getWidth(); // 宽度为屏幕宽度
        w.setAttributes(lp);
        dialog.show(); // 显示
        VdsAgent.showDialog(dialog);

        // 添加事件
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                // When the check returns false the camera is not opened here; only
                // onRequestPermissionsResult can open it later.
                if (PermissionChecker.checkCameraPermission(activity)) {
                    openCamera();
                }
            }
        });
        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                pickImageFromAlbum();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result stops the chain, so a cancelled crop uploads nothing and
        // a cancelled camera shot starts no crop.
        if (resultCode != RESULT_OK) {
            return;
        }

        // For request 2 with null data none of the branches below matches, so a gallery return
        // with RESULT_OK but no intent is silently ignored.
        if (requestCode == 2 && data != null) { // 相册
            Uri albumUri = null;
            // Before N the gallery Uri is resolved to a file path and turned back into a file Uri
            // for the cropper; from N on the content Uri is passed as is.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                String path = UriUtils.getPath(this, data.getData());
                albumUri = Uri.parse("file:///" + path);
            } else {
                albumUri = data.getData();
            }

            if (albumUri != null) {
                cropImage(albumUri);
            } else {
                Toast toast = Toast.makeText(this, "没有得到相册图片", Toast.LENGTH_LONG);
                toast.show();
                VdsAgent.showToast(toast);

            }

        } else if (requestCode == 1) {
            // The camera wrote its photo to imageUri, so the crop reads from that file and
            // overwrites it.
            cropImage(imageUri);
        } else if (requestCode == 3) {
            uploadCroppedAvatar();
        }else if (requestCode == 4){
            // Requests 4 and 6 both read the edited text from the "nick" extra; only the request
            // code tells nickname from introduction.
            nickName =data.getStringExtra("nick");
            tv_nick_name.setText(nickName);
        } else if (requestCode == 6){
            introduction =data.getStringExtra("nick");
            if (TextUtils.isEmpty(introduction)){
                tv_nick_content.setText("添加个人描述，可让大家更好的认识你");
                tv_nick_content.setTextColor(context.getResources().getColor(R.color.color_999999));
            }else {
                tv_nick_content.setText(introduction);
                tv_nick_content.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only onSucceed with request code 0 opens the camera. onFailed is empty, so a denial changes
        // nothing on screen.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                if (requestCode == 0) {
                    openCamera();
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
            }
        });
    }

    /**
     * Output goes to imageUri, so the photo lands in avatarFile. That is why request 1 crops
     * imageUri rather than reading the result intent's data.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 开启系统相机的拍照
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 1);
    }

    private void uploadCroppedAvatar() {
        uploadAvatar(avatarFile.getPath());
    }

    private void uploadAvatar(String path) {
        // The upload sends the compressed file returned by ImageUtils, not the cropped file
        // itself.
        File file = ImageUtils.compressImageFile(this, path, 100);
        logoutPresenter.updateAvatar(file);
    }
    private void pickImageFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }
    /**
     * Starts the crop activity with a 1:1 aspect ratio and JPEG output; its result arrives as
     * request 3.
     */
    public void cropImage(Uri sourceUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The crop result lands in avatarFile (through imageUri, which the cropper may write), which
        // uploadCroppedAvatar reads when request 3 returns.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The read and write grant flags also cover URIs in the intent's ClipData, so placing
        // imageUri there lets the cropper write to the FileProvider Uri.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, imageUri));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
    }

    @Override
    public void onSuccess(int mark) {

    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onAvatarSuccess(String avatarUrl) {
        // headUrl is updated so that finishWithResult hands the new avatar URL back to the caller.
        headUrl =avatarUrl;
        ToastHelper.showToast(this, "头像上传成功");
        loadHeadImage( avatarUrl);
    }

    private void loadHeadImage(String avatarUrl){
        // 使用Glide加载头像图片
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .transform(new CircleBorderTransformation(context, 0, context.getResources().getColor(R.color.white)))
                .placeholder(R.mipmap.iv_default_icon)
                .error(R.mipmap.iv_default_icon);
        Glide.with(context)
                .load(avatarUrl)
                .apply(requestOptions)
                .into(iv_head);
    }

    @Override
    public void onAvatarFailure(String msg) {
        ToastHelper.showToast(context, msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This only records the result; returning super's value leaves finishing the activity to
        // the default back handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){//捕获返回键
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Only sets the result, and callers decide whether to finish. The introduction is not
     * included, so edits to it are not passed back.
     */
    private void finishWithResult(){
        Intent intent = new Intent();
        intent.putExtra("_DATA",nickName);
        intent.putExtra("headurl",headUrl);
        setResult(RESULT_OK, intent);
    }
}
