/*
 * Progress dialog whose content is a frame animation. onCreate loads the animation into the image
 * and starts it, and dismiss stops it after closing the window. The animation field stays null
 * until the dialog is first created, so the start and stop methods do nothing before then.
 */
package com.velvarel.agent.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.velvarel.agent.R;

/**
 * 请求进度对话框
 */
public class RequestProgressDialog extends Dialog {

    private ImageView animImage;
    private boolean indeterminate;
    private AnimationDrawable animation;

    public RequestProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.request_progress_dialog);

        animImage = findViewById(R.id.iv_anim);
        animImage.setImageResource(R.drawable.listvie_head_anim);
        // The cast requires listvie_head_anim to be an animation-list drawable; any other drawable
        // type throws a ClassCastException here.
        animation = (AnimationDrawable) animImage.getDrawable();

        startAnimation();
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    /**
     * Both start and stop check isRunning first, so repeated calls do nothing.
     */
    public void  stopAnimation(){
        if(animation != null && animation.isRunning()){
            animation.stop();
        }
    }

    public void  startAnimation(){
        if(animation != null && !animation.isRunning()){
            animation.start();
        }
    }

    @Override
    public void dismiss() {
        // onCreate runs only on the first show of a Dialog instance, so after this stop a later
        // show leaves the animation stopped unless startAnimation is called.
        super.dismiss();

        stopAnimation();
    }
}
