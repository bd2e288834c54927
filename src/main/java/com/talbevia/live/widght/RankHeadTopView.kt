/*
 * Renders the header of a ranking screen. It has three podium slots for the top three entries, a
 * day/week/month/all tab group and a hide-rank switch. A host first calls setRankType to pick one
 * of three type strings, which resets the background, slot frames and level badges and forces the
 * day tab. Then setRankData stores the three models and fills or hides each slot according to the
 * stored type. Tab changes go to checkedChangeListener and then recolor the tabs, avatar taps hand
 * the slot's current model to rankClickListener, and hide-switch changes are delegated to
 * hideRankChangeListener, whose answer is returned to HideRankView.
 */
package com.talbevia.live.widght

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import com.talbevia.live.R
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.RankingListModel
import com.galmeto.base.ext.coinNumformat
import com.galmeto.base.widget.HideRankView

import kotlinx.android.synthetic.main.view_rank_header.view.*

/** 描述：排行榜头部视图
 */
class RankHeadTopView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context!!, attrs, defStyleAttr) {

    // Model last given to slot one by setRankData; the avatar click reads it at tap time, so while
    // it is null a tap does nothing.
    private var topOneModel: RankingListModel? = null

    // Slot two's model, read by its avatar click the same way as slot one.
    private var topTwoModel: RankingListModel? = null

    // Slot three's model, read by its avatar click the same way as slot one.
    private var topThreeModel: RankingListModel? = null

    // Receives the model of the tapped avatar; it fires only when that slot currently holds a
    // model.
    var rankClickListener: ((RankingListModel) -> Unit)? = null
    // Gets every tab change from rgRank before the tabs are recolored.
    var checkedChangeListener: RadioGroup.OnCheckedChangeListener? = null

    // Answers hide-switch changes coming from hideRankView; the Boolean it returns is handed
    // straight back to that view.
    var hideRankChangeListener: HideRankChangeListener? = null

    /**
     * 榜单类型  consume 魅力榜  spend 消费榜   family 家族
     */
    private var rankType = "consume"

