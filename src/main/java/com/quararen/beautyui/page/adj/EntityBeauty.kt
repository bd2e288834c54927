/*
 * Provides a base page whose horizontal list of beauty items drives one shared seek bar and sends
 * each item's value to the camera display taken from BeautifyManager. onViewCreated gets the
 * display and params, sets up the list, decoration and adapter, then the click listener, and
 * registers the seek bar listener last. A click selects a position and refreshSeekBar shows or
 * hides the bar to match. Item values are stored as integers and divided by 100 before they reach
 * the display. resetParams rebuilds every item from BeautifyManager.defaultParams multiplied by
 * 100.
 */
package com.quararen.beautyui.page.adj

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.beautify.BeautifyManager
import com.quararen.beautyui.IndicatorSeekBar
import com.quararen.beautyui.R
import com.galmeto.live.room.view.friendRoom.BeautySettingDialog
import com.quararen.beautyui.page.adj.adapt.BeautyItemAdapter
import sensetime.senseme.com.effects.display.CameraDisplayDoubleInputMultithread
import sensetime.senseme.com.effects.glutils.STUtils
import sensetime.senseme.com.effects.view.BeautyItem

@NBSInstrumented abstract class EntityBeauty : BeautyPage(){

  /**
   * Lazy, so the subclass's beautyItems and the page context are read on first use, which happens
   * in onViewCreated once the fragment is attached.
   */
  public val beautyAdapter: BeautyItemAdapter
        by lazy {
            BeautyItemAdapter(context, beautyItems)
        }

    abstract val beautyItems: ArrayList<BeautyItem>
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var beautifyParams: List<Float>
    /**
     * Null until onViewCreated, and every call goes through ?. so nothing is sent to a missing
     * display.
     */
    protected var display: CameraDisplayDoubleInputMultithread? = null


    /**
     * A negative selected position hides the bar. Otherwise the bar shows the selected item's a()
     * value. Once the listener is registered, setting progress to a new value also fires
     * onProgressChanged, which sends that value back to the display.
     */
    private fun refreshSeekBar() {
        if (beautyAdapter.selectedPosition >= 0) {
            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility = View.VISIBLE
            val progress = beautyItems[beautyAdapter.selectedPosition].a()
            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).updateIndicator(progress)
            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).seekBar.progress = progress
        } else {
            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility = View.GONE
        }
    }

    override fun resetParams() {
        for(item in beautyItems) {
            // Example: a default of 0.35f becomes 35, and the display then receives 0.35f. A
            // missing key or a non-Float entry makes the cast throw.
            item.a(((BeautifyManager.defaultParams[item.e]  as Float * 100)
                .toInt()))
            display?.a(item.e,item.a() /100f)
        }
        // Stays hidden until the next item click calls refreshSeekBar.
        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility = View.GONE
        beautyAdapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the listeners below, because their callbacks use display.
        display = BeautifyManager.cameraDisplay
        beautifyParams = BeautifyManager.buildParams()

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.rv_beauty_base).layoutManager = layoutManager

        // context!! throws if the fragment is detached.
        val space = STUtils.a(context!!, 15f) //美颜item之间的间隔

        val decoration = BeautySettingDialog.BeautyItemDecoration(space)
        // Index 0 puts this decoration before any others.
        requireView().findViewById<RecyclerView>(R.id.rv_beauty_base).addItemDecoration(decoration, 0)

        requireView().findViewById<RecyclerView>(R.id.rv_beauty_base).adapter = beautyAdapter

        beautyAdapter.setOnItemClickListener(
            View.OnClickListener { v ->
                val position = v.tag.toString().toInt()
                beautyAdapter.setSelectedPosition(position)
                beautyAdapter.notifyDataSetChanged()
                refreshSeekBar()
            }
        )

        // Runs before the seek bar listener exists, so setting progress here does not send
        // anything to the display.
        refreshSeekBar()
        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).
            setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).updateIndicator(progress)

                val index = beautyAdapter.selectedPosition
                // -1 means nothing is selected, so a stray bar move changes no item.
                if (index !=-1){
                    val item = beautyItems[index].e
                    beautyItems[index].a(progress)
                    // the highlight-removal item only stores its progress, it is not sent to the display
                    if(beautyItems[index].c() != "去高光"){
                        display?.a(item,progress/100f)
                    }
                    // Redraws the list so the item shows its new value.
                    beautyAdapter.notifyDataSetChanged()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_base_beauty, container, false)
    }
}
