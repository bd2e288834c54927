/*
 * Shows one list of tasks, picked by taskType: 0 shows the view model's onceTask list and any
 * other value shows its dailyTask list. The host calls setParams first, because initView builds
 * the adapter from watchTime and then loads the tasks. Claim taps go to the view model; when the
 * claimed task comes back it is marked claimed and any coin or experience reward opens a dialog.
 */
package com.galmeto.live.room.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quararen.prouter.PRouter
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.DailyTask
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.live.R
import com.galmeto.live.room.adapter.DailyTaskAdapter
import com.galmeto.live.room.dialog.DailyTasksViewModel
import com.galmeto.live.room.dialog.DialogTaskHost
import com.galmeto.live.room.dialog.TaskRewardDialogFragment
import web.WebActivity

class DaliyTaskFragment : BaseFragment<DailyTasksViewModel>() {
    private var taskType = 0
    private lateinit var dailyTaskAdapter: DailyTaskAdapter
    /**
     * Handed to DailyTaskAdapter only once, in initView, so calling setParams later does not
     * change an adapter that already exists.
     */
    private var watchTime = 0L
    /**
     * Read only when a recharge task is tapped, so it can be set at any time before that tap.
     */
    private var wapUrl = "";
    override fun requestLayoutId(): Int {
        return R.layout.task_fragment_layout
    }

    fun setParams(taskType: Int, watchTime: Long, wapUrl: String) {
        this.taskType = taskType
        this.watchTime = watchTime
        this.wapUrl = wapUrl
    }

    override fun observeLiveData() {
        viewModel.apply {
            // Each emission replaces the adapter's whole list; the adapter is lateinit, so this
            // must not fire before initView has built it.
            dailySilverTaskLivedata.observe(this@DaliyTaskFragment) {
                if (taskType == 0) {
                    dailyTaskAdapter.setNewData(it!!.onceTask)
                } else {
                    dailyTaskAdapter.setNewData(it!!.dailyTask)
                }

            }
            finishTaskTaskLivedata.observe(this@DaliyTaskFragment) {
                it?.let {
                    // The status is changed in place on the returned object and the whole list is
                    // redrawn, so the row changes only if the adapter holds this same object.
                    it.status = 2//改为已领取
                    dailyTaskAdapter.notifyDataSetChanged()
                    if (it.addcoin.isNotEmpty() || it.addexp.isNotEmpty()) {
                        TaskRewardDialogFragment().apply {
                            setRewards(it.addcoin, it.addexp)
                        }.show(childFragmentManager)
                    }
                }
            }
        }
    }

    override fun initData(argments: Bundle?) {

    }

    override fun initView(rootView: View?) {
        dailyTaskAdapter = DailyTaskAdapter(watchTime)

        // Keys that match none of the branches below are ignored, since the when has no else
        // branch.
        dailyTaskAdapter.taskCallback = {
            when (it) {
                "1" -> {
                    PRouter.navigation(context, "/userCenter/myWallet");
                }
                "nick" -> {
                    PRouter.navigation(context, "/userCenter/UserInfoEditActivity");
                }
                "cellphone" -> {
                    PRouter.navigation(context, "/userCenter/bindPhoneNew");
                }
                "guarder" -> {
                    DialogTaskHost().show(childFragmentManager)
                }
                "recharge" -> {
                    val bean = WebTransportModel()
                    bean.url = wapUrl
                    bean.title = "首充"
                    WebActivity.start(context, bean)
                }
            }
        }
        // Claiming only asks the view model; the row changes when finishTaskTaskLivedata answers.
        dailyTaskAdapter.claimCallback = {
            viewModel.finishTask(it)
        }
        dailyTaskAdapter.setEnableLoadMore(false)

        requireView().findViewById<RecyclerView>(R.id.recyTasks).apply {
            layoutManager = LinearLayoutManager(context)
        }
        requireView().findViewById<RecyclerView>(R.id.recyTasks).adapter = dailyTaskAdapter
        // Loaded last, after the adapter is attached, so the first list has a view to land in.
        viewModel.loadDailySilverTask()
    }

    override fun setViewData(savedInstanceState: Bundle?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
