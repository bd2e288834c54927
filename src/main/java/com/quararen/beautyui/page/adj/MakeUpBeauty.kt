/*
 * A makeup-adjustment page built as a Fragment: it loads makeup items per face region, shows them
 * in a horizontal list and forwards picks and strengths to the shared camera display. Eight
 * regions are keyed in two ways. Adapter and item maps use string keys such as makeup_lip, while
 * selection and strength maps use integer group indices 1 to 8, joined by makeupOptionIndex and
 * getGroupKey. onViewCreated loads data in a main-thread coroutine and attaches item-click
 * listeners to every adapter, and it synchronously wires the region buttons, the back icon and the
 * strength slider. All handlers share currentGroupIndex, which a region button must set before
 * that region's item clicks and slider moves reach the right group.
 */
package com.quararen.beautyui.page.adj

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.beautify.BeautifyManager
import com.quararen.beautyui.IndicatorSeekBar
import com.quararen.beautyui.R
import com.quararen.beautyui.page.adj.adapt.MakeupAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import sensetime.senseme.com.effects.display.CameraDisplayDoubleInputMultithread
import sensetime.senseme.com.effects.utils.FileUtils
import sensetime.senseme.com.effects.view.MakeupItem

/**
 * Fragment page that extends BeautyPage. The class annotation and the NBS calls in each lifecycle
 * method feed the instrumentation library and do not touch makeup state.
 */
