/*
 * Carries a final PK ranking for two sides, rInfo and sInfo. Each side is an InfoEntity with uid,
 * score, score change, level, nickname, win flag and count, avatar, a protect flag and a list of
 * UidOfDataEntity rows. All three types are Android Parcelables: writeToParcel flattens fields in
 * a fixed order, and the protected Parcel constructors, reached through each CREATOR, read them
 * back in that same order. Nesting works by delegation: PkRankFinal writes each InfoEntity as a
 * Parcelable, and each InfoEntity writes its rows as a typed list.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PkRankFinal implements Parcelable {


    private InfoEntity rInfo;
    private InfoEntity sInfo;

    public InfoEntity getrInfo() {
        return rInfo;
    }

    public void setrInfo(InfoEntity rInfo) {
        this.rInfo = rInfo;
    }

    public InfoEntity getsInfo() {
        return sInfo;
    }

    public void setsInfo(InfoEntity sInfo) {
        this.sInfo = sInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // sInfo goes first and rInfo second, the reverse of the field declarations; the Parcel
        // constructor reads in this same order, so swapping only one side would exchange the two
        // sides on restore. A null side is written as a null marker and read back as null.
        dest.writeParcelable(this.sInfo, flags);
        dest.writeParcelable(this.rInfo, flags);
    }

    public PkRankFinal() {
    }

    protected PkRankFinal(Parcel in) {
        // The InfoEntity class loader lets readParcelable resolve the nested class name that
        // writeParcelable stored.
        this.sInfo = in.readParcelable(InfoEntity.class.getClassLoader());
        this.rInfo = in.readParcelable(InfoEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<PkRankFinal> CREATOR = new Parcelable.Creator<PkRankFinal>() {
        @Override
        public PkRankFinal createFromParcel(Parcel source) {
            return new PkRankFinal(source);
        }

        @Override
        public PkRankFinal[] newArray(int size) {
            return new PkRankFinal[size];
        }
    };

    public static class InfoEntity implements Parcelable {

        /**
         * is_win and is_protect are held as ints, not booleans, so any numeric value is kept as
         * given.
         */
        private int uid;
        private int score;
        /**
         * scoreChange is a String while score is an int, so the change is kept as text.
         */
        private String scoreChange;
        private int level;
        private String nickname;
        private int is_win;
        private int winTimes;
        private String avatar;
        private int is_protect;
        private List<UidOfDataEntity> uidOfData;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }




        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getIs_win() {
            return is_win;
        }

        public void setIs_win(int is_win) {
            this.is_win = is_win;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getIs_protect() {
            return is_protect;
        }

        public void setIs_protect(int is_protect) {
            this.is_protect = is_protect;
        }

        public List<UidOfDataEntity> getUidOfData() {
            return uidOfData;
        }

        public void setUidOfData(List<UidOfDataEntity> uidOfData) {
            this.uidOfData = uidOfData;
        }

        public String getScoreChange() {
            return scoreChange;
        }

        public void setScoreChange(String scoreChange) {
            this.scoreChange = scoreChange;
        }

        public int getWinTimes() {
            return winTimes;
        }

        public void setWinTimes(int winTimes) {
            this.winTimes = winTimes;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.uid);
            dest.writeInt(this.score);
            dest.writeString(this.scoreChange);
            dest.writeInt(this.level);
            dest.writeString(this.nickname);
            dest.writeInt(this.is_win);
            dest.writeInt(this.winTimes);
            dest.writeString(this.avatar);
            // The row list is written before is_protect even though is_protect is declared
            // earlier; the reader follows this exact order, so any new field must go in at the
            // same position in both.
            dest.writeTypedList(this.uidOfData);
            dest.writeInt(this.is_protect);
        }

        /**
         * Protected, so only this package and subclasses can build an empty instance directly.
         */
        protected InfoEntity() {
        }

        protected InfoEntity(Parcel in) {
            this.uid = in.readInt();
            this.score = in.readInt();
            this.scoreChange = in.readString();
            this.level = in.readInt();
            this.nickname = in.readString();
            this.is_win = in.readInt();
            this.winTimes = in.readInt();
            this.avatar = in.readString();
            // createTypedArrayList returns null when a null list was written, so uidOfData may
            // come back null.
            this.uidOfData = in.createTypedArrayList(UidOfDataEntity.CREATOR);
            this.is_protect = in.readInt();
        }

        /**
         * readParcelable finds this CREATOR by the class name that writeParcelable stored, so its
         * name and public static form must stay as they are.
         */
        public static final Creator<InfoEntity> CREATOR = new Creator<InfoEntity>() {
            @Override
            public InfoEntity createFromParcel(Parcel source) {
                return new InfoEntity(source);
            }

            @Override
            public InfoEntity[] newArray(int size) {
                return new InfoEntity[size];
            }
        };

        /**
         * One row of uidOfData, holding a uid, an int shell value, a nickname and an avatar,
         * parcelled in that order.
         */
        public static class UidOfDataEntity implements Parcelable {

            private int uid;
            private int shell;
            private String nickname;
            private String avatar;

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public int getShell() {
                return shell;
            }

            public void setShell(int shell) {
                this.shell = shell;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.uid);
                dest.writeInt(this.shell);
                dest.writeString(this.nickname);
                dest.writeString(this.avatar);
            }

            /**
             * Only this constructor is declared, so rows can only be built from a parcel; there is
             * no no-argument constructor.
             */
            protected UidOfDataEntity(Parcel in) {
                this.uid = in.readInt();
                this.shell = in.readInt();
                this.nickname = in.readString();
                this.avatar = in.readString();
            }

            /**
             * Used by InfoEntity's createTypedArrayList call to rebuild each row.
             */
            public static final Parcelable.Creator<UidOfDataEntity> CREATOR = new Parcelable.Creator<UidOfDataEntity>() {
                @Override
                public UidOfDataEntity createFromParcel(Parcel source) {
                    return new UidOfDataEntity(source);
                }

                @Override
                public UidOfDataEntity[] newArray(int size) {
                    return new UidOfDataEntity[size];
                }
            };
        }
    }
}
