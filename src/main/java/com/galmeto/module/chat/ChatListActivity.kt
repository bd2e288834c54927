package com.galmeto.module.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmeto.base.BaseActivity
import com.quararen.frame.mvvm.architecture.BaseViewModel

/**
 * A Messages screen that is one list its view model fetches (the official notices, the guild
 * join requests): each item is bound into itemLayout; an empty list shows the empty text.
 */
abstract class ChatListActivity<M : BaseViewModel, T> : BaseActivity<M>() {
    private val items = mutableListOf<T>()
    private val adapter = ItemAdapter()

    protected abstract val titleRes: Int
    protected abstract val itemLayout: Int
    protected abstract fun listLiveData(): LiveData<List<T>>
    protected abstract fun load()
    protected abstract fun bindItem(view: View, item: T)

    override fun requestLayoutId(): Int = R.layout.chat_activity_list

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle(titleRes)
        val list = findViewById<RecyclerView>(R.id.chatListRv)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        load()
    }

    override fun observeLiveData() {
        listLiveData().observe(this, Observer {
            items.clear()
            items.addAll(it ?: emptyList())
            findViewById<View>(R.id.chatListEmpty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            adapter.notifyDataSetChanged()
        })
    }

    private inner class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)) {}

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindItem(holder.itemView, items[position])
    }
}
