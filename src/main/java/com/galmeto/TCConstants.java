/*
 * Holds the app's shared constants as public static fields: map and intent keys, numeric codes,
 * prompt texts and two flags. The class has no methods and no instance state. Every field except
 * showFlag is a compile-time constant, so javac copies its value into each caller, and changing a
 * value means recompiling those callers. Many numeric names hold the same value; code257,
 * codeAlt257 and codeAltB257 are all 257, so no two of them can be separate case labels in one
 * switch.
 */
package com.galmeto;

/**
 * 工程中的常量定义
 */
public class TCConstants {

    /**
     * The message codes here are Strings, while code1002 and the other numeric codes are ints, so
     * comparing a received code with them needs an explicit conversion and equals rather than ==.
     */
    public static final String msgCode1000      = "1000";

    public static final String msgCode1001      = "1001";

    /**
     * Short lowercase keys such as this one are plain strings, and lookups with them are
     * case-sensitive, so keep the spelling exactly as given.
     */
    public static final String lwlKey           =   "lwl";

    public static final String grzxKey          =   "grzx";

    /**
     * Key styles are mixed (snake_case here, upper case for ROOM_TYPE, camelCase for
     * fragmentData), and each must be matched exactly as written.
     */
    public static final String orderNumKey        =   "order_num";

    public static final String giftMembersKey     =   "gift_members";

    /**
     * Private, so only this class can see it; outside code that needs 259 uses codeAlt259, which
     * has the same value.
     */
    private static final int codePrivate259     = 259;

    public static final String gzsjKey    = "gzsj";

    public static final String roomTypeKey    = "ROOM_TYPE";


    public static final String shKey          =   "sh";

    public static final String giftReceiveIdKey    = "GIFT_RECEIVE_ID";

    public static final String rytxKey          =   "rytx";

    public static final String fragmentDataKey              = "fragmentData";

    public static final String lwlyebzKey          =   "lwlyebz";

    public static final String fragmentTypeKey              = "fragmentType";

    public static final String zwwKey          =   "zww";

    public static final String liverIdKey              = "LIVER_ID";

    public static final String xbKey          =   "xb";

    public static final String firstChargeUrlKey              = "FIRST_CHARGE_URL";

    public static final String sgKey          =   "sg";

    public static final String auidKey              = "auid";

    public static final String fshbKey          =   "fshb";

    public static final String loginDataKey              = "loginData";

    public static final String qiyuKey          =   "qiyu";

    /**
     * A final boolean constant, so a branch such as if (enableFlag) is resolved at compile time,
     * and flipping it only takes effect in recompiled callers.
     */
    public static final boolean enableFlag              = true;

    /**
     * Each int code here sits beside a key string, but nothing in the code ties a code to its
     * neighbouring key; the pairing is only by position in the file.
     */
    public static final int code10001           = 10001;
    public static final String chatRoomMsgKey   = "chatRoomMsg";

    public static final int code10002           = 10002;
    public static final String entenModelKey   = "entenModel";

    public static final int code10003           = 10003;
    public static final String roomListKey   = "roomList";

    public static final int code10004           = 10004;
    public static final String chatAvRoomIdKey   = "chatAvRoomId";

    public static final int code10005           = 10005;
    public static final String cameraKey   = "camera";

    public static final int code10006           = 10006;
    public static final String upapkKey   = "upapk";

    /**
     * This value is 100012, six digits, so it is distinct from the five-digit codes 10001 to
     * 10015.
     */
    public static final int code100012           = 100012;
    public static final String qiyuHttpKey   = "qiyuhttp";

    /**
     * Same value as codeOne (1), and codeTwoAlt matches codeTwo (2), so the two names in each pair
     * can be used interchangeably.
     */
    public static final int codeOneAlt           = 1;
    public static final String systemMsgKey   = "systemMsg";

    public static final int codeTwoAlt           = 2;
    public static final String chatlistKey   = "chatlist";


    public static final int code10007           = 10007;
    public static final String giftShowMembersKey   = "giftShowMembers";

    public static final int code10008           = 10008;
    public static final String selectBackpackKey   = "selectBackpack";

    public static final int code10009           = 10009;
    public static final String multiClickKey   = "MULTI_CLICK";

    /**
     * code100010 is 100010 while code10010 is 10010; the names differ by one zero, so choose by
     * value, not by name.
     */
    public static final int code100010           = 100010;
    public static final String giftDataKey   = "GIFT_DATA";

