/*
 * A RecyclerView adapter whose rows are inflated from item_splash, each holding one background
 * ImageView found by item_bg. The item count is Integer.MAX_VALUE, so scrolling never runs out of
 * positions.
 */
package com.velvarel.agent.view.scroll;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvarel.agent.R;

public class SplashAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes each holder came from createHolder, which onCreateViewHolder always
        // uses.
        bindViewHolder(((ViewHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_splash, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindViewHolder(SplashAdapter.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * The class is inner, not static, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView background;

        public ViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.item_bg);
        }
    }
}
