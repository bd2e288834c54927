/*
 * Runs a record-and-preview screen for a voice clip and returns the clip's file path and length to
 * the activity that opened it for a result. One RecorderHelper holds the state: its status
 * callback drives applyStatus, which shows or hides the controls and the spinning indicator, and
 * its Int callback drives showDuration, which also stores the value in duration. The start button
 * reads the recorder's current status on each tap and moves it to the next stage, blocking the
 * stop while duration is below minDuration. The publish button packs the file path and length into
 * the result intent and closes the screen. The lifecycle overrides wrap each super call with the
 * tracing agent's begin and end hooks.
 */
package com.galmeto.moudule.user.voice

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.permission.PermissionCallback
import com.galmeto.base.SimpleBaseActivity
import com.galmeto.chatinput.voice.RecorderHelper
import com.galmeto.moudule.user.R

class VoiceRecordActivity : SimpleBaseActivity() {
    /**
     * The lambdas only forward values: each Int goes to showDuration and each status goes to
     * applyStatus. Both look up views by id, so they only work once the activity's layout has been
     * set.
     */
    private val recorder = RecorderHelper().apply {
        b(3000)
        b { progress: Int ->
            showDuration(progress)
        }
        a {
            applyStatus(it)
        }
    }

    /**
     * The same set is requested once when the screen is set up and again on every start tap made
     * in the waiting state.
     */
    private var permissions = setOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO
    )

    companion object {
        // The opener gets the "path" and "voice_time" extras in onActivityResult under requestCode
        // only if ivPub is tapped. Leaving any other way ends with the platform default
        // RESULT_CANCELED and no data.
        fun start3(context: Activity, requestCode: Int) {
            Intent(context, VoiceRecordActivity::class.java).run {
                context.startActivityForResult(this, requestCode)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is the same call the start button makes when the recorder is in the playing state.
        recorder.n()
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_voice_record
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // Applies the recorder's current status first, so the views are in a known state before
        // any callback arrives.
        applyStatus(recorder.a())
        setTitle("录制语音")
        // The grant handler is empty, so this only asks for the permissions. Recording starts only
        // from the start button.
        getPermissionHelper().a(permissions, object : PermissionCallback {
            override fun a() {}
        })
        findViewById<ImageView>(R.id.ivReset).setOnClickListener {
            recorder.l()
        }

        findViewById<ImageView>(R.id.ivPub).setOnClickListener {
            val intent = Intent()
            intent.putExtra("path", recorder.getFilePath())
            // Whole seconds, cut down (4.5 s is "4"). The value is sent as a String, so readers
            // must parse it instead of calling getIntExtra.
            intent.putExtra("voice_time", "${recorder.getDuration()}")
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // Each tap reads the status again and takes one branch: waiting asks for permissions and
        // starts recording, recording stops once the length is long enough, and recorded and
        // playing each make one more call on the recorder.
        findViewById<ImageView>(R.id.ivStart).setOnClickListener {
            if (recorder.a() == RecorderHelper.RecordStatus.waiting) {
                getPermissionHelper().a(permissions, object : PermissionCallback {
                    override fun a() {
                        // A granted callback alone does not start recording. canRecordAudio must
                        // also return true, or the user sees the same permission toast as on
                        // denial.
                        if (AudioPermissionCheckUtils.canRecordAudio(this@VoiceRecordActivity)) {
                            recorder.startRecord()
                        } else {
                            val toast = Toast.makeText(this@VoiceRecordActivity,"请先开启录音权限！！",Toast.LENGTH_SHORT)
                            toast.show()
                        }

                    }

                    // Denial path: keeps the base behaviour by calling super, then shows the
                    // permission toast.
                    override fun a(permissions: String?, message: String?) {
                        super.a(permissions, message)
                        val toast = Toast.makeText(this@VoiceRecordActivity,"请先开启录音权限！！",Toast.LENGTH_SHORT)
                        toast.show()
                    }
                })
            } else if (recorder.a() == RecorderHelper.RecordStatus.recording) {
                // duration stays -1 until the first progress callback, so an early tap is refused.
                // With progress 2 the toast shows and recording goes on; with progress 3 (equal to
                // minDuration) stopRecord runs.
                if (duration < minDuration){
                    val toast = Toast.makeText(this@VoiceRecordActivity,"录制时间不能少于3秒",Toast.LENGTH_SHORT)
                    toast.show()
                    // Returns from the click lambda only, so the recorder stays in the recording
                    // state.
                    return@setOnClickListener
                }else{
                    recorder.stopRecord()
                }
            } else if (recorder.a() == RecorderHelper.RecordStatus.recorded) {
                recorder.p()
            } else if (recorder.a() == RecorderHelper.RecordStatus.playing) {
                recorder.n()
            }
        }


    }


    /**
     * Replaces the status text that applyStatus set for recording with the raw number and turns it
     * red. Storing the value here is what the stop check in the start button reads.
     */
    private fun showDuration(duration: Int) {
        findViewById<TextView>(R.id.tvStatus).text = "${duration}"

        this.duration = duration
        findViewById<TextView>(R.id.tvStatus).setTextColor(Color.parseColor("#F3455B"))

    }

    /**
     * Waiting and recording hide the reset and publish controls with their tips. Recorded and
     * playing show them, so a clip can only be sent after it has been stopped.
     */
    private fun applyStatus(status: RecorderHelper.RecordStatus) {
        when (status) {
            RecorderHelper.RecordStatus.waiting -> {
                findViewById<ImageView>(R.id.ivReset).visibility = View.GONE
                findViewById<TextView>(R.id.ivResetTip).visibility = View.GONE
                findViewById<ImageView>(R.id.ivPub).visibility = View.GONE
                findViewById<TextView>(R.id.ivPubTip).visibility = View.GONE
                findViewById<ImageView>(R.id.ivStart).setImageResource(R.drawable.recording_btn_recording_n)
                findViewById<TextView>(R.id.tvStatus).text = "点击一下开始录制"
                findViewById<TextView>(R.id.tvStatus).setTextColor(Color.parseColor("#191919"))

            }

            RecorderHelper.RecordStatus.recording -> {
                findViewById<ImageView>(R.id.ivReset).visibility = View.GONE
                findViewById<TextView>(R.id.ivResetTip).visibility = View.GONE
                findViewById<ImageView>(R.id.ivPub).visibility = View.GONE
                findViewById<TextView>(R.id.ivPubTip).visibility = View.GONE
                findViewById<ImageView>(R.id.ivStart).setImageResource(R.drawable.recording_btn_recording_a)
                // Same prompt as in the waiting state; it stays until showDuration overwrites it
                // with the first number.
                findViewById<TextView>(R.id.tvStatus).text = "点击一下开始录制"
                findViewById<TextView>(R.id.tvStatus).setTextColor(Color.parseColor("#191919"))


            }

            RecorderHelper.RecordStatus.recorded -> {
                findViewById<ImageView>(R.id.ivReset).visibility = View.VISIBLE
                findViewById<TextView>(R.id.ivResetTip).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivPub).visibility = View.VISIBLE
                findViewById<TextView>(R.id.ivPubTip).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivStart).setImageResource(R.drawable.recording_btn_recording_a_n)
                findViewById<TextView>(R.id.tvStatus).text = "试听"
                findViewById<TextView>(R.id.tvStatus).setTextColor(Color.parseColor("#F3455B"))


            }

            RecorderHelper.RecordStatus.playing -> {
                findViewById<ImageView>(R.id.ivReset).visibility = View.VISIBLE
                findViewById<TextView>(R.id.ivResetTip).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivPub).visibility = View.VISIBLE
                findViewById<TextView>(R.id.ivPubTip).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivStart).setImageResource(R.drawable.recording_btn_recording_a)
                findViewById<TextView>(R.id.tvStatus).text = "试听"
                findViewById<TextView>(R.id.tvStatus).setTextColor(Color.parseColor("#F3455B"))
            }

        }

        // The indicator spins only while recording or playing. Otherwise a running animation is
        // cancelled before the view is hidden.
        if (status == RecorderHelper.RecordStatus.recording || status == RecorderHelper.RecordStatus.playing) {
            findViewById<ImageView>(R.id.ivPlaying).visibility = View.VISIBLE
            playingAnim.start()

        } else {
            if (playingAnim.isRunning) playingAnim.cancel()
            findViewById<ImageView>(R.id.ivPlaying).visibility = View.GONE
        }
    }

    /**
     * Lazy, so findViewById runs on first use and not at construction, when the activity has no
     * views yet. The first use is the applyStatus call in setViewData.
     */
    private val playingAnim by lazy {
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.ivPlaying), "rotation", 0f, 360f)
            .apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
                // 0 to 360 degrees in 1000 ms, restarted forever: one full turn per second until
                // it is cancelled.
                duration = 1000
            }
    }

    var traceUnit: NBSTraceUnit? = null
    // recorded length reported by the recorder; -1 until recording starts
    var duration =-1
    /**
     * The stop check compares duration against this value. The limit written in the toast text has
     * to be changed along with it.
     */
    var minDuration =3
    override fun onCreate(bundle: Bundle?) {
        // Tracing must begin before the base class runs its creation, and the end marker comes
        // after it.
        NBSTraceEngine.startTracing(this@VoiceRecordActivity.javaClass.name)//请在super.onCreate(bundle)语句前添加

        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * 请在super.onKeyDown(keyCode, event);语句前添加
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this@VoiceRecordActivity.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 请在super.onRestart();语句前添加
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this@VoiceRecordActivity.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * 请在super.onResume();语句前添加
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this@VoiceRecordActivity.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * 请在super.onStart();语句前添加
     */
    override fun onStart() {
        // The start is reported to the state monitor before super, and the end hook runs after it,
        // the same bracketing used in onRestart and onResume.
        NBSApplicationStateMonitor.getInstance().activityStarted(this@VoiceRecordActivity.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * 请在super.onStop();语句前添加
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this@VoiceRecordActivity.javaClass.name)
        super.onStop()
    }
}
