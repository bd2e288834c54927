/*
 * Holds the current live-room state in static fields behind plain getters and setters. Every
 * caller in the process shares one copy.
 */
package com.galmeto.base.utils;

public class LiveStateManager {
    public static String currentGuestId; //连麦Id
    public static String currentGuestName; //连麦对象名称
    public static String currentLiverId;
    /**
     * Defaults to 0 until a setter is called; the string fields default to null.
     */
    public static int currentRoomType;

    public static String getCurrentGuestId() {
        return currentGuestId;
    }

    public static String getCurrentGuestName() {
        return currentGuestName;
    }

    public static String getCurrentLiverId() {
        return currentLiverId;
    }

    public static int getCurrentRoomType() {
        return currentRoomType;
    }

    public static void setCurrentGuestId(String currentGuestId) {
        LiveStateManager.currentGuestId = currentGuestId;
    }

    public static void setCurrentGuestName(String currentGuestName) {
        LiveStateManager.currentGuestName = currentGuestName;
    }

    public static void setCurrentLiverId(String currentLiverId) {
        LiveStateManager.currentLiverId = currentLiverId;
    }

    public static void setCurrentRoomType(int currentRoomType) {
        LiveStateManager.currentRoomType = currentRoomType;
    }

    /**
     * getLiverId and setLiverId read and write the same currentLiverId field as getCurrentLiverId
     * and setCurrentLiverId. Either pair sees the other's changes.
     */
    public static String getLiverId() {
        return currentLiverId;
    }

    public static void setLiverId(String liverId) {
        currentLiverId = liverId;
    }
}
