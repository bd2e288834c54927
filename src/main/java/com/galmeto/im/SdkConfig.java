package com.galmeto.im;

/**
 * IM SDK 配置：腾讯云 IM 的 SdkAppId
 */
public class SdkConfig {

    /**
     * 没有配置 SdkAppId 时用的默认值
     */
    public static final SdkConfig DEFAULT = new SdkConfig(0);

    private final int sdkAppId;

    public SdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }
}
