/*
 * Shows a full-height, cancelable dialog that lets the current user share a room card as an image.
 * init binds the views, fills in the user's avatar, uid and nickname right away, and separately
 * asks ConfigReposity.jyShare for a cover image and a URL; the URL is drawn as a 400x400 QR code
 * by createQrBitmap. A click on either share button takes a snapshot of the cover layout with
 * captureCover, passes it to a ShareAction for the WEIXIN or WEIXIN_CIRCLE platform and dismisses
 * the dialog. Tapping the root layout only dismisses it.
 */
package com.galmeto.live.room.view.friendRoom;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.imageloader.ImageLoader;
import com.quararen.widget.RoundImageView;
import com.galmeto.base.bean.UserInfo;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.config.ConfigReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.BaseLiveRoomActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Hashtable;

public class FriendShareDialogFragment extends BaseDialogFragment implements View.OnClickListener {


    /**
     * The dialog is configured here, before any view exists: it may be canceled and it uses the
     * HeightFullScreen gravity style.
     */
    public FriendShareDialogFragment() {
        applyCancelable(true);
        applyGravityStyle(GravityEnum.HeightFullScreen);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_share_friend;
    }

    RoundImageView coverImage;
    LinearLayout weChatButton;
    LinearLayout friendButton;
    RoundImageView qrCodeView;
    TextView nameText;
    TextView idText;
    RelativeLayout rootLayout;
    RelativeLayout coverLayout;
    CircleImageView avatarImage;


    /**
     * The lint suppression covers the return value of subscribe below, which is not kept.
     */
    @SuppressLint("CheckResult")
    @Override
    public void init() {
        // getView() is read here, so init must run after the dialog_share_friend layout has been
        // inflated. Every id looked up below must exist in that layout, or the listener calls that
        // follow would hit null.
        View view = getView();
        coverLayout = view.findViewById(R.id.llCover);
        coverImage = view.findViewById(R.id.ivCover);
        weChatButton = view.findViewById(R.id.llWeChat);
        friendButton = view.findViewById(R.id.llFriend);
        qrCodeView = view.findViewById(R.id.ivQrCode);
        nameText = view.findViewById(R.id.tvName);
        idText = view.findViewById(R.id.tvId);
        avatarImage = view.findViewById(R.id.ivAvatar);
        rootLayout = view.findViewById(R.id.rlRoot);
        weChatButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        UserInfo info = UserInfoManager.INSTANCE.getUserInfo();
        // Asks for share data using the current user's uid and the static
        // BaseLiveRoomActivity.roomId. The callback loads the returned image into the cover and
        // encodes the returned URL as a QR code with UTF-8, error correction H and margin 1. If
        // the URL is empty, createQrBitmap returns null and the QR view gets no bitmap.
        ReposityManager.getInstance().getReposity(ConfigReposity.class).jyShare(info.getUid(), BaseLiveRoomActivity.roomId).subscribe(bean -> {
            ImageLoader.with(getContext()).e(bean.getImage()).into(coverImage);
            Bitmap share = createQrBitmap(bean.getUrl(), 400, 400,
                    "UTF-8",
                    "H", "1", Color.BLACK, Color.WHITE);
            qrCodeView.setImageBitmap(share);
        });

        // The avatar, uid and nickname come from the cached user info, so they appear without
        // waiting for the share request above.
        ImageLoader.with(getContext()).e(info.getAvatar()).into(avatarImage);

        idText.setText(info.getUid());
        nameText.setText(info.getNickname());
    }

    /**
     * Draws coverLayout through the view drawing cache and copies the result with
     * Bitmap.createBitmap, so the returned bitmap stays valid after destroyDrawingCache frees the
     * cache. The cache is then switched off again.
     */
    private Bitmap captureCover() {
        coverLayout.setDrawingCacheEnabled(true);
        coverLayout.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(coverLayout.getDrawingCache());
        coverLayout.destroyDrawingCache();
        coverLayout.setDrawingCacheEnabled(false);
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        // Both share buttons send the same cover snapshot and differ only in the SHARE_MEDIA
        // target. Each dismisses the dialog right after calling share().
        if (v == weChatButton) {
            UMImage thumb = new UMImage(getActivity(), captureCover());
            new ShareAction(getActivity()).setPlatform(
                    SHARE_MEDIA.WEIXIN).withMedia(thumb).share();
            dismiss();
        } else if (v == friendButton) {
            UMImage thumb = new UMImage(getActivity(), captureCover());
            new ShareAction(getActivity()).setPlatform(
                    SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(thumb).share();
            dismiss();
        } else if (v == rootLayout) {
            dismiss();
        }
    }

    /**
     * Returns null for empty content, for a negative width or height, or when ZXing throws
     * WriterException. A hint is added only when its string is non-empty, so null or "" leaves
     * that ZXing setting at its default. The matrix is encoded at the requested size and copied
     * into an ARGB_8888 bitmap.
     */
    public static Bitmap createQrBitmap(String content, int width,
                                        int height, String character_set, String error_correction,
                                        String margin, int color_black, int color_white) {
        if (TextUtils.isEmpty(content))
            return null;
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set);// 设置字符编码
            }
            if (!TextUtils.isEmpty(error_correction)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);// 设置二维码容错性
            }
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);// 设置二维码边框距离
            }

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content,
                    BarcodeFormat.QR_CODE, width, height, hst);
            // The pixel array is row-major with a stride of width. At width 400, the module at
            // x=3, y=2 lands at index 2*400+3 = 803, which matches the stride passed to setPixels.
            // A 400x400 code fills 160000 ints.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    //判断条码矩阵信息
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = color_black;
                    } else {
                        pixels[y * width + x] = color_white;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
