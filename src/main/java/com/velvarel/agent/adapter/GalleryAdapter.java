/*
 * Pages through a list of OperFileBean files, one GalleryFragment per file. Each fragment shows
 * the file's crop path when it has one, or its original path otherwise, with the adapter's crop
 * mode. refreshFiles replaces the list and notifies the pager, and because getItemPosition always
 * answers POSITION_NONE, every page is rebuilt.
 */
package com.velvarel.agent.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;

import com.velvarel.agent.entity.OperFileBean;
import com.velvarel.agent.fragment.GalleryFragment;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends FragmentStatePagerAdapter {

    private List<OperFileBean> files;
    private boolean cropMode;

    public GalleryAdapter(FragmentManager fm, boolean cropMode) {
        super(fm);
        this.cropMode = cropMode;
    }

    public void setFiles(List<OperFileBean> files) {
        // A null list is stored as an empty one; before any call here, files is null and getCount
        // also answers 0.
        if (files == null) {
            files = new ArrayList<>();
        }
        this.files = files;
    }

    public void refreshFiles(List<OperFileBean> files) {
        setFiles(files);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public Fragment getItem(int position) {
        OperFileBean operFileBean = files.get(position);
        String path = operFileBean.mCropPath;

        // A null or empty crop path falls back to the original path.
        if (TextUtils.isEmpty(path)) {
            path = operFileBean.mPath;
        }

        return GalleryFragment.newInstance(path, cropMode);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and recreate each page on notifyDataSetChanged, so
        // changed paths are shown.
        return PagerAdapter.POSITION_NONE;
    }
}
