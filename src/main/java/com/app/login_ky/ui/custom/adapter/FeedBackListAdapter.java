/*
 * RecyclerView adapter over ticket items: each row shows the ticket's content and creation time
 * and hands the item to the listener on a tap. setData replaces the contents and addData appends;
 * both copy into the adapter's own list and then redraw every row.
 */
package com.app.login_ky.ui.custom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.CheckFeedBackBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's tickets, each with its text and time; a tap hands the ticket on. The adapter keeps
 * its own list, so the caller's list may change apart from it.
 */
public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.ItemViewHolder> {
    /**
     * Final and never null; a null input list adds nothing.
     */
    private final List<CheckFeedBackBean.ItemsBean> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(CheckFeedBackBean.ItemsBean item);
    }

    public FeedBackListAdapter(List<CheckFeedBackBean.ItemsBean> items, OnItemClickListener listener) {
        this.listener = listener;
        setData(items);
    }

    public void setData(List<CheckFeedBackBean.ItemsBean> items) {
        // Clearing first turns setData into a replace; addData then copies and notifies, so
        // passing null empties the adapter.
        this.items.clear();
        addData(items);
    }

    public void addData(List<CheckFeedBackBean.ItemsBean> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        // Notifies even when nothing was added.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_feedback_item"), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        CheckFeedBackBean.ItemsBean item = items.get(position);
        holder.contentText.setText(item.getContent());
        // created_at holds epoch seconds, and times 1000L gives the milliseconds that
        // SimpleDateFormat expects, so 90 becomes 90000; a non-numeric value makes Long.parseLong
        // throw.
        holder.timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.parseLong(item.getCreated_at()) * 1000L));
        // Each bind sets a new listener tied to this row's current item.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        TextView timeText;

        ItemViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(ResourceUtils.getViewId("feedback_item_content"));
            timeText = itemView.findViewById(ResourceUtils.getViewId("feedback_item_time"));
        }
    }
}
