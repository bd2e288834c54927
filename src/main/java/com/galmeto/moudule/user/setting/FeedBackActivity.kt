/*
 * Collects a contact and feedback text and forwards them to FeedBackViewModel.sendFeedBack. One
 * TextWatcher on both fields keeps the submit button enabled only while both are non-empty, and
 * the click handler checks them again before sending. Until the first text change, the button
 * keeps whatever enabled state the layout gives it.
 */
package com.galmeto.moudule.user.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.galmeto.base.BaseActivity
import com.galmeto.moudule.user.R
import kotlinx.android.synthetic.main.activity_feed_back.*

@Route(path = "/userCenter/feedBack")
class FeedBackActivity : BaseActivity<FeedBackViewModel>() {

    // One shared watcher serves both fields, so any edit in either one re-evaluates the button
    // from the current text of both.
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            onInputChanged()
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_feed_back
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("意见反馈")

        etLinkWay.addTextChangedListener(textWatcher)
        etFeedBackContent.addTextChangedListener(textWatcher)

        btnOk.setOnClickListener { onSubmitClicked() }
    }

    override fun observeLiveData() {
    }

    private fun onInputChanged() {
        updateSubmitButton()
    }

    private fun updateSubmitButton() {
        val linkWayValid = etLinkWay.text.toString().isNotEmpty()
        val contentValid = etFeedBackContent.text.toString().isNotEmpty()
        // Example: contact "a" with empty content gives true && false, so the button is disabled.
        btnOk.isEnabled = linkWayValid && contentValid
    }

    // Fields are checked in order and only the first empty one gets a toast, so with both empty
    // only the contact message appears; whitespace-only input counts as non-empty.
    private fun onSubmitClicked() {
        val contact = etLinkWay.text.toString()
        val content = etFeedBackContent.text.toString()

        if (contact.isEmpty()) {
            Toast.makeText(this, R.string.tips_link_no_isempty, Toast.LENGTH_SHORT).show()
            return
        }
        if (content.isEmpty()) {
            Toast.makeText(this, R.string.tips_content_is_noempty, Toast.LENGTH_SHORT).show()
            return
        }
        if (contact.isEmpty() || content.isEmpty()) {
            return
        }
        viewModel.sendFeedBack(contact, content)
    }
}
