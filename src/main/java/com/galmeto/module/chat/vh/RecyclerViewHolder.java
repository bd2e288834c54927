/*
 * A generic base for item binders that keep a reference to their adapter. Subclasses implement
 * bind for one item at a given position and can override the empty onAttached and onDetached
 * hooks.
 */
package com.galmeto.module.chat.vh;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * T is the adapter type, V is the BaseViewHolder passed to bind, and K is the item type.
 */
public abstract class RecyclerViewHolder<T extends RecyclerView.Adapter, V extends BaseViewHolder, K> {

    /**
     * Set once in the constructor and never replaced.
     */
    private final T adapter;

    public RecyclerViewHolder(T adapter) {
        this.adapter = adapter;
    }

    public T getAdapter() {
        return adapter;
    }

    public void onAttached() {

    }

    public void onDetached() {

    }

    public abstract void bind(V holder, K item, int position);

}
