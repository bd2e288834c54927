package com.galmeto.base.bean;

/**
 * The user's located address, offered when publishing a moment.
 */
public class AddressBean {

    private String address;

    public String getAddress() {
        return address;
    }
}
