/*
 * RecyclerView adapter over a list of Faq entries: each row shows a title, and a tap calls the
 * listener with that entry. setData swaps in a new list and redraws every row.
 */
package com.app.login_ky.ui.custom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.Faq;

import java.util.ArrayList;
import java.util.List;

/**
 * FAQ titles; a tap hands the entry on.
 */
public class FaqListAdapter extends RecyclerView.Adapter<FaqListAdapter.FaqViewHolder> {
    /**
     * Never null, because both the constructor and setData fall back to an empty list.
     */
    private List<Faq> faqs = new ArrayList<>();
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(Faq faq);
    }

    public FaqListAdapter(List<Faq> faqs, OnItemClickListener listener) {
        if (faqs != null) {
            // Keeps the caller's list itself, not a copy, so the caller's changes show at the next
            // count or bind.
            this.faqs = faqs;
        }
        this.listener = listener;
    }

    public void setData(List<Faq> faqs) {
        this.faqs = faqs != null ? faqs : new ArrayList<>();
        // Redraws every row, since nothing tracks which entries changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FaqViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FaqViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_faq_item"), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FaqViewHolder holder, int position) {
        Faq faq = faqs.get(position);
        holder.titleText.setText(faq.getTitle());
        // The lambda captures this row's Faq, so a recycled holder gets a fresh listener on each
        // bind.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(faq));
    }

    @Override
    public int getItemCount() {
        return faqs.size();
    }

    static class FaqViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        FaqViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(ResourceUtils.getViewId("faq_item_title"));
        }
    }
}
