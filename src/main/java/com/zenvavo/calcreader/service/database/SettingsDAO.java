/*
 * Queries of the settings database: favourite topics, saved field values, search hits and tapes.
 */
package com.zenvavo.calcreader.service.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.zenvavo.calcreader.data.database.settings.DatabaseFavoriteTopic;
import com.zenvavo.calcreader.data.database.settings.DatabaseLibraryFieldState;
import com.zenvavo.calcreader.data.database.settings.DatabaseSearchHit;
import com.zenvavo.calcreader.data.database.settings.DatabaseTape;
import com.zenvavo.calcreader.data.database.settings.DatabaseTapeFieldState;
import com.zenvavo.calcreader.data.database.util.DatabaseTapeWithFieldStates;

import java.util.List;

@Dao
public interface SettingsDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertFavoriteTopic(DatabaseFavoriteTopic favoriteTopic);

    @Delete
    void deleteFavoriteTopic(DatabaseFavoriteTopic favoriteTopic);

    @Query("SELECT * FROM favorite_topic")
    List<DatabaseFavoriteTopic> selectAllFavoriteTopics();

    @Query("SELECT count(1) FROM favorite_topic WHERE topic_id = :id")
    boolean isFavoriteTopic(long id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertLibraryFieldState(DatabaseLibraryFieldState fieldState);

    @Query("SELECT * FROM library_field_state WHERE topic_id = :id")
    List<DatabaseLibraryFieldState> selectAllLibraryFieldStatesFromTopic(long id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertSearchHit(DatabaseSearchHit searchHit);

    @Query("SELECT * FROM search_hit WHERE topic_id = :topicId AND keyword = :keyword")
    DatabaseSearchHit selectSearchHit(long topicId, String keyword);

    @Query("SELECT * FROM search_hit WHERE keyword LIKE :query || '%' ORDER BY hits DESC, updatedAt DESC")
    List<DatabaseSearchHit> searchSearchHits(String query);

    @Insert
    long insertTape(DatabaseTape tape);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTapeFieldStates(List<DatabaseTapeFieldState> fieldStates);

    @Query("SELECT * FROM tape ORDER BY created_at DESC")
    List<DatabaseTape> selectAllTapes();

    @Query("SELECT * FROM tape WHERE id = :id")
    DatabaseTape selectTape(long id);

    @Transaction
    @Query("SELECT * FROM tape ORDER BY created_at DESC")
    List<DatabaseTapeWithFieldStates> selectAllTapesWithFieldStates();

    @Transaction
    @Query("SELECT * FROM tape WHERE id = :id")
    DatabaseTapeWithFieldStates selectTapeWithFieldStates(long id);

    @Query("SELECT * FROM tape_field_state WHERE tape_id = :id")
    List<DatabaseTapeFieldState> selectAllTapeFieldStatesFromTape(long id);

    @Query("DELETE FROM tape")
    void deleteAllTapes();

    @Delete
    void deleteTape(DatabaseTape tape);
}
