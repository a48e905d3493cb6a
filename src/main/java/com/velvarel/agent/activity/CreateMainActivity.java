/*
 * Plays a four-stage intro animation and then opens the main screen. Images 1 to 3 run
 * create_main1, then create_main2. When that ends, images 4 to 6 run create_main1 again with
 * ll_anim2 made visible, then create_main2, after which ActivityLauncher.startMainActivity is
 * called. Each stage's end listener starts the next, so the chainAnimation calls in onCreate fix
 * the order.
 */
package com.velvarel.agent.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvarel.agent.R;
import com.velvarel.agent.common.ActivityLauncher;

public class CreateMainActivity extends AppCompatActivity {

    private ImageView animImage1;

    private ImageView animImage2;

    private ImageView animImage3;
    private ImageView animImage4;
    private ImageView animImage5;
    private ImageView animImage6;
    /**
     * Made visible only when the third stage starts; chainAnimation checks for that stage.
     */
    private LinearLayout animLayout;

    /**
     * Four separate Animation objects are needed even though only two resources are used, because
     * each carries its own end listener and setAnimationListener keeps only one.
     */
    private Animation inAnim1;
    private Animation inAnim2;
    private Animation outAnim1;
    private Animation outAnim2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_main);

        this.animImage1 = findViewById(R.id.img1);
        this.animImage2 = findViewById(R.id.img2);
        this.animImage3 = findViewById(R.id.img3);

        this.animImage4 = findViewById(R.id.img4);
        this.animImage5 = findViewById(R.id.img5);
        this.animImage6 = findViewById(R.id.img6);
        this.animLayout = findViewById(R.id.ll_anim2);

        this.inAnim1 = AnimationUtils.loadAnimation(this, R.anim.create_main1);
        this.inAnim2 = AnimationUtils.loadAnimation(this, R.anim.create_main2);

        // Loaded again instead of reusing inAnim1, so this stage gets its own listener without
        // replacing the first stage's.
        this.outAnim1 = AnimationUtils.loadAnimation(this, R.anim.create_main1);
        this.outAnim2 = AnimationUtils.loadAnimation(this, R.anim.create_main2);

        // The first stage starts here; the chain listeners are attached in the same onCreate,
        // before any frame is drawn.
        startImageAnimations(this.animImage1, this.animImage2, this.animImage3, this.inAnim1);

        chainAnimation(this.inAnim1, this.animImage1, this.animImage2, this.animImage3, this.inAnim2);

        // This link also reveals animLayout, because its next animation is outAnim1.
        chainAnimation(this.inAnim2, this.animImage4, this.animImage5, this.animImage6, this.outAnim1);

        chainAnimation(this.outAnim1, this.animImage4, this.animImage5, this.animImage6, this.outAnim2);

        this.outAnim2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reached only after all four stages have completed.
                ActivityLauncher.startMainActivity(CreateMainActivity.this);
            }
        });
    }

    private void chainAnimation(Animation previous, ImageView image1, ImageView image2, ImageView image3, Animation next) {

        // setAnimationListener replaces any listener previous already had, so each Animation can
        // serve only one link.
        previous.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                CreateMainActivity.this.startImageAnimations(image1, image2, image3, next);

                // Compared by identity: only the stage that starts outAnim1 shows the layout.
                if (next == CreateMainActivity.this.outAnim1) {
                    CreateMainActivity.this.animLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void startImageAnimations(ImageView imageView1, ImageView imageView2, ImageView imageView3, Animation animation) {

        // All three views share one Animation instance, so they move in step.
        imageView1.setAnimation(animation);
        imageView2.setAnimation(animation);
        imageView3.setAnimation(animation);

        imageView1.startAnimation(animation);
        imageView2.startAnimation(animation);
        imageView3.startAnimation(animation);
    }
}
