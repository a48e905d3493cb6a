/*
 * Lets the user pan and zoom a picture read from the "url" extra behind a frame, whose shape a
 * radio group changes, and returns the cut-out region as a new file. After the first layout,
 * onCreate limits panning to a square band targetWidth tall, centered vertically in the container.
 * The view tag drives one-time zoom setup in the matrix listener, and the scale it stores is later
 * read by getClipRect. On save, isClipValid and clipBitmap map the frame back to bitmap pixels
 * through the current draw matrix. The crop is saved on an IO thread and its path is returned
 * under "url".
 */
package com.velvarel.agent.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;
import com.velvarel.agent.common.ToastHelper;
import com.luck.picture.lib.crop.ClipBoundsView;
import com.luck.picture.lib.crop.ImageUtil;
import com.luck.picture.lib.crop.ViewSizeUtil;
import com.luck.picture.lib.crop.photoview.PhotoViewAttacher;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ImageClipActivity extends BaseActivity implements View.OnClickListener{
    private ImageView clipImageView,saveView,closeView;
    private String imageUrl;
    private PhotoViewAttacher photoViewAttacher;
    private RelativeLayout imageContainer;
    private ClipBoundsView clipBoundsView;
    private RadioGroup radioGroup;
    /**
     * Initial zoom chosen during setup in onMatrixChanged. It stays 1.0 when no initial zoom is
     * applied, and getClipRect compares the current zoom with it.
     */
    private float scale=1.0f;
    private Bitmap bitmap;
    /**
     * Copy of the display rectangle from the latest matrix change handled during setup; only the
     * minimum-scale math reads it.
     */
    private RectF clipRect;
    /**
     * Pixel size of the square band, converted from 360 units by ViewSizeUtil. centerClipBounds
     * uses it as both the band's width and height.
     */
    private int  targetWidth;
    /**
     * The caller gets the cropped file's path back in onActivityResult under the same "url" key,
     * with the requestCode given here.
     */
    public static void start(Activity activity, String url,int requestCode){
        Intent intent=new Intent(activity,ImageClipActivity.class);
        intent.putExtra("url",url);
        activity.startActivityForResult(intent,requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.imageUrl = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_image_filter_clip);
        clipImageView = findViewById(R.id.clip_image_view);
        //压缩或者放大至合适大小
        bitmap= ImageUtil.getSuitBitmap(imageUrl);
        clipImageView.setImageBitmap(bitmap);
        photoViewAttacher=new PhotoViewAttacher(clipImageView);
        photoViewAttacher.setMediumScale(2f);
        photoViewAttacher.setMaximumScale(3f);
        imageContainer =  findViewById(R.id.image_container);
        clipBoundsView = findViewById(R.id.clip_bounds_view);
        // Starts with the 360 by 360 square frame, the same shape the rb_women choice selects.
        clipBoundsView.setWh(360,360);
        radioGroup=findViewById(R.id.rb_group);
        saveView=findViewById(R.id.iv_save);
        closeView=findViewById(R.id.iv_close);
        saveView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        targetWidth = ViewSizeUtil.getCustomDimen(360.0f,this);

        // The container's height is zero until layout, so centering waits for the first global
        // layout. The listener then removes itself so it runs only once.
        imageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // removeOnGlobalLayoutListener exists only from API 16, which this annotation marks.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
               int yInset = centerClipBounds();
                onLayoutReady(yInset);
                imageContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // true means the initial zoom is still to be applied. The matrix listener sets it to false
        // right after calling setScale and to null when setup ends. Once it is null, the listener
        // ignores every later change.
        clipImageView.setTag(true);
        photoViewAttacher.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
                Object tag=clipImageView.getTag();
                if (tag!=null) {
                    boolean needsInitialScale=(Boolean) tag;
                    clipRect = new RectF(rect);
                    //图高大于等于宽
                    if (bitmap.getHeight()>=bitmap.getWidth()){
                            if(needsInitialScale) {
                                //高宽比大于container的高宽比，就只能手动设置缩放比例scale
                                if (bitmap.getHeight()*1.0f/bitmap.getWidth()*1.0f>imageContainer.getHeight()*1.0f/imageContainer.getWidth()*1.0f) {
                                    clipImageView.setTag(false);
                                    //按目标宽度与显示宽度计算初始缩放比例
                                    scale=1.0f*targetWidth/rect.width()*1.0f;
                                    // An initial zoom above the maximum of 3 lifts the maximum to
                                    // two more than it. For example, a zoom of 4 sets the maximum
                                    // to 6.
                                    if (scale>3.0f) {
                                        photoViewAttacher.setMaximumScale(scale+2);
                                    }
                                    photoViewAttacher.setScale(scale);
                                }
                                //高宽比不大于container的高宽比，清除标记
                                else{
                                    clipImageView.setTag(null);
                                }
                            }
                            else {
                                clipImageView.setTag(null);//销毁
                            }
                            float baseY;
                            //取container高度与显示区域高度中的较小值
                            if(imageContainer.getHeight()*1.0f>clipRect.height()) {
                                baseY=clipRect.height();
                            }
                            else{
                                baseY=imageContainer.getHeight()*1.0f;
                            }
                            photoViewAttacher.setMinimumScale(targetWidth*1.0f/baseY);

                    }
                    //图宽大于高
                    else {
                        // Wide images are always zoomed on the first change, so the displayed
                        // height matches the band. For example, targetWidth 900 over a displayed
                        // height of 450 gives 2.0. clipRect copies rect, so the minimum zoom set
                        // below equals this initial zoom and the image cannot be zoomed out past
                        // it.
                        if(needsInitialScale) {
                            clipImageView.setTag(false);//按目标宽度与显示高度计算初始缩放比例
                            scale = 1.0f * targetWidth / rect.height()*1.0f;
                            if (scale > 3.0f) {
                                photoViewAttacher.setMaximumScale(scale + 2);
                            }
                            photoViewAttacher.setScale(scale);
                            photoViewAttacher.setMinimumScale(targetWidth*1.0f / clipRect.height());
                        }else {
                            clipImageView.setTag(null);//销毁
                        }
                    }
                }
            }
        });
        //设置选项
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) clipImageView.getLayoutParams();
                switch (checkedId) {
                    // The 320 by 424 frame is taller than wide. Square and wide images are also
                    // zoomed to 2x about the view's center with animation, so they cover the
                    // frame's height.
                    case R.id.rb_man://男款
                        clipBoundsView.setWh(320, 424);
                        //横图或方图进行放大居中操作
                        if (bitmap.getHeight()<=bitmap.getWidth()){
                            photoViewAttacher.setScale(2.0f,clipImageView.getWidth()/2,clipImageView.getHeight()/2,true);
                        }
                        break;
                    case R.id.rb_women://女款
                        clipBoundsView.setWh(360, 360);
                        break;
                    case R.id.rb_man_width://宽款，宽/高为360/270
                        clipBoundsView.setWh(360, 270);
                        break;
                }
                //应用剪切范围
                RelativeLayout.LayoutParams boundsParams = (RelativeLayout.LayoutParams) clipBoundsView.getLayoutParams();
                clipBoundsView.setLayoutParams(boundsParams);
                clipBoundsView.requestFocus();
                clipImageView.setLayoutParams(imageParams);
                clipImageView.requestFocus();
            }
        });
    }
    private int  centerClipBounds() {
        //在container中垂直居中一个宽高相等的截取范围
        RectF rect = new RectF();
        int height = imageContainer.getHeight();
        // For example, a container height of 1600 with targetWidth 900 gives yInset 350 and bounds
        // from (0,350) to (900,1250). A container shorter than targetWidth gives a negative inset.
        int yInset = (height - targetWidth) / 2;
        rect.left = 0;
        rect.right = targetWidth;
        rect.top = yInset;
        rect.bottom = rect.top + targetWidth;
        //设置到自定义截取范围
        photoViewAttacher.setCustomBounds(rect);
        return yInset;
    }

    private void onLayoutReady(int defYInset) {

    }
    /**
     * 裁剪区域的图片
     */
    private Bitmap clipBitmap() {
        RectF clipRect = getClipRect();
        Drawable drawable = clipImageView.getDrawable();
        float[] values = new float[9];
        Matrix drawMatrix = photoViewAttacher.getDrawMatrix();
        drawMatrix.getValues(values);
        //拿到图片的大小 相对于屏幕(左上角为原点)的坐标和放大信息
        //缩放比例
        float scale = values[Matrix.MSCALE_X] * drawable.getIntrinsicWidth() / bitmap.getWidth();
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];
        //原点为图片左上角
        float left = (clipRect.left - transX) / scale;
        float top = (clipRect.top - transY) / scale;
        float w= clipRect.width() / scale;
        float h= clipRect.height() / scale;

        // The float values are truncated to ints. Bitmap.createBitmap throws when the rectangle
        // leaves the bitmap, which is why onClick calls isClipValid before this runs.
        return Bitmap.createBitmap(this.bitmap, (int) left, (int) top,(int) w,
                (int) h, null, false);
    }

    /**
     * Uses the same mapping as clipBitmap. It returns false and shows a toast when the clip
     * reaches or passes the bitmap's bottom edge, or when the rectangle clipBitmap cuts passes
     * its left, top or right edge.
     */
    private boolean isClipValid(){
        RectF clipRect = getClipRect();
        Drawable drawable = clipImageView.getDrawable();
        float[] values = new float[9];
        Matrix drawMatrix = photoViewAttacher.getDrawMatrix();
        drawMatrix.getValues(values);
        //拿到图片的大小 相对于屏幕(左上角为原点)的坐标和放大信息
        //缩放比例
        float scale = values[Matrix.MSCALE_X] * drawable.getIntrinsicWidth() / bitmap.getWidth();
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];
        //原点为图片左上角
        float left = (clipRect.left - transX) / scale;
        float top = (clipRect.top - transY) / scale;
        float w= clipRect.width() / scale;
        float h= clipRect.height() / scale;
        if ((int) left < 0 || (int) top < 0 || (int) left + (int) w > bitmap.getWidth() || top+h>=bitmap.getHeight()){
            ToastHelper.showToast(context,"裁剪的高度不能大于图片的高度,请放大图片");
            return false;
        }
        return true;
    }

    /**获取剪切区域的大小
     * @return RectF
     */
    private RectF getClipRect() {
        //获取手动设置的显示区域大小
        RectF clipRect=new RectF(ViewSizeUtil.getViewRectInParent(clipBoundsView,imageContainer));
        // When the user zooms out below the initial zoom, the frame is narrowed to the visible
        // image. Wide images take their top and bottom from the display rectangle. For example, a
        // frame spanning 0 to 900 over a tall image shown from 100 to 800 gives a clip from 100 to
        // 800.
        RectF rect=photoViewAttacher.getDisplayRect();
        if (bitmap.getHeight()>=bitmap.getWidth()) {
            //如果缩放比例小于第一次加载图片时的scale，裁剪宽度随着图片显示宽度变化而变化
            if (photoViewAttacher.getScale()<scale){
                clipRect.set(rect.left,clipRect.top,rect.right,clipRect.bottom);
            }
        }else{
            if (photoViewAttacher.getScale()<scale){
                clipRect.set(clipRect.left,rect.top,clipRect.right,rect.bottom);
            }
        }
        return clipRect;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.iv_save:
                // Validation runs on the main thread before any work starts, so an invalid frame
                // only shows a toast and nothing is saved.
                if(!isClipValid()){
                    break;
                }
                // Cropping and saving run on an IO thread, and the path is delivered on the main
                // thread, where returnResult finishes the activity. ImageUtil.saveClip receives
                // imageUrl up to its last slash; if there is no slash, substring throws.
                Observable.create(new ObservableOnSubscribe<String>() {//创建被观察者
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        String path=imageUrl.substring(0,imageUrl.lastIndexOf("/"));
                        String url= ImageUtil.saveClip(clipBitmap(),path);
                        System.out.println("url="+url);
                        e.onNext(url);
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String url) throws Exception {
                                returnResult(url);
                            }
                        });
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    /**
     * Puts the path under the same "url" key that start's caller reads, with RESULT_OK.
     */
    private void returnResult(String url) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        setResult(RESULT_OK, intent);
        finish();
    }
}
