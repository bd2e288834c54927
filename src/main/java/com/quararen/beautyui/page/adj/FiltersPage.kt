/*
 * Shows a horizontal filter strip whose chosen index and strength are saved in the
 * "BeautityManager" preferences and applied to the camera display from BeautifyManager.
 * onViewCreated restores the saved index and progress and hides the seek bar. applyFilter then
 * shows it again for a non-zero index, and the seek bar listener is attached last. Every
 * selection, whether restored, clicked or reset, goes through applyFilter or sets the adapter
 * directly, and the index is saved at the same time. The display receives the strength on every
 * bar move, but it is saved only when the touch ends.
 */
package com.quararen.beautyui.page.adj

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.beautify.BeautifyManager
import com.quararen.ut.SpUtil
import com.quararen.beautyui.IndicatorSeekBar
import com.quararen.beautyui.R
import sensetime.senseme.com.effects.display.CameraDisplayDoubleInputMultithread
import sensetime.senseme.com.effects.utils.FileUtils
import sensetime.senseme.com.effects.view.FilterItem

@NBSInstrumented class FiltersPage : BeautyPage() {
    /**
     * Built on first use from FileUtils.i with "filter_portrait", so the context must be attached
     * by then.
     */
    private val filterItems: ArrayList<FilterItem>
        by lazy {
            val list = ArrayList<FilterItem>()
            val items = FileUtils.i(context, "filter_portrait")
            list.addAll(items)
            list
        }

    private val filterAdapter: FilterAdapter
        by lazy {
            FilterAdapter(filterItems, context)
        }

    /**
     * Dereferenced with !!, so resetParams or applyFilter throws NullPointerException if
     * BeautifyManager.cameraDisplay was null or onViewCreated has not run.
     */
    private var display: CameraDisplayDoubleInputMultithread? = null
    private var beautifyParams: List<Float>? = null

    /**
     * Returns the page to index 0 and zero strength, both on screen and on the display. It also
     * saves both values, so the next onViewCreated restores the same state.
     */
    override fun resetParams() {
        filterAdapter.setSelectedPosition(0)
        filterAdapter.notifyDataSetChanged()
        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility = View.GONE
        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).updateIndicator(0)
        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).seekBar.progress = 0
        display!!.a(0f)
        display!!.c(false)

        SpUtil.getInstance("BeautityManager").putInt("mBeautifyParam_filter", 0)
        SpUtil.getInstance("BeautityManager").putInt("mBeautifyParam_filter_progress", 0)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        display = BeautifyManager.cameraDisplay
        beautifyParams = BeautifyManager.buildParams()

        val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
        requireView().findViewById<RecyclerView>(R.id.rv_filter_icons).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_filter_icons).adapter = filterAdapter
        filterAdapter.setOnItemClickListener(
            View.OnClickListener { v ->
                val position = v.tag.toString().toInt()
                applyFilter(position)
            }
        )

        // Both values default to 0 when nothing is saved, which restores the no-filter state.
        val index = SpUtil.getInstance("BeautityManager")
            .getInt("mBeautifyParam_filter", 0)
        val progress = SpUtil.getInstance("BeautityManager")
            .getInt("mBeautifyParam_filter_progress", 0)
        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility = View.GONE
        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).updateIndicator(progress)
        // The listener is registered afterwards, so this restore does not call display.a.
        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).seekBar.progress = progress
        // A saved index outside filterItems throws at the filterItems lookup. For example, index 7
        // with five items throws IndexOutOfBoundsException.
        applyFilter(index)
        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Example: a progress of 60 sends 0.6f.
                display!!.a(progress.toFloat() / 100f)
                requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).updateIndicator(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Saving only on release avoids a preference write for each step of a drag.
                SpUtil.getInstance("BeautityManager")
                    .putInt("mBeautifyParam_filter_progress", seekBar.progress)
            }
        })
    }

    private fun applyFilter(index: Int) {
        // Saved before the filter is applied, including index 0.
        SpUtil.getInstance("BeautityManager").putInt("mBeautifyParam_filter", index)
        // index 0 means no filter
        if (index == 0) {
            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility = View.GONE
            display!!.c(false)
        } else {
            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility = View.VISIBLE
            // The selected item's c value goes to display.d before display.c(true).
            display!!.d(filterItems[index].c)
            display!!.c(true)
        }
        // Keeps the highlighted item in step with the applied index.
        filterAdapter.setSelectedPosition(index)
        filterAdapter.notifyDataSetChanged()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Returns the layout that holds the filter strip and the seek bar used above.
        return inflater.inflate(R.layout.filter_page, container, false)
    }
}
