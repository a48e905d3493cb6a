/*
 * Shows a list of files in a pager with a page counter and lets the user delete pages. It returns
 * the edited list only when something changed. onCreate relies on fileList and position already
 * being set by onArgsParsed from the arguments bundle. Deleting a page, or a request-2 result,
 * sets dataChanged; after that, both the back button and the system back key put the list under
 * "_DATA" with RESULT_OK. The delete button is hidden whenever one or no file remains, so the last
 * file can never be deleted.
 */
package com.velvarel.agent.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;
import com.velvarel.agent.adapter.GalleryAdapter;
import com.velvarel.agent.binding.ActivityDelViewpagerBase;
import com.velvarel.agent.entity.OperFileBean;
import com.velvarel.agent.utils.StatusBarUtils;

import java.util.ArrayList;

public class ImageDelViewPagerActivity extends BaseActivity {
    /**
     * Replaced in onArgsParsed by the list from the arguments. The adapter is refreshed with it
     * after every edit.
     */
    private ArrayList<OperFileBean> fileList=new ArrayList<>();
    /**
     * Once set, this flag stays true for the life of the activity.
     */
    private boolean dataChanged;
    private int  position;
    private GalleryAdapter galleryAdapter;
    private ActivityDelViewpagerBase binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_del_viewpager);
        StatusBarUtils.setStatusBarPadding(activity,binding.lin);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        galleryAdapter=new GalleryAdapter(getSupportFragmentManager(),true);
        galleryAdapter.setFiles(fileList);
        binding.viewPager.setAdapter(galleryAdapter);
        binding.viewPager.setCurrentItem(position);
        binding.viewPager.setOffscreenPageLimit(1);
        // The counter is one-based page over total; for example, the first of three files shows
        // 1/3.
        binding.tvCount.setText((position+1)+"/"+fileList.size());
        if (fileList.size()>1){
            binding.ivDel.setVisibility(View.VISIBLE);
        }
        else{
            binding.ivDel.setVisibility(View.GONE);
        }
        binding.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dataChanged=true;
                // Deletes the page at the pager's current index, but only while that index is
                // inside the list.
                if (binding.viewPager.getCurrentItem()<fileList.size()) {
                    fileList.remove(binding.viewPager.getCurrentItem());
                    galleryAdapter.refreshFiles(fileList);
                    if(fileList.size()<=1){
                        binding.ivDel.setVisibility(View.GONE);
                    }
                    // Recomputed from the shortened list. For example, deleting page 2 of 3 while
                    // the pager stays on index 1 shows 2/2.
                    binding.tvCount.setText((binding.viewPager.getCurrentItem() + 1) + "/" + fileList.size());
                }
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.tvCount.setText((position+1)+"/"+fileList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // When nothing changed, no result is set, so the caller receives RESULT_CANCELED.
                if (dataChanged){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("_DATA",fileList);
                    intent.putExtras(bundle);
                    ImageDelViewPagerActivity.this. setResult(RESULT_OK, intent);
                }

                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 returns an edited image path under "url", which replaces the current page's
        // mPath and counts as a change, so going back returns the list.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        else if(requestCode==2){
            String url=data.getStringExtra("url");
            dataChanged=true;
            // The bean at the current page is changed in place, then the adapter is refreshed so
            // the page shows the new path.
            OperFileBean file=fileList.get(binding.viewPager.getCurrentItem());
            file.mPath = url;
            fileList.set(binding.viewPager.getCurrentItem(),file);
            galleryAdapter.refreshFiles(fileList);
        }
    }

    @Override
    protected void onArgsParsed(Bundle bundle){
        super.onArgsParsed(bundle);
        // Reads "POSTION" exactly as spelled. The key name must match whatever the launching code
        // puts in the bundle.
        position = bundle.getInt("POSTION");
        fileList = (ArrayList<OperFileBean>) bundle.getSerializable("_DATA");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the same result as the back button, so leaving with the system back key also
        // returns the edited list. Returning super's result keeps the key's normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(dataChanged){
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("_DATA",fileList);
                intent.putExtras(bundle);
                ImageDelViewPagerActivity.this. setResult(RESULT_OK, intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
