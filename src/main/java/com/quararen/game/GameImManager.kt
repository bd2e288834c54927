/*
 * Keeps a short history of turnplate win broadcasts and pushes each new one to registered
 * listeners. init registers a group system message receiver for the configured big group and, when
 * the history is empty, seeds it from the first five records of a turnplate log request. The
 * receiver decodes custom info payloads and pulls the turnplateBingo text out of
 * normal_turnplateBingo messages. It appends that text, trims the history to five and calls every
 * listener with it. destroy unregisters the same receiver object.
 */
package com.quararen.game

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation
import com.galmeto.base.bean.LuckyRecord
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.encrypt.Base64Utils
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.service.game.GameReposity
import com.galmeto.im.MessageReceiver
import com.galmeto.im.msg.BaseGroupSystemMessage
import com.galmeto.im.msg.IMMessage
import com.tencent.imsdk.TIMElem
import com.tencent.imsdk.TIMGroupSystemElem
import com.tencent.imsdk.TIMGroupSystemElemType
import io.reactivex.functions.Consumer
import java.io.UnsupportedEncodingException
import org.json.JSONException

object GameImManager {


    interface GameImMsgListener {
        fun onBroadcast(brodcast: String)
    }


    val recentBrodcasts = arrayListOf<String>()

    /**
     * Latest broadcast text: after seeding it is the fifth record's content, or the last one if
     * there are fewer, and later it is the most recent accepted message.
     */
    var lastBrodcastStr = ""

    var listeners = arrayListOf<GameImMsgListener>()

    val intervalMillis: Long = 40 * 1000


    @SuppressLint("CheckResult")
    fun init() {
        val grouIds = arrayListOf<String>()
        grouIds.add(EnvironmentConfig.IMSDK_BIGGROUDID)
        MessageReceiver.getInstance().addGroupSystemMsgListener(receiver, grouIds)
        // Seeding runs only on an empty history, so calling init again after messages have arrived
        // does not reload the log.
        if (recentBrodcasts.isEmpty()) {
            GameReposity().getTurnplateRecordLog(1)
                .subscribe(Consumer<CommonListResult<LuckyRecord>> {
                    if (it == null) return@Consumer
                    // The index counts every record, but only indexes 0 to 4 are copied; with
                    // seven records, entries 5 and 6 are skipped.
                    var index = 0
                    it.data?.forEach {
                        if (index < 5) {
                            recentBrodcasts.add(it.content)
                            lastBrodcastStr = it.content
                        }
                        index++
                    }

                })
        }

    }


    fun destroy() {
        MessageReceiver.getInstance().removeGroupSystemMsgListener(receiver)
    }

    private val receiver =
        object : MessageReceiver.GroupSystemMsgListener {
            override fun onGroupSystemMessage(
                message: IMMessage<TIMElem>?,
                groupId: String?
            ) {
                if (groupId == EnvironmentConfig.IMSDK_BIGGROUDID) {
                    val baseGroupSystemMessage = message as BaseGroupSystemMessage
                    // Only custom info system messages carry a broadcast; other subtypes return
                    // here.
                    if (!(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO == baseGroupSystemMessage.subType)) {
                        return
                    }
                    try {
                        val byteArray = (baseGroupSystemMessage.timElem as TIMGroupSystemElem).userData
                        var content = String(byteArray)
                        // Payloads that pass the Base64 check are decoded first; anything else is
                        // parsed as raw text.
                        if (Base64Utils.isCheck(content)) {
                            content =
                                String(Base64Utils.decode(content))
                        }
                        Log.d(
                            "receiveGroupSystemMsg",
                            "消息" + content
                        )
                        val rootNode = NBSJSONObjectInstrumentation.init(content)
                        val msgType = rootNode.optString("type")
                        val liveMsgType =
                            NBSJSONObjectInstrumentation.init(rootNode.optString("msgBody")).opt("turnplateBingo")
                        // Example: type normal_turnplateBingo with a msgBody holding a non-empty
                        // turnplateBingo value is accepted; an empty or missing value, or any
                        // other type, changes nothing.
                        if (msgType == "normal_turnplateBingo" &&
                            !TextUtils.isEmpty(liveMsgType?.toString())
                        ) {
                            lastBrodcastStr = liveMsgType.toString()
                            recentBrodcasts.add(liveMsgType.toString())
                            // After the add, a sixth item pushes out index 0, so the five newest
                            // remain in arrival order.
                            if (recentBrodcasts.size > 5) {
                                recentBrodcasts.removeAt(0)
                            }
                            Log.d("lastBrodcastStr", "lastBrodcastStr " + lastBrodcastStr)
                            for (listener in listeners) {
                                listener.onBroadcast(lastBrodcastStr)
                            }
                        }
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
}
