/*
 * Queries of the lookup database: the SQL of database and list fields, keyword suggestions and the
 * full-text search of topics.
 */
package com.zenvavo.calcreader.service.database;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

@Dao
public interface LookupDAO {
    @RawQuery
    Cursor queryAsCursor(SupportSQLiteQuery query);

    @Query("SELECT 'keyword' AS type, id AS _id, name AS title FROM keywords WHERE name LIKE :query || '%' ORDER BY totalHits DESC")
    Cursor searchKeywordsForSearchSuggestionsAsCursor(String query);

    @Query("SELECT DISTINCT topicId FROM text_search WHERE text_search MATCH :query")
    List<Long> searchTopics(String query);
}
