/*
 * Turns each chat line of a live room into one styled row. convert parses the line's JSON msg into
 * a MsgModel and chooses a layout by userAction. renderMessage then builds an HTML string of
 * badges, nickname and text, and turns it into spans with a Glide-backed image getter.
 * replaceImageSpans swaps two placeholder images for bitmaps drawn from the level and number
 * layouts, which are kept in a small cache. Several parsed values (level, giftName, memberImg,
 * goodNumber and others) live in adapter fields that each bind overwrites, so renderMessage and
 * the span builders read whichever row was bound last. toggleFontSize changes the text size for
 * every row and rebinds all of them.
 */
package com.galmeto.live.room.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quararen.json.JsonUtil;
import com.quararen.logger.LogUtil;
import com.quararen.ut.ViewUtil;
import com.quararen.widget.util.CenterAlignImageSpan;
import com.quararen.widget.util.GlideImageGeter;
import com.galmeto.base.bean.ChatLineModel;
import com.galmeto.base.bean.MsgModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.base.widget.SmallUserLevelView;
import com.galmeto.emoji.EmotionHelper;
import com.galmeto.live.R;
import com.galmeto.live.view.CustomImageSpan;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 聊天消息
 */
public class ChatMsgAdapter extends CommonAdapter<ChatLineModel> {
    /**
     * 悄悄话样式
     */
    private static final int TYPE_ONE = 1;

    /**
     * @消息样式
     */
    private static final int TYPE_TWO = 2;

    /**
     * 离开直播间样式
     */
    private static final int TYPE_THREE = 3;

    private static final int TEXT_LIMIT = 100;

    /**
     * Dice value from the last parsed message, as a string. Case 276 parses it to an int, and
     * renderMessage adds a dice image only for values 1 to 6.
     */
    private String diceNum;

    /**
     * Set from the model on each bind. Together with a user id of at most six characters, it
     * decides whether a row gets the number badge.
     */
    private boolean goodNumber;

    /**
     * Member icon URL for the row being bound. When it is null or empty, members get the bundled
     * asset icon instead.
     */
    private String memberImg;

    /**
     * Overwritten from each parsed MsgModel in convert. When parsing returns null they are not
     * reset, so they still hold the values of the row bound before.
     */
    private String level, normalMsg, giftName, giftUrl, vip2, userId;
    private String adorable, guardName;

    private String onuse2;

    /**
     * Read once in the constructor. The whisper and @ labels in convert compare against these
     * copies, so a later change to the user's info is not picked up.
     */
    private String myNickname, myUid;

    /**
     * Holds both placeholder tags. It is handed to GlideImageGeter together with the target text
     * view.
     */
    private List<String> imageTags = new ArrayList<>();
    /**
     * Used as a file name inside the level asset path. replaceImageSpans can then find that image
     * again after HTML parsing and replace it with the level bitmap.
     */
    private static final String LEVEL_TAG = "TEM_LEVEL";
    /**
     * Placeholder file name for the number badge. It is matched the same way as LEVEL_TAG.
     */
    private static final String LIANG_TAG = "TEM_LIANG";

    public int defaultTextSize = 14;
    public int alternateTextSize = 20;
    /**
     * Current size in dip for both text views. toggleFontSize compares it with defaultTextSize to
     * decide which way to flip.
     */
    public float textSize = defaultTextSize;

    // 图片缓存
    private Map<String, Bitmap> bitmapCache = new HashMap<>();

    /**
     * 缓存最大数量
     */
    private static final int CACHE_MAX_SIZE = 10;

    /**
     * 缓存超过最大值时移除的条目数
     */
    private static final int CACHE_TRIM_COUNT = 5;

    /**
     * May be null, in which case taps on a chat line are ignored.
     */
    private AdapterCallBack callBack;

    /**
     * Stores the click callback, reads the current user's uid and nickname for the labels, and
     * registers both placeholder tags.
     */
    public ChatMsgAdapter(Context context, int layoutId, List<ChatLineModel> datas, AdapterCallBack callBack) {
        super(context, layoutId, datas);
        this.callBack = callBack;
        this.mContext = context;
        myUid = UserInfoManager.INSTANCE.getUserInfo().getUid();
        myNickname = UserInfoManager.INSTANCE.getUserInfo().getNickname();
        imageTags.add(LEVEL_TAG);
        imageTags.add(LIANG_TAG);
    }

