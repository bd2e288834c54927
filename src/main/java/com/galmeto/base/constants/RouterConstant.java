/*
 * Groups navigation path strings and argument key names by feature area, with one nested holder
 * class per area. Most holders keep a private rootPath and build each public path by appending a
 * segment to it, so every path in a group shares one leading segment. A few fields write their
 * prefix out literally, and some are plain keys rather than paths. Each field is a static final
 * String built only from literals and other constants, so it is a compile-time constant. That lets
 * it appear in annotation values and switch labels, but its value is copied into every class that
 * reads it, so those classes must be recompiled after a change.
 */
package com.galmeto.base.constants;

/**
 * Holds no state and serves only as a namespace; the nested classes are the actual groups.
 */
public class RouterConstant {
    public static class Main {
        /**
         * Prefix for every path in this group; for example MAIN is "/main" + "/main", which gives
         * "/main/main".
         */
        private static final String rootPath = "/main";
        public static final String MAIN = rootPath + "/main";
        public static final String SPLASH = rootPath + "/splash";
        public static final String NearbyActivity = rootPath + "/NearbyActivity";
        public static final String FU_LI_ACTIVE = rootPath + "/ActiveActivity";
        public static final String JsonParser = rootPath + "/jsonParse";
        public static final String RANK_LIST = rootPath + "/RankListActivity";
        public static final String Test = rootPath + "/Test";
    }
    public static class Youth {
        /**
         * Path strings are case-sensitive, so the capital Y here makes every Youth path distinct
         * from a lowercase "/youth" one.
         */
        private static final String rootPath = "/Youth";
        public static final String YouthStartActivity = rootPath + "/YouthStartActivity";
        public static final String CloseYouthActivity = rootPath + "/CloseYouthActivity";
        public static final String YouthForgetPsdActivity = rootPath + "/YouthForgetPsdActivity";
        public static final String YouthModeActivity = rootPath + "/YouthModeActivity";
        public static final String YouthSetPasswordOneActivity = rootPath + "/YouthSetPasswordOneActivity";
        public static final String YouthSetpasswordAgainActivity = rootPath + "/YouthSetpasswordAgainActivity";
    }

    public static class Moment {
        private static final String rootPath = "/Moment";
        public static final String MomentDetailsActivity = rootPath + "/MomentDetailsActivity";
        public static final String MomentMsgActivity = rootPath + "/MomentMsgActivity";
        public static final String MomentSingleActivity = rootPath + "/MomentSingleActivity";
        public static final String MyMomentActivity = rootPath + "/MyMomentActivity";
        public static final String PublishUpdataActivity = rootPath + "/PublishUpdataActivity";
        public static final String TopicActivity = rootPath + "/TopicActivity";
        public static final String TopicDetailsActivity = rootPath + "/TopicDetailsActivity";
        public static final String MomentVideoSingleActivity = rootPath + "/MomentVideoSingleActivity";
    }

    public static class Login {
        private static final String rootPath = "/login";
        public static final String LOGIN = rootPath + "/login";
        public static final String LOGIN_BY_PHONE = rootPath + "/loginbyphone";
        public static final String USER_AGREEMENT = rootPath + "/UserAgreement";
        public static final String USER_PRIVATE = rootPath + "/USER_PRIVATE";
        public static final String LOGIN_BY_VERIFICATION = rootPath + "/loginbyverification";
    }
    public static class Search {
        private static final String rootPath = "/search";
        public static final String SEARCH = rootPath + "/search";
    }

    public static class Emoji {
        private static final String rootPath = "/emoji";
        public static final String Emoji = rootPath + "/emoji";
    }

    public static class User {
        /**
         * Shared prefix for the user-center paths; for example userHome becomes
         * "/userCenter/userHome".
         */
        private static final String rootPath = "/userCenter";
        public static final String userInfoEdit = rootPath + "/UserInfoEditActivity";
        public static final String userHome = rootPath + "/userHome";
        public static final String nobVip = rootPath + "/nobVip";
        public static final String bindPhone = rootPath + "/bindPhone";
        public static final String modifyPwd = rootPath + "/modifyPwd";
        public static final String modifyPwdByPhone = rootPath + "/modifyPwdByPhone";
        public static final String userLevel = rootPath + "/userLevel";
        public static final String setting = rootPath + "/setting";
        public static final String aboutMe = rootPath + "/aboutMe";
        public static final String myWallet = rootPath + "/myWallet";
        public static final String identityAuth = rootPath + "/identityAuth";
        public static final String blackList = rootPath + "/BlackListActivity";
        public static final String feedBack = rootPath + "/feedBack";
        public static final String fansRankActivity = rootPath + "/MyFansRankActivity";
        public static final String FansFollow = rootPath +"/FansFollow";
        public static final String myAchievement = rootPath +"/myAchievement";
        public static final String bindPhoneNew = rootPath +"/bindPhoneNew";
        public static final String vipNoble = rootPath +"/VipNobleActivity";
        public static final String deleteAccount = rootPath +"/deleteAccount";
        public static final String roomManager = rootPath +"/roomManbeauty_thumbger";
        /**
         * These three add a further "manage" segment, so setManager is
         * "/userCenter/manage/setManager".
         */
        public static final String setManager = rootPath +"/manage/setManager";
        public static final String setBlacklistManage = rootPath +"/manage/blacklistManager";
        public static final String setDumbeManage = rootPath +"/manage/dumbManager";
        public static final String joinFamily= rootPath +"/MyFamily";
        /**
         * The four wealth box paths write "/userCenter" out in full instead of using rootPath;
         * they match it now, but editing rootPath would not move them.
         */
        public static final String WealthBoxPasswordActivity="/userCenter/WealthBoxPasswordActivity";
        public static final String WealthBoxMainActivity="/userCenter/WealthBoxMainActivity";
        public static final String WealthBoxPasswordAgainActivity="/userCenter/WealthBoxPasswordAgainActivity";
        public static final String WealthModifyPwdActivity="/userCenter/WealthModifyPwdActivity";
        public static final String AccountSafeActivity=rootPath+"/AccountSafeActivity";
    }
    public static class Room {
        private static final String rootPath = "/liveroom";
        public static final String ViewerLiveRoom = rootPath + "/ViewerLiveRoomActivity";
        /**
         * LIVE_STATE also spells out its "/liveroom" prefix, so it stays the same if rootPath is
         * changed.
         */
        public static final String LIVE_STATE="/liveroom/LIVE_STATE";
        /**
         * ROOM_LIST is the plain text "ROOM_LIST", with neither a leading slash nor the group
         * prefix.
         */
        public static final String ROOM_LIST="ROOM_LIST";
    }
    public static class Guild {
        private static final String rootPath = "/guild";
        public static final String GuildInfo = rootPath + "/GuildInfo";
        public static final String CreateOrEditGuild = rootPath + "/CreateOrEditGuild";
        public static final String GuildDetails = rootPath + "/GuildDetails";
        public static final String ApplyGuildList = rootPath + "/ApplyGuildList";
        public static final String GuildManagersList = rootPath + "/GuildManagersList";
        public static final String GuildManage = rootPath + "/GuildManage";
        public static final String GuildMembersMore = rootPath + "/GuildMembersMore";
        public static final String OrganizeDetailsActivity = rootPath + "/OrganizeDetailsActivity";
        public static final String OrganizeMemberActivity = rootPath + "/OrganizeMemberActivity";
        public static final String OrganizeSearchActivity = rootPath + "/OrganizeSearchActivity";
    }

