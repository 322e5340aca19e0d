/*
 * Shows a list of country entries and reports the picked dialing code to a listener. Each entry is
 * a comma-separated string whose first part is displayed and whose second part is both shown after
 * a plus sign and passed to OnCountrySelectListener when its row is tapped.
 */
package com.app.login_ky.ui.phone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家码
 */
public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> {
    private List<String> countryList = new ArrayList<>();

    private OnCountrySelectListener listener;

    public interface OnCountrySelectListener {
        void onCountrySelected(String code);
    }

    /**
     * A null list leaves the empty list in place, so getItemCount returns zero. A non-null list is
     * kept by reference, so later changes to it appear once the adapter is notified.
     */
    public CountryListAdapter(List<String> countryList, OnCountrySelectListener listener) {
        if (countryList != null){
            this.countryList = countryList;
        }
        this.listener = listener;
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_question_type_item"), null);
        return new CountryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        // Each entry must contain at least one comma, or reading parts[1] throws. For example,
        // "Japan,81" shows "Japan  +81" and a tap sends "81".
        String[] parts = countryList.get(position).split(",");
        String showCode = parts[0] + "  +" + parts[1];
        holder.countryText.setText(showCode);
        // A new click listener is set on every bind, replacing the one from the row's previous
        // entry so a recycled row reports its current code.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCountrySelected(parts[1]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryList.size();
    }



    class CountryViewHolder extends RecyclerView.ViewHolder {
        TextView countryText;
        LinearLayout container;

        CountryViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up by name through ResourceUtils rather than generated R ids,
            // so the inflated layout must contain these names.
            countryText = itemView.findViewById(ResourceUtils.getViewId("question_type_tv"));
            container = itemView.findViewById(ResourceUtils.getViewId("question_type_ll"));
        }
    }
}
