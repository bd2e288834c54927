package com.galmeto.base.bean;

/**
 * Upload state of an album item.
 */
public enum UploadStatus {
    Idle,
    Waiting,
    Uploading,
    Success,
    Fail
}