    public static class Message{
        private static final String rootPath = "/message";
        public static final String GroupChat = rootPath + "/group_chat";
        public static final String PrivateChat = rootPath + "/private_chat";
        public static final String GuildApply = rootPath +"/guild_apply";
        public static final String Official = rootPath + "/official";
        public static final String Conversation = rootPath + "/conversation";
        public static final String ConversationFragment = rootPath + "/conversation_fragment";
        /**
         * These two are key names, not paths, so they carry no prefix and keep their value
         * whatever rootPath holds.
         */
        public static final String KEY_ConvType = "conv_type";
        public static final String KEY_Peer = "conv_peer";
    }

    public static class Web{
        private static final String rootPath = "/web";
        /**
         * Only key strings live in this group; none of them is built from rootPath.
         */
        public static final String KEY_WEB_MODEL = "web_url_model";
        public static final String KEY_WEB_USER_INFO = "key_web_userinfo";
        public static final String KEY_WEB_LOGIN_MODEL = "key_web_login_model";
    }

    public static class Server{
        private static final String rootPath = "/server";
        /**
         * Like the Web keys, this is a plain key and does not include rootPath.
         */
        public static final String KEY_GUIDE_SOURCE_ID = "source_id";
    }

    public static class VideoWatch{
        private static final String rootPath = "/VideoWatch";
        public static final String VideoList = rootPath + "/VideoList";
        public static final String SmallVideoList = rootPath + "/SmallVideoList";
        /**
         * KEY_POSITION here holds "position", the same text as ImgWatch.KEY_POSITION, so both
         * constants name one key.
         */
        public static final String KEY_VIDEO = "video_lists";
        public static final String KEY_POSITION = "position";

    }

    public static class ImgWatch{
        private static final String rootPath = "/ImgList";
        /**
         * ImgList and PhotoList are separate paths: "/ImgList/photoList" and
         * "/ImgList/albumPhotoList".
         */
        public static final String ImgList = rootPath + "/photoList";
        public static final String albumActivity = rootPath + "/albumActivity";
        public static final String PhotoList = rootPath + "/albumPhotoList";
        public static final String KEY_IMGS = "img_lists";
        public static final String KEY_POSITION = "position";
    }

    public static class RedEnvelopes{
        private static final String rootPath = "/redenvelopes";
        public static final String Dialog = rootPath + "/open";
        /**
         * Send and Detail sit one level deeper but still read the enclosing private rootPath,
         * which Java allows between nested classes; Send.Path is "/redenvelopes/send".
         */
        public static class Send{
            public static final String Path = rootPath + "/send";
            /**
             * The KEY_ values in Send and Detail are keys, not paths, and take no prefix.
             */
            public static final String KEY_RESULT = "RedEnvelopesSendResult";
            public static final String KEY_CONFIG = "EnvelopesConfig";
        }
        public static class Detail{
            public static final String Path = rootPath + "/detail";
            public static final String KEY_GroupId = "groupId";
            public static final String KEY_GroupRedId = "groupRedId";
        }
    }

    public static class Gift{
        private static final String rootPath = "/giftview";
        public static final String GiftAminViewFragment = rootPath+"/GiftAminViewFragment";
        /**
         * GiftTSData does not use rootPath: its value is the literal "/GiftTSData/GiftTSData",
         * outside "/giftview".
         */
        public static final String GiftTSData = "/GiftTSData/GiftTSData";

        public static final String outRoomGiftDialog = rootPath+"/outRoomGiftDialog";

    }
    public static class XiaoXieHou{
        private  static final String rootPath="/xiaoxiehou";
        /**
         * Both paths add two segments after the root, so this one is "/xiaoxiehou/main/liveList".
         */
        public  static final String xiaoxiehouhome= rootPath +"/main/liveList";
         public  static final String xiaoxiehouuserpage=rootPath+"/user/userhomepage";
    }
}
