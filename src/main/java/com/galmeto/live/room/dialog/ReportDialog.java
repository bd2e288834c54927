/*
 * Shows a centred list dialog of report reasons and hands the tapped reason string back through a
 * callback. showReportDialog creates an AlertDialog, shows it, then puts the dialog_report layout
 * on its window and binds the items to a vertical RecyclerView through DialogReportAdapter. The
 * click listener dismisses whichever dialog the field refers to at click time.
 */
package com.galmeto.live.room.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmeto.live.R;
import com.galmeto.live.room.adapter.DialogReportAdapter;
import com.galmeto.live.room.listener.AdapterItemCallBack;

import java.util.List;

/**
 * Builds a report-reason picker and keeps it; later calls to showReportDialog do nothing
 * while that dialog is showing.
 */
public class ReportDialog {
    /**
     * Null until the first call; afterwards it holds the most recently built dialog, whether or
     * not it is still showing.
     */
    private AlertDialog dialog = null;

    public ReportDialog() {
        super();
    }

    public void showReportDialog(Context context, AdapterItemCallBack callback, final List<String> items) {
        // Once the previous dialog has been dismissed, the dialog is rebuilt with this call's
        // context, callback and items.
        if (dialog==null || !dialog.isShowing()){
            dialog = new AlertDialog.Builder(context, R.style.NormalDialog).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            // The dialog is shown before its window is configured; the layout set on the window
            // below replaces the builder's empty content.
            dialog.show();

            Window window = dialog.getWindow();
            window.setAttributes(window.getAttributes());
            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.dialog_report);

            RecyclerView recyclerView = (RecyclerView)window.findViewById(R.id.dialogList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            // The same items list feeds the adapter and, on click, the lookup of the chosen reason
            // by position.
            BaseQuickAdapter<String, BaseViewHolder> adapter = new DialogReportAdapter(R.layout.items_dialog,items);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter quickAdapter, View baseViewHolder, int position) {
                    // With a null callback a tap neither reports a reason nor closes the dialog;
                    // it can still be closed by touching outside.
                    if (callback!=null){
                        // position indexes the list given to the adapter, so tapping the third row
                        // passes items.get(2).
                        callback.onItemClick(items.get(position));
                        dialog.dismiss();
                    }
                }
            });
        }
    }

}