    public static final int code90003           = 90003;
    /**
     * The only non-final field, so any code can reassign this global switch at run time. It is not
     * volatile, so a write on one thread is not guaranteed to be visible to another.
     */
    public static boolean showFlag = true;

    public static final int code90004           = 90004;


    /**
     * code257 and code258 have the same values as codeAlt257 and codeAlt258.
     */
    public static final int code257     = 257;

    public static final int code258          =   258;

    public static final String activityResultKey  = "activity_result";

    public static final String isShowKey  = "isShow";

    public static final String showDialogKey  = "showDialog";

    public static final String fileWordMaskKey  = "file_word_mask";

    public static final String wordMaskKey  = "word_mask";


    /**
     * From here the 9000x codes alternate with codeAlt259 to codeAlt268, one per line; 90006 comes
     * after 90011 in the file, and that order has no effect.
     */
    public static final int code90005          =   90005;

    public static final int codeAlt259          =   259;

    public static final int code90007          =   90007;

    public static final int codeAlt260          =   260;

    public static final int code90008          =   90008;

    public static final int codeAlt261            =   261;

    public static final int code90009         = 90009;

    public static final int codeAlt262         = 262;

    public static final int code90010          =   90010;

    public static final int codeAlt263          =   263;

    public static final int code90011          =   90011;

    public static final int codeAlt264          =   264;

    public static final int code90006          =   90006;

    public static final int codeAlt265          =   265;

    public static final int code90018          =   90018;

    public static final int codeAlt266          =   266;

    public static final int code90019          =   90019;

    public static final int codeAlt267          =   267;

    public static final int codeAlt268          =   268;


    public static final int code5401          =   5401;

    public static final int code6013          =   6013;

    public static final int codeAlt269          =   269;



    public static final int code5402          =   5402;

    public static final int code10015         =   10015;

    public static final int codeAlt270          =   270;


    public static final int codeAlt257 = 257;

    public static final int codeAlt258  = 258;

    public static final int codeAlt271  = 271;


    /**
     * An int, unlike the String codes msgCode1000 and msgCode1001.
     */
    public static final int code1002 = 1002;

    public static final int code1265 = 1265;




    public static final int code272 = 272;

    /**
     * Reads as a predicate with no subject ("entered the live room"), so a caller has to put the
     * actor's name in front of it.
     */
    public static final String enteredLiveRoomText        = "进入了直播间";

    /**
     * code256 and codeAlt256 both hold 256.
     */
    public static final int code255 = 255;
    public static final int code256 = 256;

    public static final int code273 = 273;

    public static final String followedAnchorText           = "关注了主播";

    public static final int codeAlt256 = 256;

    /**
     * The digit strings "0" to "3" sit next to the words room, danmaku, world and portal; as with
     * the int codes, that pairing is only by position.
     */
    public static final String zeroStr           = "0";

    public static final int code274 = 274;

    public static final String sharedAnchorText        = "分享了主播，助力主播攒人气";

    public static final int codeAltB257 = 257;

    public static final String oneStr           = "1";

    public static final int codeAlt275= 275;

    public static final String roomWord          = "房间";

    /**
     * code6 to code13 run in order from 6 to 13, and codeZero to codeFour cover 0 to 4.
     */
    public static final int code6 = 6;

    public static final String twoStr           = "2";

    public static final int codeAlt276 = 276;

    public static final String danmakuWord          = "弹幕";

    public static final int code7 = 7;

    public static final String threeStr           = "3";

    public static final int codeAlt277 = 277;

    public static final String worldWord          = "世界";

    public static final int code8 = 8;

    public static final String userInfoKey     =   "userinfo";

    public static final int codeAlt278 = 278;

    public static final String portalWord          = "传送门";

    public static final int code9 = 9;

    public static final String msgBannerKey      =   "msgBanner";

    public static final int codeAlt279 = 279;


    public static final int codeZero = 0;

    public static final int code10 = 10;

    public static final String userAvatarKey           = "USER_AVATAR";

    public static final int code280 = 280;

    public static final int codeOne = 1;

    public static final int code11 = 11;

    public static final String nickNameKey              = "NICK_NAME";

    public static final int code281 = 281;

    public static final int codeTwo = 2;

    public static final int code12 = 12;

