package com.fenrinor.player.room;

import com.fenrinor.player.been.MediaParams;

/** The player's media table (a video's size and length by path), reached through MediaDataBase. */
public interface MediaDao {
    void insert(MediaParams param);

    MediaParams findByPath(String path);
}
