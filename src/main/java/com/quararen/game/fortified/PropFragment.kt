/*
 * Shows a four-column grid of FortifiedProp items taken from its arguments bundle. Tapping a cell
 * marks that prop as selected on PropAdapter, passes it to the optional itemClickListener, and
 * then redraws the grid.
 */
package com.quararen.game.fortified

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.frame.FinalFragment
import com.quararen.game.R
import com.galmeto.base.bean.FortifiedProp

class PropFragment : FinalFragment() {
    /**
     * Built on first access and then reused, so the click handler indexes into the same data it
     * displays.
     */
    val adapter: PropAdapter by lazy { PropAdapter() }
    var itemClickListener: ((FortifiedProp) -> Unit)? = null

    override fun setViewData(savedInstanceState: Bundle?) {

    }

    override fun initView(rootView: View?) {
        requireView().findViewById<RecyclerView>(R.id.propRecy).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.propRecy).layoutManager =
            GridLayoutManager(context, 4)
        arguments?.apply {
            // Reads the list under the key that newInstance writes; without arguments the grid
            // gets no data.
            adapter.setNewData(getParcelableArrayList("fortifiedProps"))
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            PropAdapter.setSelectedProp(this@PropFragment.adapter.data[position])
            itemClickListener?.invoke(this@PropFragment.adapter.data[position])
            // A full refresh rebinds every cell after the selection changes, not only the tapped
            // one.
            this@PropFragment.adapter.notifyDataSetChanged()
        }
    }

    override fun initData(argments: Bundle?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun requestLayoutId(): Int {
        return R.layout.game_prop_fragment
    }

    companion object {
        fun newInstance(props: ArrayList<FortifiedProp>): PropFragment {
            val fragment = PropFragment()
            val argments = Bundle().apply {
                putParcelableArrayList("fortifiedProps", props)
            }
            fragment.arguments = argments
            return fragment
        }
    }
}
