/*
 * Stand-in for Pangle ads (com.bytedance.sdk.openadsdk), an ad service that cannot be had here.
 * It never has an ad: every load reports an error, so no ad is shown and no reward is given.
 */
package com.bytedance.sdk.openadsdk;

/** What a load asks for: the slot id, the reward and the user. */
public class AdSlot {
    private final String codeId;
    private final String userId;
    private final String rewardName;
    private final int rewardAmount;

    private AdSlot(Builder b) {
        this.codeId = b.codeId;
        this.userId = b.userId;
        this.rewardName = b.rewardName;
        this.rewardAmount = b.rewardAmount;
    }

    public static class Builder {
        private String codeId;
        private String userId;
        private String rewardName;
        private int rewardAmount;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
