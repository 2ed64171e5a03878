/*
 * A Room database at schema version 1 with a single MessageEntity table; messageDao returns Room's
 * implementation of its access object.
 */
package com.branelor.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import storage.MessageDao;

/** The app's local database. */
@Database(entities = {MessageEntity.class}, version = 1, exportSchema = false)
public abstract class BlackHatDb extends RoomDatabase {
    public abstract MessageDao messageDao();
}
