package com.galmeto.live.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.rtmp.ui.TXCloudVideoView;

/** The room's main video: the view the player renders the anchor's stream into. */
public class TCVideoView extends TXCloudVideoView {
    public TCVideoView(Context context) {
        super(context);
    }

    public TCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
