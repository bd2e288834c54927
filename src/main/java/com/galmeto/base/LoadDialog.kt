/*
 * Cancelable progress dialog that shows a text title in the loadingTitle view.
 */
package com.galmeto.base

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.widget.TextView

class LoadDialog(context: Context?) : Dialog(context!!, R.style.TranslucentDialog) {


    init {
        setContentView(R.layout.dialog_progress)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    fun show(title: String? = null) {
        val loadingTitle = findViewById<TextView>(R.id.loadingTitle)
        loadingTitle.text = title
        super.show()
    }


    /**
     * A dialog already showing with the same title is left alone, so calling showOnce("A") twice
     * shows it once. Any other title dismisses the dialog and shows it again, and a null title
     * never matches the view's text.
     */
    fun showOnce(title: String? = null) {
        val loadingTitle = findViewById<TextView>(R.id.loadingTitle)

        val isSameTitle = TextUtils.equals(title, loadingTitle.text.toString())

        if (isShowing && isSameTitle) {
            return
        }
        if (isShowing) {
            dismiss()
        }
        show(title)
    }

    override fun show() {
        super.show()
    }
}
