/*
 * Shows one row per QuestionType name and passes the tapped entry to the listener given at
 * construction. The list is held as passed, not copied, so the caller's later changes show after a
 * notify. A null list leaves the adapter empty.
 */
package com.app.login_ky.ui.custom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.QuestionType;

import java.util.ArrayList;
import java.util.List;

/**
 * The question types in the feedback form's popup; a tap picks one.
 */
public class FeedTypeListAdapter extends RecyclerView.Adapter<FeedTypeListAdapter.TypeViewHolder> {
    /**
     * Starts empty so that getItemCount returns 0 instead of failing when the constructor gets
     * null.
     */
    private List<QuestionType> types = new ArrayList<>();
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(QuestionType questionType);
    }

    public FeedTypeListAdapter(List<QuestionType> types, OnItemClickListener listener) {
        if (types != null) {
            this.types = types;
        }
        this.listener = listener;
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is looked up by name through ResourceUtils. attachToRoot is false because
        // RecyclerView adds the row itself.
        return new TypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_question_type_item"), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        QuestionType type = types.get(position);
        holder.typeText.setText(type.getName());
        // The lambda captures this position's entry, so a recycled row gets a new listener for its
        // new entry on every bind.
        holder.container.setOnClickListener(v -> listener.onItemClick(type));
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {
        TextView typeText;
        LinearLayout container;

        TypeViewHolder(View itemView) {
            super(itemView);
            // Both ids are resolved from names at runtime. Taps are taken on the container view.
            typeText = itemView.findViewById(ResourceUtils.getViewId("question_type_tv"));
            container = itemView.findViewById(ResourceUtils.getViewId("question_type_ll"));
        }
    }
}
