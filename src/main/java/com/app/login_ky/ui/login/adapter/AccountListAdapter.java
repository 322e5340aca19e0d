/*
 * Lists the saved login entries, each an "email,password" string read from UserInfoOperateUtil. A
 * row shows only the part before the first comma, and a tap hands the full entry to the listener.
 * Rows run in reverse of the stored order.
 */
package com.app.login_ky.ui.login.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.List;

/**
 * The emails that logged in here, latest first; a tap hands on the saved "email,password".
 */
public class AccountListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fetched once, when the adapter is created.
     */
    private final List<String> entries = UserInfoOperateUtil.getLoginEmail();
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(String content);
    }

    public AccountListAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The row's
        // root view is itself the TextView that onBindViewHolder casts.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(ResourceUtils.getLayoutId("ky_adapter_account_item"), parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reverses the index. With 3 entries, position 0 reads index 2 and position 2 reads index
        // 0.
        String entry = entries.get(entries.size() - 1 - position);
        ((TextView) holder.itemView).setText(entry.split(",")[0]);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(entry));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
