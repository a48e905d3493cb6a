package com.velvarel.agent.view.handygridview.listener;

import android.view.View;

/**
 * GridView的Item监听器
 */

public interface ItemListener {

    /**
     * @param view item view
     * @param position item position
     */
    void onItemAttached(View view, int position);

    /**
     * @param view item view
     * @param position item position
     */
    void onItemDetached(View view, int position);

}
