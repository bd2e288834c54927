/*
 * Shows a tabbed gift-sending ranking for one sender id, with daily, weekly and monthly pages.
 * init reads the arguments first and then assigns the pager adapter, which builds the lazy page
 * list. The radio group moves the pager, and each page selection rewrites the total label from
 * that page's getTotal(). All three pages stay attached because the offscreen limit equals the
 * page count.
 */
package com.galmeto.live.room.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.galmeto.base.CommonPagerAdapter
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.widget.NoScrollViewPager
import com.galmeto.live.R

class SendGiftTopDialog : BaseDialogFragment() {
    /**
     * Filled from arguments in init. It stays empty until then, and also when the key or the whole
     * bundle is absent.
     */
    private var sendId: String = ""
    private var sendTotal: String = ""
    /**
     * Built on first access, which is the adapter assignment in init(). sendId must already be
     * read from arguments by then, or every page gets the empty default. Within each page's apply
     * the dialog's views are this@SendGiftTopDialog's: a bare requireView() is the page's own.
     */
    private val page: List<SendTopFragmemt> by lazy {
        listOf(SendTopFragmemt.newInstance("daily", sendId).apply {
            // The pager's current item at this moment decides which single page gets a live
            // callback. Pages without one reach the label only through onPageSelected.
            if (this@SendGiftTopDialog.requireView().findViewById<NoScrollViewPager>(R.id.vpTop).currentItem == 0) {
                setDataCallback { it ->
                    this@SendGiftTopDialog.requireView().findViewById<TextView>(R.id.tvSendTotal)?.run {
                        text = "总送出：$it"
                    }
                }
            }
        },
                SendTopFragmemt.newInstance(
                        "week",
                        sendId
                ).apply {
                    if (this@SendGiftTopDialog.requireView().findViewById<NoScrollViewPager>(R.id.vpTop).currentItem == 1) {
                        setDataCallback {
                            this@SendGiftTopDialog.requireView().findViewById<TextView>(R.id.tvSendTotal)?.run {
                                text = "总送出：$it"
                            }
                        }
                    }
                },
                SendTopFragmemt.newInstance(
                        "month",
                        sendId
                ).apply {
                    if (this@SendGiftTopDialog.requireView().findViewById<NoScrollViewPager>(R.id.vpTop).currentItem == 2) {
                        setDataCallback {
                            this@SendGiftTopDialog.requireView().findViewById<TextView>(R.id.tvSendTotal)?.run {
                                text = "总送出：$it"
                            }
                        }
                    }
                })
    }

    companion object {
        /**
         * These keys must match the ones read in init, including the sendTotoal spelling. Either
         * value may be empty.
         */
        fun newInstance(sendId: String, sendTotoal: String): SendGiftTopDialog {
            val fragment = SendGiftTopDialog()
            val bundle = Bundle()
            bundle.putString("sendId", sendId)
            bundle.putString("sendTotoal", sendTotoal)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_send_top
    }

    override fun init() {
        // With no arguments, both fields keep their empty defaults and every page is built with an
        // empty id.
        arguments?.run {
            sendId = getString("sendId", "")
            sendTotal = getString("sendTotoal", "")
        }
        requireView().findViewById<ImageView>(R.id.ivClose)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dismiss()
                }
            })
        requireView().findViewById<NoScrollViewPager>(R.id.vpTop).adapter =
            CommonPagerAdapter(page, childFragmentManager)

        requireView().findViewById<RadioGroup>(R.id.rgTop)
            .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                    // Checked ids map to page indices 0, 1 and 2, in the same order as the page
                    // list, and any other id leaves the pager where it is. Setting the page
                    // already shown does not fire onPageSelected, so the label is not refreshed in
                    // that case.
                    when (checkedId) {
                        R.id.rbDay -> {
                            requireView().findViewById<NoScrollViewPager>(R.id.vpTop)
                                .setCurrentItem(0)
                        }
                        R.id.rbWeek -> {
                            requireView().findViewById<NoScrollViewPager>(R.id.vpTop)
                                .setCurrentItem(1)
                        }
                        R.id.rbMonth -> {
                            requireView().findViewById<NoScrollViewPager>(R.id.vpTop)
                                .setCurrentItem(2)

                        }
                    }
                }
            })
        requireView().findViewById<NoScrollViewPager>(R.id.vpTop)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // position indexes page directly, so the adapter and the list must hold the same
                // three entries. The label reads getTotal once at selection time and is not
                // updated here if that value changes later.
                override fun onPageSelected(position: Int) {
                    requireView().findViewById<TextView>(R.id.tvSendTotal)?.run {
                        text = "总送出：" + page[position].getTotal()
                    }
                }

            })
        // A limit of 3 with three pages keeps every page fragment alive once created, so switching
        // tabs does not rebuild a page.
        requireView().findViewById<NoScrollViewPager>(R.id.vpTop).offscreenPageLimit = page.size
    }
}
