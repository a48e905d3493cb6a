/*
 * Feeds a drag-to-reorder grid of picked images, where a final entry with an empty path is drawn
 * as an "add" tile. The grid calls canMove before a drag and onScroll when a drag ends. onScroll
 * moves the entry inside the list, then notifies the OnMoveListener. The list is held by
 * reference, so the caller that passed it in sees every reorder.
 */
package com.velvarel.agent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvarel.agent.R;
import com.velvarel.agent.entity.OperFileBean;
import com.velvarel.agent.view.FilletImageCenterView;
import com.velvarel.agent.view.handygridview.scroll.ScrollListener;

import java.util.ArrayList;
import java.util.List;

public class PushImageAdapter extends BaseAdapter implements ScrollListener {
    Context context;
    private OnMoveListener listener;

    List<OperFileBean> files = new ArrayList<>();

    public interface OnMoveListener {
        void onMove(int from, int to);
    }

    public PushImageAdapter(Context context, List<OperFileBean> files) {
        this.context = context;
        this.files = files;
    }

    public void setOnMoveListener(OnMoveListener listener) {
        this.listener = listener;
    }

    public void setFiles(List<OperFileBean> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an entry's id changes whenever it is dragged to another place.
        return position;
    }

    @SuppressLint("CheckResult")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = View.inflate(context, R.layout.item_push_img, null);
            holder.imageView = convertView.findViewById(R.id.iv_item);

            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        RequestOptions options = RequestOptions.overrideOf(180, 180);
        OperFileBean operFileBean = files.get(position);
        // Only the last entry with an empty path gets the add placeholder, and other entries
        // prefer a cropped copy over the original path. For example, with three entries where the
        // last has no path, positions 0 and 1 show images and position 2 shows the add tile.
        if (TextUtils.isEmpty(operFileBean.mPath) && position == files.size() - 1) {
            Glide.with(context).load(R.mipmap.img_add_bg).apply(options).into(holder.imageView);
        } else if (!TextUtils.isEmpty(operFileBean.mCropPath)) {
            Glide.with(context).load(operFileBean.mCropPath).apply(options).into(holder.imageView);
        } else {
            Glide.with(context).load(operFileBean.mPath).apply(options).into(holder.imageView);
        }

        return convertView;
    }


    @Override
    public void onScroll(int startPos, int endPos) {
        // Removing and then inserting shifts the entries in between: for [A, B, C], onScroll(0, 2)
        // gives [B, C, A]. The listener hears of the move only after the list has changed.
        OperFileBean moved = files.remove(startPos);
        files.add(endPos, moved);
        if (listener != null) {
            listener.onMove(startPos, endPos);
        }
    }

    @Override
    public boolean canMove(int position) {
        // Every image can move; the trailing "add" slot with an empty path cannot.
        return !(position == files.size() - 1 && TextUtils.isEmpty(files.get(position).mPath));
    }


    class ImageViewHolder {
        FilletImageCenterView imageView;
    }
}
