/*
 * Room entity storing a media file's width, height and video length, one row per path.
 */
package com.fenrinor.player.been;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class MediaParams {
  /**
   * The path is the primary key and is not generated, so it must be set before insert; the DAO's
   * INSERT OR ABORT rejects a repeated path.
   */
  @PrimaryKey(autoGenerate = false)
  @NonNull
  private String path;
  private int width;
  private int height;
  /**
   * Stored under column video_length, the name the DAO's SQL uses.
   */
  @ColumnInfo(name = "video_length")
  private long videoLength;   //视频总时长

  public void setPath(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }

  public long getVideoLength() {
    return videoLength;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setVideoLength(long videoLength) {
    this.videoLength = videoLength;
  }
}
