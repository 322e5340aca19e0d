/*
 * Lists the contacts of a VipConfig, with each row showing a contact's name and content. Tapping a
 * row hands the content to the CopyListener. The config is read on every bind and count, so the
 * rows follow whatever its contacts list holds when the adapter redraws.
 */
package com.app.login_ky.ui.custom_new.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.customservice.VipFragment;

/**
 * The VIP contacts from the SDK config; a tap copies the contact.
 */
public class VipKfListAdapter extends RecyclerView.Adapter<VipKfListAdapter.ContactViewHolder> {
    private final SDKConfigBean.VipConfig vipConfig;
    private final VipFragment.CopyListener copyListener;

    public VipKfListAdapter(SDKConfigBean.VipConfig vipConfig, VipFragment.CopyListener copyListener) {
        this.vipConfig = vipConfig;
        this.copyListener = copyListener;
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_vip_kf_item"), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        // position is always below getItemCount, which is non-zero only when contacts is not null,
        // so this get runs on a non-null list.
        SDKConfigBean.Contact contact = vipConfig.contacts.get(position);
        holder.nameText.setText(contact.name);
        holder.contentText.setText(contact.content);
        // The whole row takes the tap. Only the content text is passed on, not the name.
        holder.itemView.setOnClickListener(v -> copyListener.onCopy(contact.content));
    }

    @Override
    public int getItemCount() {
        // A null contacts list counts as no rows. vipConfig itself has to be non-null, since it is
        // dereferenced here.
        return vipConfig.contacts == null ? 0 : vipConfig.contacts.size();
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView contentText;

        ContactViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ResourceUtils.getViewId("vip_kf_name"));
            contentText = itemView.findViewById(ResourceUtils.getViewId("vip_kf_content"));
        }
    }
}
