/*
 * Implements the profile editing screen: avatar, nickname, signature, sex, birthday with its
 * derived constellation, and a recorded voice intro. setViewData wires the listeners, fills fields
 * from the cached UserInfoManager profile, then asks the view model for server-side edit info.
 * That info arrives through remainNumLiveData and is kept in editInfo, which the voice,
 * constellation and submit code read afterwards. Five change flags are recomputed by the
 * listeners, and the save button shows while any is set. Saving goes through submitEdit, and
 * server replies come back through updateLiveData, which can lead to a second submit or a recharge
 * page.
 */
package com.galmeto.moudule.user.edit

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.PermissionChecker
import androidx.fragment.app.DialogFragment

import cn.qqtheme.framework.picker.DatePicker

import com.alibaba.android.arouter.facade.annotation.Route
import com.fenrinor.mediapicker.PicPickHelper
import com.fenrinor.mediapicker.PickCallback
import com.fenrinor.mediapicker.Size
import com.jaredrummler.materialspinner.MaterialSpinner
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.imageloader.ImageLoader
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.EditInfoBean
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.constants.AuthType
import com.galmeto.base.dialog.CommonTipDialog
import com.galmeto.base.dialog.ImagePemissionDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.recharge.RechargeService
import com.galmeto.base.utils.getConstellationStr
import com.galmeto.base.utils.ScreenUtils
import com.galmeto.chatinput.voice.PlayEngine
import com.galmeto.moudule.user.R
import com.galmeto.moudule.user.voice.VoiceRecordActivity

import de.hdodenhof.circleimageview.CircleImageView

import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.Calendar
import java.util.regex.Matcher
import java.util.regex.Pattern

import web.WebDialogFragment

/**
 * Screen reached by route path; the base class supplies viewModel and calls requestLayoutId,
 * setViewData and observeLiveData.
 */
@Route(path = "/userCenter/UserInfoEditActivity")
class UserInfoEditActivity : BaseActivity<UserInfoEditViewModel>() {

    /**
     * Dirty flags, one per editable field. Each is set by comparing the current input with the
     * stored value, not by whether the user touched the field, so editing back to the original
     * value clears it again.
     */
    private var nameChanged = false
    private var signChanged = false
    private var birthdayChanged = false
    private var sexChanged = false
    private var constellationChanged = false
    /**
     * Server edit info; null until remainNumLiveData first delivers, and patched locally after a
     * voice recording.
     */
    private var editInfo: EditInfoBean? = null
    /**
     * Starts at 1 and is overwritten by remain_edit_num from the server; btOk shows the confirm
     * dialog only while it is above 0.
     */
    private var remainEditNum = 1
    /**
     * Order matters: index 0 ("男") maps to sex code "1" and index 1 ("女") to "2" in the spinner
     * listener, bindUserInfo and submitEdit.
     */
    private val sexOptions = listOf("男","女")
    /**
     * Passed to VoiceRecordActivity.start3 and matched again in onActivityResult.
     */
    private val voiceRequestCode = 231
    /**
     * Built on first access; setViewData touches it when attaching the dismiss listener, so it
     * exists before any birthday click.
     */
    private val datePicker: DatePicker by lazy {
        val mDatePicker = DatePicker(this@UserInfoEditActivity)
        val cal: Calendar = Calendar.getInstance()

        mDatePicker.A(Color.parseColor("#ff4444"))
        mDatePicker.u(Color.parseColor("#FD9A9A"))
        mDatePicker.v(Color.parseColor("#ff4444"))
        mDatePicker.n(Color.parseColor("#5b5b5b"))
        mDatePicker.k(Color.parseColor("#ff4444"))
        mDatePicker.g(Color.parseColor("#9b9b9b"))
        mDatePicker.b(true)
        mDatePicker.n(true)
        mDatePicker.t(ScreenUtils.dip2px(this@UserInfoEditActivity, 5f))

        // Calendar.MONTH counts from 0, so one is added; in March the value 2 is passed as 3.
        mDatePicker.c(cal[Calendar.YEAR], cal[Calendar.MONTH] + 1, cal[Calendar.DATE])


        mDatePicker.d(1900, 1, 1)
        mDatePicker.e(2000, 1, 1)
        mDatePicker.o(false)
        mDatePicker.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener{
            override fun onDatePicked(year: String?, month: String?, day: String?) {
                val toast = Toast.makeText(this@UserInfoEditActivity,"$year-$month-$day",Toast.LENGTH_SHORT)
                toast.show()
            }
        })
        // Each wheel callback rebuilds a dash-joined string in year-month-day order, with the
        // wheeled value in its own slot.
        mDatePicker.setOnWheelListener(object : DatePicker.OnWheelListener{
            override fun onDayWheeled(index: Int, day: String) {
                mDatePicker.c("${mDatePicker.C()}-${mDatePicker.B()}-$day")
            }
            override fun onMonthWheeled(index: Int, month: String) {
                mDatePicker.c("${mDatePicker.C()}-$month-${mDatePicker.y()}")
            }

            override fun onYearWheeled(index: Int, year: String) {
                mDatePicker.c("$year-${mDatePicker.B()}-${mDatePicker.y()}")
            }
        })

