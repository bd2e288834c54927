/*
 * Collects a secret of six to eight characters in a centered, cancelable dialog and passes it to
 * mDefaultListener on confirm. A TextWatcher displays the field as characters each followed by a
 * space, and a backspace removes a character together with its space. For that reason, confirm
 * strips spaces before checking the length. Cancel only dismisses.
 */
package com.galmeto.base.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import com.galmeto.base.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum

class SecretDialog : BaseDialogFragment() {
    init {
        applyGravityStyle(GravityEnum.Center)
        applyCancelable(true)
    }

    override fun getViewLayoutId() = R.layout.dialog_room_secret

    override fun createViewModelAndObserveLiveData() {
    }

    override fun init() {
        requireView().findViewById<Button>(R.id.btnConfirm).setOnClickListener { v->
            val etPwd=requireView().findViewById<EditText>(R.id.secret_pwd)
            // The spaces come from the watcher's padding. For example, the displayed "1 2 3 4 5 6
            // " becomes "123456", which has length 6 and passes.
            val sb = etPwd.text.toString().replace(" ", "")
            val length = sb.length
            if (length in 6..8) {
                //输入成功
                if (mDefaultListener!=null) mDefaultListener?.onDialogPositiveClick(this, sb)
                dismiss()
            }else{
                // Input that is too short or too long keeps the dialog open and shows the
                // secret_pwd_4 message.
                if(context!=null) Toast.makeText(context, R.string.secret_pwd_4, Toast.LENGTH_SHORT).show()
            }

        }

        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<EditText>(R.id.secret_pwd).isCursorVisible = false
        requireView().findViewById<EditText>(R.id.secret_pwd).addTextChangedListener(object : TextWatcher {

            // Holds the text as it was before each change, so onTextChanged knows the previous
            // length.
            private var sb = ""

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                sb=s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val length = sb.toString().length

                // A count of 0 means text was removed. Because the cursor stays at the end, this
                // is a backspace over the trailing space. For example, "1 2 " becomes "1 2", the
                // previous length is 4, and setText("1 ") drops the digit as well.
                if (count == 0) {
                    if (length > 1) {
                        requireView().findViewById<EditText>(R.id.secret_pwd).setText(sb.substring(0, length-2))
                    } else if (length == 1) {
                        requireView().findViewById<EditText>(R.id.secret_pwd).setText("")
                    }
                }

                // One typed character gets a space appended, so "1 3" becomes "1 3 ". The nested
                // change caused by setText has a count equal to the whole new text, so it hits
                // neither branch.
                if (count == 1) {
                    requireView().findViewById<EditText>(R.id.secret_pwd).setText(s.toString()+" ")
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Keeps the cursor at the end after every change, including the nested ones from
                // setText.
                requireView().findViewById<EditText>(R.id.secret_pwd).setSelection(requireView().findViewById<EditText>(R.id.secret_pwd).text.toString().length)
            }
        })

    }




}
