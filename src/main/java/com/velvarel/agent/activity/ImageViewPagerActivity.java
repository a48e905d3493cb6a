/*
 * Shows a list of picked images in a swipeable pager and lets the user crop or filter the current
 * one before passing the list on. onArgsParsed fills position, fileList and skipType from the
 * launch arguments. onCreate wires the pager, the counter and the buttons. It then runs
 * ImageUtils.processImageBean over every entry on an io thread and, back on the main thread, loads
 * fileList into GalleryAdapter and hides the loading dialog. Crop and filter edits change the
 * OperFileBean at the pager's current index and push the whole list to the adapter again, so
 * fileList is what both the pager and the Next button read.
 */
package com.velvarel.agent.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;
import com.velvarel.agent.binding.ActivityPushViewpagerBase;
import com.velvarel.agent.adapter.GalleryAdapter;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.entity.OperFileBean;
import com.velvarel.agent.utils.StatusBarUtils;
import com.velvarel.agent.utils.image.ImageUtils;
import com.velvarel.agent.view.FilterConstomDialog;
import com.velvarel.agent.view.RequestProgressDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerActivity extends BaseActivity {

    private ActivityPushViewpagerBase binding;
    /**
     * Page index to open on, set from the "POSTION" argument and applied both before and after the
     * adapter receives its files.
     */
    private int position;
    private GalleryAdapter galleryAdapter;
    private RequestProgressDialog loadingDialog = null;
    /**
     * Chooses what Next does: 1 or 2 returns fileList as a result, and any other value (default 0)
     * opens the push-image screen.
     */
    private int skipType;
    /**
     * Replaced by the list from the launch arguments in onArgsParsed; crop and filter edit its
     * entries in place.
     */
    private ArrayList<OperFileBean> fileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_push_viewpager);

        binding.getRoot().findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });

        StatusBarUtils.setStatusBarPadding(this,binding.lin);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        galleryAdapter = new GalleryAdapter(getSupportFragmentManager(), false);
        binding.viewPager.setAdapter(galleryAdapter);
        // The adapter has no files yet at this point, so the same index is applied again once
        // refreshFiles has run in the subscriber.
        binding.viewPager.setCurrentItem(position);
        binding.viewPager.setOffscreenPageLimit(1);
        binding.tvCount.setText("1/" + fileList.size());
        binding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Types 1 and 2 both hand the same Serializable list back to the caller under
                // "_DATA"; every branch then finishes this screen.
                if (skipType == 1) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("_DATA", fileList);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                } else if (skipType==2){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("_DATA", fileList);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                } else {
                    ActivityLauncher.startPushImageActivity(context, fileList);
                }
                finish();
            }
        });


        //裁剪
        binding.tvCro.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The visible page index picks the bean, so fileList and the adapter pages must
                // stay in the same order.
                OperFileBean bean = fileList.get(binding.viewPager.getCurrentItem());
                String url = bean.mCropPath;
                // Prefers the filtered copy when one exists, so a crop keeps an applied filter;
                // the result comes back in onActivityResult under request code 2.
                if (TextUtils.isEmpty(bean.mCropPath)) {
                    url = bean.mPath;
                }
                ImageClipActivity.start(ImageViewPagerActivity.this, url, 2);
            }
        });

        //滤镜
        binding.tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                final OperFileBean bean = fileList.get(binding.viewPager.getCurrentItem());
                String path = bean.mPath;
                // The dialog starts from mPath and the bean's last chosen filter index, not from
                // the previous filter output.
                FilterConstomDialog dialog = new FilterConstomDialog(path, bean.postion);
                dialog.setOnFilterListener(new FilterConstomDialog.OnFilterSavedListener() {
                    @Override
                    public void onFilterSaved(int position, String savePath) {
                        // Saving records the chosen filter index and stores the filtered file as
                        // mCropPath, leaving mPath as the source; the list slot is taken from the
                        // page shown at save time.
                        bean.postion = position;
                        bean.mCropPath = savePath;
                        fileList.set(binding.viewPager.getCurrentItem(), bean);
                        galleryAdapter.refreshFiles(fileList);
                    }
                });
                dialog.show(activity);
            }
        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third of five pages shows "3/5".
                binding.tvCount.setText(position + 1 + "/" + fileList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Stays up until the background pass below delivers; dismissLoadingDialog hides it from
        // the subscriber or from onDestroy.
        loadingDialog = new RequestProgressDialog(context, R.style.Loading_Dialog);
        loadingDialog.show();
        VdsAgent.showDialog(loadingDialog);
        Observable.create(new ObservableOnSubscribe<List<OperFileBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<OperFileBean>> emitter) throws Exception {
                List<OperFileBean> mList = new ArrayList<>();
                // Each bean goes through ImageUtils.processImageBean on the io scheduler; the list
                // emitted afterwards is fileList itself.
                for (OperFileBean file : fileList) {
                    OperFileBean temp = ImageUtils.processImageBean(context, file);
                    mList.add(temp);
                }
                emitter.onNext(fileList);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<OperFileBean>>() {
                    @Override
                    public void accept(List<OperFileBean> operFileBeans) throws Exception {
                        // observeOn puts this on the main thread, so the adapter and pager can be
                        // touched here.
                        galleryAdapter.refreshFiles(operFileBeans);
                        binding.viewPager.setCurrentItem(position);
                        dismissLoadingDialog();
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop leaves the bean unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 2) {
            // The clip screen returns the new file under "url". It becomes mPath and mCropPath is
            // cleared, so later crops and filters start from the cropped file.
            String url = data.getStringExtra("url");

            OperFileBean bean = fileList.get(binding.viewPager.getCurrentItem());
            bean.mPath = url;
            bean.mCropPath = "";
            fileList.set(binding.viewPager.getCurrentItem(), bean);
            galleryAdapter.refreshFiles(fileList);
        }

    }

    @Override
    protected void onArgsParsed(Bundle args) {
        super.onArgsParsed(args);

        // The key is spelled "POSTION"; a missing key yields 0, the first page.
        position = args.getInt("POSTION");
        fileList = (ArrayList<OperFileBean>) args.getSerializable("_DATA");
        // Read from the intent extras, not from args; when it is absent the value is 0, so Next
        // opens the push-image screen.
        skipType = getIntent().getIntExtra("SKIP_TYPE", 0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
    }

    private void dismissLoadingDialog() {
        // Nulling after dismiss makes a later call, such as from onDestroy after the subscriber
        // ran, do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
