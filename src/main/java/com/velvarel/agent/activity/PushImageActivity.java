/*
 * Lets a user compose and submit an image post: images gathered from the camera or gallery into a
 * draggable grid, a title and body, labels from a label screen, an optional price type, and the
 * device location. The files list drives the grid through imageAdapter. Entries with an empty
 * mPath act as add tiles that open the image-source dialog, and refreshImageGrid appends one such
 * entry whenever fewer than nine are held. Each picker or viewer screen is started for a result,
 * and onActivityResult merges what comes back into files, labels or labelsJson by request code. On
 * submit, images are compressed off the main thread and then handed with the form fields to
 * pushPresenter, whose callbacks re-enable the submit button and close the loading dialog.
 */
package com.velvarel.agent.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.AgentApp;
import com.velvarel.agent.R;
import com.velvarel.agent.adapter.PushImageAdapter;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.binding.ActivityPushBinding;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.OperFileBean;
import com.velvarel.agent.entity.StartUpPageBean;
import com.velvarel.agent.entity.UpLodLableBean;
import com.velvarel.agent.nethttp.mvpinterface.ImagePushViewInterface;
import com.velvarel.agent.nethttp.mvppresenter.PushtPresenter;
import com.velvarel.agent.utils.DateUtils;
import com.velvarel.agent.utils.DeviceUtils;
import com.velvarel.agent.utils.image.ImageUtils;
import com.velvarel.agent.utils.image.PermissionChecker;
import com.velvarel.agent.utils.RxBus;
import com.velvarel.agent.view.CommonDialog;
import com.velvarel.agent.view.PhoneCameraDialog;
import com.velvarel.agent.view.PushCancelDialog;
import com.velvarel.agent.view.PushServiceDialog;
import com.velvarel.agent.view.RequestProgressDialog;
import com.velvarel.agent.view.handygridview.HandyGridView;
import com.velvarel.agent.view.handygridview.listener.ItemListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for composing an image post: up to 9 images in a reorderable grid, a title, body text,
 * labels, an optional price type and the device location, all sent together through pushPresenter.
 */
public class PushImageActivity extends BaseMvpActivity implements View.OnClickListener, ImagePushViewInterface {

    /**
     * Set only by createPushPresenter; submitPost sends the post through it, and it reports back
     * through the ImagePushViewInterface callbacks below.
     */
    PushtPresenter pushPresenter;

    /**
     * Rebuilt on each tap of an add tile; its type choice leads to the camera (1) or the gallery
     * (2).
     */
    PhoneCameraDialog cameraDialog;
    /**
     * Output location handed to the camera app; prepareCameraFile replaces it together with
     * cameraFile before every capture.
     */
    private Uri cameraUri;
    private PushImageAdapter imageAdapter;
    private HandyGridView gridView;

    private ActivityPushBinding binding;

    ArrayList<OperFileBean> files = new ArrayList<OperFileBean>(); // image result

    /**
     * Temp file the camera writes into; its path becomes the new image when request 1 returns OK.
     */
    private File cameraFile;
    /**
     * Filled only inside submitPost with the compressed form of each file and then passed to
     * pushPresenter; onMove keeps its order in step with drags.
     */
    private List<CachedImage> compressedImages = new ArrayList<>();

    /**
     * Location values stay empty strings until the first location fix arrives, so a post sent
     * earlier carries empty coordinates and address.
     */
    private String longitude = "";
    private String latitude = "";
    private String address = "";
    /**
     * Stays null until the label screen returns, and the submit check refuses to send while it is
     * empty.
     */
    private String labelsJson;
    /**
     * Current label choice, handed to the label screen so it starts from the earlier selection.
     */
    private ArrayList<StartUpPageBean.DataBean.LabelsBean> labels = new ArrayList<>();
    /**
     * Created on first use and then reused, with its listeners bound again on each open.
     */
    private PushServiceDialog pricingDialog;
    /**
     * Read once in initViews; value 3 is the only one that shows the type row and makes a price
     * type required at submit.
     */
    private int userType;

    /**
     * 0 means no type has been picked, which the submit check treats as missing for user type 3;
     * the pricing dialog sets 1 or 2.
     */
    private int priceType = 0;
    /**
     * Set only when type 2 is confirmed in the pricing dialog.
     */
    private String price = "";
    /**
     * Shown while images compress and the request runs; each presenter callback and onDestroy
     * dismiss it and drop the reference.
     */
    private RequestProgressDialog loadingDialog = null;

