/*
 * List helpers for the outside lifecycle observers, plus a Window extension that sets gravity,
 * size and offset, and optionally an animation style.
 */
@file:JvmName("ExtKt")

package com.galmeto.base.dialog.lifecycledialog

import android.view.Window
import android.view.WindowManager
import androidx.annotation.StyleRes

/**
 * The contains check compares by equals, so an observer equal to one already in the list is not
 * added.
 */
fun <T> MutableList<T>.addIfAbsent(outLifecycleObserver: T) {
    if (this.contains(outLifecycleObserver)) return
    add(outLifecycleObserver)
}

fun <T> MutableList<T>.removeIfIn(outLifecycleObserver: T) {
    if (this.contains(outLifecycleObserver)) remove(outLifecycleObserver)
}

/**
 * The defaults give a full-width, content-height window at offset 0,0. A null resId leaves the
 * current window animation unchanged.
 */
fun Window.applyGravityStyle(
    gravity: Int,
    @StyleRes resId: Int?,
    width: Int = WindowManager.LayoutParams.MATCH_PARENT,
    height: Int = WindowManager.LayoutParams.WRAP_CONTENT,
    x: Int = 0,
    y: Int = 0
) {
    val attributes = attributes
    attributes.gravity = gravity
    attributes.width = width
    attributes.height = height
    attributes.x = x
    attributes.y = y
    setAttributes(attributes)
    resId?.let {
        setWindowAnimations(it)
    }
}

fun <T> List<T>.notifyOutLifecycleObservers(notifyItem: (T) -> Unit) {
    for (element in this) notifyItem(element)
}