    // Layout inflation and listener wiring happen during construction, so the synthetic view
    // references work once the constructor returns.
    init {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_rank_header, this, true)
        // The day tab is checked before the change listener is attached, so this first selection
        // notifies no one and applies no tab colors.
        rgRank.check(com.ralvotra.live.R.id.rbDay)
        ivTopOne.setOnClickListener {
            topOneModel?.let {
                rankClickListener?.invoke(it)
            }
        }
        ivTopTwo.setOnClickListener {
            topTwoModel?.let {
                rankClickListener?.invoke(it)
            }
        }
        ivTopThree.setOnClickListener {
            topThreeModel?.let {
                rankClickListener?.invoke(it)
            }
        }
        rgRank.setOnCheckedChangeListener { group, checkedId ->
            checkedChangeListener?.onCheckedChanged(group, checkedId)
            setTabTextColors(checkedId)
        }
        // Wraps the host listener so that the value HideRankView receives from its callback comes
        // from the host.
        hideRankView.setHideRankChange(object : HideRankView.HideRankChange {
            override fun hideRankChange(hide: Boolean): Boolean {
                return hideRankChangeListener!!.hideRankChange(hide)
            }
        })
    }

    // Recolors the four period tabs: the tab whose id equals checkedId gets the selected color of
    // the current rankType, and the other three get its unselected color. An unknown rankType
    // matches no branch and leaves the colors as they were. For example, with rankType "spend" and
    // the week tab checked, week gets #FF4444 while day, month and all get #FFC8C5.
    private fun setTabTextColors(checkedId: Int) {
        val tabIds =
            arrayOf<RadioButton>(
                findViewById(R.id.rbDay),
                findViewById(R.id.rbWeek),
                findViewById(R.id.rbMonth),
                findViewById(R.id.rbAll)
            )
        when (rankType) {
            "consume" -> {
                for (rbView in tabIds) {
                    if (rbView.id == checkedId) {
                        rbView.setTextColor(Color.parseColor("#ED85CE"))
                    } else {
                        rbView.setTextColor(Color.parseColor("#FFC4EE"))
                    }
                }
            }

            "spend" -> {
                for (rbView in tabIds) {
                    if (rbView.id == checkedId) {
                        rbView.setTextColor(Color.parseColor("#FF4444"))
                    } else {
                        rbView.setTextColor(Color.parseColor("#FFC8C5"))
                    }
                }
            }

            "family" -> {
                for (rbView in tabIds) {
                    if (rbView.id == checkedId) {
                        rbView.setTextColor(Color.parseColor("#FF9A34"))
                    } else {
                        rbView.setTextColor(Color.parseColor("#FFDBB9"))
                    }
                }
            }
        }
    }


    // Switches the header to a ranking type; call it before setRankData, which reads rankType for
    // labels and badges. Every call first restores the default badges (user level shown, family
    // level hidden), and only "family" swaps them. A type outside the three strings keeps the
    // current background image and uses the default oval frame.
    fun setRankType(posi: String) {
        rankType = posi
        ivTopOneFamilyLevel.visibility = View.GONE
        ivTopTwoFamilyLevel.visibility = View.GONE
        ivTopThreeFamilyLevel.visibility = View.GONE
        ivTopOneLevel.visibility = View.VISIBLE
        ivTopTwoLevel.visibility = View.VISIBLE
        ivTopThreeLevel.visibility = View.VISIBLE
        // Frame shape for the three slots; "consume" and any unmatched type keep this default.
        var mTabBarDrawable: Int= R.drawable.shape_oval_e8a9d5
        when (posi) {
            "consume" -> {
                ivBg.setImageResource(R.drawable.ranking_bg_star_list)
            }

            "spend" -> {
                ivBg.setImageResource(R.drawable.ranking_bg_consumption_list)
                mTabBarDrawable = R.drawable.shape_oval_ffa09f
            }

            "family" -> {
                ivBg.setImageResource(R.drawable.ranking_bg_family_list)
                mTabBarDrawable = R.drawable.shape_oval_ffc791
                ivTopOneFamilyLevel.visibility = View.VISIBLE
                ivTopTwoFamilyLevel.visibility = View.VISIBLE
                ivTopThreeFamilyLevel.visibility = View.VISIBLE
                ivTopOneLevel.visibility = View.GONE
                ivTopTwoLevel.visibility = View.GONE
                ivTopThreeLevel.visibility = View.GONE
            }
        }
        flTopOneWrap.setBackgroundResource(mTabBarDrawable)
        flTopTwoWrap.setBackgroundResource(mTabBarDrawable)
        flTopThreeWrap.setBackgroundResource(mTabBarDrawable)
        /**
         * 每次切换类型的时候 都默认选中日榜
         */

        rgRank.check(com.ralvotra.live.R.id.rbDay)
        // RadioGroup notifies only on an actual change, so if the day tab was already checked no
        // callback would recolor the tabs; this explicit call applies the new type's colors in
        // either case.
        setTabTextColors(com.ralvotra.live.R.id.rbDay)
    }

    // Stores the three models for the click handlers and fills each slot. A null model hides that
    // slot's avatar, name, value and both badges, and clears the name. Labels and badges follow
    // the rankType set earlier, so the same models shown after a type change read differently.
    fun setRankData(
        topOneModel: RankingListModel?,
        topTwoModel: RankingListModel?,
        topThreeModel: RankingListModel?,
        hideRank: Boolean
    ) {
        this.topOneModel = topOneModel
        this.topTwoModel = topTwoModel
        this.topThreeModel = topThreeModel
        // The hide switch is hidden on every call and shown again only for "spend"; its hidden
        // state is passed to it regardless of type.
        hideRankView.visibility = View.GONE
        hideRankView.setHideRank(hideRank)
        when (rankType) {
            "consume" -> {
                tvCharmTipOne.text = "魅力值"
                tvCharmTipTwo.text = "魅力值"
                tvCharmTipThree.text = "魅力值"
            }

            "spend" -> {
                tvCharmTipOne.text = "消费值"
                tvCharmTipTwo.text = "消费值"
                tvCharmTipThree.text = "消费值"
                //展示隐藏榜单的开关
                hideRankView.visibility = View.VISIBLE
            }

            "family" -> {
                tvCharmTipOne.text = "财富值"
                tvCharmTipTwo.text = "财富值"
                tvCharmTipThree.text = "财富值"
            }
        }

        if (topOneModel != null) {
            ivTopOne.visibility = View.VISIBLE
            tvTopOneName.visibility = View.VISIBLE
            tvTopOneCharm.visibility = View.VISIBLE
            // Set again here because the null branch of an earlier call may have hidden it,
            // overriding what setRankType chose.
            ivTopOneLevel.visibility =
                if (rankType == "family") View.GONE else View.VISIBLE
            ImageLoader.with(context).e(topOneModel.avatar).placeholder(R.drawable.default_circle_small)
                .c(R.drawable.default_circle_small).into(ivTopOne)
            tvTopOneName.text = topOneModel.nickname
            // Maps the family grade letter to a badge: S to small_4, A to small_1, B to small_2, C
            // to small_3. Anything else, including null, gives 0, which leaves the badge with no
            // image.
            val resId = when (topOneModel.familyLevel) {
                "S" -> R.drawable.flag_icon_level_family_small_4
                "A" -> R.drawable.flag_icon_level_family_small_1
                "B" -> R.drawable.flag_icon_level_family_small_2
                "C" -> R.drawable.flag_icon_level_family_small_3
                else -> 0
            }
            ivTopOneFamilyLevel.setImageResource(resId)
            // Shown only on the family ranking and only when a grade is present, so an "A" grade
            // on the spend ranking keeps the badge gone.
            ivTopOneFamilyLevel.visibility =
                if (rankType == "family" && !TextUtils.isEmpty(topOneModel.familyLevel)) View.VISIBLE else View.GONE

            ivTopOneLevel.setLevel(topOneModel.level.toString())
            tvTopOneName.text = topOneModel.nickname
            // numval goes through the coinNumformat extension before display.
            tvTopOneCharm.text = topOneModel.numval.coinNumformat()

        }
        if (topOneModel == null) {
            //无排行相关数据时隐藏所有关于此排行用户的所有信息
            ivTopOne.visibility = View.GONE
            tvTopOneName.text = ""
            ivTopOneFamilyLevel.visibility = View.GONE
            ivTopOneLevel.visibility = View.GONE
            tvTopOneName.visibility = View.GONE
            tvTopOneCharm.visibility = View.GONE
        }
        // Slot two repeats slot one's steps with its own views.
        if (topTwoModel != null) {
            ivTopTwo.visibility = View.VISIBLE
            ivTopTwoLevel.visibility =
                if (rankType == "family") View.GONE else View.VISIBLE
            tvTopTwoName.visibility = View.VISIBLE
            tvTopTwoCharm.visibility = View.VISIBLE
            ImageLoader.with(context).e(topTwoModel.avatar).placeholder(R.drawable.default_circle_small)
                .c(R.drawable.default_circle_small).into(ivTopTwo)
            tvTopTwoName.text = topTwoModel.nickname
            val resId = when (topTwoModel.familyLevel) {
                "S" -> R.drawable.flag_icon_level_family_small_4
                "A" -> R.drawable.flag_icon_level_family_small_1
                "B" -> R.drawable.flag_icon_level_family_small_2
                "C" -> R.drawable.flag_icon_level_family_small_3
                else -> 0
            }
            ivTopTwoFamilyLevel.setImageResource(resId)
            ivTopTwoFamilyLevel.visibility =
                if (rankType == "family" && !TextUtils.isEmpty(topTwoModel.familyLevel)) View.VISIBLE else View.GONE

            ivTopTwoLevel.setLevel(topTwoModel.level.toString())
            tvTopTwoName.text = topTwoModel.nickname
            tvTopTwoCharm.text = topTwoModel.numval.coinNumformat()
        }
        if (topTwoModel == null) {
            ivTopTwo.visibility = View.GONE
            tvTopTwoName.text = ""
            ivTopTwoFamilyLevel.visibility = View.GONE
            ivTopTwoLevel.visibility = View.GONE
            tvTopTwoName.visibility = View.GONE
            tvTopTwoCharm.visibility = View.GONE
        }
        // Slot three repeats the same steps with its own views.
        if (topThreeModel != null) {
            ivTopThree.visibility = View.VISIBLE
            ivTopThreeLevel.visibility =
                if (rankType == "family") View.GONE else View.VISIBLE
            tvTopThreeName.visibility = View.VISIBLE
            tvTopThreeCharm.visibility = View.VISIBLE
            ImageLoader.with(context).e(topThreeModel.avatar).placeholder(R.drawable.default_circle_small)
                .c(R.drawable.default_circle_small).into(ivTopThree)
            tvTopThreeName.text = topThreeModel.nickname
            val resId = when (topThreeModel.familyLevel) {
                "S" -> R.drawable.flag_icon_level_family_small_4
                "A" -> R.drawable.flag_icon_level_family_small_1
                "B" -> R.drawable.flag_icon_level_family_small_2
                "C" -> R.drawable.flag_icon_level_family_small_3
                else -> 0
            }
            ivTopThreeFamilyLevel.setImageResource(resId)
            ivTopThreeFamilyLevel.visibility =
                if (rankType == "family" && !TextUtils.isEmpty(topThreeModel.familyLevel)) View.VISIBLE else View.GONE

            ivTopThreeLevel.setLevel(topThreeModel.level.toString())
            tvTopThreeName.text = topThreeModel.nickname
            tvTopThreeCharm.text = topThreeModel.numval.coinNumformat()
        }
        if (topThreeModel == null) {
            ivTopThree.visibility = View.GONE
            tvTopThreeName.text = ""
            ivTopThreeFamilyLevel.visibility = View.GONE
            ivTopThreeLevel.visibility = View.GONE
            tvTopThreeName.visibility = View.GONE
            tvTopThreeCharm.visibility = View.GONE
        }
    }

    // Contract for the hide switch: it receives the requested hidden state and returns the Boolean
    // that HideRankView gets back from its own callback.
    interface HideRankChangeListener {
        fun hideRankChange(hide: Boolean): Boolean
    }

}
