/*
 * Shared base for the app's activities. It registers each instance with AgentApp for its lifetime
 * and passes the intent extras to onArgsParsed on creation and on each new intent. It also hides
 * the soft keyboard when a touch starts outside the focused EditText, and can turn Back into a
 * two-press exit. Subclasses override onArgsParsed, set doubleBackExit, and use context, activity
 * and fragmentManager once onCreate has run.
 */
package com.velvarel.agent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.AgentApp;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.nethttp.IConstant;

public class BaseActivity extends AppCompatActivity implements IConstant {

    protected int requestCode = 0x21;
    /**
     * Static, and reassigned from AgentApp.getInstance() on every onCreate.
     */
    public static AgentApp app; //单例全局变量
    //默认不允许双击返回键退出App
    public boolean doubleBackExit = false;
    protected Context context;//启动Activity时,需要使用的活动上下文对象
    protected FragmentManager fragmentManager;
    protected BaseActivity activity;//当前Activity

    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before context and activity are set, so onArgsParsed
        // overrides must not rely on those fields.
        parseExtras(getIntent().getExtras());
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);/**对state_bar的颜色进行修改*/

        app = AgentApp.getInstance();
        fragmentManager = getSupportFragmentManager();
        // This registration with AgentApp is paired with the removal in onDestroy.
        AgentApp.addActivity(this);
        this.context = this;
        this.activity = this;
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        parseExtras(intent.getExtras());
    }

    private void parseExtras(Bundle bundle) {
        // Missing extras become an empty Bundle, so onArgsParsed never receives null.
        if (bundle == null) {
            bundle = new Bundle();
        }
        onArgsParsed(bundle);
    }

    protected void onArgsParsed(Bundle params) {
    }

    //在onTouchEvent方法中处理的话是activity没有被事件消耗掉的才会执行
    //重写此方法让点击EditText外部收起软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, and the event still goes to super so the touched
        // view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    //判断触摸是否在EditText外面  如果是则收起软键盘
    public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside. For an
            // EditText at window position (100, 200) sized 300×50, a touch at (150, 220) returns
            // false and one at (450, 220) returns true.
            return !((ev.getX() > left) && (ev.getX() < right) && (ev.getY() > top)
                    && (ev.getY() < bottom));
        }
        return false;
    }

    /**
     * 双击按键退出应用
     */
    @Override
    public void onBackPressed() {
        if (doubleBackExit) {
            long currentTimeMillis = System.currentTimeMillis();
            // The first press always shows the toast because lastBackPressTime starts at 0.
            // Presses at 10000 ms and then 11500 ms exit, since the gap of 1500 is under 2000.
            if (currentTimeMillis - lastBackPressTime >= 2000) {
                ToastHelper.showToast(context, "再按一次退出应用");
                lastBackPressTime = currentTimeMillis;
            } else {
                AgentApp.exitApp();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press, not only Back, sets UserSession status to 0 before normal key handling.
        UserSession.setStatus(0);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
            AgentApp.removeActivity(this);

    }


}