    @Override
    protected BasePresenter createPresenter() {
        return createPushPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_push);

        // Images passed in by the caller, if any; a null result is replaced with an empty list
        // inside initViews.
        files = (ArrayList<OperFileBean>) getIntent().getSerializableExtra("_DATA");

        initViews();
        // Location is requested right away; its listener fills longitude, latitude and address in
        // the background.
        startLocation();
    }

    private void initViews() {
        userType = UserSession.getConsumerUserType();
        if (userType==3){
            binding.relayoutChoose.setVisibility(View.VISIBLE);
        }else {
            binding.relayoutChoose.setVisibility(View.GONE);
        }
        binding.tvSubmit.setOnClickListener(this);
        binding.relayoutAdd.setOnClickListener(this);
        binding.relayoutChoose.setOnClickListener(this);
        imageAdapter = new PushImageAdapter(this, files);
        gridView = binding.getRoot().findViewById(R.id.hand_grid_view);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // An entry with a path is a real image and opens the preview-and-delete screen; an
                // empty entry is an add tile.
                if (!TextUtils.isEmpty(files.get(position).mPath)) {
                    ArrayList<OperFileBean> fileList = new ArrayList<>();
                    fileList.addAll(files);
                    // The pager gets only real images, so a trailing add tile is dropped from the
                    // copy; files itself stays unchanged until request 10 returns.
                    if (TextUtils.isEmpty(fileList.get(fileList.size() - 1).mPath)) {

                        fileList.remove(fileList.size() - 1);
                    }
                    // Request code 10: the list handed back replaces files in onActivityResult.
                    ActivityLauncher.startImageDelViewPagerForResult(activity, position, fileList, 10);
                } else {

                    showImageSourceDialog();
                }
            }
        });
        gridView.setAutoOptimize(false);
        gridView.setScrollSpeed(750);
        // Dragging starts only from a long press, and the long-click listener below decides per
        // position whether it may begin.
        gridView.setMode(HandyGridView.Mode.LONG_PRESS);
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true claims the long press; canMove decides for each position whether
                // it is taken.
                return imageAdapter.canMove(position);
            }
        });
        gridView.setOnItemCapturedListener(new ItemListener() {
            @Override
            public void onItemAttached(View itemView, int position) {
                // The held item is enlarged by 20% while dragged and set back to normal size when
                // dropped.
                itemView.setScaleX(1.2f);
                itemView.setScaleY(1.2f);
            }

            @Override
            public void onItemDetached(View itemView, int position) {
                itemView.setScaleX(1.0f);
                itemView.setScaleY(1.0f);
            }
        });

        // Guards against a missing intent list, then makes sure at least one entry exists before
        // the grid is filled.
        if (files == null) {
            files = new ArrayList<>();
        }
        if (files.size() == 0) {
            files.add(new OperFileBean());
        }
        refreshImageGrid();

        imageAdapter.setOnMoveListener(new PushImageAdapter.OnMoveListener() {
            @Override
            public void onMove(int rollPosition, int pressPosition) {
                // compressedImages is filled only in submitPost, so before a submit the size check
                // skips this; with cached images A, B, C, a move from 0 to 2 gives B, C, A.
                if (compressedImages != null && rollPosition < compressedImages.size()) {
                    CachedImage cachedImage = compressedImages.remove(rollPosition);
                    System.out.println("from=" + rollPosition + "to=" + pressPosition + "size=" + compressedImages.size());
                    compressedImages.add(pressPosition, cachedImage);
                }

            }
        });

        binding.etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Shows the typed length over 30; e.g. 12 characters gives 12/30.
                    binding.tvTitleCount.setText(s.length() + "/30");
                } else {
                    binding.tvTitleCount.setText("0/30");
                }
            }
        });
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Shows the typed length over 5000, the same way as the title counter.
                    binding.tvContentCount.setText(s.length() + "/5000");
                } else {
                    binding.tvContentCount.setText("0/5000");
                }
            }
        });

        binding.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Closing the screen goes through the same cancel dialog as the back key.
                new PushCancelDialog().show(activity);
            }
        });

    }

    private void showImageSourceDialog() {
        // A new dialog each time, so the listener set below always belongs to the dialog now
        // shown.
        cameraDialog = new PhoneCameraDialog();
        cameraDialog.show(activity);
        cameraDialog.setOnTypeClickListener(new PhoneCameraDialog.OnTypeClickListener() {
            @Override
            public void onTypeSelected(int type) {
                if (type == 1) {
                    // The camera opens at once only if the check passes; otherwise it can still
                    // open from onRequestPermissionsResult when request code 0 succeeds.
                    if (PermissionChecker.checkCameraPermission(PushImageActivity.this.activity)) {
                        openCamera();
                    }
                } else if (type == 2) {
                    openGallery();
                }
            }
        });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Results are routed through AndPermission; only success for request code 0 opens the
        // camera, and a denial does nothing.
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

    private void openGallery() {
       // Real images are files.size() minus the add tile, so with three images and the tile (size
       // 4) the gallery allows 9 - 3 = 6 more.
       int max=9-(files.size()-1);
        // Multi-select of still images only, at least one, with no camera tile and no GIFs; the
        // picks come back under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(max)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(false)
                .isCamera(false)
                .isZoomAnim(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void openCamera() {
        // A fresh file and URI per capture, so an earlier photo is not overwritten.
        prepareCameraFile();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app needs read access to the content URI it is given.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.putExtra("orientation", 0);
        // With EXTRA_OUTPUT the photo is written to cameraFile rather than returned in the intent;
        // request code 1 is handled in onActivityResult.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(takePictureIntent, 1);
    }

    /**
     * create temp file and uri for camera
     */
    private void prepareCameraFile() {
        // A timestamped name in the image cache folder keeps each capture apart.
        cameraFile = new File(ImageUtils.getCachePath(activity), System.currentTimeMillis() + ".jpg");
        // Below Android N a plain file URI is passed; from N on, file URIs cannot be shared with
        // other apps, so a FileProvider content URI is built with the authority read from manifest
        // metadata.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            cameraUri = Uri.fromFile(cameraFile);
        } else {
            String authority = DeviceUtils.getMetaDataValue(activity, "androidmanifest_camera");
            cameraUri = FileProvider.getUriForFile(AgentApp.getInstance(), authority, cameraFile);
        }
    }

    protected PushtPresenter createPushPresenter() {
        // Keeps its own typed reference so submitPost can call updateLoadFiles on it.
        pushPresenter = new PushtPresenter(this, this);
        return pushPresenter;
    }


    @Override
    public void onSuccess(String data) {
        binding.tvSubmit.setEnabled(true);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        ToastHelper.showToast(context, "上传成功");

        // Publishes 1 on the RxBus, then opens the main screen at index 3 and closes this one.
        RxBus.getInstance().post(Integer.valueOf(1));//发送数据
        ActivityLauncher.startMainActivityWithIndex(context, 3);
        finish();
    }

    @Override
    public void onErrorFailure(int code, String msg) {
        binding.tvSubmit.setEnabled(true);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Code 3 gets a one-button dialog showing the server message; any other code gets a toast
        // with that message.
        if (code == 3){
            CommonDialog dialog = new CommonDialog(context);
            dialog.hideCancelAndDivider();
            dialog.setTitleText("您已被禁止发帖");
            dialog.setTitleColor(context.getResources().getColor(R.color.color_333));
            dialog.setContentStyle(msg, context.getResources().getColor(R.color.color_FF666666), 14);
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
        }else {
            ToastHelper.showToast(context, msg);
        }
    }

    @Override
    public void onFailure(String msg) {
        ToastHelper.showToast(context, msg);
        binding.tvSubmit.setEnabled(true);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onError() {
        // No message to show here; only the button and the loading dialog are reset.
        binding.tvSubmit.setEnabled(true);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed screen is ignored, so a cancelled camera leaves files as it was
        // and a cancelled viewer for request 13 keeps the raw capture.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // The camera returned OK, so cameraFile now holds the photo.
            addCapturedImage(cameraFile.getPath());

        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Each pick becomes an entry with its original path and crop path, and all of them go
            // through the image viewer under request 12 before being added.
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            ArrayList<OperFileBean> list = new ArrayList<>();
            for (LocalMedia media : images) {
                OperFileBean fileBean = new OperFileBean();
                fileBean.mPath = media.getPath();
                fileBean.mCropPath = media.getCutPath();
                list.add(fileBean);
            }
            ActivityLauncher.startImageViewPagerForResult(PushImageActivity.this.activity, 1, 0, list, 12);
        } else if (10 == requestCode) {
            // The delete pager hands back the images left after deletions, without an add tile;
            // refreshImageGrid puts a tile back if fewer than nine remain.
            files = (ArrayList<OperFileBean>) data.getSerializableExtra("_DATA");
            if(files==null){
                files=new ArrayList<>();
            }
            refreshImageGrid();
        } else if (11 == requestCode) {
            // Labels are replaced wholesale, then turned into id and title pairs and serialised to
            // JSON for the upload.
            labels = (ArrayList<StartUpPageBean.DataBean.LabelsBean>) data.getSerializableExtra("_DATA");
            if (labels==null){
                labels=new ArrayList<>();
            }
            List<UpLodLableBean> lists = new ArrayList<>();
            for (StartUpPageBean.DataBean.LabelsBean label : labels) {
                UpLodLableBean labelBean = new UpLodLableBean();
                labelBean.id = label.getId();
                labelBean.label = label.getTitle();
                lists.add(labelBean);
            }
            labelsJson = new Gson().toJson(lists);
            // The label row shows how many labels are picked.
            binding.tvLabels.setText("已选"+labels.size() + "个");
            binding.tvLabels.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        else if (12 == requestCode) {
            List<OperFileBean> picList = (List<OperFileBean>) data.getSerializableExtra("_DATA");
            // Removes the trailing add tile before appending the viewer's list; e.g. two images
            // plus the tile (size 3) and four picks give six images, and refresh adds a tile for
            // seven entries.
            files.remove(files.size() - 1);
            files.addAll(picList);
            refreshImageGrid();
        }else if (13 == requestCode) {
            List<OperFileBean> picList = (List<OperFileBean>) data.getSerializableExtra("_DATA");
            // addCapturedImage already put the raw capture where the placeholder was, and then a
            // new placeholder was added below 9 images. That placeholder is removed here, and the
            // capture, now last, is swapped for the viewer's version. If the viewer returns
            // nothing, the raw capture stays.
            if (TextUtils.isEmpty(files.get(files.size() - 1).mPath)) {
                files.remove(files.size() - 1);
            }
            if(picList.size()>0){
                files.set(files.size() - 1, picList.get(0));
            }
            refreshImageGrid();
        }

    }

    private void addCapturedImage(String path) {
        OperFileBean fileBean = new OperFileBean();
        fileBean.mPath = path;
        fileBean.mCropPath = "";

        // The last entry is an add tile while fewer than nine images are held, so the capture
        // takes its place.
        files.remove(files.size() - 1);
        files.add(fileBean);
        // Refreshing before the viewer returns lets the grid show the raw capture at once, plus a
        // new add tile when under nine.
        refreshImageGrid();

        ArrayList<OperFileBean> list = new ArrayList<>();
        list.add(fileBean);
        // Request 13 lets the viewer's version of the photo replace the raw capture.
        ActivityLauncher.startImageViewPagerForResult(PushImageActivity.this.activity, 2, 0, list, 13);
    }

    private void refreshImageGrid() {
        // Appends an add tile only while fewer than nine entries exist; with nine real images no
        // tile is added, so nothing more can be picked.
        if (files.size() < 9) {
            files.add(new OperFileBean());
        }

        imageAdapter.setFiles(files);
    }

    private void submitPost(final String title, final String content) {

        //压缩
        loadingDialog = new RequestProgressDialog(context, R.style.Loading_Dialog);
        loadingDialog.show();
        VdsAgent.showDialog(loadingDialog);
        // Compression runs on an IO thread; the result is delivered on the main thread, where the
        // presenter call and UI work happen.
        Observable.create(new ObservableOnSubscribe<List<CachedImage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CachedImage>> e) throws Exception {
                List<CachedImage> images = new ArrayList<CachedImage>();
                // Every entry in files is tried, add tiles included; a crop path wins over the
                // original, 50 is passed as the compression argument, and any entry that yields
                // null is left out.
                for (OperFileBean f : files) {
                    if (!TextUtils.isEmpty(f.mCropPath)) {
                        CachedImage image = ImageUtils.compressToCachedImage(context, f.mCropPath, 50);
                        if (image != null) {
                            images.add(image);
                        }
                    } else {
                        CachedImage image = ImageUtils.compressToCachedImage(context, f.mPath, 50);
                        if (image != null) {
                            images.add(image);
                        }
                    }

                }
                e.onNext(images);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<CachedImage>>() {

            @Override
            public void accept(List<CachedImage> images) throws Exception {
                onImagesReady(images);
            }

            public void onImagesReady(List<CachedImage> images) throws Exception {
                // Cleared first so a repeated submit does not add the images twice.
                compressedImages.clear();

                compressedImages.addAll(images);

                // Sends the post with the current location, labels JSON and price fields; the
                // outcome arrives through the view callbacks.
                pushPresenter.updateLoadFiles(title, content, labelsJson, "2", longitude, latitude, address, compressedImages, priceType, price);
            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_submit:
                // Checks run in order: price type for user type 3, then an image in the first
                // slot, then labels; the first failure shows a toast and stops.
                if (priceType == 0 && userType==3) {
                    ToastHelper.showToast(context, "请选择类型");
                    return;
                }
                String title = binding.etTitle.getText().toString();
                String content = binding.etContent.getText().toString();

                // An empty path in the first entry means no image has been chosen.
                if (files.size() <= 0 || TextUtils.isEmpty(files.get(0).mPath)) {
                    ToastHelper.showToast(context, "请选择添加图片");
                    return;
                }
                if (TextUtils.isEmpty(labelsJson)) {
                    ToastHelper.showToast(context, "请至少选择一个标签");
                    return;
                }
                // Disabled to block a second submit; every presenter callback enables it again.
                binding.tvSubmit.setEnabled(false);
                submitPost(title, content);
                break;
            case R.id.relayout_add:
                // Request 11 hands back the label choice.
                ActivityLauncher.startImageTagActivityForResult(PushImageActivity.this, labels, 11);
                break;
            case R.id.relayout_choose:
                if (pricingDialog != null) {
                    pricingDialog.show();
                    VdsAgent.showDialog(pricingDialog);
                } else {
                    pricingDialog = new PushServiceDialog(this);
                    pricingDialog.show();
                    VdsAgent.showDialog(pricingDialog);
                }
                // Listeners are bound on every open, whether the dialog is new or reused.
                bindPricingDialog(pricingDialog);
                break;
        }
    }

    private void bindPricingDialog(final PushServiceDialog dialog) {

        dialog.setClickArticle(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.selectArticle();
            }
        });
        dialog.setClickConfirm(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                String input = dialog.getInputText();
                // The type is read on confirm; type 2 needs a price before the dialog can close,
                // and type 1 clears the price text.
                priceType = dialog.getSelectedType();
                if (DateUtils.isEmpty(input) && priceType == 2) {
                    ToastHelper.showToast(PushImageActivity.this, "请输入价格");
                    return;
                }
                if (priceType == 1) {
                    binding.ivType.setImageResource(R.mipmap.icon_article);
                    binding.tvPrice.setText("");
                }else if (priceType == 2) {
                    //服务
                    if (!DateUtils.isEmpty(input) && input.endsWith(".")) {
                        price = input.substring(0, input.length() - 1);
                    }else {
                        price = input;
                    }
                    binding.ivType.setImageResource(R.mipmap.icon_service);
                    binding.tvPrice.setText(price + "元");
                    binding.tvPrice.setTextColor(getResources().getColor(R.color.mainColor));
                }
                dialog.dismiss();
            }
        });

        dialog.setClickCancle(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        dialog.setClickService(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.selectService();
            }
        });

    }

    private void startLocation() {
        LocationClientOption mOption;

        //声明LocationClient类
        LocationClient mLocationClient = new LocationClient(context.getApplicationContext());
        mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
//LocationMode.Hight_Accuracy：高精度；
//LocationMode. Battery_Saving：低功耗；
//LocationMode. Device_Sensors：仅使用设备；

        mOption.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；
//海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        mOption.setOpenGps(true);//可选，设置是否使用gps，默认false

        mOption.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要

        // A 1000 ms interval keeps the client locating until the listener stops it after the first
        // result.
        mOption.setScanSpan(1000);//可选，设置发起定位请求的间隔，int类型，单位ms
//如果设置为0，则代表单次定位，即仅定位一次，默认为0
//如果设置非0，需设置1000ms以上才有效

        mOption.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述

        mLocationClient.setLocOption(mOption);//给定位客户端对象设置定位参数

        mLocationClient.start();//启动定位

        // The listener is added after start; the first non-null fix is stored and the client
        // stopped, so only that one location is used.
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {

            @Override
            @Instrumented
            public void onReceiveLocation(BDLocation bdLocation) {
                VdsAgent.onReceiveLocation(this, bdLocation);
                if (bdLocation == null) {

                    return;
                }

                // Coordinates are kept as strings because updateLoadFiles takes them as strings.
                longitude = bdLocation.getLongitude() + "";
                latitude = bdLocation.getLatitude() + "";
                address = bdLocation.getAddrStr();
                // The address is also saved in UserSession.
                UserSession.setAddress(address);
                mLocationClient.stop();//停止定位
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, and the cancel dialog is shown instead of closing directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new PushCancelDialog().show(activity);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving the activity window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
