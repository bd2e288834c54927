/*
 * Adapter for a chat message list that maps each view type to a layout and a RecyclerViewHolder
 * subclass, both registered by subclasses. For each message id and view type, convert creates one
 * holder object by reflection, caches it and lets it do the binding. When a row detaches, the
 * adapter finds the cached holder for the message at that row and forwards the event. Every view
 * type must be registered before rows are created, because creation, binding and detaching all
 * read the three maps by type.
 */
package com.galmeto.module.chat;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmeto.im.msg.IMMessage;
import com.galmeto.module.chat.vh.RecyclerViewHolder;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseMsgMultiTypeAdapter extends BaseQuickAdapter<IMMessage, BaseViewHolder> {
    private SparseArray<Integer> layoutIds;
    private SparseArray<Class<? extends RecyclerViewHolder>> holderClasses;
    private Map<Integer, Map<String, RecyclerViewHolder>> holderCache;

    public BaseMsgMultiTypeAdapter(@Nullable List<IMMessage> data) {
        super(data);
    }

    private int getLayoutId(int viewType) {
        return layoutIds.get(viewType);
    }

    public int getMessageCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    /**
     * Registering a type again replaces its layout and class and resets that type's holder cache
     * to empty, dropping the holders built so far.
     */
    protected void registerViewHolder(int viewType, @LayoutRes int layoutId, Class<? extends RecyclerViewHolder> clazz) {
        if (this.layoutIds == null)
            this.layoutIds = new SparseArray<>();
        this.layoutIds.put(viewType, layoutId);

        if (this.holderClasses == null)
            this.holderClasses = new SparseArray<>();
        this.holderClasses.put(viewType, clazz);

        if (this.holderCache == null)
            this.holderCache = new HashMap<>();
        this.holderCache.put(viewType, new HashMap<String, RecyclerViewHolder>());
    }


    /**
     * 使用msgId作为缓存的key
     */
    private String getMessageKey(IMMessage msg) {
        // Messages with the same id map to the same cache key, so within one view type they share
        // a single holder.
        return "" + msg.getTimMessage().getMsgId();
    }

    @Override
    protected void convert(BaseViewHolder helper, IMMessage item) {
        // 避免重复创建ViewHolder
        String uuid = getMessageKey(item);
        int type = helper.getItemViewType();
        // The cache is keyed by view type first, then message id. The same message shown under two
        // view types therefore gets two separate holders.
        RecyclerViewHolder holder = holderCache.get(type).get(uuid);
        if (holder == null) {
            Class<? extends RecyclerViewHolder> clazz = holderClasses.get(type);
            try {

                // Uses the first declared constructor and passes this adapter as its only
                // argument. If that constructor does not take exactly the adapter, newInstance
                // throws: the error is printed, nothing is cached and this row is left unbound.
                Constructor<?> constructor = clazz.getDeclaredConstructors()[0];
                constructor.setAccessible(true);

                holder = (RecyclerViewHolder) constructor.newInstance(this);
                holderCache.get(type).put(uuid, holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (holder != null) {
            holder.bind(helper, item, helper.getAdapterPosition());
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder helper) {
        super.onViewDetachedFromWindow(helper);

        int pos = helper.getAdapterPosition();
        // A negative position means the row is no longer tied to an item in the data, so no
        // message key can be looked up for it.
        if (pos < 0) return;

        String uuid = getMessageKey(getItem(pos));
        int type = helper.getItemViewType();
        RecyclerViewHolder holder = holderCache.get(type).get(uuid);
        if (holder != null) {
            holder.onDetached();
        }
    }
}