        // Handles a confirmed pick. The birthday counts as changed only if the new string differs
        // from editInfo.age. The constellation flag is set unconditionally, so even re-picking the
        // same date shows the save button.
        mDatePicker.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
            override fun onDatePicked(year: String, month: String, day: String) {
                val birthDay = "$year-$month-$day"
                findViewById<TextView>(R.id.spinerBirthday).setText(birthDay)
                birthdayChanged = birthDay != editInfo?.age
                // Example: a pick of year 1995, month 03, day 21 sends "03" and "21" here, and the
                // result is shown in the read-only constellation view.
                val constellationStr = getConstellationStr(month,day)
                findViewById<TextView>(R.id.spinnerConstellation).setText(constellationStr)
                constellationChanged = true

                updateSaveButton()
            }
        })

        mDatePicker
    }
    /**
     * One watcher is shared by both text fields. Any edit recomputes both flags from both fields,
     * so it does not matter which field fired.
     */
    private val textWatcher = object:TextWatcher{
        override fun afterTextChanged(s: Editable?) {
            val name = findViewById<EditText>(R.id.etName).text.toString()
            val sing = findViewById<EditText>(R.id.etSign).text.toString()
            // An emptied field counts as unchanged, so clearing the nickname or signature never
            // makes the save button appear on its own.
            nameChanged = !TextUtils.isEmpty(name) && name != UserInfoManager.getUserInfo()?.nickname
            signChanged = !TextUtils.isEmpty(sing) && sing != UserInfoManager.getUserInfo()?.sign
            updateSaveButton()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Fills the form from the locally cached profile. It runs after the text watcher is attached,
     * so the setText calls fire it; because the text equals the cached values, the name and sign
     * flags stay false.
     */
    private fun bindUserInfo() {
        findViewById<TextView>(R.id.spinerBirthday).hint = getString(R.string.birthday)
        UserInfoManager.getUserInfo()?.let {
            ImageLoader.with(this@UserInfoEditActivity)
                .placeholder(R.drawable.profile_btn_upload_photo_n)
                .c(R.drawable.profile_btn_upload_photo_n)
                .e(it.avatar)
                .into(findViewById<CircleImageView>(R.id.ivEditAvatar))

            findViewById<EditText>(R.id.etName).setText(it.nickname)
            // Only "2" selects "女" (index 1); "1", null or any other code falls to "男" (index 0).
            val isBoy = "1" == it.sex
            val isGirl = "2" == it.sex
            val sexStr = when{
                isGirl -> "女"
                else -> "男"
            }

            findViewById<MaterialSpinner>(R.id.spinnerSex).setTextColor(Color.parseColor("#5b5b5b"))
            findViewById<MaterialSpinner>(R.id.spinnerSex).setSelectedIndex(sexOptions.indexOf(sexStr))
            findViewById<EditText>(R.id.etSign).setText(it.sign)
        }
    }

    /**
     * Asks the user to spend one of the remaining free nickname changes. Confirming submits with
     * type 0; cancelling leaves everything unsaved.
     */
    private fun showNicknameLimitDialog() {
        val dialog = CommonTipDialog.newInstance("提示","昵称修改机会还剩${remainEditNum}次，请确认",true,"确定")
        dialog.setDefaultListener(object : BaseDialogFragment.BaseDialogListener{
            override fun onDialogNegativeClick(dialog: DialogFragment, content: Any) {
                super.onDialogNegativeClick(dialog, content)
            }

            override fun onDialogPositiveClick(dialog: DialogFragment, content: Any) {
                submitEdit(0)
            }

            override fun onDismiss(dialog: DialogFragment, content: Any) {
                super.onDismiss(dialog, content)
            }
        })
        dialog.show(supportFragmentManager)
    }

    /**
     * The save button is shown while at least one dirty flag is set and hidden otherwise.
     */
    private fun updateSaveButton() {
        val visibility = if(nameChanged || signChanged || birthdayChanged || sexChanged || constellationChanged) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.btOk).visibility = visibility
    }

    /**
     * Shows either the add-voice row or the last-voice row from editInfo. It dereferences
     * editInfo, so callers run it only after remainNumLiveData has filled it or in
     * onActivityResult.
     */
    @SuppressLint("SetTextI18n")
    private fun updateVoiceViews() {
        // A cached profile whose authStatus is not AuthType.OK hides both voice rows. If there is
        // no cached profile at all, the check is skipped and the rows are shown.
        if(UserInfoManager.getUserInfo() != null && UserInfoManager.getUserInfo()!!.authStatus != AuthType.OK.type) {
            findViewById<LinearLayout>(R.id.llAddVoice).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llLastVoice).visibility = View.GONE
            return
        }

        if(editInfo!!.isVoice_check){
            findViewById<TextView>(R.id.isCheckAudio).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.isCheckAudio).visibility = View.GONE
        }
        // An empty or null voice means nothing is recorded yet, so the add row is offered instead
        // of the playback row.
        if(TextUtils.isEmpty(editInfo?.voice)) {
            findViewById<LinearLayout>(R.id.llAddVoice).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llLastVoice).visibility = View.GONE

        } else {
            findViewById<LinearLayout>(R.id.llAddVoice).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llLastVoice).visibility = View.VISIBLE

        }
        // Shows the duration with a closing quote mark as the seconds sign; voice_time "8" gives
        // 8”, and a missing value gives 0”.
        findViewById<TextView>(R.id.tvTime).text = "${editInfo?.voice_time ?: 0}”"
    }

    /**
     * Constellation sent on save. After a new date pick it is read from the label. Otherwise it is
     * derived from editInfo.age: "1995-3-21" splits into three parts and yields
     * getConstellationStr("3", "21"). A null age or one without exactly three parts gives "".
     */
    private fun getConstellationText(): String {
        if(constellationChanged) {
            return findViewById<TextView>(R.id.spinnerConstellation)?.text.toString()
        }
        return editInfo?.age?.split("-")?.let {
            if(it.size == 3) {
                getConstellationStr(it[1],it[2])
            } else {
                ""
            }
        } ?: ""
    }

    /**
     * Registers the three view-model observers; each runs on the main thread tied to this
     * activity's lifecycle.
     */
    override fun observeLiveData() {
        viewModel.updateLiveData.observe(this@UserInfoEditActivity, androidx.lifecycle.Observer {
            // The reply is a message string; empty replies are ignored. Otherwise its text picks
            // one of three paths: a payment prompt, a recharge prompt, or a plain toast.
            if(!TextUtils.isEmpty(it)) {
                // A reply containing "昵称需支付" gets a non-cancelable dialog, and confirming
                // resubmits the same form with type 1.
                if(it.contains("昵称需支付")) {
                    CommonTipDialog.TipBuild()
                        .isNeedCancelBtn(true)
                        .setContent(it)
                        .setPositiveText("修改")
                        .setTittle("")
                        .setListener(object : BaseDialogFragment.BaseDialogListener{
                            override fun onDialogNegativeClick(
                                dialog: DialogFragment,
                                content: Any
                            ) {
                                super.onDialogNegativeClick(dialog, content)
                            }

                            override fun onDialogPositiveClick(
                                dialog: DialogFragment,
                                content: Any
                            ) {
                                super.onDialogPositiveClick(dialog, content)
                                submitEdit(1)
                            }

                            override fun onDismiss(dialog: DialogFragment, content: Any) {
                                super.onDismiss(dialog, content)
                            }
                        })
                        .build()
                        .applyCancelable(false)
                        .show(supportFragmentManager)
                } else if(it.contains("余额不足")) {
                    CommonTipDialog.TipBuild()
                        .isNeedCancelBtn(true)
                        .setContent("金币余额不足，是否前往充值")
                        .setPositiveText("去充值")
                        .setTittle("")
                        .setListener(object : BaseDialogFragment.BaseDialogListener{
                            override fun onDialogNegativeClick(
                                dialog: DialogFragment,
                                content: Any
                            ) {
                                super.onDialogNegativeClick(dialog, content)
                            }

                            override fun onDialogPositiveClick(
                                dialog: DialogFragment,
                                content: Any
                            ) {
                                super.onDialogPositiveClick(dialog, content)
                                val model = WebTransportModel()
                                model.url = WebUrlConfig.ROOM_PAY
                                model.title = getString(R.string.title_str_recharge)
                                model.isRecharge = true
                                RechargeService.recharge(model.rechargeType.type)
                                WebDialogFragment.newInstance().apply {
                                    setTransportModel(model)
                                }.show(supportFM)
                            }

                            override fun onDismiss(dialog: DialogFragment, content: Any) {
                                super.onDismiss(dialog, content)
                            }
                        })
                        .build()
                        .applyCancelable(true)
                        .show(supportFM)

                } else {
                    ToastUtil.show(this@UserInfoEditActivity,it)

                }

            }
        })
        // Stores the server edit info. updateVoiceViews, getConstellationText and submitEdit
        // depend on it, so voice views refresh only once it arrives.
        viewModel.remainNumLiveData.observe(this@UserInfoEditActivity, androidx.lifecycle.Observer {
            it?.let {
                editInfo = it
                remainEditNum = it.remain_edit_num
                // An empty age leaves the birthday hint from bindUserInfo in place and does not
                // touch the constellation.
                if(!TextUtils.isEmpty(it.age)) {
                    findViewById<MaterialSpinner>(R.id.spinerBirthday).setTextColor(Color.parseColor("#5b5b5b"))
                    findViewById<TextView>(R.id.spinerBirthday).text = it.age
                    val dateArr = it.age.split("-")
                    if(dateArr.size == 3) {
                        val constellationStr = getConstellationStr(dateArr[1],dateArr[2])
                        findViewById<TextView>(R.id.spinnerConstellation).text = constellationStr
                    }
                }

                // The review labels show only for the current user's own info. The avatar click
                // handler reads tvCheck's visibility to block a new upload while one is under
                // review.
                if(it.id == UserInfoManager.getUserId() && it.isIs_check ){
                    findViewById<TextView>(R.id.tvCheck).visibility = View.VISIBLE
                }else{
                    findViewById<TextView>(R.id.tvCheck).visibility = View.GONE
                }
                // A nickname under review also locks the name field, which keeps nameChanged
                // false.
                if(it.id == UserInfoManager.getUserId() && it.isNickname_check ){
                    findViewById<TextView>(R.id.tvNameCheck).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.etName).setEnabled(false)
                }else{
                    findViewById<TextView>(R.id.tvNameCheck).visibility = View.GONE
                    findViewById<EditText>(R.id.etName).setEnabled(true)
                }
                updateVoiceViews()
            }
        })
        // A false upload result reloads the cached avatar, replacing the local preview set in the
        // avatar click handler.
        viewModel.uploadAvatarLiveData.observe(this@UserInfoEditActivity, androidx.lifecycle.Observer {
            it?.let {
                if(!it) {
                    ImageLoader.with(this@UserInfoEditActivity)
                        .placeholder(R.drawable.profile_btn_upload_photo_n)
                        .c(R.drawable.profile_btn_upload_photo_n)
                        .e(UserInfoManager.getUserInfo()?.avatar)
                        .into(findViewById<CircleImageView>(R.id.ivEditAvatar))
                }
            }
        })
    }

    /**
     * VoiceRecordActivity returns "path" and "voice_time" extras. On success, editInfo is patched
     * locally so the views switch to the playback row at once, marked as under review, before the
     * upload starts. An empty path or a cancelled result changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == voiceRequestCode && resultCode == Activity.RESULT_OK) {
            val path = data?.getStringExtra("path")
            val voiceTime = data?.getStringExtra("voice_time")
            if(!TextUtils.isEmpty(path)) {
                voicePath = path!!
                editInfo?.isVoice_check = true
                editInfo?.voice = voicePath
                editInfo?.voice_time = voiceTime
                updateVoiceViews()
                viewModel.uploadVoice(voicePath,voiceTime!!)
            }
        }
    }

    /**
     * Releases the shared player so playback does not outlive the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        PlayEngine.release()
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_user_info_edit
    }

    /**
     * The order of steps matters: the spinner setup and listeners come first, then bindUserInfo
     * fills the fields, and loadEditInfo goes last so the remainNumLiveData observer finds the
     * views ready.
     */
    @SuppressLint("WrongConstant")
    override fun setViewData(savedInstanceState: Bundle?) {
        findViewById<MaterialSpinner>(R.id.spinnerSex).setItems(sexOptions)
        findViewById<MaterialSpinner>(R.id.spinnerSex).setBackgroundResource(R.drawable.bg_input_f9f9f9_6radius)
        findViewById<MaterialSpinner>(R.id.spinerBirthday).setBackgroundResource(R.drawable.bg_input_f9f9f9_6radius)
        findViewById<TextView>(R.id.spinnerConstellation).setBackgroundResource(R.drawable.bg_input_f9f9f9_6radius)
        // Maps the chosen position to a sex code and compares it with the cached profile's code;
        // picking the stored value again clears the flag.
        findViewById<MaterialSpinner>(R.id.spinnerSex).setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any>{
            override fun onItemSelected(spinner: MaterialSpinner?, position: Int, id: Long, item: Any?) {
                val isBoy = sexOptions[position] == "男"
                val style = if(isBoy) "1" else "2"
                sexChanged = style != UserInfoManager.getUserInfo()?.sex
                updateSaveButton()
            }
        })
        findViewById<MaterialSpinner>(R.id.spinerBirthday).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(datePicker.i()) {
                    datePicker.a()
                } else {
                    datePicker.m()
                }
            }
        })
        // Back icon behaves like the system back key.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        datePicker.setOnDismissListener(object : DialogInterface.OnDismissListener{
            override fun onDismiss(di: DialogInterface?) {
                // When the picker closes, the spinner is collapsed, whatever the result of the
                // pick.
                findViewById<MaterialSpinner>(R.id.spinerBirthday).collapse()
            }
        })
        findViewById<EditText>(R.id.etName).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.etSign).addTextChangedListener(textWatcher)
        // Avatar change is refused while an avatar is under review. Otherwise it needs both camera
        // and storage permission already granted. If either is missing, the explanation dialog is
        // shown instead of a runtime permission request.
        findViewById<CircleImageView>(R.id.ivEditAvatar).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if(findViewById<TextView>(R.id.tvCheck).visibility == View.VISIBLE){
                    CommonTipDialog.TipBuild().setContent(getString(R.string.tip_avatar_ischeck)).isNeedCancelBtn(false).build().show(supportFM)
                }else{
                    if(PermissionChecker.checkSelfPermission(
                            this@UserInfoEditActivity,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(
                            this@UserInfoEditActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        PicPickHelper(this@UserInfoEditActivity).show(Size(1, 1), object : PickCallback{
                            override fun onPathsPicked(pathList: MutableList<String>) {
                                // Only the first picked path is used. It is decoded for an
                                // immediate local preview, then uploaded; a failed upload is
                                // reverted by the uploadAvatarLiveData observer.
                                val path = pathList[0]
                                if(path != null) {
                                    val bitmap = decodeBitmapFromPath(path)
                                    findViewById<CircleImageView>(R.id.ivEditAvatar).setImageResource(R.drawable.default_circle_small)
                                    findViewById<CircleImageView>(R.id.ivEditAvatar).setImageBitmap(bitmap)
                                    viewModel.uploadAvatar(path)
                                }
                            }

                            override fun onCancel() {
                                super.onCancel()
                            }

                            override fun onPermissionDenied(permission: String) {
                                super.onPermissionDenied(permission)
                            }
                        })
                    } else {
                        ImagePemissionDialog().show(supportFragmentManager)
                    }
                }

            }
        })
        // The nickname format is checked even when the name did not change. A changed name with
        // free changes left goes through the confirm dialog. With none left, it is submitted
        // directly with type 0, and any server reply, such as a payment prompt, arrives through
        // updateLiveData.
        findViewById<TextView>(R.id.btOk).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(!validateNickname(findViewById<EditText>(R.id.etName).text.toString())) return
                if (nameChanged) {
                    if (remainEditNum > 0){
                        showNicknameLimitDialog()
                    } else {
                        submitEdit(0)
                    }
                } else {
                    submitEdit(0)
                }
            }
        })

        // Opens the recorder; its result comes back to onActivityResult through voiceRequestCode.
        findViewById<LinearLayout>(R.id.llAddVoice).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                VoiceRecordActivity.start3(this@UserInfoEditActivity,voiceRequestCode)
            }
        })

        // Each tap creates a new callback object with its own handler, flag and countdown, seeded
        // from voice_time, so a replay starts from the full length.
        findViewById<ImageView>(R.id.ivPlay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //声音播放动画
                PlayEngine.play(editInfo?.voice, object : PlayEngine.AnimInterface{
                    // Property initializers run when the object is built, so timeRunnable is ready
                    // before onPlayStart can post it.
                    val handler = @SuppressLint("HandlerLeak")
                    object : Handler(){}
                    var playing = false
                    var remainingSeconds = editInfo?.voice_time?.toInt() ?: 0
                    // First tick comes one second after start. With voice_time "5" the label shows
                    // 4”, 3” and so on, once per second.
                    override fun onPlayStart() {
                        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.recording_btn_recording_a)
                        playing = true
                        findViewById<VoiceAmplitudeView>(R.id.voiceAmplitudeView).startAnim()
                        handler.postDelayed(timeRunnable, 1000)
                    }

                    // This runnable reposts itself only while playing is true. onPlayStop clears
                    // the flag and removes any pending post, which ends the loop.
                    val timeRunnable: Runnable = object : Runnable {
                        override fun run() {
                            --remainingSeconds
                            findViewById<TextView>(R.id.tvTime).text = "$remainingSeconds”"
                            if (playing) {
                                handler.postDelayed(this, 1000)
                            }
                        }
                    }

                    // Removing the pending tick and clearing the flag together stop the countdown
                    // loop. The label then returns to the full duration.
                    override fun onPlayStop() {
                        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.data_btn_voice_play)
                        handler.removeCallbacks(timeRunnable)
                        playing = false
                        findViewById<VoiceAmplitudeView>(R.id.voiceAmplitudeView).stopAnim()
                        findViewById<VoiceAmplitudeView>(R.id.voiceAmplitudeView).clear()
                        findViewById<TextView>(R.id.tvTime).text = "${editInfo?.voice_time ?: 0}”"
                    }
                })
            }
        })

        // Stops playback before re-recording so the player is not running while the recorder
        // opens.
        findViewById<TextView>(R.id.tvResetVoice).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PlayEngine.stopPlay()
                VoiceRecordActivity.start3(this@UserInfoEditActivity,voiceRequestCode)
            }
        })

        bindUserInfo()
        viewModel.loadEditInfo()
    }

    /**
     * Decodes the picked file for preview. A missing file is caught and yields null; other decode
     * failures are not caught here.
     */
    private fun decodeBitmapFromPath(path: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(FileInputStream(path))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Sends the full form. An unchanged name goes as "", while the other fields fall back to their
     * stored values: birthday to editInfo.age, signature to the cached sign, sex to editInfo.sex.
     * The type is 0 for a normal save and 1 after the user accepts the nickname payment prompt.
     */
    private fun submitEdit(type: Int) {
        viewModel.updateUserInfo2(
            if(nameChanged) findViewById<EditText>(R.id.etName).text.toString() else "",
            if(birthdayChanged) findViewById<TextView>(R.id.spinerBirthday).text.toString() else (editInfo?.age ?: ""),
            if(signChanged) findViewById<EditText>(R.id.etSign).text.toString() else (UserInfoManager.getUserInfo()?.sign ?: ""),
            if(sexChanged) (if(findViewById<TextView>(R.id.spinnerSex).text.toString() == "男") "1" else "2") else editInfo?.sex ?: "",
            getConstellationText(),
            type
        )
    }
    var traceUnit: NBSTraceUnit? = null
    /**
     * Path of the last recording returned by VoiceRecordActivity; empty until one arrives.
     */
    var voicePath: String = ""

    /**
     * Returns false and shows a toast on the first rule that fails. An empty string passes both
     * checks.
     */
    fun validateNickname(msg: String): Boolean {
        var str = msg
        val p: Pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5]+")
        val m: Matcher = p.matcher(str)
        if (m.find()) {
            ToastUtil.show(this, "昵称只能使用字母数字中文")
            return false
        }
        LogUtil.d("msg.toByteArray().size" + str.toByteArray().size)
        // The limit is on bytes from Kotlin's default UTF-8 encoding. Twenty ASCII letters (20
        // bytes) pass, six characters from the allowed range (18 bytes at 3 bytes each) pass, and
        // seven (21 bytes) fail.
        return if (str.toByteArray().size > 20) {
            ToastUtil.show(this, "昵称不能超过10个字哦")
            false
        } else {
            true
        }
    }
    /**
     * Returns false to the base class toolbar hook.
     */
    override fun isToolBarEnable(): Boolean {
        return false
    }



}
