/*
 * Shows one image, given by path, in a pager page, with optional pinch zoom. newInstance stores
 * the path and the zoom flag as arguments, and onCreateView reads them back, loads the image with
 * Glide and attaches zoom handling. Each lifecycle override calls the base method and passes the
 * event to VdsAgent.
 */
package com.velvarel.agent.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;
import com.luck.picture.lib.crop.photoview.PhotoViewAttacher;

@Instrumented
public class GalleryFragment extends Fragment {

    /**
     * Use this rather than the constructor, because onCreateView reads both values from the
     * arguments.
     */
    public static GalleryFragment newInstance(String path, boolean isCanZoom) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("zoomable", isCanZoom);
        // Stored as Serializable and read back with getString, which works because the value is a
        // String.
        bundle.putSerializable("path", path);

        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private PhotoViewAttacher photoViewAttacher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent view.
        View view = inflater.inflate(R.layout.common_gallery_view_pager_sample_item, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.gallery_view_pager_sample_item_image);
        String path = getArguments().getString("path");
        boolean isCanZoom = getArguments().getBoolean("zoomable");
        // 加载图片
        if (!TextUtils.isEmpty(path)) {

            // The image is fitted inside the view and decoded at most at 480 by 800 pixels; an
            // empty path loads nothing but still gets the zoom handler.
            Glide.with(this).load(path).apply(new RequestOptions().fitCenter().override(480, 800)).into(imageView);
        }

        // 设置缩放程度
        photoViewAttacher = new PhotoViewAttacher(imageView);
        //设置中间缩放程度
        photoViewAttacher.setMediumScale(2.0f);
        //最大缩放程度
        photoViewAttacher.setMaximumScale(3.0f);
        // When zoom is off, the scales set above are not used.
        photoViewAttacher.setZoomable(isCanZoom);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each lifecycle hook calls super first, then reports the event to VdsAgent.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }
}
