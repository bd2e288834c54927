/*
 * Describes one live room as a bean: room ids, title and cover, a host (HostBean), a location
 * (LbsBean), counters, stream URL lists and a set of flags, all read and changed through getters
 * and setters. The object travels as an Android Parcelable. writeToParcel writes every instance
 * field in a fixed sequence, and the protected LiveModel(Parcel) constructor, reached through
 * CREATOR, reads them back in that same sequence, passing the nested beans to their own CREATORs.
 * getUid is the only method with logic: it picks between the host's uid and the userId field.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class LiveModel implements Parcelable {

    public static final int SUPER_LIVER = 2;
    public static final int ANGEL_LIVER = 3;
    public static final int CHARM_LIVER = 4;

    /**
     * group_id : 113414616952638
     * createTime :
     * title : 美丽
     * cover :
     * lbs : {"longitude":"","latitude":"","address":""}
     * host : {"uid":"13480","avatar":"","username":""}
     * admireCount : 0
     * chatRoomId : room_113414616952638
     * avRoomId : 113414616952638
     * timeSpan : 0
     * watchCount : 0
     * xanchor : 0
     * level : 0
     * vip_level :
     * steamurl : []
     */

    private boolean isShow;

    /**
     * Public no-argument constructor, alongside the protected parcel constructor, so an instance
     * can be built empty and filled through setters or public fields; the declared initializers
     * such as "" apply in that case.
     */
    public LiveModel() {
    }

    /**
     * String fields start as "" so a freshly built instance returns empty strings rather than
     * null. That only holds until a setter stores null; a null is then written to the parcel and
     * read back as null, so callers cannot rely on the empty default after a round trip.
     */
    private String createTime = "";
    private String title = "";
    private String cover = "";
    /**
     * lbs and host have no initializer and stay null until set or read from a parcel; getUid
     * checks host for exactly this case.
     */
    private LbsBean lbs;
    private HostBean host;
    private int admireCount;
    private String chatRoomId = "";
    private String avRoomId = "";
    private int timeSpan;
    private String watchCount = "";
    private String xanchor = "";
    private int level;
    private String vip_level = "";
    /**
     * Both URL lists start null; after a parcel round trip a null list stays null and a non-null
     * one comes back as a new ArrayList.
     */
    private List<String> steamurl;
    private List<String> smallSteamurl;
    private String npi = "";
    private String distance = "";
    private String guardtag = "";
    /**
     * These three are public and can be assigned directly, bypassing the setters; userId also
     * serves as the fallback id in getUid when host is null.
     */
    public String group_id;
    public String name;
    public String userId;

    private boolean isPlaceholder;

    public boolean isPlaceholder() {
        return isPlaceholder;
    }

    public void setPlaceholder(boolean placeholder) {
        isPlaceholder = placeholder;
    }

    private boolean secret;//false 无密码， true 有密码
    private boolean voice;//false 视频， true 语音

    public String getGuardtag() {
        return guardtag;
    }

    public void setGuardtag(String guardtag) {
        this.guardtag = guardtag;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getNpi() {
        return npi;
    }

    public void setNpi(String npi) {
        this.npi = npi;
    }

    public List<String> getSmallSteamurl() {
        return smallSteamurl;
    }

    public void setSmallSteamurl(List<String> smallSteamurl) {
        this.smallSteamurl = smallSteamurl;
    }

    public boolean isSecret() {
        return secret;
    }

    public void setSecret(boolean secret) {
        this.secret = secret;
    }

    public boolean isVoice() {
        return voice;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public LbsBean getLbs() {
        return lbs;
    }

    public void setLbs(LbsBean lbs) {
        this.lbs = lbs;
    }

    public HostBean getHost() {
        return host;
    }

    public void setHost(HostBean host) {
        this.host = host;
    }

    public int getAdmireCount() {
        return admireCount;
    }

    public void setAdmireCount(int admireCount) {
        this.admireCount = admireCount;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getAvRoomId() {
        return avRoomId;
    }

    public void setAvRoomId(String avRoomId) {
        this.avRoomId = avRoomId;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    public String getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(String watchCount) {
        this.watchCount = watchCount;
    }

    public String getXanchor() {
        return xanchor;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public List<String> getSteamurl() {
        return steamurl;
    }

    public void setSteamurl(List<String> steamurl) {
        this.steamurl = steamurl;
    }


    /**
     * Resolves the owner id. With a host present it returns host.uid as stored, which may itself
     * be null. Without a host it returns userId, or "" when userId is null or empty, since
     * TextUtils.isEmpty is true for both. Example: host null and userId "13480" gives "13480";
     * host null and userId null gives "".
     */
    public String getUid() {
        if (getHost() == null) {
            if (!TextUtils.isEmpty(userId))
                return userId;
            else
                return "";
        }
        return getHost().uid;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    /**
     * Location triple kept as strings. Its only constructor reads from a Parcel, so the class has
     * no no-argument constructor.
     */
    public static class LbsBean implements Parcelable {
        /**
         * longitude :
         * latitude :
         * address :
         */

        private String longitude;
        private String latitude;
        private String address;

        /**
         * Reads longitude, latitude, address in the same order writeToParcel below writes them;
         * swapping either side would put each value into the wrong field.
         */
        protected LbsBean(Parcel in) {
            longitude = in.readString();
            latitude = in.readString();
            address = in.readString();
        }

        /**
         * Used by LiveModel(Parcel) through readParcelable to rebuild a non-null lbs from the
         * class name written by writeParcelable.
         */
        public static final Creator<LbsBean> CREATOR = new Creator<LbsBean>() {
            @Override
            public LbsBean createFromParcel(Parcel in) {
                return new LbsBean(in);
            }

            @Override
            public LbsBean[] newArray(int size) {
                return new LbsBean[size];
            }
        };

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        @Override
        public String toString() {
            return "LbsBean{" +
                    "longitude='" + longitude + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", address='" + address + '\'' +
                    '}';
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(longitude);
            dest.writeString(latitude);
            dest.writeString(address);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Owner data for a room; getUid in LiveModel reads its uid. Unlike LbsBean it also has a
     * public no-argument constructor, so it can be created and filled with setters.
     */
    public static class HostBean implements Parcelable {
        /**
         * uid : 13480
         * avatar :
         * username :
         */

        private String uid;
        private String avatar;
        private String username;

        public HostBean() {
        }

        /**
         * Field order here mirrors writeToParcel: uid, avatar, username.
         */
        protected HostBean(Parcel in) {
            uid = in.readString();
            avatar = in.readString();
            username = in.readString();
        }

        public static final Creator<HostBean> CREATOR = new Creator<HostBean>() {
            @Override
            public HostBean createFromParcel(Parcel in) {
                return new HostBean(in);
            }

            @Override
            public HostBean[] newArray(int size) {
                return new HostBean[size];
            }
        };

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public String toString() {
            return "HostBean{" +
                    "uid='" + uid + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", username='" + username + '\'' +
                    '}';
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uid);
            dest.writeString(avatar);
            dest.writeString(username);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Declared mid-class, but the parcel position of starLevel and sign depends only on where
     * writeToParcel and the parcel constructor handle them, not on where they are declared.
     */
    private int starLevel;
    private String sign;

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public boolean isIstj() {
        return istj;
    }

    public void setIstj(boolean istj) {
        this.istj = istj;
    }

    private boolean istj;

    public int getIs_push() {
        return is_push;
    }

    public void setIs_push(int is_push) {
        this.is_push = is_push;
    }

    private int is_push;

    public int getIs_on_pk() {
        return is_on_pk;
    }

    public void setIs_on_pk(int is_on_pk) {
        this.is_on_pk = is_on_pk;
    }

    private int is_on_pk;


    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    private int order_num;

    public String getOnline_live() {
        return online_live;
    }

    public void setOnline_live(String online_live) {
        this.online_live = online_live;
    }

    private String online_live = "";

    public String getAccompanyDay() {
        return accompanyDay;
    }

    public void setAccompanyDay(String accompanyDay) {
        this.accompanyDay = accompanyDay;
    }

    private String accompanyDay;

    public int getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(int is_activity) {
        this.is_activity = is_activity;
    }

    /**
     * Explicit 0 defaults, equal to Java's own default for int; is_activity and room_type are the
     * last two values in the parcel.
     */
    private int is_activity = 0;

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    private int room_type = 0;

    /**
     * Entry point Android uses to rebuild a LiveModel from a Parcel, such as from Intent extras or
     * a Bundle; it delegates to the protected parcel constructor.
     */
    public static final Creator<LiveModel> CREATOR = new Creator<LiveModel>() {
        @Override
        public LiveModel createFromParcel(Parcel in) {
            return new LiveModel(in);
        }

        @Override
        public LiveModel[] newArray(int size) {
            return new LiveModel[size];
        }
    };

    /**
     * Prints only the fields from isShow through steamurl; lbs and host print through their own
     * toString, or as null.
     */
    @Override
    public String toString() {
        return "LiveModel{" +
                "isShow=" + isShow +
                ", createTime='" + createTime + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", lbs=" + lbs +
                ", host=" + host +
                ", admireCount=" + admireCount +
                ", chatRoomId='" + chatRoomId + '\'' +
                ", avRoomId='" + avRoomId + '\'' +
                ", timeSpan=" + timeSpan +
                ", watchCount=" + watchCount +
                ", xanchor='" + xanchor + '\'' +
                ", level=" + level +
                ", vip_level='" + vip_level + '\'' +
                ", steamurl=" + steamurl +
                '}';
    }

    /**
     * The sequence of writes here is the parcel format. Each write must be matched by a read of
     * the same type at the same position in LiveModel(Parcel). Adding a field means appending it
     * in both places. A single mismatch shifts every later read, for example readInt landing on
     * bytes written by writeString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as one byte, 1 or 0; the constructor turns them back with != 0.
        dest.writeByte((byte) (isShow ? 1 : 0));
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(group_id);
        dest.writeString(createTime);
        dest.writeString(title);
        dest.writeString(cover);
        // writeParcelable records the class name before the contents and accepts a null, so a
        // missing lbs or host is carried as null.
        dest.writeParcelable(lbs, flags);
        dest.writeParcelable(host, flags);
        dest.writeInt(admireCount);
        dest.writeString(chatRoomId);
        dest.writeString(avRoomId);
        dest.writeInt(timeSpan);
        dest.writeString(watchCount);
        dest.writeString(xanchor);
        dest.writeInt(level);
        dest.writeString(vip_level);
        dest.writeString(npi);
        dest.writeString(distance);
        dest.writeString(guardtag);
        dest.writeByte((byte) (secret ? 1 : 0));
        dest.writeByte((byte) (voice ? 1 : 0));
        // writeStringList accepts a null list; createStringArrayList in the constructor turns that
        // marker back into null.
        dest.writeStringList(steamurl);
        dest.writeStringList(smallSteamurl);
        dest.writeByte((byte) (isPlaceholder ? 1 : 0));
        dest.writeInt(starLevel);
        dest.writeString(sign);
        dest.writeByte((byte) (istj ? 1 : 0));
        dest.writeInt(is_push);
        dest.writeInt(is_on_pk);
        dest.writeInt(order_num);
        dest.writeString(online_live);
        dest.writeString(accompanyDay);
        dest.writeInt(is_activity);
        dest.writeInt(room_type);
    }

    /**
     * Must read in exactly the order writeToParcel writes. Any field skipped here leaves every
     * later field misaligned.
     */
    protected LiveModel(Parcel in) {
        isShow = in.readByte() != 0;
        userId = in.readString();
        name = in.readString();
        group_id = in.readString();
        createTime = in.readString();
        title = in.readString();
        cover = in.readString();
        // The nested classes' class loader is passed so readParcelable can resolve the class names
        // written by writeParcelable and find each CREATOR.
        lbs = in.readParcelable(LbsBean.class.getClassLoader());
        host = in.readParcelable(HostBean.class.getClassLoader());
        admireCount = in.readInt();
        chatRoomId = in.readString();
        avRoomId = in.readString();
        timeSpan = in.readInt();
        watchCount = in.readString();
        xanchor = in.readString();
        level = in.readInt();
        vip_level = in.readString();
        npi = in.readString();
        distance = in.readString();
        guardtag = in.readString();
        secret = in.readByte() != 0;
        voice = in.readByte() != 0;
        steamurl = in.createStringArrayList();
        smallSteamurl = in.createStringArrayList();
        isPlaceholder = in.readByte() != 0;
        starLevel = in.readInt();
        sign = in.readString();
        istj = in.readByte() != 0;
        is_push = in.readInt();
        is_on_pk = in.readInt();
        order_num = in.readInt();
        online_live = in.readString();
        accompanyDay = in.readString();
        is_activity = in.readInt();
        room_type = in.readInt();
    }
}