    public static final String fromFragmentNameKey     = "From_FRAGMENT_NAME";

    public static final int code282 = 282;

    public static final int codeThree = 3;

    public static final int code13 = 13;

    public static final String isLiverKey              = "IS_LIVER";

    public static final int code283 = 283;

    public static final int codeFour = 4;

    public static final String scKey                  = "sc";

    public static final String isShowBackpackKey        = "IS_SHOW_BACKPACK";

    /**
     * The run from code284 to code315 increases by one each time but skips 295, so 295 has no name
     * here.
     */
    public static final int code284 = 284;


    public static final int code285 = 285;

    public static final int code286 = 286;

    public static final int code287 = 287;

    public static final int code288 = 288;

    public static final int code289 = 289;

    public static final int code290 = 290;

    public static final int code291 = 291;

    public static final int code292 = 292;

    public static final int code293 = 293;

    public static final int code294 = 294;

    public static final int code296 = 296;

    public static final int code297 = 297;

    public static final int code298 = 298;

    public static final int code299 = 299;

    public static final int code300 = 300;

    public static final int code301 = 301;

    public static final int code302 = 302;

    public static final int code303 = 303;

    public static final int code304 = 304;

    public static final int code305 = 305;

    public static final int code306 = 306;

    public static final int code307 = 307;

    public static final int code308 = 308;

    public static final int code309 = 309;

    public static final int code310 = 310;

    public static final int code311 = 311;

    public static final int code312 = 312;

    public static final int code313 = 313;

    public static final int code314 = 314;

    public static final int code315 = 315;

    /**
     * The 51xx and 53xx codes have gaps; 5102, 5104 and 5105, for example, have no constant, and
     * code5312 is declared further down.
     */
    public static final int code5100 = 5100;

    public static final int code5101 = 5101;

    public static final int code5103 = 5103;

    public static final int code5106 = 5106;


    public static final int code5107 = 5107;

    public static final int code5108 = 5108;

    public static final int code5109 = 5109;

    public static final int code5111 = 5111;

    public static final int code5300 = 5300;

    public static final int code5301 = 5301;

    public static final int code5303 = 5303;

    public static final int code5306 = 5306;

    public static final int code5311 = 5311;

    public static final int code5313 = 5313;

    public static final int code5309 = 5309;

    public static final int code90017 = 90017;


    /**
     * "Lit up the live room": another predicate with no subject, like enteredLiveRoomText.
     */
    public static final String lightLiveRoomText        = "点亮了直播间";

    /**
     * Joins "live has ended" with "join failed" in one message; liveEndedText carries only the
     * first half.
     */
    public static final String liveEndedJoinFailedText  = "直播已结束，加入失败";

    /** 加入房间失败  */
    public static final String joinRoomFailedText       = "加入房间失败，Error:";

    /** 直播已结束  */
    public static final String liveEndedText            = "直播已结束";

    public static final String nonTencentLinkText       = "非腾讯云链接，若要放开限制请联系腾讯云商务团队";

    /** 视频播放失败  */
    public static final String videoPlayFailedText      = "视频流播放失败，Error:";

    /** 退出直播 */
    public static final String exitLiveConfirmText      = "当前正在直播，是否退出直播？";

    /** 离开了 */
    public static final String leftRoomText             = "离开了";


    /** 退出 APP URL */
    public static final String exitAppUrl             = "ralvotra://live/exitApp";

    /**
     * Belongs to the 53xx group declared above.
     */
    public static final int code5312 = 5312;


    public static final int code10010 = 10010;


    /**
     * The names ending in "s" repeat the values of codeAlt260 to codeAlt271 one for one; for
     * example, code265s and codeAlt265 are both 265.
     */
    public static final int code260s = 260;

    public static final int code261s = 261;

    public static final int code262s = 262;

    public static final int code263s = 263;

    public static final int code264s = 264;

    public static final int code265s = 265;

    public static final int code266s = 266;

    public static final int code267s = 267;

    public static final int code268s = 268;

    public static final int code269s = 269;

    public static final int code270s = 270;

    public static final int code271s = 271;

    /**
     * code275 to code279 hold the same values as codeAlt275 to codeAlt279.
     */
    public static final int code275 = 275;

    public static final int code276 = 276;

    public static final int code277 = 277;

    public static final int code278 = 278;

    public static final int code279 = 279;

}
