package com.galmeto.base.bean;

/**
 * Data of AvRoomResponse. No caller reads a member of it.
 */
public class AvRoom {
}