    /**
     * Builds an image span for a level badge. It inflates view_small_level, sets the level, draws
     * it to a bitmap and caches it under "getTreasureImg" plus the level, so level "12" is drawn
     * once and reused while it stays cached.
     */
    private CustomImageSpan getTreasureSpan(ViewGroup parent,
                                            String treasureLevel) {
        String key = "getTreasureImg" + treasureLevel;
        Bitmap b = getCachedBitmap(key);

        if (b == null) {
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            final SmallUserLevelView view = (SmallUserLevelView) inflater.inflate(R.layout.view_small_level, parent, false);
            view.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST), View.MeasureSpec
                    .makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
            // viewToBitmap measures again after this call, so the bitmap's size takes the level
            // text into account.
            view.setLevel(treasureLevel);
            b = viewToBitmap(view);
            cacheBitmap(key, b);
        }
        // A new span wraps the bitmap on every call, even when the bitmap came from the cache.
        return new CustomImageSpan(mContext, b, CustomImageSpan.CENTER_ALIGNMENT);
    }

    /**
     * Flips between 14 and 20 dip. At 20 both containers take the full parent width, at 14 each is
     * 300 dp wide. Their layout params must be LinearLayout params, or the casts fail.
     * notifyDataSetChanged makes convert re-apply textSize to every row.
     */
    public void toggleFontSize(ImageView img, RelativeLayout rl1, RelativeLayout rl2) {
        LinearLayout.LayoutParams parms1 = (LinearLayout.LayoutParams) rl1.getLayoutParams();
        LinearLayout.LayoutParams parms2 = (LinearLayout.LayoutParams) rl2.getLayoutParams();
        if (textSize == defaultTextSize) {
            textSize = alternateTextSize;
            img.setImageResource(R.drawable.room_btn_font_small_n);
            parms1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            parms2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            textSize = defaultTextSize;
            img.setImageResource(R.drawable.room_btn_font_big_n);
            parms1.width = ScreenUtils.dip2px(mContext, 300);
            parms2.width = ScreenUtils.dip2px(mContext, 300);
        }
        rl1.setLayoutParams(parms1);
        rl2.setLayoutParams(parms2);
        notifyDataSetChanged();
    }

    /**
     * Binds one chat line. Each branch sets the visibility of the tips row, the announcement and
     * the content view itself, because a recycled holder still shows whatever the previous row
     * set.
     */
    @Override
    protected void convert(ViewHolder holder, final ChatLineModel model,
                           int postion) {
        TextView tvContentMsg = holder.getView(R.id.tv_content_msg_img);
        TextView tvAnnounce = holder.getView(R.id.strAnnounce);
        tvContentMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        tvAnnounce.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        boolean isMember = model.isMember;
        String nickname = model.nickName;
        userId = model.userId;
        // Falls back to the user id when the nickname is empty.
        if (TextUtils.isEmpty(nickname)) {
            nickname = userId;
        }
        int userAction = model.userAction;
        String msg = model.msg;
        MsgModel msgModel;
        String atName = "";
        String whisperCmd = "";
        String whisperToId = "";
        String vipLevel = "0";
        memberImg = model.memberImg;

        goodNumber = model.is_good_number;

        // msg holds JSON. When it does not parse, the local defaults above stay in place.
        msgModel = JsonUtil.fromJson(msg, MsgModel.class);
        if (msgModel != null) {
            // The row counts as a member if either the model or the parsed message says so.
            isMember = !isMember ? msgModel.isMember : isMember;
            level = msgModel.level;
            normalMsg = msgModel.normal_Msg;
            giftName = msgModel.giftName;
            giftUrl = msgModel.giftUrl;
            diceNum = msgModel.diceNum;
            vipLevel = msgModel.vipLevel;
            vip2 = msgModel.vip_2;
            adorable = msgModel.adorable;
            guardName = msgModel.guardName;
            onuse2 = msgModel.onuse_2;
            atName = msgModel.getAtString();
            whisperCmd = msgModel.whisper_cmd;
            whisperToId = msgModel.getWhisperToId();
        }

        // The action code picks the layout. 255 shows a tips line, 275 and 276 show gift or dice
        // content, 265, 260 and 262 are plain lines, 261 and every other code fall through to
        // default, which handles announcements (10 and 13), whisper or @ lines (279) and the rest.
        switch (userAction) {
            case 255:
                holder.setVisible(R.id.tipsImg, false);
                holder.setVisible(R.id.tipsLayout, true);
                holder.setVisible(R.id.strAnnounce, false);
                holder.setVisible(R.id.tv_content_msg_img, false);
                TextView strTips = holder.getView(R.id.strAction);
                // The nickname is HTML-escaped before it goes into the string resource, so markup
                // in a name shows as text.
                strTips.setText(Html.fromHtml(String.format(mContext.getString(R.string.wchat_goin), htmlText(nickname))));
                holder.setImageResource(R.id.icon, R.drawable.login_wechat_2);
                break;
            case 275:
                holder.setVisible(R.id.tipsImg, false);
                holder.setVisible(R.id.tipsLayout, false);
                holder.setVisible(R.id.strAnnounce, false);
                holder.setVisible(R.id.tv_content_msg_img, true);
                TextView textView = holder.getView(R.id.tv_content_msg_img);
                // Passes a fixed text instead of normalMsg, followed by the message's gift name
                // and gift image.
                renderMessage(vipLevel, holder, textView, guardName, nickname, level, "抓中了", vip2, userId, onuse2, false, giftName, giftUrl, adorable, 0, -1, isMember);
                break;
            case 276:
                holder.setVisible(R.id.tipsImg, false);
                holder.setVisible(R.id.tipsLayout, false);
                holder.setVisible(R.id.strAnnounce, false);
                holder.setVisible(R.id.tv_content_msg_img, true);
                TextView textView1 = holder.getView(R.id.tv_content_msg_img);
                // The dice value from the message goes through as an int, and renderMessage adds a
                // dice image only for 1 to 6.
                renderMessage(vipLevel, holder, textView1, guardName, nickname, level, normalMsg, vip2, userId, onuse2, false, giftName, giftUrl, adorable, Integer.parseInt(diceNum), -1, isMember);
                break;
            case 265:
                holder.setVisible(R.id.tipsImg, false);
                holder.setVisible(R.id.tipsLayout, false);
                holder.setVisible(R.id.strAnnounce, false);
                holder.setVisible(R.id.tv_content_msg_img, true);
                bindMessage(vipLevel, holder, tvContentMsg, guardName, nickname, level, normalMsg, vip2, userId, onuse2, true, adorable, -1, isMember);
                break;
            case 260: {
                // A non-empty @ name switches the text color from white to E9E9E9.
                int atType = !TextUtils.isEmpty(atName) ? 2 : 0;
                holder.setVisible(R.id.tv_content_msg_img, true);
                holder.setVisible(R.id.strAnnounce, false);
                holder.setVisible(R.id.tipsLayout, false);
                bindMessage(vipLevel, holder, tvContentMsg, guardName, nickname + ":", level, normalMsg, vip2, userId, onuse2, false, adorable, atType, isMember);
                break;
            }
            // 离开直播间
            case 262:
                // Overwrites the field with the fixed leave text. TYPE_THREE makes renderMessage
                // color it DCDCDC.
                normalMsg = "离开了直播间";
                holder.setVisible(R.id.tv_content_msg_img, true);
                holder.setVisible(R.id.strAnnounce, false);
                holder.setVisible(R.id.tipsLayout, false);
                bindMessage(vipLevel, holder, tvContentMsg, guardName, nickname, level, normalMsg, vip2, userId, onuse2, false, adorable, TYPE_THREE, isMember);
                break;
            // 进入直播间，之后按普通消息显示
            case 261:
                // No break follows, so the fixed enter text reaches default and, for code 261,
                // renders in the final else branch as an ordinary line.
                normalMsg = "进入了直播间";
            default:
                // Announcements show normalMsg as plain text, without badges or a name.
                if (userAction == 10 || userAction == 13) {
                    // 公告
                    holder.setVisible(R.id.tipsImg, false);
                    holder.setVisible(R.id.tipsLayout, false);
                    holder.setVisible(R.id.strAnnounce, true);
                    holder.setVisible(R.id.tv_content_msg_img, false);
                    holder.setText(R.id.strAnnounce, normalMsg);

                } else if (userAction == 279) {
                    // 私聊消息
                    if (whisperCmd.equals("1")) {
                        // A whisper is hidden unless the current user is its receiver or its
                        // sender. A hidden row keeps its holder but shows none of the three views.
                        if (!msgModel.whisperToId.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())
                                && !userId.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                            // 滤掉私聊消息
                            holder.setVisible(R.id.tv_content_msg_img, false);
                            holder.setVisible(R.id.strAnnounce, false);
                            holder.setVisible(R.id.tipsLayout, false);
                        } else {
                            // The label only changes when sendToName is set. With an @ name, the
                            // sender gets 我悄悄对 plus sendToName plus 说, and 悄悄对我说 is appended when
                            // the @ name is my nickname (both can apply). Without one, the
                            // receiver sees the nickname plus 悄悄对我说, and anyone else gets the
                            // sender form.
                            String privateMsgName = nickname;
                            if (msgModel.sendToName != null) {
                                if (!TextUtils.isEmpty(atName)) {
                                    if (myUid.equals(userId)) {
                                        privateMsgName = "我悄悄对" + msgModel.sendToName + "说";
                                    }
                                    if (myNickname.equals(atName)) {
                                        privateMsgName = privateMsgName + "悄悄对我说";
                                    }
                                } else if (myUid.equals(whisperToId)) {
                                    privateMsgName = nickname + "悄悄对我说";
                                } else {
                                    privateMsgName = "我悄悄对" + msgModel.sendToName + "说";
                                }
                            }
                            holder.setVisible(R.id.tv_content_msg_img, true);
                            holder.setVisible(R.id.strAnnounce, false);
                            holder.setVisible(R.id.tipsLayout, false);
                            bindMessage(vipLevel, holder, tvContentMsg, guardName, privateMsgName + ":", level, normalMsg, vip2, userId, onuse2, false, adorable, TYPE_ONE, isMember);
                        }
                    } else {
                        // For example, with sender A, @ name B and my nickname C the label is
                        // A对B说. If my nickname is B it becomes A对我说, and if it is A it becomes
                        // 我对B说.
                        int atType = 0;
                        String finalName = nickname;
                        if (!TextUtils.isEmpty(atName)) {
                            atType = 2;
                            if (myNickname.equals(atName)) {
                                finalName = nickname + "对我说";
                            } else if (myNickname.equals(nickname)) {
                                finalName = "我对" + atName + "说";
                            } else if (!myNickname.equals(atName) && !myNickname.equals(nickname)) {
                                finalName = nickname + "对" + atName + "说";
                            }
                        }
                        holder.setVisible(R.id.tv_content_msg_img, true);
                        holder.setVisible(R.id.strAnnounce, false);
                        holder.setVisible(R.id.tipsLayout, false);
                        bindMessage(vipLevel, holder, tvContentMsg, guardName, finalName + ":", level, normalMsg, vip2, userId, onuse2, false, adorable, atType, isMember);
                    }
                } else {
                    // Any other code renders name and text with badges and the default white text
                    // color.
                    holder.setVisible(R.id.tipsLayout, false);
                    holder.setVisible(R.id.strAnnounce, false);
                    holder.setVisible(R.id.tv_content_msg_img, true);
                    bindMessage(vipLevel, holder, tvContentMsg, guardName, nickname, level, normalMsg, vip2, userId, onuse2, false, adorable, -1, isMember);
                }
                break;
        }

        // The content background comes from vipLevel: 1, 3 and 4 share one shape, 5 to 7 another,
        // 8 has its own, and anything else, including 2 and 0, gets the default.
        switch (vipLevel) {
            case "1":
            case "3":
            case "4":
                holder.setBackgroundRes(R.id.tv_content_msg_img, R.drawable.shape_bg_chatlin_123);
                break;
            case "5":
            case "6":
            case "7":
                holder.setBackgroundRes(R.id.tv_content_msg_img, R.drawable.shape_bg_chatlin_567);
                break;
            case "8":
                holder.setBackgroundRes(R.id.tv_content_msg_img, R.drawable.shape_bg_chatlin_8);
                break;
            default:
                holder.setBackgroundRes(R.id.tv_content_msg_img, R.drawable.shape_retangle_66000000_6radius);
                break;
        }
        // The listener is set again on every bind and captures this row's model, so a tap reports
        // the uid of the line currently shown.
        tvContentMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (callBack != null) {
                    callBack.onUserClicked(model.userId);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The host implements this to react when a chat line is tapped. It receives the sender's uid.
     */
    public interface AdapterCallBack {
        void onUserClicked(String uid);
    }


    /**
     * Escapes HTML special characters and passes null through unchanged, so user text is inserted
     * into the built markup as literal text.
     */
    private static String htmlText(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Calls renderMessage with no gift name or URL and a dice value of 0, so neither a gift nor a
     * dice image is added.
     */
    private void bindMessage(String vipLevel, ViewHolder holder, TextView textView, String guardName, String nickname, String level, String normalMsg, String vip2, String userId, String onuse2, boolean isVipTipAllShow, String adorable, int atType, boolean isMember) {
        renderMessage(vipLevel, holder, textView, guardName, nickname, level, normalMsg, vip2, userId, onuse2, isVipTipAllShow, null, null, adorable, 0, atType, isMember);
    }

    @NonNull
    private void renderMessage(String vipLevel, ViewHolder holder, TextView textView, String guardName, String nickname, String level, String normalMsg, String vip2, String userId, String onuse2, boolean isVipTipAllShow, String giftName, String giftUrl, String adorable, int diceNum, int atType, boolean isMember) {
        StringBuilder sb = new StringBuilder();
        int empercorVip = 0;
        // Escaped before concatenation, so markup characters in names, messages and gift fields
        // render as text.
        nickname = htmlText(nickname);
        normalMsg = htmlText(normalMsg);
        giftName = htmlText(giftName);
        giftUrl = htmlText(giftUrl);
        if (atType == 1) {
            sb.append(" <font color='#00FFDC'>").append(nickname).append("</font>").append(" <font color='#FFFFFF'>").append(normalMsg).append("</font>");
        } else {
            if (!guardName.isEmpty()) {

                sb.append(" ").append(guardName);
            }
            //显示会员头像
            LogUtil.d("isMember2-->" + isMember);
            if (isMember) {
                if (memberImg != null && !memberImg.isEmpty()) {
                    sb.append(" <img src='" + htmlText(memberImg) + "'>");
                } else {
                    sb.append(" <img src='file:///android_asset/level/flag_icon_vip_stage_small.png'>");
                }
                empercorVip++;
            }

            // adorable must be the string "true". Its icon appears only for non-members, so a row
            // carries at most one of the two icons.
            if (adorable.equals("true") && !isMember) {
                empercorVip++;
                sb.append(" <img src='file:///android_asset/level/xingui.png'>");
            }

            // The level placeholder is added to every row outside the short form, so empercorVip
            // is at least 1 from here on.
            empercorVip++;
            sb.append(" <img src='file:///android_asset/level/").append(LEVEL_TAG).append(".png").append("'>");

            // This condition repeats the liangHaoImg check below and must stay the same, so that
            // every number placeholder has a span. For example, "12345" qualifies, while "1234567"
            // qualifies only when goodNumber is set.
            if ((!TextUtils.isEmpty(userId) && userId.length() <= 6) || goodNumber) {
                empercorVip++;
                sb.append(" <img src='file:///android_asset/level/").append(LIANG_TAG).append(".png").append("'>");
            }


            // A vipLevel above 3 colors the nickname 4DE4F6, and anything else gets FFE935. A
            // non-numeric value is printed and treated as 0.
            if (!TextUtils.isEmpty(vipLevel)) {
                int i = 0;

                try {
                    i = Integer.parseInt(vipLevel);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (i > 3) {
                    sb.append(" <font color='#4DE4F6'>").append(nickname).append("</font>");
                } else {
                    sb.append(" <font color='#FFE935'>").append(nickname).append("</font>");
                }
            } else {
                sb.append(" <font color='#FFE935'>").append(nickname).append("</font>");
            }

            // atType 0 gives white text, 3 gives DCDCDC, and the rest (-1 and 2) give E9E9E9.
            if (atType == 0) {
                sb.append(" <font color='#ffffff'>").append(normalMsg).append("</font>");
            } else if (atType == 3) {
                sb.append(" <font color='#DCDCDC'>").append(normalMsg).append("</font>");
            } else {
                sb.append(" <font color='#E9E9E9'>").append(normalMsg).append("</font>");
            }

            // The gift name and image are appended only when a gift URL is present.
            if (!(giftUrl == null || giftUrl.isEmpty())) {
                sb.append(" <font color='#ffd800'>").append(giftName).append("</font>").append(" <img src='").append(giftUrl).append("'>");
            }
            if (diceNum > 0 && diceNum < 7) {
                sb.append(" <img src='file:///android_asset/vip/dice").append(String.valueOf(diceNum)).append(".png").append("'>");
            }
        }

        String text = sb.toString();

        CustomImageSpan treasureImg = null;
        CustomImageSpan liangHaoImg = null;
        // A level span is built only when level is non-empty, and its bitmap comes from the cache
        // when already drawn.
        if (!TextUtils.isEmpty(level)) {
            treasureImg = getTreasureSpan((ViewGroup) holder.getConvertView(), level);
        }

        if ((!TextUtils.isEmpty(userId) && userId.length() <= 6) || goodNumber) {
            liangHaoImg = getLiangSpan((ViewGroup) holder.getConvertView(), userId);
        }

        // The getter loads img sources into textView, with 18 and the tag list passed as given.
        GlideImageGeter geter = new GlideImageGeter(mContext, textView, 18, imageTags);
        Spanned span = Html.fromHtml(text, geter, null);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(span);
        // Emoticons are replaced first. The image swap then covers every ImageSpan present after
        // that step.
        EmotionHelper.replaceWithEmoticons(mContext, spannableString);
        replaceImageSpans(spannableString, treasureImg, liangHaoImg);
        // For example, a member row counts the member icon plus the level placeholder (2) and gets
        // 5 dp top and 8 dp bottom padding. A row with fewer than two icons gets 6 dp on both.
        if (empercorVip >= 2) {
            textView.setPadding(ViewUtil.dp2px(8), ViewUtil.dp2px(5), ViewUtil.dp2px(8), ViewUtil.dp2px(8));
        } else {
            textView.setPadding(ViewUtil.dp2px(8), ViewUtil.dp2px(6), ViewUtil.dp2px(8), ViewUtil.dp2px(6));
        }
        textView.setText(spannableString);
    }

    /**
     * Walks every ImageSpan and first drops any ClickableSpan over the same range. It then puts
     * the level span on the LEVEL_TAG source, the number span on the LIANG_TAG source, and a
     * center-aligned copy of the drawable on every other image.
     */
    private void replaceImageSpans(SpannableStringBuilder ssb, CustomImageSpan treasureImg,
                                   CustomImageSpan liangHaoImg) {
        ImageSpan[] imageSpans = ssb.getSpans(0, ssb.length(), ImageSpan.class);
        for (ImageSpan imageSpan : imageSpans) {
            Drawable drawable = imageSpan.getDrawable();
            CenterAlignImageSpan c = new CenterAlignImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            int start = ssb.getSpanStart(imageSpan);
            int end = ssb.getSpanEnd(imageSpan);
            ClickableSpan[] clickableSpans = ssb.getSpans(start, end, ClickableSpan.class);
            if (clickableSpans != null && clickableSpans.length != 0) {
                for (ClickableSpan span : clickableSpans) {
                    ssb.removeSpan(span);
                }
            }
            if (imageSpan.getSource() != null && imageSpan.getSource().contains(LEVEL_TAG)) {
                ssb.setSpan(treasureImg, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (imageSpan.getSource() != null && imageSpan.getSource().contains(LIANG_TAG)) {
                ssb.setSpan(liangHaoImg, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.setSpan(c, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The original span is removed only after its replacement is set on the same range.
            ssb.removeSpan(imageSpan);
        }
    }


    /**
     * 加载靓号
     */
    private CustomImageSpan getLiangSpan(ViewGroup liangHaoView, String id) {
        String key = "getLiangImg" + id;
        Bitmap b = getCachedBitmap(key);
        if (b == null) {
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            final View view = inflater.inflate(R.layout.layout_liang_hao, liangHaoView, false);
            if (id.length() > 4) {
                view.setBackgroundResource(R.drawable.flag_icon_beautiful_num_small_len);
            } else {
                view.setBackgroundResource(R.drawable.flag_icon_beautiful_num_small);
            }
            view.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST), View.MeasureSpec
                    .makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
            TextView tvId = view.findViewById(R.id.tvId);
            tvId.setText(id);
            b = viewToBitmap(view);
            cacheBitmap(key, b);
        }
        return new CustomImageSpan(mContext, b, CustomImageSpan.CENTER_ALIGNMENT);
    }


    /**
     * 从缓存中获取Bitmap
     */
    private Bitmap getCachedBitmap(String key) {
        return bitmapCache.get(key);
    }

    /**
     * 将Bitmap存入缓存（有容量控制）
     */
    private void cacheBitmap(String key, Bitmap bitmap) {
        if (bitmapCache.size() > CACHE_MAX_SIZE) {
            // 清理部分缓存
            Iterator<Map.Entry<String, Bitmap>> iterator = bitmapCache.entrySet().iterator();
            for (int i = 0; iterator.hasNext() && i < CACHE_TRIM_COUNT; i++) {
                Map.Entry<String, Bitmap> entry = iterator.next();
                iterator.remove();
            }
        }
        bitmapCache.put(key, bitmap);
    }

    /**
     * 将View转换为Bitmap
     */
    private Bitmap viewToBitmap(View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
}