@NBSInstrumented
class MakeUpBeauty : BeautyPage() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * Taken from BeautifyManager in onCreateView and dereferenced with !! in every handler, so no
     * handler may run before onCreateView has assigned it.
     */
    private var cameraDisplay: CameraDisplayDoubleInputMultithread? = null
    /**
     * One MakeupAdapter per region string key. The adapters are created inside the coroutine in
     * onViewCreated, so lookups made before that coroutine finishes return null.
     */
    private val makeupAdapters: HashMap<String, MakeupAdapter> = HashMap<String, MakeupAdapter>()
    /**
     * Item lists per region string key, read from FileUtils.getMakeupFiles. The item-click handler
     * indexes these lists by the clicked position to get the value passed to the camera display.
     */
    private val makeupItems: HashMap<String, ArrayList<MakeupItem>> =
        HashMap<String, ArrayList<MakeupItem>>()
    /**
     * Maps each region string key to its integer group index, for example makeup_lip to 3. It is
     * the bridge from an adapter's key to the selection and strength maps.
     */
    private val makeupOptionIndex: HashMap<String, Int> = HashMap<String, Int>()
    /**
     * Selected item position per group index, where 0 means nothing chosen for that group. Entries
     * exist for 0 through 8, although only 1 to 8 belong to a region.
     */
    private val makeupOptionSelectedIndex: HashMap<Int, Int> = HashMap<Int, Int>()
    /**
     * Group index of the region whose item list is on screen. It starts at -1 until a region
     * button is tapped, and the item-click and slider handlers both use it as the target group.
     */
    private var currentGroupIndex = -1
    /**
     * Slider progress per group index, in 0 to 100 slider units, defaulting to 80. A value is
     * divided by 100 before it reaches the camera display, so 80 becomes 0.8f.
     */
    private val makeupStrength: HashMap<Int, Int> = HashMap<Int, Int>()

    /**
     * 是否为已有的美妆
     */
    private val hasSelectedMakeup: Boolean
        get() {
            // Walks every group entry and stops at the first non-zero selection. If the map is
            // empty, as it is before initialisation, the result is false.
            for ((_, value) in makeupOptionSelectedIndex) {
                if (value != 0) {
                    return true
                }
            }
            return false
        }

    /**
     * 更新滑杆显示
     */
    private fun updateSeekBarVisibility() {
        // Shows the slider only when at least one group has an item chosen. Note that the strength
        // shown comes from currentGroupIndex, not from the group that has the selection.
        if (hasSelectedMakeup) {
            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility =
                View.VISIBLE
            // When currentGroupIndex is still -1, or has no stored strength, the lookup returns
            // null and the indicator and slider fall back to 0.
            var progress = makeupStrength.get(currentGroupIndex)
            if (progress == null) {
                progress = 0
            }
            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).updateIndicator(progress)
            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).seekBar
                .setProgress(progress)
        } else {
            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility =
                View.GONE
        }
    }

    /**
     * Clears every group's effect and restores the defaults: selection 0 and strength 80. It then
     * repaints all eight region buttons as unselected, resets each adapter's highlight to position
     * 0 and hides the slider.
     */
    override fun resetMakeupState() {
        // Covers indices 0 through 8 and calls cameraDisplay.c for each. These are the same nine
        // entries that onViewCreated seeds.
        for (i in 0..8) {
            cameraDisplay!!.c(i)
            makeupOptionSelectedIndex.put(i, 0)
            makeupStrength.put(i, 80)
        }
        // Each region button gets its unselected icon and white label text. This mirrors the false
        // branch of setGroupSelected, but here it runs for all eight regions at once.
        requireView().findViewById<ImageView>(R.id.iv_makeup_group_lip)
            .setImageDrawable(resources.getDrawable(R.drawable.makeup_lip_unselected))
        requireView().findViewById<TextView>(R.id.tv_makeup_group_lip)
            .setTextColor(Color.parseColor("#ffffff"))
        requireView().findViewById<ImageView>(R.id.iv_makeup_group_cheeks)
            .setImageDrawable(resources.getDrawable(R.drawable.makeup_cheeks_unselected))
        requireView().findViewById<TextView>(R.id.tv_makeup_group_cheeks)
            .setTextColor(Color.parseColor("#ffffff"))
        requireView().findViewById<ImageView>(R.id.iv_makeup_group_face)
            .setImageDrawable(resources.getDrawable(R.drawable.makeup_face_unselected))
        requireView().findViewById<TextView>(R.id.tv_makeup_group_face)
            .setTextColor(Color.parseColor("#ffffff"))
        requireView().findViewById<ImageView>(R.id.iv_makeup_group_brow)
            .setImageDrawable(resources.getDrawable(R.drawable.makeup_brow_unselected))
        requireView().findViewById<TextView>(R.id.tv_makeup_group_brow)
            .setTextColor(Color.parseColor("#ffffff"))
        requireView().findViewById<ImageView>(R.id.iv_makeup_group_eye)
            .setImageDrawable(resources.getDrawable(R.drawable.makeup_eye_unselected))
        requireView().findViewById<TextView>(R.id.tv_makeup_group_eye)
            .setTextColor(Color.parseColor("#ffffff"))
        requireView().findViewById<ImageView>(R.id.iv_makeup_group_eyeliner)
            .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeline_unselected))
        requireView().findViewById<TextView>(R.id.tv_makeup_group_eyeliner)
            .setTextColor(Color.parseColor("#ffffff"))
        requireView().findViewById<ImageView>(R.id.iv_makeup_group_eyelash)
            .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyelash_unselected))
        requireView().findViewById<TextView>(R.id.tv_makeup_group_eyelash)
            .setTextColor(Color.parseColor("#ffffff"))
        requireView().findViewById<ImageView>(R.id.iv_makeup_group_eyeball)
            .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeball_unselected))
        requireView().findViewById<TextView>(R.id.tv_makeup_group_eyeball)
            .setTextColor(Color.parseColor("#ffffff"))
        // The !! requires the coroutine in onViewCreated to have filled makeupAdapters. A call
        // before that finishes throws NullPointerException.
        makeupAdapters.get("makeup_lip")!!.setSelectedPosition(0)
        makeupAdapters.get("makeup_lip")!!.notifyDataSetChanged()
        makeupAdapters.get("makeup_highlight")!!.setSelectedPosition(0)
        makeupAdapters.get("makeup_highlight")!!.notifyDataSetChanged()
        makeupAdapters.get("makeup_blush")!!.setSelectedPosition(0)
        makeupAdapters.get("makeup_blush")!!.notifyDataSetChanged()
        makeupAdapters.get("makeup_brow")!!.setSelectedPosition(0)
        makeupAdapters.get("makeup_brow")!!.notifyDataSetChanged()
        makeupAdapters.get("makeup_eye")!!.setSelectedPosition(0)
        makeupAdapters.get("makeup_eye")!!.notifyDataSetChanged()
        makeupAdapters.get("makeup_eyeliner")!!.setSelectedPosition(0)
        makeupAdapters.get("makeup_eyeliner")!!.notifyDataSetChanged()
        makeupAdapters.get("makeup_eyelash")!!.setSelectedPosition(0)
        makeupAdapters.get("makeup_eyelash")!!.notifyDataSetChanged()
        makeupAdapters.get("makeup_eyeball")!!.setSelectedPosition(0)
        makeupAdapters.get("makeup_eyeball")!!.notifyDataSetChanged()
        // GONE removes the slider from layout. The other handlers use INVISIBLE, which keeps its
        // space.
        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility =
            View.GONE
    }

    /**
     * Inflates R.layout.make_up without attaching it to the container, bracketed by the NBS
     * create-view start and end calls.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            MakeUpBeauty::class.java.name,
            "com.quararen.beautyui.page.adj.MakeUpBeauty",
            container
        )
        // Fetched before the layout is inflated, so the display is in place when onViewCreated
        // attaches handlers that use it.
        cameraDisplay = BeautifyManager.cameraDisplay
        val view: View =
            inflater.inflate(R.layout.make_up, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            MakeUpBeauty::class.java.name,
            "com.quararen.beautyui.page.adj.MakeUpBeauty"
        )
        return view
    }

    /**
     * Listeners for the region buttons, the back icon and the slider are attached straight away.
     * The makeup data and the item-click listeners are set up in a coroutine that runs after this
     * method returns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Dispatchers.Main posts the block to the main looper, so it starts only after
        // onViewCreated has finished. The statements below it therefore run first on every view
        // creation.
        GlobalScope.launch(Dispatchers.Main) {
            // Loading runs only once per fragment instance. If the view is created again, the
            // existing lists, adapters, selections and strengths are kept, and only the listeners
            // are reattached.
            if (makeupItems.isEmpty()) {
                // async without its own dispatcher inherits Dispatchers.Main, so the file reads
                // and map writes happen on the main thread. await then waits until they are done.
                val initDeferred = async {
                    run {
                        // Reads the item list for each of the eight regions from the context, in
                        // the same key order in which the adapters are built below.
                        makeupItems.put(
                            "makeup_lip",
                            FileUtils.getMakeupFiles(context, "makeup_lip")
                        )
                        makeupItems.put(
                            "makeup_highlight",
                            FileUtils.getMakeupFiles(context, "makeup_highlight")
                        )
                        makeupItems.put(
                            "makeup_blush",
                            FileUtils.getMakeupFiles(context, "makeup_blush")
                        )
                        makeupItems.put(
                            "makeup_brow",
                            FileUtils.getMakeupFiles(context, "makeup_brow")
                        )
                        makeupItems.put("makeup_eye", FileUtils.getMakeupFiles(context, "makeup_eye"))
                        makeupItems.put(
                            "makeup_eyeliner",
                            FileUtils.getMakeupFiles(context, "makeup_eyeliner")
                        )
                        makeupItems.put(
                            "makeup_eyelash",
                            FileUtils.getMakeupFiles(context, "makeup_eyelash")
                        )
                        makeupItems.put(
                            "makeup_eyeball",
                            FileUtils.getMakeupFiles(context, "makeup_eyeball")
                        )
                        //创建adapter
                        makeupAdapters.put(
                            "makeup_lip",
                            MakeupAdapter(makeupItems.get("makeup_lip"), context)
                        )
                        // Each adapter is built from the list just stored under the same key. The
                        // item lists must therefore be filled before this block runs.
                        makeupAdapters.put(
                            "makeup_highlight",
                            MakeupAdapter(makeupItems.get("makeup_highlight"), context)
                        )
                        makeupAdapters.put(
                            "makeup_blush",
                            MakeupAdapter(makeupItems.get("makeup_blush"), context)
                        )
                        makeupAdapters.put(
                            "makeup_brow",
                            MakeupAdapter(makeupItems.get("makeup_brow"), context)
                        )
                        makeupAdapters.put(
                            "makeup_eye",
                            MakeupAdapter(makeupItems.get("makeup_eye"), context)
                        )
                        makeupAdapters.put(
                            "makeup_eyeliner",
                            MakeupAdapter(makeupItems.get("makeup_eyeliner"), context)
                        )
                        makeupAdapters.put(
                            "makeup_eyelash",
                            MakeupAdapter(makeupItems.get("makeup_eyelash"), context)
                        )
                        makeupAdapters.put(
                            "makeup_eyeball",
                            MakeupAdapter(makeupItems.get("makeup_eyeball"), context)
                        )
                    }
                    //初始化美妆标记参数
                    makeupOptionIndex.put("makeup_lip", 3)
                    // Group numbering used everywhere else: 1 eye, 2 blush, 3 lip, 4 highlight, 5
                    // brow, 6 eyeliner, 7 eyelash, 8 eyeball. getGroupKey and the region buttons
                    // use the same numbers.
                    makeupOptionIndex.put("makeup_highlight", 4)
                    makeupOptionIndex.put("makeup_blush", 2)
                    makeupOptionIndex.put("makeup_brow", 5)
                    makeupOptionIndex.put("makeup_eye", 1)
                    makeupOptionIndex.put("makeup_eyeliner", 6)
                    makeupOptionIndex.put("makeup_eyelash", 7)
                    makeupOptionIndex.put("makeup_eyeball", 8)
                    // Seeds nine entries, 0 to 8, each with selection 0 and strength 80. Because
                    // of this, hasSelectedMakeup is false after a fresh load.
                    for (i in 0..8) {
                        makeupOptionSelectedIndex.put(i, 0)
                        makeupStrength.put(i, 80)
                    }
                }
                // Suspends until loading is done, so the listener loop below always sees the full
                // adapter map.
                initDeferred.await()
            }
            // Attaches one click listener to each adapter, and updateSeekBarVisibility runs after
            // the loop. The captured key is the adapter's region, but the camera effect and
            // strength use currentGroupIndex.
            for ((key, value) in makeupAdapters) {
                value.setOnItemClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        NBSActionInstrumentation.onClickEventEnter(v, this)
                        // The clicked view's tag is parsed as the item index into this region's
                        // list. A tag that is not numeric throws NumberFormatException.
                        val index = v!!.tag.toString().toInt()
                        // Index 0 is the "none" entry. It clears this group's selection, calls
                        // cameraDisplay.c for the current group, hides the slider and repaints the
                        // region as unselected.
                        if (index == 0) { //选择无
                            value.setSelectedPosition(index)
                            // Stores the selection under makeupOptionIndex[key], the region of
                            // this adapter. This matches currentGroupIndex only while the adapter
                            // shown belongs to the current region.
                            makeupOptionSelectedIndex.put(makeupOptionIndex.get(key)!!, index)
                            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility =
                                View.INVISIBLE
                            // Uses currentGroupIndex rather than the key's index. Both are equal
                            // when the click comes from the list that the region button put on
                            // screen.
                            cameraDisplay!!.c(currentGroupIndex)
                            setGroupSelected(currentGroupIndex, false)
                        } else {
                            // Looks up the position already chosen for this region, which may be
                            // null. It is used to tell a new pick from a second tap on the same
                            // item.
                            val seletedIndex = makeupOptionSelectedIndex[makeupOptionIndex[key]]
                            // Picking a different item, or any item when nothing is stored,
                            // applies it. Tapping the item that is already chosen falls to the
                            // else branch and acts like choosing none. Example: with 2 stored,
                            // tapping 2 clears the region, while tapping 3 switches to item 3.
                            if (seletedIndex == null || index != seletedIndex) {
                                value.setSelectedPosition(index)
                                makeupOptionSelectedIndex.put(makeupOptionIndex[key]!!, index)
                                // Passes the current group and the chosen item's c field to
                                // cameraDisplay.a. Then the stored strength divided by 100 goes to
                                // cameraDisplay.b, with 1 (0.01f) used if no strength is stored.
                                // For the default 80 that is 0.8f.
                                cameraDisplay!!.a(
                                    currentGroupIndex,
                                    makeupItems[getGroupKey(currentGroupIndex)]!![index].c
                                )
                                //修改强度
                                cameraDisplay!!.b(
                                    currentGroupIndex,
                                    (makeupStrength[currentGroupIndex] ?: 1) / 100f
                                )
                                // Shows the slider and moves it to the stored strength of the
                                // current group. The !! relies on the strength map having an entry
                                // for that index.
                                requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility =
                                    View.VISIBLE
                                requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).seekBar
                                    .setProgress(makeupStrength.get(currentGroupIndex)!!)
                                setGroupSelected(currentGroupIndex, true)
                            } else { //取消
                                // Deselect path: position 0 is highlighted, selection 0 is stored
                                // and the effect is cleared the same way as choosing none.
                                value.setSelectedPosition(0)
                                makeupOptionSelectedIndex.put(makeupOptionIndex[key]!!, 0)
                                requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility =
                                    View.INVISIBLE
                                cameraDisplay!!.c(currentGroupIndex)
                                setGroupSelected(currentGroupIndex, false)
                            }
                        }
                        // After any click, cameraDisplay.d gets true if any group still has a
                        // selection and false if none does, so it reflects all groups, not just
                        // this one.
                        if (hasSelectedMakeup) {
                            cameraDisplay!!.d(true)
                        } else {
                            cameraDisplay!!.d(false)
                        }
                        // Redraws the list so that the highlight follows the new selected
                        // position.
                        value.notifyDataSetChanged()
                        NBSActionInstrumentation.onClickEventExit()
                    }
                } )
            }
            //更新滑杆显示
            updateSeekBarVisibility()
        }
        // Lip region, group 3, adapter makeup_lip, label "口红". It swaps the region grid for the
        // item list and sets currentGroupIndex before any item in that list can be tapped.
        requireView().findViewById<LinearLayout>(R.id.ll_makeup_group_lip).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // Hides the region grid and shows the item panel. The back icon in the panel
                // reverses this.
                requireView().findViewById<RelativeLayout>(R.id.rl_makeup_groups).visibility =
                    View.INVISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_makeup_icons).visibility =
                    View.VISIBLE
                //当前选择的部位
                currentGroupIndex = 3
                //显示强度滑杆
                if (makeupOptionSelectedIndex[3] == null || makeupOptionSelectedIndex[3] != 0) {
                    // The slider and the selected icon appear only if this group has a non-zero
                    // selection, or none is stored yet. A stored 0 leaves the slider's visibility
                    // unchanged and shows the unselected icon.
                    requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_lip_selected))
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_lip_unselected))
                }
                //设置强度进度
                val progress = makeupStrength[currentGroupIndex]
                // Moves the slider to the saved strength for this group, for example 80 after a
                // fresh load. If the map has no entry yet, the slider keeps its previous position.
                if (progress != null) {
                    requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).seekBar
                        .setProgress(progress)
                }
                //icon列表
                requireView().findViewById<RecyclerView>(R.id.rv_makeup_icons)
                    .setLayoutManager(StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL))
                // A new single-row horizontal layout manager is set on every tap. If loading has
                // not finished, the map lookup gives null and the list is left without an adapter.
                requireView().findViewById<RecyclerView>(R.id.rv_makeup_icons)
                    .setAdapter(makeupAdapters["makeup_lip"])
                // Panel title for this region. The other region handlers set their own label in
                // the same view.
                requireView().findViewById<TextView>(R.id.tv_makeup_group).text =
                    "口红"

                // Closes the instrumentation bracket opened at the start of this click.
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // Cheeks region, group 2, adapter makeup_blush, label "腮红". Same flow as the lip button:
        // panel swap, group index, slider state, then list and title.
        requireView().findViewById<LinearLayout>(R.id.ll_makeup_group_cheeks).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                requireView().findViewById<RelativeLayout>(R.id.rl_makeup_groups).visibility =
                    View.INVISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_makeup_icons).visibility =
                    View.VISIBLE
                //当前选择的部位
                currentGroupIndex = 2
                //显示强度滑杆
                if (makeupOptionSelectedIndex[2] == null || makeupOptionSelectedIndex[2] != 0) {
                    requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_cheeks_selected))
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_cheeks_unselected))
                }
                //设置强度进度
                val progress = makeupStrength[currentGroupIndex]
                if (progress != null) {
                    requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).seekBar
                        .setProgress(progress)
                }
                //icon列表
                requireView().findViewById<RecyclerView>(R.id.rv_makeup_icons)
                    .setLayoutManager(StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL))
                requireView().findViewById<RecyclerView>(R.id.rv_makeup_icons)
                    .setAdapter(makeupAdapters["makeup_blush"])
                // Panel title for the cheeks region, which reads from the makeup_blush adapter.
                requireView().findViewById<TextView>(R.id.tv_makeup_group).text = "腮红"
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // Face region, group 4, uses the makeup_highlight adapter with the label "修容". The view
        // ids say face, while the data key says highlight.
        requireView().findViewById<LinearLayout>(R.id.ll_makeup_group_face).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                requireView().findViewById<RelativeLayout>(R.id.rl_makeup_groups).visibility =
                    View.INVISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_makeup_icons).visibility =
                    View.VISIBLE
                //当前选择的部位
                currentGroupIndex = 4
                //显示强度滑杆
                if (makeupOptionSelectedIndex[4] == null || makeupOptionSelectedIndex[4] != 0) {
                    requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_face_selected))
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_face_unselected))
                }
                //设置强度进度
                val progress = makeupStrength[currentGroupIndex]
                if (progress != null) {
                    requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).seekBar
                        .setProgress(progress)
                }
                //icon列表
                requireView().findViewById<RecyclerView>(R.id.rv_makeup_icons)
                    .setLayoutManager(StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL))
                requireView().findViewById<RecyclerView>(R.id.rv_makeup_icons)
                    .setAdapter(makeupAdapters["makeup_highlight"])
                // Panel title for the face region. getGroupKey maps 4 to makeup_highlight, the
                // same data key used by this list.
                requireView().findViewById<TextView>(R.id.tv_makeup_group).text = "修容"
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // Brow region, group 5, adapter makeup_brow, label "眉毛". Same flow as the other region
        // buttons.
        requireView().findViewById<LinearLayout>(R.id.ll_makeup_group_brow).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                requireView().findViewById<RelativeLayout>(R.id.rl_makeup_groups).visibility =
                    View.INVISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_makeup_icons).visibility =
                    View.VISIBLE
                //当前选择的部位
                currentGroupIndex = 5
                //显示强度滑杆
                if (makeupOptionSelectedIndex[5] == null || makeupOptionSelectedIndex[5] != 0) {
                    requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_brow_selected))
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_brow_unselected))
                }
                //设置强度进度
                val progress = makeupStrength[currentGroupIndex]
                if (progress != null) {
                    requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).seekBar
                        .setProgress(progress)
                }
                //icon列表
                requireView().findViewById<RecyclerView>(R.id.rv_makeup_icons)
                    .setLayoutManager(StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL))
                requireView().findViewById<RecyclerView>(R.id.rv_makeup_icons)
                    .setAdapter(makeupAdapters["makeup_brow"])
                requireView().findViewById<TextView>(R.id.tv_makeup_group).text = "眉毛"
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // Eye region, group 1, adapter makeup_eye, label "眼影". This is the first entry in the
        // group numbering.
        requireView().findViewById<LinearLayout>(R.id.ll_makeup_group_eye).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                requireView().findViewById<RelativeLayout>(R.id.rl_makeup_groups).visibility =
                    View.INVISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_makeup_icons).visibility =
                    View.VISIBLE
                //当前选择的部位
                currentGroupIndex = 1
                //显示强度滑杆
                if (makeupOptionSelectedIndex[1] == null || makeupOptionSelectedIndex[1] != 0) {
                    requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_eye_selected))
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_eye_unselected))
                }
                //设置强度进度
                val progress = makeupStrength[currentGroupIndex]
                if (progress != null) {
                    requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).seekBar
                        .setProgress(progress)
                }
                //icon列表
                requireView().findViewById<RecyclerView>(R.id.rv_makeup_icons)
                    .setLayoutManager(StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL))
                requireView().findViewById<RecyclerView>(R.id.rv_makeup_icons)
                    .setAdapter(makeupAdapters["makeup_eye"])
                requireView().findViewById<TextView>(R.id.tv_makeup_group).text = "眼影"
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // Eyeliner region, group 6, adapter makeup_eyeliner, label "眼线". Its unselected drawable
        // is named makeup_eyeline_unselected, while the selected one is makeup_eyeliner_selected.
        requireView().findViewById<LinearLayout>(R.id.ll_makeup_group_eyeliner).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                requireView().findViewById<RelativeLayout>(R.id.rl_makeup_groups).visibility =
                    View.INVISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_makeup_icons).visibility =
                    View.VISIBLE
                //当前选择的部位
                currentGroupIndex = 6
                //显示强度滑杆
                if (makeupOptionSelectedIndex[6] == null || makeupOptionSelectedIndex[6] != 0) {
                    requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeliner_selected))
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeline_unselected))
                }
                //设置强度进度
                val progress = makeupStrength[currentGroupIndex]
                if (progress != null) {
                    requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).seekBar
                        .setProgress(progress)
                }
                //icon列表
                requireView().findViewById<RecyclerView>(R.id.rv_makeup_icons)
                    .setLayoutManager(StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL))
                requireView().findViewById<RecyclerView>(R.id.rv_makeup_icons)
                    .setAdapter(makeupAdapters["makeup_eyeliner"])
                requireView().findViewById<TextView>(R.id.tv_makeup_group).text = "眼线"
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // Eyelash region, group 7, adapter makeup_eyelash, label "眼睫毛".
        requireView().findViewById<LinearLayout>(R.id.ll_makeup_group_eyelash).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                requireView().findViewById<RelativeLayout>(R.id.rl_makeup_groups).visibility =
                    View.INVISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_makeup_icons).visibility =
                    View.VISIBLE
                //当前选择的部位
                currentGroupIndex = 7
                //显示强度滑杆
                if (makeupOptionSelectedIndex[7] == null || makeupOptionSelectedIndex[7] != 0) {
                    requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyelash_selected))
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyelash_unselected))
                }
                //设置强度进度
                val progress = makeupStrength[currentGroupIndex]
                if (progress != null) {
                    requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).seekBar
                        .setProgress(progress)
                }
                //icon列表
                requireView().findViewById<RecyclerView>(R.id.rv_makeup_icons)
                    .setLayoutManager(StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL))
                requireView().findViewById<RecyclerView>(R.id.rv_makeup_icons)
                    .setAdapter(makeupAdapters["makeup_eyelash"])
                requireView().findViewById<TextView>(R.id.tv_makeup_group).text = "眼睫毛"
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // Eyeball region, group 8, adapter makeup_eyeball, label "美瞳". This is the highest group
        // index in use.
        requireView().findViewById<LinearLayout>(R.id.ll_makeup_group_eyeball).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                requireView().findViewById<RelativeLayout>(R.id.rl_makeup_groups).visibility =
                    View.INVISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_makeup_icons).visibility =
                    View.VISIBLE
                //当前选择的部位
                currentGroupIndex = 8
                //显示强度滑杆
                if (makeupOptionSelectedIndex[8] == null || makeupOptionSelectedIndex[8] != 0) {
                    requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeball_selected))
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeball_unselected))
                }
                //设置强度进度
                val progress = makeupStrength[currentGroupIndex]
                if (progress != null) {
                    requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).seekBar
                        .setProgress(progress)
                }
                //icon列表
                requireView().findViewById<RecyclerView>(R.id.rv_makeup_icons)
                    .setLayoutManager(StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL))
                requireView().findViewById<RecyclerView>(R.id.rv_makeup_icons)
                    .setAdapter(makeupAdapters["makeup_eyeball"])
                requireView().findViewById<TextView>(R.id.tv_makeup_group).text = "美瞳"
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // Back from the item panel to the region grid. It hides the slider and repaints all eight
        // region buttons from the stored selections. It does not change currentGroupIndex.
        requireView().findViewById<ImageView>(R.id.iv_makeup_group).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // Shows the region grid and hides the item panel, the reverse of what the region
                // buttons do.
                requireView().findViewById<RelativeLayout>(R.id.rl_makeup_groups).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_makeup_icons).visibility =
                    View.INVISIBLE
                //隐藏强度滑杆
                requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility =
                    View.INVISIBLE
                //设置单项选择图标
                if (makeupOptionSelectedIndex[3] == null || makeupOptionSelectedIndex[3] != 0) {
                    // Uses the view passed to onViewCreated, not requireView(). Each region is
                    // shown selected, with purple #c460e1 text, when its stored selection is
                    // non-zero or missing, and unselected with white text otherwise.
                    view.findViewById<ImageView>(R.id.iv_makeup_group_lip)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_lip_selected))
                    view.findViewById<TextView>(R.id.tv_makeup_group_lip)
                        .setTextColor(Color.parseColor("#c460e1"))
                } else {
                    view.findViewById<ImageView>(R.id.iv_makeup_group_lip)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_lip_unselected))
                    view.findViewById<TextView>(R.id.tv_makeup_group_lip)
                        .setTextColor(Color.parseColor("#ffffff"))
                }
                if (makeupOptionSelectedIndex[2] == null || makeupOptionSelectedIndex[2] != 0) {
                    view.findViewById<ImageView>(R.id.iv_makeup_group_cheeks)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_cheeks_selected))
                    view.findViewById<TextView>(R.id.tv_makeup_group_cheeks)
                        .setTextColor(Color.parseColor("#c460e1"))
                } else {
                    view.findViewById<ImageView>(R.id.iv_makeup_group_cheeks)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_cheeks_unselected))
                    view.findViewById<TextView>(R.id.tv_makeup_group_cheeks)
                        .setTextColor(Color.parseColor("#ffffff"))
                }
                if (makeupOptionSelectedIndex[4] == null || makeupOptionSelectedIndex[4] != 0) {
                    view.findViewById<ImageView>(R.id.iv_makeup_group_face)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_face_selected))
                    view.findViewById<TextView>(R.id.tv_makeup_group_face)
                        .setTextColor(Color.parseColor("#c460e1"))
                } else {
                    view.findViewById<ImageView>(R.id.iv_makeup_group_face)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_face_unselected))
                    view.findViewById<TextView>(R.id.tv_makeup_group_face)
                        .setTextColor(Color.parseColor("#ffffff"))
                }
                if (makeupOptionSelectedIndex[5] == null || makeupOptionSelectedIndex[5] != 0) {
                    view.findViewById<ImageView>(R.id.iv_makeup_group_brow)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_brow_selected))
                    view.findViewById<TextView>(R.id.tv_makeup_group_brow)
                        .setTextColor(Color.parseColor("#c460e1"))
                } else {
                    view.findViewById<ImageView>(R.id.iv_makeup_group_brow)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_brow_unselected))
                    view.findViewById<TextView>(R.id.tv_makeup_group_brow)
                        .setTextColor(Color.parseColor("#ffffff"))
                }
                if (makeupOptionSelectedIndex[1] == null || makeupOptionSelectedIndex[1] != 0) {
                    view.findViewById<ImageView>(R.id.iv_makeup_group_eye)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_eye_selected))
                    view.findViewById<TextView>(R.id.tv_makeup_group_eye)
                        .setTextColor(Color.parseColor("#c460e1"))
                } else {
                    view.findViewById<ImageView>(R.id.iv_makeup_group_eye)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_eye_unselected))
                    view.findViewById<TextView>(R.id.tv_makeup_group_eye)
                        .setTextColor(Color.parseColor("#ffffff"))
                }
                if (makeupOptionSelectedIndex[6] == null || makeupOptionSelectedIndex[6] != 0) {
                    view.findViewById<ImageView>(R.id.iv_makeup_group_eyeliner)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeliner_selected))
                    view.findViewById<TextView>(R.id.tv_makeup_group_eyeliner)
                        .setTextColor(Color.parseColor("#c460e1"))
                } else {
                    view.findViewById<ImageView>(R.id.iv_makeup_group_eyeliner)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeline_unselected))
                    view.findViewById<TextView>(R.id.tv_makeup_group_eyeliner)
                        .setTextColor(Color.parseColor("#ffffff"))
                }
                if (makeupOptionSelectedIndex[7] == null || makeupOptionSelectedIndex[7] != 0) {
                    view.findViewById<ImageView>(R.id.iv_makeup_group_eyelash)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyelash_selected))
                    view.findViewById<TextView>(R.id.tv_makeup_group_eyelash)
                        .setTextColor(Color.parseColor("#c460e1"))
                } else {
                    view.findViewById<ImageView>(R.id.iv_makeup_group_eyelash)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyelash_unselected))
                    view.findViewById<TextView>(R.id.tv_makeup_group_eyelash)
                        .setTextColor(Color.parseColor("#ffffff"))
                }
                if (makeupOptionSelectedIndex[8] == null || makeupOptionSelectedIndex[8] != 0) {
                    view.findViewById<ImageView>(R.id.iv_makeup_group_eyeball)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeball_selected))
                    view.findViewById<TextView>(R.id.tv_makeup_group_eyeball)
                        .setTextColor(Color.parseColor("#c460e1"))
                } else {
                    view.findViewById<ImageView>(R.id.iv_makeup_group_eyeball)
                        .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeball_unselected))
                    view.findViewById<TextView>(R.id.tv_makeup_group_eyeball)
                        .setTextColor(Color.parseColor("#ffffff"))
                }
                NBSActionInstrumentation.onClickEventExit()
            }

        })
        //设置单项选择图标
        for ((key, value) in makeupOptionSelectedIndex) {
            // Restores the selected look for groups that already have a pick. On the first view
            // creation this map is still empty here, because the loading coroutine has not started
            // yet. On a later view creation it holds earlier picks.
            if (value > 0) {
                setGroupSelected(key, true)
            }
        }
        //色彩强度
        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            // Each slider change goes to cameraDisplay.b as progress divided by 100, for example
            // 45 becomes 0.45f, and is stored as this group's strength. While currentGroupIndex is
            // -1, both go to group -1.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The cameraDisplay call runs before the value is stored, so the stored strength
                // always matches the last value sent.
                cameraDisplay!!.b(currentGroupIndex, progress.toFloat() / 100)
                // The stored value is what region buttons and item picks later restore to the
                // slider for this group.
                makeupStrength[currentGroupIndex] = progress
                requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar)
                    .updateIndicator(progress)
            }
            // Touch start and stop need no handling, because progress is applied on every change.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
    }

    /**
     * 设置组的选择状态
     *
     * @param index
     * @param selected
     */
    private fun setGroupSelected(index: Int, selected: Boolean) {
        // Repaints one region as selected or unselected: the large panel icon plus that region's
        // grid icon and label. An index outside 1 to 8 matches no branch and changes nothing.
        if (selected) {
            if (index == 3) {
                requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_lip_selected))
                requireView().findViewById<ImageView>(R.id.iv_makeup_group_lip)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_lip_selected))
                requireView().findViewById<TextView>(R.id.tv_makeup_group_lip)
                    .setTextColor(Color.parseColor("#c460e1"))
            }
            if (index == 2) {
                requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_cheeks_selected))
                requireView().findViewById<ImageView>(R.id.iv_makeup_group_cheeks)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_cheeks_selected))
                requireView().findViewById<TextView>(R.id.tv_makeup_group_cheeks)
                    .setTextColor(Color.parseColor("#c460e1"))
            }
            if (index == 4) {
                requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_face_selected))
                requireView().findViewById<ImageView>(R.id.iv_makeup_group_face)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_face_selected))
                requireView().findViewById<TextView>(R.id.tv_makeup_group_face)
                    .setTextColor(Color.parseColor("#c460e1"))
            }
            if (index == 5) {
                requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_brow_selected))
                requireView().findViewById<ImageView>(R.id.iv_makeup_group_brow)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_brow_selected))
                requireView().findViewById<TextView>(R.id.tv_makeup_group_brow)
                    .setTextColor(Color.parseColor("#c460e1"))
            }
            if (index == 1) {
                requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_eye_selected))
                requireView().findViewById<ImageView>(R.id.iv_makeup_group_eye)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_eye_selected))
                requireView().findViewById<TextView>(R.id.tv_makeup_group_eye)
                    .setTextColor(Color.parseColor("#c460e1"))
            }
            if (index == 6) {
                requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeliner_selected))
                requireView().findViewById<ImageView>(R.id.iv_makeup_group_eyeliner)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeliner_selected))
                requireView().findViewById<TextView>(R.id.tv_makeup_group_eyeliner)
                    .setTextColor(Color.parseColor("#c460e1"))
            }
            if (index == 7) {
                requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyelash_selected))
                requireView().findViewById<ImageView>(R.id.iv_makeup_group_eyelash)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyelash_selected))
                requireView().findViewById<TextView>(R.id.tv_makeup_group_eyelash)
                    .setTextColor(Color.parseColor("#c460e1"))
            }
            if (index == 8) {
                requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeball_selected))
                requireView().findViewById<ImageView>(R.id.iv_makeup_group_eyeball)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeball_selected))
                requireView().findViewById<TextView>(R.id.tv_makeup_group_eyeball)
                    .setTextColor(Color.parseColor("#c460e1"))
            }
        } else {
            // Unselected branch: the same three views get the unselected drawable and white label,
            // so the icon and text always change together.
            if (index == 3) {
                requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_lip_unselected))
                requireView().findViewById<ImageView>(R.id.iv_makeup_group_lip)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_lip_unselected))
                requireView().findViewById<TextView>(R.id.tv_makeup_group_lip)
                    .setTextColor(Color.parseColor("#ffffff"))
            }
            if (index == 2) {
                requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_cheeks_unselected))
                requireView().findViewById<ImageView>(R.id.iv_makeup_group_cheeks)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_cheeks_unselected))
                requireView().findViewById<TextView>(R.id.tv_makeup_group_cheeks)
                    .setTextColor(Color.parseColor("#ffffff"))
            }
            if (index == 4) {
                requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_face_unselected))
                requireView().findViewById<ImageView>(R.id.iv_makeup_group_face)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_face_unselected))
                requireView().findViewById<TextView>(R.id.tv_makeup_group_face)
                    .setTextColor(Color.parseColor("#ffffff"))
            }
            if (index == 5) {
                requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_brow_unselected))
                requireView().findViewById<ImageView>(R.id.iv_makeup_group_brow)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_brow_unselected))
                requireView().findViewById<TextView>(R.id.tv_makeup_group_brow)
                    .setTextColor(Color.parseColor("#ffffff"))
            }
            if (index == 1) {
                requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_eye_unselected))
                requireView().findViewById<ImageView>(R.id.iv_makeup_group_eye)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_eye_unselected))
                requireView().findViewById<TextView>(R.id.tv_makeup_group_eye)
                    .setTextColor(Color.parseColor("#ffffff"))
            }
            if (index == 6) {
                // The eyeliner unselected drawable is named makeup_eyeline_unselected, the same
                // resource the eyeliner button and resetMakeupState use.
                requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeline_unselected))
                requireView().findViewById<ImageView>(R.id.iv_makeup_group_eyeliner)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeline_unselected))
                requireView().findViewById<TextView>(R.id.tv_makeup_group_eyeliner)
                    .setTextColor(Color.parseColor("#ffffff"))
            }
            if (index == 7) {
                requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyelash_unselected))
                requireView().findViewById<ImageView>(R.id.iv_makeup_group_eyelash)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyelash_unselected))
                requireView().findViewById<TextView>(R.id.tv_makeup_group_eyelash)
                    .setTextColor(Color.parseColor("#ffffff"))
            }
            if (index == 8) {
                requireView().findViewById<ImageView>(R.id.iv_makeup_group)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeball_unselected))
                requireView().findViewById<ImageView>(R.id.iv_makeup_group_eyeball)
                    .setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeball_unselected))
                requireView().findViewById<TextView>(R.id.tv_makeup_group_eyeball)
                    .setTextColor(Color.parseColor("#ffffff"))
            }
        }
    }

    /**
     * 获取当前Group对应的key
     *
     * @param index
     * @return
     */
    private fun getGroupKey(index: Int): String {
        // Maps a group index to its region string key using the same numbering as
        // makeupOptionIndex. Any other index, including -1 and 0, returns makeup_blush, which is
        // also the value for 2.
        var `object`: String = "makeup_blush"
        if (index == 5) {
            `object` = "makeup_brow"
        } else if (index == 1) {
            `object` = "makeup_eye"
        } else if (index == 2) {
            `object` = "makeup_blush"
        } else if (index == 3) {
            `object` = "makeup_lip"
        } else if (index == 4) {
            `object` = "makeup_highlight"
        } else if (index == 6) {
            `object` = "makeup_eyeliner"
        } else if (index == 7) {
            `object` = "makeup_eyelash"
        } else if (index == 8) {
            `object` = "makeup_eyeball"
        }
        return `object`
    }

    /**
     * Starts fragment tracing before the superclass call and ends the create bracket after it. It
     * has no makeup logic.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(MakeUpBeauty::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(MakeUpBeauty::class.java.name)
    }

    /**
     * Only calls the superclass. The maps and currentGroupIndex survive, which is why
     * onViewCreated skips loading when the view is created again.
     */
    public override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reports the pause and whether the fragment is visible to the session before calling the
     * superclass.
     */
    public override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(MakeUpBeauty::class.java.name, isVisible)
        super.onPause()
    }

    /**
     * Wraps the superclass resume with the session's resume start and end calls.
     */
    public override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            MakeUpBeauty::class.java.name,
            "com.quararen.beautyui.page.adj.MakeUpBeauty"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            MakeUpBeauty::class.java.name,
            "com.quararen.beautyui.page.adj.MakeUpBeauty"
        )
    }

    /**
     * Wraps the superclass start with the session's start and start-end calls.
     */
    public override fun onStart() {
        NBSFragmentSession.getInstance()
            .fragmentSessionStarted(MakeUpBeauty::class.java.name, "com.quararen.beautyui.page.adj.MakeUpBeauty")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(MakeUpBeauty::class.java.name, "com.quararen.beautyui.page.adj.MakeUpBeauty")
    }
}
