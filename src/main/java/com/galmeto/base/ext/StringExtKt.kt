/*
 * String helpers for computing an age from a date, masking phone numbers, scaling counts into 万/亿
 * units, running code only on non-empty text, grouping a character's positions in pairs, and
 * showing toasts. The toast helpers fall back to AppCache's context when none is passed.
 */
package com.galmeto.base.ext

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Parses yyyy-MM-dd (ParseException otherwise) and takes the year difference, less one if this
 * year's birthday hasn't come. E.g. same month, today day 14, birth day 15: the difference is
 * reduced by one.
 */
fun String.birthDayAgeFormat(): Int {
    val birthDay = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(this)
    val c = Calendar.getInstance()
    val yearNow = c[Calendar.YEAR]
    val monthNow = c[Calendar.MONTH]
    val dayNow = c[Calendar.DAY_OF_MONTH]
    c.time = birthDay
    val yearBirth = c[Calendar.YEAR]
    val monthBirth = c[Calendar.MONTH]
    val dayBirth = c[Calendar.DAY_OF_MONTH]
    var age = yearNow - yearBirth
    // Calendar.MONTH is zero-based on both sides, so the comparison still holds.
    if (monthNow <= monthBirth) {
        if (monthNow == monthBirth) {
            if (dayNow < dayBirth) {
                age--
            }
        } else {
            age--
        }
    }
    return age
}

/**
 * Keeps the first 3 characters and everything from index 7, replacing indices 3–6 with four
 * asterisks: "12345678901" gives "123****8901". Text shorter than 7 characters throws.
 */
fun String.phoneFormat(): String {
    val prefix = this.substring(0, 3)
    val subfix = this.substring(7, this.length)
    return "${prefix}****${subfix}"
}

/**
 * Drops everything from the first 万 or 亿 and parses the rest as a Float (NumberFormatException if
 * not numeric). 250000 gives "25.00万", 300000000 gives "3.000亿", 99999 gives "99999.00".
 * String.format uses the default locale's decimal separator.
 */
fun String.coinNumformat(): String {
    var originStr: String = this
    if (originStr.contains("万")) {
        val list = this.split(Regex("万")).dropLastWhile { it.isEmpty() }
        originStr = list[0]
    }
    if (originStr.contains("亿")) {
        val list = originStr.split(Regex("亿")).dropLastWhile { it.isEmpty() }
        originStr = list[0]
    }
    val downloadCount = originStr.toFloat()
    if (downloadCount >= 100000 && downloadCount < 100000000) {
        return String.format("%.2f", downloadCount / 10000) + "万"
    } else if (downloadCount >= 100000000) {
        return String.format("%.3f", downloadCount / 100000000) + "亿"
    }
    return String.format("%.2f", downloadCount)
}

fun String.checkNull(call: () -> Unit) {
    if (!TextUtils.isEmpty(this)) {
        call()
    }
}

/**
 * Cuts source into consecutive subList views of splitItemNum items each, with the last chunk
 * holding the rest. For 5 items and size 2: [0,2), [2,4), [4,5). A null or empty source, or a size
 * ≤ 0, gives an empty list.
 */
private fun <T> averageAssignFixLength(source: List<T>?, splitItemNum: Int): List<List<T>> {
    val result = ArrayList<List<T>>()
    if (source != null && source.isNotEmpty()) {
        if (splitItemNum > 0) {
            if (source.size <= splitItemNum) {
                result.add(source)
                return result
            } else {
                val remainder = source.size % splitItemNum
                val number =
                    if (remainder == 0) source.size / splitItemNum else source.size / splitItemNum + 1
                for (i in 0 until number) {
                    val value = if (i < number - 1) {
                        source.subList(i * splitItemNum, (i + 1) * splitItemNum)
                    } else {
                        source.subList(i * splitItemNum, source.size)
                    }
                    result.add(value)
                }
                return result
            }
        }
    }
    return result
}

/**
 * Compares each single character to key, so a key longer than one character never matches. For
 * "a*b*c*" with key "*", the indices 1, 3, 5 become [[1,3],[5]].
 */
fun String.searchAllIndex(key: String): List<List<Int>> {
    var list = ArrayList<Int>()
    var pointList = ArrayList<Int>()
    val num = this.toCharArray()
    for (i in num.indices) {
        val item = num[i].toString()
        if (item == key) {
            list.add(i)
        }
    }
    var pointList2: List<List<Int>> = averageAssignFixLength(list, 2)
    return pointList2
}


/**
 * Does nothing for empty text. Exceptions from ToastUtil are printed, not rethrown.
 */
fun String.asToast(context: Context?) {
    checkNull {
        try {
            ToastUtil.show(context, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun String.asToast() {
    asToast(AppCache.getContext())
}

/**
 * Inflates center_toast, puts the text into tvTip, then shows a short toast at screen centre.
 * Toast needs a thread with a Looper.
 */
fun String.asCenterToast() {
    val view = LayoutInflater.from(AppCache.getContext()).inflate(R.layout.center_toast, null)
    val toastStr = view.findViewById<TextView>(R.id.tvTip)
    toastStr.text = this
    val toast = Toast(AppCache.getContext())
    toast.view = view
    toast.duration = Toast.LENGTH_SHORT
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}
