/*
 * Full-width dialog fragment that previews an image under a choice of colour filters and saves the
 * chosen result. onCreateView decodes the preview bitmap and a small thumbnail, creates the list
 * adapter and starts a load that fills the filter list on an IO thread and hands it to the adapter
 * on the main thread. Selecting an entry applies that filter to the preview. The back text either
 * just closes the dialog or, after a new filter is chosen, writes the bitmap to a file on an IO
 * thread and reports its index and path before closing.
 */
package com.velvarel.agent.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.AgentApp;
import com.velvarel.agent.R;
import com.velvarel.agent.adapter.FillterAdapter;
import com.velvarel.agent.utils.FilterImageLoader;
import com.velvarel.agent.utils.ResourceUtils;
import com.velvarel.agent.utils.image.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * <pre>
 *     desc   : 自定义滤镜 Dialog
 * </pre>
 */
@SuppressLint("ValidFragment")
public class FilterConstomDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Index 0 is the unfiltered GPUImageFilter and index k holds the lookup filter for codes[k -
     * 1], so this list, labels and the adapter positions line up.
     */
    private List<GPUImageFilter> filters = new ArrayList<>();         // 滤镜对象
    private List<String> filterNames = new ArrayList<>();  // 滤镜name
    private RecyclerView recyclerView;

    private String[] codes = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10"};
    /**
     * Eleven labels: one for the original image plus one per code; position 3 uses code 03 and the
     * label 亮白.
     */
    private String[] labels = new String[]{"原图", "夏日", "秋云", "亮白", "清新", "微光", "奶茶", "微风", "复古", "花蕊", "回忆"};
    private FillterAdapter adapter;
    /**
     * Position currently applied; it starts at initialIndex, and -1 means nothing is chosen.
     */
    private int selectedIndex = -1;
    private TextView backButton;
    private String imagePath;
    private ImageView imageView;
    private OnFilterSavedListener listener;
    /**
     * Filter position the image had when the dialog opened; returning to it counts as no change in
     * onClick.
     */
    private int initialIndex = -1;

    // 当前要显示的图片
    Bitmap bitmap;

    @SuppressLint("ValidFragment")
    public FilterConstomDialog(String resUri, int index) {
        this.imagePath = resUri;
        this.initialIndex = index;
        selectedIndex = initialIndex;
    }

    // 设置滤镜保存监听
    public void setOnFilterListener(OnFilterSavedListener listener) {
        this.listener = listener;

    }

    public void reloadFilters() {
        //主线程中移除旧的所有滤镜
        filters = new ArrayList<>();
        loadFilters();
    }

    private void loadFilters() {
        // 获取滤镜
        Observable.create(new ObservableOnSubscribe<List<GPUImageFilter>>() {

            @Override
            public void subscribe(ObservableEmitter<List<GPUImageFilter>> e) throws Exception {
                // On an IO thread, each code's lookup image is decoded from a drawable resource
                // and wrapped in a lookup filter, then the plain filter is inserted at index 0.
                for (int i = 0; i < codes.length; i++) {
                    GPUImageLookupFilter filter = new GPUImageLookupFilter();
                    filter.setBitmap(BitmapFactory.decodeResource(getContext().getResources(), getThumbResId(codes[i])));
                    filters.add(filter);
                }
                filters.add(0, new GPUImageFilter());
                e.onNext(filters);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<GPUImageFilter>>() {
            @Override
            public void accept(List<GPUImageFilter> filterModels) throws Exception {
                // Back on the main thread the field list goes to the adapter, and the filter the
                // dialog opened with is applied to the preview when its index is in range.
                adapter.setData(filters, initialIndex);
                if (initialIndex >= 0 && initialIndex < filters.size()) {
                    FilterImageLoader.applyFilter(Executors.newSingleThreadExecutor(), filters.get(initialIndex), "-1", bitmap, imageView);
                }
            }
        });


    }

    public int getThumbResId(String code) {
        // Builds the drawable name from the code, e.g. 05 gives fillter_05, and resolves it
        // through ResourceUtils with R.drawable.lookup_amatorka also passed.
        return ResourceUtils.getResourceId(AgentApp.getInstance(), R.drawable.lookup_amatorka, "fillter_" + code, ResourceUtils.ResourceType.DRAWABLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_filtter, container, false);

        recyclerView = view.findViewById(R.id.post_image_recycler_view);
        backButton = view.findViewById(R.id.tv_back);
        imageView = view.findViewById(R.id.iv_img);
        backButton.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The preview bitmap must exist before reloadFilters runs, since the load result applies
        // the initial filter to it.
        bitmap = ImageUtils.decodeSampledBitmap(getContext(), imagePath, 2);
        imageView.setImageBitmap(bitmap);
        Bitmap thumbBitmap = BitmapFactory.decodeFile(ImageUtils.compressImageFile(getContext(),imagePath,10).getPath());
        adapter = new FillterAdapter(R.layout.fillter_item, thumbBitmap, filters, labels,imagePath);
        recyclerView.setAdapter(adapter);
        reloadFilters();
        adapter.setFilterListener(new FillterAdapter.OnFilterSelectListener() {

            @Override
            public void onFilterSelected(Bitmap bitmap,int position) {
                // Re-selecting the current filter, including the one the dialog opened with, does
                // nothing.
                if (selectedIndex == position) return;
                // The old entry is deselected and redrawn before the new one is marked; the new
                // row is also set selected directly when its view is on screen.
                adapter.setSelectedPosition(-1);
                adapter.notifyItemChanged(selectedIndex);
                selectedIndex = position;

                adapter.setSelectedPosition(position);
                View tempView = adapter.getViewByPosition(recyclerView, position, R.id.relayout_all);
                if (tempView != null) {
                    tempView.setSelected(true);
                }
                //采用的滤镜库中的代码 主要就是使用的 GPUImage
                FilterImageLoader.applyFilter(Executors.newSingleThreadExecutor(),filters.get(position), "-1", FilterConstomDialog.this.bitmap, imageView);

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events; the listener then
        // consumes the back key so back presses go no further.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //监听到返回按钮点击事件
                    return true;//已处理
                } else {
                    return false;//未处理
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.tv_back) {
            // Without a listener the back text does nothing and the dialog stays open. Opened at
            // 2, choosing 5 saves and reports, while choosing 2 again or nothing just dismisses.
            if (listener == null) return;
            if (selectedIndex == -1 || selectedIndex == initialIndex) {
                dismiss();
            } else {
                saveAndFinish(getContext());

            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // safety check

        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Stretches the dialog window to the full screen width and the parent's height.
            dialog.getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void dismiss() {

        super.dismiss();
        // Recycled after dismissing; after a save this is the bitmap that was written to the file.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }


    }

    private void saveAndFinish(final Context context) {
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // When the image view carries a tag, it is taken as the Bitmap to save and
                // replaces the preview field, so dismiss later recycles that bitmap instead.
                if (imageView.getTag() != null) {
                    bitmap = (Bitmap) imageView.getTag();
                }
                e.onNext(ImageUtils.saveBitmapToFile(context, bitmap, 100).getPath());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
                // The listener gets the selected position and the saved file path on the main
                // thread, then the dialog closes.
                listener.onFilterSaved(selectedIndex, path);
                dismiss();
            }
        });
    }

    /**
     * Receives the chosen filter position and the path of the saved image.
     */
    public interface OnFilterSavedListener {
        void onFilterSaved(int selectedIndex,String resUri);
    }


}
