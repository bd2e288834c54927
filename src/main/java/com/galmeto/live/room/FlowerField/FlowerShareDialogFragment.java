/*
 * Builds a full-height share card for the current user and posts a snapshot of it to WeChat chat
 * or WeChat Moments through the Umeng share API. init fills in the name, id and avatar, and draws
 * a QR code with createQrCode for a web link that carries the uid plus a random suffix. A tap on
 * either share button captures coverLayout as a bitmap with captureCoverBitmap, shares it and
 * dismisses the dialog. A tap on the root only dismisses.
 */
package com.galmeto.live.room.FlowerField;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.imageloader.ImageLoader;
import com.quararen.logger.LogUtil;
import com.galmeto.base.bean.UserInfo;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.live.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Hashtable;
import java.util.Random;

@NBSInstrumented
public class FlowerShareDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * This view is the one captured as the shared image, so what it shows when tapped is exactly
     * what gets posted.
     */
    LinearLayout coverLayout;
    LinearLayout weChatLayout;
    LinearLayout friendLayout;
    ImageView qrCodeImage;
    TextView nameText;
    TextView idText;
    CircleImageView avatarImage;
    RelativeLayout rootLayout;
    public FlowerShareDialogFragment() {
        applyCancelable(true);
        applyGravityStyle(GravityEnum.HeightFullScreen);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_share_flower;
    }

    /**
     * Returns null for an empty url, a negative size or a ZXing WriterException. Each hint is
     * added only when its string is non-empty, so ZXing defaults apply to the rest. Every matrix
     * cell becomes one pixel, in color_black when set and color_white otherwise.
     */
    public static Bitmap createQrCode(String url,int qrWidth,int qrHeight, final String character_set, final String error_correction, final String margin, final int color_black, final int color_white) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Zero passes this check; only negative sizes are refused here.
        if (qrWidth < 0 || qrHeight < 0) {
            return null;
        }
        try {
            Hashtable<EncodeHintType,String> qrParam = new Hashtable<>();  //设置二维码参数
            if (!TextUtils.isEmpty(character_set)) {
                qrParam.put(EncodeHintType.CHARACTER_SET,character_set); //编码
            }
            if (!TextUtils.isEmpty(error_correction)) {
                qrParam.put(EncodeHintType.ERROR_CORRECTION, error_correction);  //指定纠错等级
            }
            if (!TextUtils.isEmpty(margin)) {
                qrParam.put(EncodeHintType.MARGIN, margin);
            }
            QRCodeWriter writer = new QRCodeWriter();
            // The loops below read only the first qrWidth by qrHeight cells, matching the size of
            // the pixel array.
            BitMatrix martix = writer.encode(url, BarcodeFormat.QR_CODE, qrWidth, qrHeight,qrParam);
            int[] pixels = new int[qrWidth * qrHeight];
            int offset = 0;
            for (int y = 0; y < qrHeight; y++) {
                // Pixels are stored row by row, so at 400 wide the cell (3, 2) lands at index
                // 2*400+3 = 803.
                offset = y * qrWidth;
                for (int x = 0; x < qrWidth; x++) {
                    if (martix.get(x, y)) {//填充自定义二维码颜色
                        pixels[offset + x] = color_black;
                    } else {
                        pixels[offset + x] = color_white;  //填充二维码背景颜色
                    }
                }
            }

            Bitmap qrBitmap = Bitmap.createBitmap(qrWidth,qrHeight,Bitmap.Config.ARGB_8888);//生成二维码图片
            qrBitmap.setPixels(pixels,0,qrWidth,0,0,qrWidth,qrHeight);
            return qrBitmap;
        } catch (WriterException e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void init() {
        View rootView=getView();
        coverLayout=rootView.findViewById(R.id.llCover);
        weChatLayout=rootView.findViewById(R.id.llWeChat);
        friendLayout=rootView.findViewById(R.id.llFriend);
        qrCodeImage=rootView.findViewById(R.id.ivQrCode);
        nameText=rootView.findViewById(R.id.tvName);
        idText=rootView.findViewById(R.id.tvId);
        avatarImage=rootView.findViewById(R.id.ivAvatar);
        rootLayout=rootView.findViewById(R.id.rlRoot);
        weChatLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        UserInfo userInfo= UserInfoManager.INSTANCE.getUserInfo();
        // nextInt(5) gives 0 to 4, so res runs from 1 to 5. For example, uid 1001 with res 3
        // yields "/flower?uid=1001_3" after the host.
        Random random=new Random();
        int res=random.nextInt(5)+1;
        String shareUrl= EnvironmentConfig.HOST_WEB_URL+"/flower?uid="+userInfo.getUid()+"_"+res;
        LogUtil.d("shareUrl--->"+shareUrl);
        // Draws a 400 by 400 px code in UTF-8 with error-correction level "H" and margin "1",
        // black on white. A null return leaves the image view without a bitmap.
        Bitmap bitmap=createQrCode(shareUrl,400,400,"UTF-8","H","1", Color.BLACK, Color.WHITE);
        qrCodeImage.setImageBitmap(bitmap);
        ImageLoader.with(getContext())
                .e(userInfo.getAvatar())
                .into(avatarImage);
        idText.setText(userInfo.getUid());
        nameText.setText(userInfo.getNickname());
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(v==weChatLayout){
            // Each tap captures a fresh bitmap, so the shared image reflects the card as currently
            // drawn.
            UMImage image = new UMImage(getActivity(), captureCoverBitmap());
            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(image)
                    .share();
            dismiss();
        }else if(v==friendLayout){
            UMImage image = new UMImage(getActivity(), captureCoverBitmap());
            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(image)
                    .share();
            dismiss();
        }else if(v==rootLayout){
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Copies the drawing cache with Bitmap.createBitmap before destroyDrawingCache runs, so the
     * returned bitmap is separate from the cache that is then freed and disabled.
     */
    private Bitmap captureCoverBitmap() {
        coverLayout.setDrawingCacheEnabled(true);
        coverLayout.buildDrawingCache();
        Bitmap bitmap=Bitmap.createBitmap(coverLayout.getDrawingCache());
        coverLayout.destroyDrawingCache();
        coverLayout.setDrawingCacheEnabled(false);
        return bitmap;
    }
}
