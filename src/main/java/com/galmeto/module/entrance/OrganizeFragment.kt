/*
 * Shows a refreshable list of guilds under a header that offers search, a type filter, a ranking
 * web page, guild creation and a back button. The list is fetched through the view model on every
 * onResume and on each pull-refresh, using the by-type request whenever selectedType is nonzero.
 * Results arrive through guildListLiveData, which refills the shared guildList for the adapter and
 * reports to SmartRefreshHelper. Child clicks on a row either submit an application or open that
 * guild's detail screen. setViewData and the observers use the adapter built in initView, so
 * initView has to run first.
 */
package com.galmeto.module.entrance

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.GuildListModel
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.refresh.SmartRefreshHelper
import com.galmeto.base.utils.ScreenUtils
import com.galmeto.base.widget.CommonEmptyView
import com.galmeto.module.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import web.WebActivity

class OrganizeFragment : BaseFragment<ApplyGuildViewModel>(),BaseQuickAdapter.OnItemChildClickListener {
    private lateinit var adapter: BaseQuickAdapter<GuildListModel, BaseViewHolder>
    private lateinit var smartRefreshHelper: SmartRefreshHelper<GuildListModel>
    /**
     * Zero means no type filter; any other value is the type last picked in the dropdown, and it
     * is reused by onResume and refresh so reloads keep the filter.
     */
    var selectedType:Int = 0

    /**
     * Read only once in initView, so changing it after the view is built does not change the
     * header.
     */
    var showBack = false
    /**
     * The same list object is handed to the adapter, so clearing and refilling it in the observer
     * changes the adapter's data in place.
     */
    private val guildList = mutableListOf<GuildListModel>()

    /**
     * Read in initView for the create button, passed to GuildListAdapter, and forwarded to the
     * search screen as is_ShowApply.
     */
    var showCreate = true

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun observeLiveData() {
        viewModel.guildListLiveData.observe(this, Observer {
            // Each result replaces the whole list rather than appending to it, so the screen
            // always shows only the latest load.
            guildList.clear()
            guildList.addAll(it!!)
            adapter.setNewData(guildList)
            // smartRefreshHelper is assigned in setViewData, so a result delivered before that
            // would hit an uninitialised lateinit property.
            smartRefreshHelper.onFetchDataFinish(it)
        })
        viewModel.applyGuildLiveData.observe(this, Observer {
            ToastUtil.show(context, "申请成功")
            // The application is reflected locally by setting the model's status to "1" and
            // redrawing, without reloading the list.
            it!!.status = "1"
            adapter.notifyDataSetChanged()
        })
        // The view emitted here is disabled so the same button cannot send a second application.
        viewModel.applyButtonLiveData.observe(this, Observer { view ->
            view!!.isEnabled = false
        })
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The when and the if below are separate checks on the same id, so each click is tested
        // against both targets.
        when (view!!.id) {
            R.id.tv_apply -> {
                // The adapter's data is cast back to GuildListModel to get the guild that was
                // clicked.
                val model = adapter!!.data[position] as GuildListModel
                viewModel.applyGuild(model, view)
            }


        }

        if (view.id == R.id.rl_content) {
            val postcard = ARouter.getInstance().build("/guild/OrganizeDetailsActivity")
                .withString("organize_id", guildList.get(position).uid)
            PRouter.navigation(context, postcard)
        }

    }

    override fun requestLayoutId(): Int = R.layout.fragment_organize

    override fun initView(rootView: View?) {
        var linearLayoutManager = LinearLayoutManager(context)
        adapter = GuildListAdapter(R.layout.item_guild, guildList, showCreate)
        // Inflated with no parent; it joins the list only through addHeaderView further down.
        val view = LayoutInflater.from(context).inflate(R.layout.guild_header, null, false)
        val llGuildSearch = view.findViewById<LinearLayout>(R.id.llGuildSearch)
        val ivBack = view.findViewById<ImageView>(R.id.ivBack)
        val ivCreate = view.findViewById<ImageView>(R.id.ivCreate)
        val rlGuildType = view.findViewById<RelativeLayout>(R.id.rlGuildType)
        val tvType = view.findViewById<TextView>(R.id.tvType)
        val ivRank = view.findViewById<ImageView>(R.id.ivRank)
        val tvContent = view.findViewById<TextView>(R.id.tvContent)
        val content = getString(R.string.guild_content)
        val spannableString = SpannableString(content)


        ivBack.setOnClickListener {
            activity?.finish()
        }

        if (showCreate) {
            ivCreate.visibility = View.VISIBLE
        } else {
            ivCreate.visibility = View.GONE
        }

        if (showBack) {
            ivBack.visibility = View.VISIBLE
        } else {
            ivBack.visibility = View.GONE
        }



        // colours part of the notice text without underlining it
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context!!.resources.getColor(R.color.guild_content)
                ds.isUnderlineText = false
            }
        }, 12, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvContent.text = spannableString

        llGuildSearch.setOnClickListener {
            val postcard = ARouter.getInstance().build("/guild/OrganizeSearchActivity")
                .withBoolean("is_ShowApply",showCreate)

            PRouter.navigation(context, postcard)
        }

        ivRank.setOnClickListener {
            val model = WebTransportModel()
            model.url = WebUrlConfig.RANK_GUILD
            model.title = "第一届公会战排名"
            WebActivity.start(context, model)
        }

        rlGuildType.setOnClickListener {
            // A new popup is built on every tap; a selection updates the label, reloads by that
            // type and stores it so later reloads use it too.
            val pup = OrganizeSelectPup(context)
            pup.setCallback(object : OrganizeSelectPup.OnClickPupCallback {
                override fun onOrganizeSelected(type: Int, name: String) {
                    tvType.text = name
                    viewModel.loadOrganizeListByType(type)
                    selectedType = type

                }

            })
            // Drops the popup just below the type row, 5dp converted to pixels for the screen.
            pup.showAsDropDown(rlGuildType, 0, ScreenUtils.dip2px(context, 5F))
        }

        ivCreate.setOnClickListener {
            val postcard = ARouter.getInstance().build("/guild/CreateOrEditGuild")
                .withString("from", "create")
            PRouter.navigation(context, postcard)
        }

        // The header is added before the adapter is attached, and the child-click listener is
        // registered last, once the list is fully wired.
        adapter.addHeaderView(view)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            linearLayoutManager
        adapter.onItemChildClickListener = this
    }

    override fun initData(argments: Bundle?) {
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the fragment comes back into view, such as after returning from search,
        // detail or create screens, so the list reflects any changes made there.
        if(selectedType!=0){
            viewModel.loadOrganizeListByType(selectedType)
        }else{
            viewModel.loadOrganizeList()
        }
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        val recyclerView: RecyclerView = requireView().findViewById(R.id.recycler_view)
        val refreshLayout: SmartRefreshLayout =
            requireView().findViewById(R.id.refresh_layout)
        val emptyView: CommonEmptyView =
            requireView().findViewById(R.id.emptyView)
        // The refresh callback ignores its page number and repeats the same choice as onResume, so
        // a pull-refresh reloads the whole list with the current filter.
        smartRefreshHelper = SmartRefreshHelper(
            adapter,
            recyclerView,
            refreshLayout,
            emptyView,
            0,
            0,
            false
        ) { page ->
            if(selectedType!=0){
                viewModel.loadOrganizeListByType(selectedType)
            }else{
                viewModel.loadOrganizeList()
            }
        }
    }
}
