/*
 * Renders a picture chat message inside a rounded GlideImageView, sizes the view from the image's
 * dimensions and adds a click that opens the image list viewer. bindContent picks the image source
 * from the send status. A sent message uses its thumbnail, or its local path when it has neither a
 * thumbnail nor an original. A message that is still sending or has failed shows the local file in
 * a fixed square. Each branch installs its own click listener, and for a sent message a later
 * check replaces an earlier listener, so the order of the three checks decides which listener
 * remains.
 */
package com.galmeto.module.chat.vh;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.prouter.PRouter;
import com.quararen.ut.ViewUtil;
import com.quararen.widget.GlideImageView;
import com.galmeto.base.bean.ImgWatchWrap;
import com.galmeto.im.msg.PicMessage;
import com.galmeto.module.chat.ChatAdapter;
import com.galmeto.module.chat.R;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageType;

import java.util.ArrayList;

@NBSInstrumented
public class MsgViewHolderPic extends MsgViewHolderBase<PicMessage> {

    /**
     * Radius in px for the RoundedCorners transform used by every load in this holder.
     */
    private static int cornerRadius = ViewUtil.dp2px(6);
    /**
     * Size in px used when a dimension is missing or zero, and the minimum width a sent picture is
     * widened to.
     */
    private static int defaultImageSize = ViewUtil.dp2px(150);

    protected GlideImageView picBody;

    public MsgViewHolderPic(ChatAdapter adapter) {
        super(adapter);
    }

    /**
     * Both sides return 0, so no bubble drawable is supplied; the rounding comes from the Glide
     * transform instead.
     */
    @Override
    protected int getLeftBackgroundRes() {
        return 0;

    }

    @Override
    protected int getRightBackgroundRes() {
        return 0;

    }

    @Override
    protected void initContentViews() {
        picBody = (GlideImageView) findViewById(R.id.message_item_pic_body);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.chat_message_item_pic;
    }

    /**
     * Wraps thumbUrl in a one-element ImgWatchWrap list and routes to the photo list screen,
     * passing the list as a serializable extra under "img_lists".
     */
    private void openImageViewer(String orgUrl, String thumbUrl) {
        ImgWatchWrap wrap = new ImgWatchWrap();
        wrap.setThumbnail(thumbUrl);
        ArrayList<ImgWatchWrap> lists = new ArrayList<>(1);
        lists.add(wrap);
        Postcard postcard = ARouter.getInstance().build("/ImgList/photoList").withSerializable("img_lists", lists);
        PRouter.navigation(context, postcard);
    }

    @Override
    protected void bindContent() {
        // Each branch below edits this same LayoutParams object in place.
        ViewGroup.LayoutParams layoutParams = picBody.getLayoutParams();
        switch (getSendStatus()) {
            case SendSucc:
                // Either image may be null. The three if-blocks below are not exclusive, so a
                // message with both images runs the thumbnail block and then the original block.
                TIMImage thumbImage = message.getImage(TIMImageType.Thumb);
                TIMImage original = message.getImage(TIMImageType.Original);
                // The local file at getPath() sets the size only when the message carries neither
                // image.
                if (original == null && thumbImage == null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(message.getPath(), options);

                    // These defaults stay in place when no bitmap is returned.
                    int width = defaultImageSize;
                    int height = defaultImageSize;
                    if (bitmap != null) {
                        width = bitmap.getWidth();
                        height = bitmap.getHeight();
                    }
                    // Zero dimensions are replaced before the division below, which would
                    // otherwise produce an infinite height from a zero width.
                    if (height == 0) height = defaultImageSize;
                    if (width == 0) width = defaultImageSize;
                    // A narrow image is widened to defaultImageSize and keeps its aspect ratio,
                    // while a wider image keeps its own size. The 1.0f forces float division: with
                    // defaultImageSize at 300 px, a 200 x 100 image becomes 300 x 150 (300 / 200 =
                    // 1.5, times 100), where integer division would give 100.
                    if (width < defaultImageSize) {
                        height = (int) (1.0f * defaultImageSize / width * height);
                        width = defaultImageSize;
                    }
                    layoutParams.width = width;
                    layoutParams.height = height;
                    picBody.setLayoutParams(layoutParams);
                    // override() makes Glide decode at exactly the computed size, so the bitmap
                    // matches the layout params.
                    picBody.loadNullableUrl(message.getPath(), new RequestOptions().override(width, height).transform(new RoundedCorners(cornerRadius)));
                    picBody.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            openImageViewer(message.getPath(), message.getPath());
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
                // The thumbnail's reported size drives the layout by the same rules as the
                // local-file case.
                if (thumbImage != null) {
                    int viewWidth = (int) thumbImage.getWidth();
                    int viewHeight = (int) thumbImage.getHeight();
                    //适配加载失败的情况
                    if (viewHeight == 0) viewHeight = defaultImageSize;
                    if (viewWidth == 0) viewWidth = defaultImageSize;
                    if (viewWidth < defaultImageSize) {
                        viewHeight = (int) (1.0f * defaultImageSize / viewWidth * viewHeight);
                        viewWidth = defaultImageSize;
                    }
                    layoutParams.width = viewWidth;
                    layoutParams.height = viewHeight;
                    // Only the thumbnail URL is loaded here; the original is reached only through
                    // a click.
                    picBody.loadNullableUrl(thumbImage.getUrl(), new RequestOptions().override(viewWidth, viewHeight).transform(new RoundedCorners(cornerRadius)));
                    picBody.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            // The second argument is the original's URL when one exists, and the
                            // thumbnail's URL otherwise.
                            openImageViewer(thumbImage.getUrl(), original != null ? original.getUrl() : thumbImage.getUrl());
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
                // When an original exists, this listener replaces the one set above; it falls
                // back to the original's URL when no thumbnail exists.
                if (original != null) { // 原图存在时，点击查看大图
                    picBody.setOnClickListener(null);
                    picBody.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            openImageViewer(thumbImage != null ? thumbImage.getUrl() : original.getUrl(), original.getUrl());
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }

                break;
            // The image is not uploaded yet, so the local file is shown in a defaultImageSize
            // square. thumbnail(0.2f) makes Glide show a copy at 20% scale while the full image
            // loads.
            case Sending:
            case SendFail:
                layoutParams.width = defaultImageSize;
                layoutParams.height = defaultImageSize;
                picBody.setLayoutParams(layoutParams);
                Glide.with(context)
                        .load(message.getPath())
                        .thumbnail(0.2f)
                        .apply(new RequestOptions().transform(new RoundedCorners(cornerRadius)))
                        .into(picBody);
                // FIT_END aligns the scaled image to the end and bottom of the square.
                picBody.setScaleType(ImageView.ScaleType.FIT_END);
                picBody.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        openImageViewer(message.getPath(), message.getPath());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
        }

    }

}
