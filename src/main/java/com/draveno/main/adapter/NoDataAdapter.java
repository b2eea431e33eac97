/*
 * Shows one fixed row built from item_main_text with the no-data string. It holds no data, so
 * nothing is bound after the view is created.
 */
package com.draveno.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.main.R;

/**
 * A single "no data" row.
 */
public class NoDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_text, parent, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.main_no_data);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Always one, so the list never looks empty while this adapter is attached.
        return 1;
    }
}
