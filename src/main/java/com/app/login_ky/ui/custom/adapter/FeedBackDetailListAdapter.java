/*
 * Adapter over the caller's ReplyBean list, kept by reference. Binding chooses by type: "3" shows
 * the continue text with no time, "2" is labelled as customer service, and anything else as the
 * user, with the time formatted from epoch seconds. The click listener is read at tap time, so it
 * must be set before a continue row is tapped.
 */
package com.app.login_ky.ui.custom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.ReplyBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * A ticket's replies, from the caller's list as it stands. A row of type "3" is the "continue"
 * row: a tap on it opens the reply form.
 */
public class FeedBackDetailListAdapter extends RecyclerView.Adapter<FeedBackDetailListAdapter.ReplyViewHolder> {
    /**
     * Protected and final, so subclasses share this same list; only its contents can change.
     */
    protected final List<ReplyBean> replies;
    private ReplyClickListener replyClickListener;

    public interface ReplyClickListener {
        void onReplyClick();
    }

    public FeedBackDetailListAdapter(List<ReplyBean> replies) {
        this.replies = replies;
    }

    public void setReplyClickListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    @NonNull
    @Override
    public ReplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReplyViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_reply_item"), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyViewHolder holder, int position) {
        ReplyBean reply = replies.get(position);
        if ("3".equals(reply.getType())) {
            holder.contentText.setText(ResourceUtils.getStringId("ky_feedback_continue"));
            // Clears any time left over on a recycled holder.
            holder.timeText.setText("");
            holder.itemView.setOnClickListener(v -> replyClickListener.onReplyClick());
            return;
        }
        // Prefixes the content with a label string: type "2" gets the service label, and every
        // other type gets the user's label.
        String who = holder.itemView.getContext().getString(ResourceUtils.getStringId("2".equals(reply.getType()) ? "ky_feedback_reply_service" : "ky_feedback_reply_me"));
        holder.contentText.setText(who + reply.getContent());
        // Seconds times 1000 gives milliseconds, so 60 becomes 60000, one minute past the epoch,
        // printed in the device's zone; created_at must be a decimal number or Long.parseLong
        // throws.
        holder.timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.parseLong(reply.getCreated_at()) * 1000L));
        // Removes any continue-row listener that a recycled holder may still carry.
        holder.itemView.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    static class ReplyViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        TextView timeText;

        ReplyViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(ResourceUtils.getViewId("reply_item_content"));
            timeText = itemView.findViewById(ResourceUtils.getViewId("reply_item_time"));
        }
    }
}
