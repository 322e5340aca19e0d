/*
 * Builds an ordered list of way strings and sets a vertical RecyclerView adapter over it. Each
 * row's text is a string resource looked up by the way's name, and a tap passes that name to the
 * listener. The list is built once per bind call, so a change in the config needs another bind.
 */
package com.app.login_ky.ui.login.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.ui.login.listener.LoginStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the login chooser's list: the email account, one entry per login type of the SDK config,
 * then guest login (login mode, 1001) or switch account (bind mode). A tap names the way.
 */
public class LoginWayListBinder {

    /**
     * The listener is the one that bind gets.
     */
    public LoginWayListBinder(LoginStateListener listener) {
    }

    /**
     * Each call replaces the layout manager and the adapter, so after a second bind only the
     * latest list and listener are in use.
     */
    public void bind(LoginStateListener listener, Activity context, RecyclerView recyclerView, int loginType) {
        List<String> ways = new ArrayList<>();
        ways.add("account");
        List<SDKConfigBean.SupportLoginBean> types = SDKSetUtils.getSupportLoginType();
        // With no configured types the list holds only the first and last entries, for example
        // ["account", "guest"] when loginType is 1001.
        if (types != null) {
            for (SDKConfigBean.SupportLoginBean type : types) {
                ways.add(type.getType());
            }
        }
        // Any loginType other than 1001, including 0, ends the list with "logout".
        ways.add(loginType == 1001 ? "guest" : "logout");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                        .inflate(ResourceUtils.getLayoutId("ky_adapter_login_way_item"), parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String way = ways.get(position);
                ((TextView) holder.itemView).setText(ResourceUtils.getStringId("ky_login_way_" + way));
                holder.itemView.setOnClickListener(v -> listener.onLoginWaySelected(way));
            }

            @Override
            public int getItemCount() {
                return ways.size();
            }
        });
    }
}
