/*
 * Holds a sign-in status and a list of day items: StatusBean carries a todaySignIn flag and a
 * keepOn string, and each ItemsBean pairs days with coins, both as strings. The class implements
 * Parcelable through a CREATOR that builds instances with the Parcel constructor, while the nested
 * beans implement Serializable.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class SignList implements Parcelable {

    private StatusBean status;
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public static class ItemsBean implements Serializable{

        private String days;
        private String coins;

        public String getCoins() {
            return coins;
        }

        public String getDays() {
            return days;
        }

        public void setCoins(String coins) {
            this.coins = coins;
        }

        public void setDays(String days) {
            this.days = days;
        }
    }

    public static class StatusBean implements Serializable {

        private boolean todaySignIn;
        private String keepOn;

        public String getKeepOn() {
            return keepOn;
        }

        public boolean isTodaySignIn() {
            return todaySignIn;
        }

        public void setKeepOn(String keepOn) {
            this.keepOn = keepOn;
        }

        public void setTodaySignIn(boolean todaySignIn) {
            this.todaySignIn = todaySignIn;
        }
    }

    protected SignList(Parcel in) {
    }


    @Override
    public int describeContents() {
        // Returns 0, declaring no special objects such as file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Android needs this public static CREATOR field on a Parcelable; createFromParcel hands off
     * to the protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<SignList> CREATOR = new Creator<SignList>() {
        @Override
        public SignList createFromParcel(Parcel in) {
            return new SignList(in);
        }

        @Override
        public SignList[] newArray(int size) {
            return new SignList[size];
        }
    };
}
