/*
 * Bundles capital, grab lists, special data, a member flag, a secret image string and a VIP level
 * into one model that can pass through an Android Parcel. Only two fields survive a Parcel round
 * trip: writeToParcel writes isMember as a byte and then viplevel as an int, and the Parcel
 * constructor reads them back in that order. capital, grabs, secretImage and special come back
 * null after a round trip. The three nested holder classes are Serializable rather than
 * Parcelable.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class NewGiftModel implements Parcelable {

    private CapitalBean capital;
    private GrabsBean grabs;
    /**
     * Its accessors are isMember() and setMember(boolean), with no "is" in the setter name. It is
     * one of only two fields written to a Parcel.
     */
    private boolean isMember;
    private String secretImage;
    private SpecialBean special;
    private int viplevel;

    /**
     * Leaves every field at its Java default (null, false, 0). It sits beside the protected Parcel
     * constructor, which only CREATOR calls.
     */
    public NewGiftModel() {

    }

    public CapitalBean getCapital() {
        return capital;
    }

    public GrabsBean getGrabs() {
        return grabs;
    }

    public String getSecretImage() {
        return secretImage;
    }

    public SpecialBean getSpecial() {
        return special;
    }

    public int getViplevel() {
        return viplevel;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setCapital(CapitalBean capital) {
        this.capital = capital;
    }

    public void setGrabs(GrabsBean grabs) {
        this.grabs = grabs;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public void setSecretImage(String secretImage) {
        this.secretImage = secretImage;
    }

    public void setSpecial(SpecialBean special) {
        this.special = special;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    /**
     * Keeps eleven independent lists of GrabValueBean, each null until its setter runs. Each
     * getter returns the stored ArrayList itself, so adding to or removing from the returned list
     * changes this bean.
     */
    public static class GrabsBean implements Serializable {
        private ArrayList<GrabValueBean> catlist;
        private ArrayList<GrabValueBean> chattinglist;
        private ArrayList<GrabValueBean> guardlist;
        private ArrayList<GrabValueBean> integrallist;
        private ArrayList<GrabValueBean> jymemberlist;
        private ArrayList<GrabValueBean> lucklist;
        private ArrayList<GrabValueBean> luxuriouslist;
        private ArrayList<GrabValueBean> memberlist;
        private ArrayList<GrabValueBean> pklist;
        private ArrayList<GrabValueBean> speciallist;
        private ArrayList<GrabValueBean> xxhlist;

        public ArrayList<GrabValueBean> getCatlist() {
            return catlist;
        }

        public ArrayList<GrabValueBean> getChattinglist() {
            return chattinglist;
        }

        public ArrayList<GrabValueBean> getGuardlist() {
            return guardlist;
        }

        public ArrayList<GrabValueBean> getIntegrallist() {
            return integrallist;
        }

        public ArrayList<GrabValueBean> getJymemberlist() {
            return jymemberlist;
        }

        public ArrayList<GrabValueBean> getLucklist() {
            return lucklist;
        }

        public ArrayList<GrabValueBean> getLuxuriouslist() {
            return luxuriouslist;
        }

        public ArrayList<GrabValueBean> getMemberlist() {
            return memberlist;
        }

        public ArrayList<GrabValueBean> getPklist() {
            return pklist;
        }

        public ArrayList<GrabValueBean> getSpeciallist() {
            return speciallist;
        }

        public ArrayList<GrabValueBean> getXxhlist() {
            return xxhlist;
        }

        public void setCatlist(ArrayList<GrabValueBean> catlist) {
            this.catlist = catlist;
        }

        public void setChattinglist(ArrayList<GrabValueBean> chattinglist) {
            this.chattinglist = chattinglist;
        }

        public void setGuardlist(ArrayList<GrabValueBean> guardlist) {
            this.guardlist = guardlist;
        }

        public void setIntegrallist(ArrayList<GrabValueBean> integrallist) {
            this.integrallist = integrallist;
        }

        public void setJymemberlist(ArrayList<GrabValueBean> jymemberlist) {
            this.jymemberlist = jymemberlist;
        }

        public void setLucklist(ArrayList<GrabValueBean> lucklist) {
            this.lucklist = lucklist;
        }

        public void setLuxuriouslist(ArrayList<GrabValueBean> luxuriouslist) {
            this.luxuriouslist = luxuriouslist;
        }

        public void setMemberlist(ArrayList<GrabValueBean> memberlist) {
            this.memberlist = memberlist;
        }

        public void setPklist(ArrayList<GrabValueBean> pklist) {
            this.pklist = pklist;
        }

        public void setSpeciallist(ArrayList<GrabValueBean> speciallist) {
            this.speciallist = speciallist;
        }

        public void setXxhlist(ArrayList<GrabValueBean> xxhlist) {
            this.xxhlist = xxhlist;
        }


    }

    /**
     * Wraps a single String, dice, which is null until set.
     */
    public static class SpecialBean implements Serializable {
        private String dice;

        public String getDice() {
            return dice;
        }

        public void setDice(String dice) {
            this.dice = dice;
        }
    }

    /**
     * Keeps coin, diamond and silver values as Strings, so callers must parse them before doing
     * any arithmetic.
     */
    public static class CapitalBean implements Serializable {
        private String coin_remain;
        private String diamond_remain;
        private String silver_remain;

        public String getCoin_remain() {
            return coin_remain;
        }

        public String getDiamond_remain() {
            return diamond_remain;
        }

        public String getSilver_remain() {
            return silver_remain;
        }

        public void setCoin_remain(String coin_remain) {
            this.coin_remain = coin_remain;
        }

        public void setDiamond_remain(String diamond_remain) {
            this.diamond_remain = diamond_remain;
        }

        public void setSilver_remain(String silver_remain) {
            this.silver_remain = silver_remain;
        }
    }


    /**
     * Returning 0 tells the Parcelable machinery that nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as one byte, 1 for true and 0 for false, and it must precede the
        // int because the reader consumes them in this order.
        dest.writeByte((byte) (isMember ? 1 : 0));
        dest.writeInt(viplevel);
    }

    protected NewGiftModel(Parcel in) {
        // Any nonzero byte reads as true. If this read and the int read were swapped, viplevel
        // would be built from the wrong bytes with no error raised.
        this.isMember = in.readByte() != 0;
        this.viplevel = in.readInt();
    }

    /**
     * Android looks this static field up by name to rebuild instances. createFromParcel delegates
     * to the protected constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<NewGiftModel> CREATOR = new Parcelable.Creator<NewGiftModel>() {
        @Override
        public NewGiftModel createFromParcel(Parcel source) {
            return new NewGiftModel(source);
        }

        @Override
        public NewGiftModel[] newArray(int size) {
            return new NewGiftModel[size];
        }
    };
}
