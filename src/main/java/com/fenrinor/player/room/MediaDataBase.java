/*
 * Declares the Room database holding only the MediaParams table and gives out one process-wide
 * instance, built on first request.
 */
package com.fenrinor.player.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fenrinor.player.been.MediaParams;

@Database(version = 1, entities = {MediaParams.class}, exportSchema = false)
public abstract class MediaDataBase extends RoomDatabase {
    private static final String DATABASE_NAME="MediaDataBase.db";//设置数据库名
    private static volatile MediaDataBase instance;

    public abstract MediaDao getMediaDao();

    // Synchronized, so concurrent first calls build only one database; the first caller's Context
    // is the one handed to Room.
    public static synchronized MediaDataBase getInstance(Context context){
        //懒汉式单例
        if(instance==null){
            instance=buildDatabase(context);
        }
        return instance;
    }

    //建造者模式创建
    private static MediaDataBase buildDatabase(Context context){
        // Room builds the generated MediaDataBase_Impl. allowMainThreadQueries lets DAO calls run
        // on the UI thread.
        return Room.databaseBuilder(context,MediaDataBase.class,
                DATABASE_NAME)
                .allowMainThreadQueries()//可以在主线程操作
                .build();
    }
}
