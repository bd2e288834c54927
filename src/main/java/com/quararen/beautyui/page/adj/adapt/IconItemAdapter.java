/*
 * Binds a list of effect items into a selectable row: each subclass supplies only the label text,
 * and this class draws the selected item, tags each view with its position and forwards clicks.
 * The selection lives only in selectedPosition, which callers set and then refresh with
 * notifyDataSetChanged, since setSelectedPosition notifies nothing itself. A click does not change
 * the selection; it only passes the view to the one listener set through setOnItemClickListener.
 */
package com.quararen.beautyui.page.adj.adapt;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quararen.beautyui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of effect items (filters, beauty controls, makeups, stickers, objects) of which one may be
 * selected. Each item view carries its position as its tag, which the pages' click listeners read.
 */
public abstract class IconItemAdapter<T> extends RecyclerView.Adapter<IconItemAdapter.Holder> {
    protected final List<T> items;
    protected final Context context;
    /**
     * -1 means nothing is selected, because no bound position can equal it.
     */
    private int selectedPosition = -1;
    private View.OnClickListener clickListener;

    protected IconItemAdapter(List<T> items, Context context) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.items = items == null ? new ArrayList<>() : items;
        this.context = context;
    }

    /** The text shown for an item. */
    protected abstract String label(T item);

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.beauty_icon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(label(items.get(position)));
        // The selected item's text is drawn in the accent colour and every other item's text in
        // white.
        holder.name.setTextColor(position == selectedPosition ? Color.parseColor("#c460e1") : Color.WHITE);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setTag(position);
        // The listener is read when the click happens, so a listener set after binding still gets
        // clicks.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_item_name);
        }
    }
}
