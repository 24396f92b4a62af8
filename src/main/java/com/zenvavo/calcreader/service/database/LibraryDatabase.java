/*
 * The library's content (books, chapters, topics, fields, units, tour pages, upgrades), rebuilt from
 * the property list whenever the library's version changes. Its DAO is the given LibraryDAO_Impl,
 * whose queries map their rows through the Room-generated LibraryRows.
 */
package com.zenvavo.calcreader.service.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.zenvavo.calcreader.data.database.library.DatabaseBook;
import com.zenvavo.calcreader.data.database.library.DatabaseChapter;
import com.zenvavo.calcreader.data.database.library.DatabaseField;
import com.zenvavo.calcreader.data.database.library.DatabaseTopic;
import com.zenvavo.calcreader.data.database.library.DatabaseTopicGlobalIndex;
import com.zenvavo.calcreader.data.database.library.DatabaseTourPage;
import com.zenvavo.calcreader.data.database.library.DatabaseUnit;
import com.zenvavo.calcreader.data.database.library.DatabaseUnitType;
import com.zenvavo.calcreader.data.database.library.DatabaseUpgrade;
import com.zenvavo.calcreader.data.database.util.DatabaseConverters;

@Database(entities = {DatabaseBook.class, DatabaseChapter.class, DatabaseField.class, DatabaseTopic.class,
        DatabaseTopicGlobalIndex.class, DatabaseTourPage.class, DatabaseUnit.class, DatabaseUnitType.class,
        DatabaseUpgrade.class}, version = 1, exportSchema = false)
@TypeConverters(DatabaseConverters.class)
public abstract class LibraryDatabase extends RoomDatabase {
    private LibraryDAO dao;

    public synchronized LibraryDAO getDao() {
        if (dao == null) dao = new LibraryDAO_Impl(this);
        return dao;
    }

    public abstract LibraryRows getRows();
}
