package com.galmeto.base.bean;

/**
 * Red envelope settings: the platform's fee, in percent.
 */
public class RedEnvelopesAssignConfig {

    private double platformAssign;

    public double getPlatformAssign() {
        return platformAssign;
    }
}
