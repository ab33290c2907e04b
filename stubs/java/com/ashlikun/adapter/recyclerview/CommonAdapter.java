/*
 * Stand-in for ashlikun's CommonAdapter: a RecyclerView adapter that inflates one layout per item.
 */
package com.ashlikun.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ashlikun.adapter.ViewHolder;

import java.util.List;

/**
 * Inflates {@code layoutId} for every item of {@code data} and lets the subclass fill it in
 * {@link #convert}. Holders are {@link ViewHolder} instances.
 *
 * @param <T> the item type
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected final Context context;
    protected final int layoutId;
    protected final List<T> data;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Fills the item view held by {@code holder} (a {@link ViewHolder}) with {@code item}.
     */
    public abstract void convert(RecyclerView.ViewHolder holder, T item);
}
