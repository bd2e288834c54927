/*
 * Read-only view of a user's profile fields; DEFAULT lets callers use empty values instead of
 * null.
 */
package com.galmeto.im;

public interface UserinfoProvider {
    String getNickName();

    String getAvatarUrl();

    String getSignature();

    String getGender();

    int getLevel();

    String getUid();

    /**
     * Returns "" for every string and 1, not 0, for the level.
     */
    UserinfoProvider DEFAULT = new UserinfoProvider() {
        @Override
        public String getNickName() {
            return "";
        }

        @Override
        public String getAvatarUrl() {
            return "";
        }

        @Override
        public String getSignature() {
            return "";
        }

        @Override
        public String getGender() {
            return "";
        }

        @Override
        public int getLevel() {
            return 1;
        }

        @Override
        public String getUid() {
            return "";
        }
    };

}
