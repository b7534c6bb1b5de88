/*
 * Room database holding the UserRegistered table, created once per process with double-checked
 * locking.
 */
package com.welnebex.digitalpublishingguide.helpers.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.welnebex.digitalpublishingguide.model.registration.UserRegistered;

@Database(entities = {UserRegistered.class}, version = 1, exportSchema = false)
public abstract class JengaRoomDatabase extends RoomDatabase {

    // volatile so that a thread which sees a non-null instance also sees it fully built.
    private static volatile JengaRoomDatabase instance;

    public abstract JengaDao jengaDao();

    /**
     * One database a process. The registration chain reads it on the main thread.
     */
    public static JengaRoomDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (JengaRoomDatabase.class) {
                if (instance == null) {
                    // The application context is used instead of the caller's, so the process-wide
                    // instance does not keep an activity alive.
                    instance = Room.databaseBuilder(context.getApplicationContext(), JengaRoomDatabase.class, "jenga_database")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
