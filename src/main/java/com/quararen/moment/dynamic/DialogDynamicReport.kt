/*
 * Dialog that lists four report reasons for a moment. Tapping a reason sends the moment and that
 * reason's label text to DynamicVm.reportMoment, then closes. The view model is built in
 * createViewModelAndObserveLiveData with the arguments passed to ViewModelFactory. The moment is
 * read from the same arguments in init, so both must be in place before any reason is tapped.
 * Cancel only closes.
 */
package com.quararen.moment.dynamic

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.quararen.frame.mvvm.ViewModelFactory
import com.quararen.moment.R
import com.galmeto.base.bean.MomentModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment

class DialogDynamicReport : BaseDialogFragment() {
    /**
     * Obtained with ViewModelProviders.of(this), so it is scoped to this dialog and not to the
     * host screen.
     */
    private lateinit var vm: DynamicVm
    private lateinit var momentModel: MomentModel

    companion object {
        fun newInstance(momentModel: MomentModel): DialogDynamicReport {
            val instance = DialogDynamicReport()
            val args = Bundle()
            args.putParcelable("momentModel", momentModel)
            instance.arguments = args
            return instance
        }
    }

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        // The activity!! throws if this runs while the dialog is not attached.
        vm = ViewModelProviders.of(
            this,
            ViewModelFactory(activity!!.application, arguments)
        )
            .get(DynamicVm::class.java)

    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_dynamic_report
    }

    override fun init() {
        arguments?.let {
            // The !! throws if the dialog was not created through newInstance.
            momentModel = it.getParcelable<MomentModel>("momentModel")!!
        }
        view!!.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        // Reports the moment with the text of the chosen reason
        val reportSelected = fun(tv: TextView) {
            // The reason sent is the visible label text, so changing a layout string changes what
            // gets reported.
            vm.reportMoment(momentModel, tv.text.toString())
            dismiss()
        }
        // All four handlers look up their own TextView again and take the same path through
        // reportSelected.
        view!!.findViewById<TextView>(R.id.tvReport1).setOnClickListener {
            val tv1 = view!!.findViewById<TextView>(R.id.tvReport1)
            reportSelected(tv1)
        }
        view!!.findViewById<TextView>(R.id.tvReport2).setOnClickListener {
            val tv2 = view!!.findViewById<TextView>(R.id.tvReport2)
            reportSelected(tv2)
        }
        view!!.findViewById<TextView>(R.id.tvReport3).setOnClickListener {
            val tv3 = view!!.findViewById<TextView>(R.id.tvReport3)
            reportSelected(tv3)
        }
        view!!.findViewById<TextView>(R.id.tvReport4).setOnClickListener {
            val tv4 = view!!.findViewById<TextView>(R.id.tvReport4)
            reportSelected(tv4)
        }
    }
}
