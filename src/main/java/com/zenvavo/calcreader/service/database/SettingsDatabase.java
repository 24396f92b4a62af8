/*
 * What the user keeps per library: favourite topics, field values, search hits and tapes.
 */
package com.zenvavo.calcreader.service.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.zenvavo.calcreader.data.database.settings.DatabaseFavoriteTopic;
import com.zenvavo.calcreader.data.database.settings.DatabaseLibraryFieldState;
import com.zenvavo.calcreader.data.database.settings.DatabaseSearchHit;
import com.zenvavo.calcreader.data.database.settings.DatabaseTape;
import com.zenvavo.calcreader.data.database.settings.DatabaseTapeFieldState;
import com.zenvavo.calcreader.data.database.util.DatabaseConverters;

@Database(entities = {DatabaseFavoriteTopic.class, DatabaseLibraryFieldState.class, DatabaseSearchHit.class,
        DatabaseTape.class, DatabaseTapeFieldState.class}, version = 1, exportSchema = false)
@TypeConverters(DatabaseConverters.class)
public abstract class SettingsDatabase extends RoomDatabase {
    public abstract SettingsDAO getDao();
}
