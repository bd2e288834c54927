/*
 * Dialog fragment offering take-photo, pick-photo and cancel actions from its layout. The host
 * registers a listener through the setter. init then wires the three text views to that listener's
 * two callbacks and to dismiss, so the listener must be set before init runs.
 */
package com.galmeto.base.widget;

import android.view.View;
import android.widget.TextView;

import com.galmeto.base.R;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;

public class PickPhotoDialog extends BaseDialogFragment {

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_pick_photo;
    }

    @Override
    public void createViewModelAndObserveLiveData() {

    }

    @Override
    public void init() {

        // getView() is dereferenced directly, so init relies on the fragment's view already
        // existing.
        TextView tvTakePhoto = getView().findViewById(R.id.tvTakePhoto);
        TextView tvPickPhoto = getView().findViewById(R.id.tvPickPhoto);
        TextView tvCancel = getView().findViewById(R.id.tvCancel);

        // All three handlers, cancel included, are attached only when a listener exists at this
        // moment. With none set the buttons do nothing, and a listener set later is never wired.
        if ( onItemCkickListener != null)
        {
            tvTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemCkickListener.onTakePhoto();
                }
            });

            tvPickPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemCkickListener.onPickPhoto();
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }

    /**
     * Read only inside init. Null means no click handling at all.
     */
    private onItemCkickListener onItemCkickListener;

    public interface onItemCkickListener{

        void onTakePhoto();

        void onPickPhoto();

    }

    public void setonItemCkickListener(PickPhotoDialog.onItemCkickListener onItemCkickListener) {
        this.onItemCkickListener = onItemCkickListener;
    }
}
