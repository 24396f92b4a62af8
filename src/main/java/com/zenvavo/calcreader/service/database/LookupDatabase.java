/*
 * The library's lookup data, shipped as the asset <path>/library_v2.db: search keywords, the
 * full-text index of the topics, and the tables that database fields query.
 */
package com.zenvavo.calcreader.service.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.zenvavo.calcreader.data.database.lookup.DatabaseKeyword;
import com.zenvavo.calcreader.data.database.lookup.DatabaseTextSearch;

@Database(entities = {DatabaseKeyword.class, DatabaseTextSearch.class}, version = 1, exportSchema = false)
public abstract class LookupDatabase extends RoomDatabase {
    public abstract LookupDAO getDao();
}
