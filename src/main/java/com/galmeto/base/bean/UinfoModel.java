/*
 * Holds a user's profile values together with three nested objects, organize, medals and
 * grab_wall, and implements both Serializable and Parcelable. The Parcel path is written by hand:
 * writeToParcel emits a fixed sequence of seventeen values, and the protected Parcel constructor
 * reads them back in the same order, with booleans sent as single bytes. The nested
 * GrabWall.ListBean adds an ordering for sorting grab-wall entries: lit entries come first, then
 * entries with the highest price.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class UinfoModel implements Serializable,Parcelable {
    private String address;
    private String avatar;
    private String rename;
    private String nickname;
    private int level;
    private String sex;
    private String sign;
    private boolean myconcern;
    /**
     * gain, give, concern and fans are kept as strings, so any numeric use needs parsing and null
     * handling.
     */
    private String gain;
    private String give;
    private String concern;
    private String fans;
    private String xanchor;
    private String vip_level;
    private boolean ismanager;
    /**
     * The three manager flags are independent booleans; unlike the other two, is_room_manager is
     * not carried through the parcel.
     */
    private boolean is_group_manager;
    private boolean is_room_manager;
    private int starLevel;//明星等级
    private OrganizeBean organize;//公会信息
    private boolean is_good_number;//是否靓号
    private MedalsBean medals;
    /**
     * grab_wall, like organize and medals, is null until set, and the getters return it without a
     * null check.
     */
    private GrabWall grab_wall;
    private boolean isAnchor;//是否为主播

    /**
     * Declaring the Parcel constructor removes Java's default constructor, so this explicit one is
     * the only way to create an empty instance.
     */
    public UinfoModel() {}

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getConcern() {
        return concern;
    }

    public String getFans() {
        return fans;
    }

    public String getGain() {
        return gain;
    }

    public String getGive() {
        return give;
    }

    public GrabWall getGrab_wall() {
        return grab_wall;
    }

    public int getLevel() {
        return level;
    }

    public MedalsBean getMedals() {
        return medals;
    }

    public String getNickname() {
        return nickname;
    }

    public OrganizeBean getOrganize() {
        return organize;
    }

    public String getRename() {
        return rename;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getXanchor() {
        return xanchor;
    }

    public boolean isAnchor() {
        return isAnchor;
    }

    public boolean isIs_good_number() {
        return is_good_number;
    }

    public boolean isIs_group_manager() {
        return is_group_manager;
    }

    public boolean isIs_room_manager() {
        return is_room_manager;
    }

    public boolean isIsmanager() {
        return ismanager;
    }

    public boolean isMyconcern() {
        return myconcern;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setGain(String gain) {
        this.gain = gain;
    }

    public void setGive(String give) {
        this.give = give;
    }

    public void setGrab_wall(GrabWall grab_wall) {
        this.grab_wall = grab_wall;
    }

    public void setIs_good_number(boolean is_good_number) {
        this.is_good_number = is_good_number;
    }

    public void setIs_group_manager(boolean is_group_manager) {
        this.is_group_manager = is_group_manager;
    }

    public void setIs_room_manager(boolean is_room_manager) {
        this.is_room_manager = is_room_manager;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMedals(MedalsBean medals) {
        this.medals = medals;
    }

    public void setMyconcern(boolean myconcern) {
        this.myconcern = myconcern;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrganize(OrganizeBean organize) {
        this.organize = organize;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes seventeen values in a fixed order. address, is_room_manager, isAnchor, organize,
        // medals and grab_wall are not written, so an instance rebuilt from a parcel has them at
        // their defaults: null for objects and false for booleans.
        dest.writeString(avatar);
        dest.writeString(rename);
        dest.writeString(nickname);
        dest.writeInt(level);
        dest.writeString(sex);
        dest.writeString(sign);
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (myconcern ? 1 : 0));
        dest.writeString(gain);
        dest.writeString(give);
        dest.writeString(concern);
        dest.writeString(fans);
        dest.writeString(xanchor);
        dest.writeString(vip_level);
        dest.writeByte((byte) (ismanager ? 1 : 0));
        dest.writeByte((byte) (is_group_manager ? 1 : 0));
        dest.writeInt(starLevel);
        dest.writeByte((byte) (is_good_number ? 1 : 0));
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances. createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an empty array.
     */
    public static final Creator<UinfoModel> CREATOR = new Creator<UinfoModel>() {
        @Override
        public UinfoModel createFromParcel(Parcel in) {
            return new UinfoModel(in);
        }

        @Override
        public UinfoModel[] newArray(int size) {
            return new UinfoModel[size];
        }
    };

    /**
     * Must read in exactly the order writeToParcel writes; reading level with readInt before
     * nickname, for instance, would consume the wrong bytes and misassign every later field.
     */
    protected UinfoModel(Parcel in) {
        avatar = in.readString();
        rename = in.readString();
        nickname = in.readString();
        level = in.readInt();
        sex = in.readString();
        sign = in.readString();
        myconcern = in.readByte() != 0;
        gain = in.readString();
        give = in.readString();
        concern = in.readString();
        fans = in.readString();
        xanchor = in.readString();
        vip_level = in.readString();
        ismanager = in.readByte() != 0;
        is_group_manager = in.readByte() != 0;
        starLevel = in.readInt();
        is_good_number = in.readByte() != 0;
    }

    /**
     * Starts with level 0 and an empty name, so getName returns a non-null string until setName is
     * given null; organize_id defaults to 0.
     */
    public static class OrganizeBean {
        private int level = 0;
        private String name = "";
        private int organize_id;

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public int getOrganize_id() {
            return organize_id;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrganize_id(int organize_id) {
            this.organize_id = organize_id;
        }
    }

    /**
     * Holds three strings with no logic; all are null until set.
     */
    public static class MedalsBean {

        private String medals;
        private String onimg;
        private String img;

        public String getImg() {
            return img;
        }

        public String getMedals() {
            return medals;
        }

        public String getOnimg() {
            return onimg;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setMedals(String medals) {
            this.medals = medals;
        }

        public void setOnimg(String onimg) {
            this.onimg = onimg;
        }
    }

    /**
     * Pairs an int light value with a list of ListBean entries; the list is stored by reference
     * and is null until setList is called.
     */
    public static class GrabWall {
        private int light;
        private List<ListBean> list;

        public int getLight() {
            return light;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setLight(int light) {
            this.light = light;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Implements Comparable, so a list of entries can be passed to Collections.sort or
         * List.sort without a comparator.
         */
        public static class ListBean implements Comparable<ListBean> {
            private String grab_name;
            private String grab_price;
            private String id;
            private String img;
            private int is_light;
            private String svga;

            public String getGrab_name() {
                return grab_name;
            }

            public String getGrab_price() {
                return grab_price;
            }

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public int getIs_light() {
                return is_light;
            }

            public String getSvga() {
                return svga;
            }

            public void setGrab_name(String grab_name) {
                this.grab_name = grab_name;
            }

            public void setGrab_price(String grab_price) {
                this.grab_price = grab_price;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setIs_light(int is_light) {
                this.is_light = is_light;
            }

            public void setSvga(String svga) {
                this.svga = svga;
            }

            /**
             * Orders by is_light descending, then by grab_price descending. Example: is_light 1
             * against 0 returns -1, so the lit entry sorts first. With equal is_light, calling
             * this on the "3" entry with o as "10" returns (int)(10 - 3) = 7, which places the
             * "10" entry first.
             */
            @Override
            public int compareTo(@NonNull ListBean o) {
                if (is_light - o.is_light >= 1) {
                    return -1;
                } else if (o.is_light - is_light >= 1) {
                    return 1;
                } else {
                    // If either price is null or empty the entries compare equal (0); a
                    // non-numeric price makes Double.parseDouble throw NumberFormatException.
                    if (!TextUtils.isEmpty(grab_price) && !TextUtils.isEmpty(o.grab_price)) {
                        // The cast truncates the difference toward zero, so prices "5.5" and "5.2"
                        // give (int)0.3 = 0 and compare equal.
                        return (int) (Double.parseDouble(o.grab_price) - Double.parseDouble(grab_price));
                    }
                    return 0;
                }
            }
        }
    }
}
