/*
 * Room data-access implementation for the library content: books, chapters, topics, fields, units,
 * unit types, tour pages, upgrades and the global topic index. Almost every method is a suspend
 * function in continuation form. It hands the shared database and a callback to
 * CoroutinesRoom.execute or RoomDatabaseKt.withTransaction and returns whatever that call returns,
 * either a result or the coroutine suspension marker. Read methods first build and bind a
 * RoomSQLiteQuery, then hand it to the Room-generated LibraryRows, which runs it and maps its rows;
 * inserts, updates and deletes go through LibraryRows as well. loadChaptersByIds fills a caller's map in place, and the
 * search-suggestion query runs synchronously and returns a raw Cursor.
 */
package com.zenvavo.calcreader.service.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import com.zenvavo.calcreader.EntryType;
import com.zenvavo.calcreader.FieldType;
import com.zenvavo.calcreader.data.database.library.DatabaseBook;
import com.zenvavo.calcreader.data.database.library.DatabaseChapter;
import com.zenvavo.calcreader.data.database.library.DatabaseField;
import com.zenvavo.calcreader.data.database.library.DatabaseTopic;
import com.zenvavo.calcreader.data.database.library.DatabaseTopicGlobalIndex;
import com.zenvavo.calcreader.data.database.library.DatabaseTourPage;
import com.zenvavo.calcreader.data.database.library.DatabaseUnit;
import com.zenvavo.calcreader.data.database.library.DatabaseUnitType;
import com.zenvavo.calcreader.data.database.library.DatabaseUpgrade;
import com.zenvavo.calcreader.data.database.util.DatabaseBookAsDrawerData;
import com.zenvavo.calcreader.data.database.util.DatabaseChapterAsDrawerData;
import com.zenvavo.calcreader.data.database.util.DatabaseConverters;
import com.zenvavo.calcreader.data.database.util.DatabaseTopicAsDrawerData;
import com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter;
import com.zenvavo.calcreader.data.database.util.DatabaseUnitTypeWithUnits;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;


/**
 * Every statement goes through the single RoomDatabase held below. Write methods always pass true
 * for Room's inTransaction flag, and most single-table reads pass false. The unchecked-warning
 * suppression covers the raw LongSparseArray that loadChaptersByIds fills.
 */
@SuppressWarnings("unchecked")
public final class LibraryDAO_Impl implements LibraryDAO {
    /**
     * Every query and transaction in this DAO runs against this database, a LibraryDatabase whose
     * LibraryRows runs the statements.
     */
    public final RoomDatabase database;
    /**
     * One converter instance per DAO. It turns EntryType and FieldType values into the strings
     * bound in selectAllUnitsWithEntryType and selectAllFieldsWithFieldType, so those filters only
     * match rows whose lowercased column equals the converter's output.
     */
    public final DatabaseConverters converters = new DatabaseConverters();

    /**
     * Because the database field is final and set only here, one DAO instance must not be shared
     * across different databases.
     */
    public LibraryDAO_Impl(@NonNull final RoomDatabase __db) {
        this.database = __db;
    }

    // Runs the statements built below and maps their rows (Room-generated)
    private LibraryRows rows() {
        return ((LibraryDatabase) database).getRows();
    }

    /**
     * Room asks for this list of converter classes that must be supplied from outside. It is empty
     * because the DAO builds its own DatabaseConverters instance in the field above.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Fills the given map in place. Each key is a chapter id, and its value is replaced by the
     * DatabaseChapter read for that id. An empty map returns at once without touching the
     * database. Keys with no matching row keep whatever value they already had.
     */
    public final void loadChaptersByIds(final LongSparseArray _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Too many keys for one statement: fetch in batches
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // The batching helper splits the map into chunks small enough for the bind-parameter
            // limit and runs the callback on each chunk. That callback calls back into this method
            // with a smaller map, which is why the method returns right after it.
            RelationUtil.recursiveFetchLongSparseArray(_map, false, map -> { loadChaptersByIds(map); return Unit.INSTANCE; });
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`book_id`,`position`,`product_id`,`section`,`title`,`description` FROM `chapter` WHERE `id` IN (");
        final int _inputSize = _map.size();
        // One placeholder per key. For keys 5, 8 and 9 the statement ends with "IN (?,?,?)", and
        // the loop below binds 5, 8 and 9 at indexes 1, 2 and 3.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only the IN list contributes arguments, so the count equals the map size.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the map's own sorted key order. SQLite bind indexes start at 1, so
        // _argIndex starts at 1 and not 0.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // The query runs synchronously on the caller's thread, outside any transaction this method
        // opens itself, and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // This looks up the id column by name, so if the column is missing the index is -1 and
            // the method returns with the map unchanged. The finally block still closes the
            // cursor.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // These fixed indexes rely on the exact column order in the SELECT above. Reordering
            // or adding columns there without updating them would read the wrong values into
            // DatabaseChapter.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfBookId = 1;
            final int _cursorIndexOfPosition = 2;
            final int _cursorIndexOfProductId = 3;
            final int _cursorIndexOfSection = 4;
            final int _cursorIndexOfTitle = 5;
            final int _cursorIndexOfDescription = 6;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // This guard re-checks membership, so a row whose id was not asked for is ignored
                // rather than added. A duplicate id row would only overwrite the same entry.
                if (_map.containsKey(_tmpKey)) {
                    final DatabaseChapter _item_1;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final long _tmpBookId;
                    _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
                    final int _tmpPosition;
                    _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                    final String _tmpProductId;
                    _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                    final String _tmpSection;
                    _tmpSection = _cursor.getString(_cursorIndexOfSection);
                    final String _tmpTitle;
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    final String _tmpDescription;
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    _item_1 = new DatabaseChapter(_tmpId, _tmpBookId, _tmpPosition, _tmpProductId, _tmpSection, _tmpTitle, _tmpDescription);
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            // Closing in finally releases the cursor even when a column read or the
            // DatabaseChapter constructor throws.
            _cursor.close();
        }
    }

    /**
     * Runs on Room's transaction dispatcher, because of the true flag. The Long result is the row
     * id of the inserted book.
     */
    @Override
    public Object insertBook(final DatabaseBook book,
                             final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(database, true, () -> rows().insert(book), $completion);
    }

    @Override
    public Object insertChapter(final DatabaseChapter chapter,
                                final Continuation<? super Long> $completion) {
        // Same pattern as insertBook.
        return CoroutinesRoom.execute(database, true, () -> rows().insert(chapter), $completion);
    }

    @Override
    public Object insertTopic(final DatabaseTopic topic,
                              final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(database, true, () -> rows().insert(topic), $completion);
    }

    @Override
    public Object insertTopicGlobalIndex(final DatabaseTopicGlobalIndex topicGlobalIndices,
                                         final Continuation<? super Long> $completion) {
        // Despite its plural parameter name, this method takes a single index row.
        return CoroutinesRoom.execute(database, true, () -> rows().insert(topicGlobalIndices), $completion);
    }

    @Override
    public Object insertField(final DatabaseField field,
                              final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(database, true, () -> rows().insert(field), $completion);
    }

    @Override
    public Object updateFields(final List<DatabaseField> _param,
                               final Continuation<? super Integer> $completion) {
        // The whole list is updated in one transaction. A
        // failure partway through therefore rolls back the earlier updates in the same call.
        return CoroutinesRoom.execute(database, true, () -> rows().updateFields(_param), $completion);
    }

    @Override
    public Object insertTourPage(final DatabaseTourPage page,
                                 final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(database, true, () -> rows().insert(page), $completion);
    }

    @Override
    public Object insertUpgrade(final DatabaseUpgrade upgrade,
                                final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(database, true, () -> rows().insert(upgrade), $completion);
    }

    @Override
    public Object insertUnit(final DatabaseUnit unit,
                             final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(database, true, () -> rows().insert(unit), $completion);
    }

    @Override
    public Object updateUnits(final List<DatabaseUnit> _param,
                              final Continuation<? super Integer> $completion) {
        // Unit updates run in one transaction, returning an Integer like updateFields.
        return CoroutinesRoom.execute(database, true, () -> rows().updateUnits(_param), $completion);
    }

    @Override
    public Object deleteUnits(final List<DatabaseUnit> _param,
                              final Continuation<? super Unit> $completion) {
        // The Unit return type means no count is passed back
        // to the caller.
        return CoroutinesRoom.execute(database, true, () -> { rows().deleteUnits(_param); return Unit.INSTANCE; }, $completion);
    }

    @Override
    public Object insertUnitType(final DatabaseUnitType unitType,
                                 final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(database, true, () -> rows().insert(unitType), $completion);
    }

    @Override
    public Object selectAllChaptersFromBook(final long bookId,
                                            final Continuation<? super List<DatabaseChapter>> $completion) {
        // Results are ordered by the chapter's position column, and chapters of other books are
        // excluded by the bound book id.
        final String _sql = "SELECT * FROM chapter WHERE book_id = ? ORDER BY position";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookId);
        // This signal is tied to the coroutine, so cancelling the caller cancels the running
        // SQLite query instead of letting it finish unseen.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag means no transaction is opened for this single-table read.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().chapters(_statement), $completion);
    }

    @Override
    public Object selectAllFieldsFromTopic(final long topicId,
                                           final Continuation<? super List<DatabaseField>> $completion) {
        final String _sql = "SELECT * FROM field WHERE topic_id = ? ORDER BY position";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, topicId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Same SQL as selectAllFieldsFromTopicAsMap, read as a List rather than a Map.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().fields(_statement), $completion);
    }

    @Override
    public Object selectAllFieldsFromTopicAsMap(final long topicId,
                                                final Continuation<? super Map<String, DatabaseField>> $completion) {
        final String _sql = "SELECT * FROM field WHERE topic_id = ? ORDER BY position";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, topicId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The same statement read as a Map<String, DatabaseField> keyed by tag, in the order of
        // the SQL.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().fieldMap(_statement), $completion);
    }

    @Override
    public Object selectAllUnitTypesWithUnitsAsMap(final Continuation<? super Map<Long, DatabaseUnitTypeWithUnits>> $completion) {
        // No statement is built here. The interface's default method runs as a suspending block inside a
        // full transaction, so every query it makes sees one consistent state of the unit tables.
        return RoomDatabaseKt.withTransaction(database, c -> LibraryDAO.super.selectAllUnitTypesWithUnitsAsMap(c), $completion);
    }

    @Override
    public Object selectAllUnitTypes(final Continuation<? super List<DatabaseUnitType>> $completion) {
        final String _sql = "SELECT * FROM unit_type";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // No ORDER BY is given, so row
        // order is whatever SQLite returns.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().unitTypes(_statement), $completion);
    }

    @Override
    public Object selectBookFromChapter(final long chapterId,
                                        final Continuation<? super DatabaseBook> $completion) {
        // This is an implicit inner join: no row comes back, and the result is null,
        // when the chapter id is unknown or its book_id points at no book.
        final String _sql = "SELECT book.* FROM book, chapter WHERE book.id = chapter.book_id AND chapter.id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chapterId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().book(_statement), $completion);
    }

    @Override
    public Object selectAllBooks(final Continuation<? super List<DatabaseBook>> $completion) {
        final String _sql = "SELECT * FROM book ORDER BY position";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // All books come back in position order with no filter and no arguments, hence the bind
        // count of 0.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().books(_statement), $completion);
    }

    @Override
    public Object selectAllTopicsFromChapter(final long chapterId,
                                             final Continuation<? super List<DatabaseTopic>> $completion) {
        // Topics are limited to one chapter and ordered by their position within it.
        final String _sql = "SELECT * FROM topic WHERE chapter_id = ? ORDER BY position";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chapterId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().topics(_statement), $completion);
    }

    @Override
    public Object selectChapterFromTopic(final long topicId,
                                         final Continuation<? super DatabaseChapter> $completion) {
        // Implicit join from topic back to its chapter. A missing topic or a dangling chapter_id
        // gives no row.
        final String _sql = "SELECT chapter.* FROM chapter, topic WHERE chapter.id = topic.chapter_id AND topic.id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, topicId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().chapter(_statement), $completion);
    }

    @Override
    public Object selectTopicWithChapter(final long topicId,
                                         final Continuation<? super DatabaseTopicWithChapter> $completion) {
        // Same SQL as selectTopic, but here the true flag runs the query in a
        // transaction. Any extra lookup it makes to attach the chapter then sees the same data as
        // the topic row.
        final String _sql = "SELECT * FROM topic WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, topicId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, true, _cancellationSignal, () -> rows().topicWithChapter(_statement), $completion);
    }

    @Override
    public Object selectChapter(final long chapterId,
                                final Continuation<? super DatabaseChapter> $completion) {
        final String _sql = "SELECT * FROM chapter WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chapterId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().chapter(_statement), $completion);
    }

    @Override
    public Object selectAllTourPages(final Continuation<? super List<DatabaseTourPage>> $completion) {
        // Tour pages come back ordered by position.
        final String _sql = "SELECT * FROM tour_page ORDER BY position";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().tourPages(_statement), $completion);
    }

    @Override
    public Object selectAllChapters(final Continuation<? super List<DatabaseChapter>> $completion) {
        // Every chapter whose book exists, sorted first by book position and then by chapter
        // position. For example, book positions 1 and 2 with chapters 1 and 2 each give the order
        // 1/1, 1/2, 2/1, 2/2. Chapters with no matching book are dropped by the join.
        final String _sql = "SELECT chapter.* FROM chapter, book WHERE book.id = chapter.book_id ORDER BY book.position, chapter.position";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().chapters(_statement), $completion);
    }

    @Override
    public Object selectAllTopicsThatHaveFields(
            final Continuation<? super List<DatabaseTopic>> $completion) {
        // Keeps a topic only when it reaches a book through its chapter and has at least one field
        // row. The correlated count runs per topic. The result is ordered book, then chapter, then
        // topic position, so it follows the same reading order as selectAllChapters.
        final String _sql = "SELECT topic.* FROM book, chapter, topic WHERE book.id = chapter.book_id AND topic.chapter_id = chapter.id AND (SELECT count(1) FROM field WHERE field.topic_id=topic.id) > 0 ORDER BY book.position, chapter.position, topic.position";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().topics(_statement), $completion);
    }

    @Override
    public Object selectUnitType(final long unitTypeId,
                                 final Continuation<? super DatabaseUnitType> $completion) {
        final String _sql = "SELECT * FROM unit_type WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, unitTypeId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().unitType(_statement), $completion);
    }

    @Override
    public Object selectUnit(final long unitId, final long unitTypeId,
                             final Continuation<? super DatabaseUnit> $completion) {
        // Both ids must match, so a unit id paired with the wrong unit type returns no row.
        final String _sql = "SELECT * FROM unit WHERE id = ? AND unit_type_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Arguments bind in placeholder order: unitId at index 1 and unitTypeId at index 2.
        // Swapping them would silently match nothing.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, unitId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, unitTypeId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().unit(_statement), $completion);
    }

    @Override
    public Object selectTopic(final long topicId, final Continuation<? super DatabaseTopic> $completion) {
        final String _sql = "SELECT * FROM topic WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, topicId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The plain topic row, with no transaction, unlike selectTopicWithChapter.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().topic(_statement), $completion);
    }

    @Override
    public Object selectTopicGlobalIndexByPosition(final int position,
                                                   final Continuation<? super DatabaseTopicGlobalIndex> $completion) {
        // Looks up by position rather than by id. The int is widened to long for binding. The SQL
        // does not enforce that positions are unique.
        final String _sql = "SELECT * FROM topic_global_index WHERE position = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, position);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().topicGlobalIndex(_statement), $completion);
    }

    @Override
    public Object selectTopicGlobalIndex(final long topicId,
                                         final Continuation<? super DatabaseTopicGlobalIndex> $completion) {
        final String _sql = "SELECT * FROM topic_global_index WHERE topic_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, topicId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().topicGlobalIndex(_statement), $completion);
    }

    @Override
    public Object selectAllUpgrades(final Continuation<? super List<DatabaseUpgrade>> $completion) {
        final String _sql = "SELECT * FROM upgrade";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The upgrade table is read unordered.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().upgrades(_statement), $completion);
    }

    @Override
    public Object selectAllTopicsAsDrawerDataFromChapter(final long chapterId,
                                                         final Continuation<? super List<DatabaseTopicAsDrawerData>> $completion) {
        // Returns just id, title and a per-topic field count, aliased fieldCount so it can be
        // mapped by that name. A topic with no fields still appears, with count 0.
        final String _sql = "SELECT id, title, (SELECT count(1) FROM field WHERE topic_id = topic.id) AS fieldCount FROM topic WHERE chapter_id = ? ORDER BY position";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chapterId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The true flag puts this read in a transaction even though it is a single statement with
        // a subquery.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, () -> rows().drawerTopics(_statement), $completion);
    }

    @Override
    public Object selectAllChaptersAsDrawerDataFromBook(final long bookId,
                                                        final Continuation<? super List<DatabaseChapterAsDrawerData>> $completion) {
        // The interface's default method runs as a suspending block inside one transaction.
        return RoomDatabaseKt.withTransaction(database, c -> LibraryDAO.super.selectAllChaptersAsDrawerDataFromBook(bookId, c), $completion);
    }

    @Override
    public Object selectAllBooksAsDrawerData(
            final Continuation<? super List<DatabaseBookAsDrawerData>> $completion) {
        // The interface's default method builds the book drawer rows inside one transaction.
        return RoomDatabaseKt.withTransaction(database, c -> LibraryDAO.super.selectAllBooksAsDrawerData(c), $completion);
    }

    @Override
    public Object countFieldsThatAreSavable(final Continuation<? super Integer> $completion) {
        // Counts only rows whose savable column is exactly 1. Any other value, including NULL, is
        // left out.
        final String _sql = "SELECT count(1) FROM field WHERE savable = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().count(_statement), $completion);
    }

    @Override
    public Object countTourPages(final Continuation<? super Integer> $completion) {
        final String _sql = "SELECT count(1) FROM tour_page";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The single count column is the Integer result. An empty table gives 0.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().count(_statement), $completion);
    }

    @Override
    public Object selectAllUnitsFromUnitTypeAsMap(final long unitTypeId,
                                                  final Continuation<? super Map<Long, DatabaseUnit>> $completion) {
        // Units of one type are sorted by label in SQL. The Map<Long, DatabaseUnit> result is keyed
        // by unit id.
        final String _sql = "SELECT * FROM unit WHERE unit_type_id = ? ORDER BY label";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, unitTypeId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().unitMap(_statement), $completion);
    }

    @Override
    public Object countFieldsFromTopic(final long topicId,
                                       final Continuation<? super Integer> $completion) {
        // Counts fields for one topic. An unknown topic id simply gives 0 rather than an error.
        final String _sql = "SELECT count(1) FROM field WHERE topic_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, topicId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().count(_statement), $completion);
    }

    @Override
    public Object countUpgrades(final Continuation<? super Integer> $completion) {
        final String _sql = "SELECT count(1) FROM upgrade";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().count(_statement), $completion);
    }

    @Override
    public Cursor selectAllSearchSuggestionsFromTopicsAsCursor(final List<Long> topicIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Every row gets the constant type 'search_hit', and id is aliased to _id, the column name
        // Android cursor adapters look for. Rows are sorted by title, not by the order of the
        // given ids.
        _stringBuilder.append("SELECT 'search_hit' AS type, id AS _id, title FROM topic WHERE id IN (");
        final int _inputSize = topicIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY title");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Each boxed Long is unboxed for binding, so a null element in topicIds throws
        // NullPointerException before any query runs.
        for (Long _item : topicIds) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // database.query runs the bound statement directly, with no cancellation signal and no
        // transaction.
        return database.query(_statement);
    }

    @Override
    public Object isSavableTopic(final long topicId,
                                 final Continuation<? super Boolean> $completion) {
        // Without wildcards, LIKE here compares 'calc' against topic_type case-insensitively for
        // ASCII, so 'CALC' also counts. The count is 0 for an unknown id or any other type.
        final String _sql = "SELECT count(1) FROM topic WHERE id = ? AND topic_type LIKE 'calc'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, topicId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // A count above zero is the Boolean result.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().count(_statement) > 0, $completion);
    }

    @Override
    public Object selectTopics(final List<Long> ids,
                               final Continuation<? super List<DatabaseTopic>> $completion) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Unlike selectTopicsWithChapters, no ORDER BY is added here, so rows come back in
        // whatever order SQLite yields.
        _stringBuilder.append("SELECT * FROM topic WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        // One bind slot per id. Duplicate ids in the list bind twice but still match each topic
        // once, because IN is a set test.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : ids) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // A plain topic list without a transaction.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().topics(_statement), $completion);
    }

    @Override
    public Object selectTopicsWithChapters(final List<Long> ids,
                                           final Continuation<? super List<DatabaseTopicWithChapter>> $completion) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM topic WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Results are sorted by title. The statement is otherwise built the same way as in
        // selectTopics.
        _stringBuilder.append(") ORDER BY title");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : ids) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The true flag opens a transaction so that the chapters are attached consistently with
        // the topic rows.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, () -> rows().topicsWithChapters(_statement), $completion);
    }

    @Override
    public Object selectAllUnitsWithUnitType(final long unitTypeId,
                                             final Continuation<? super List<DatabaseUnit>> $completion) {
        // Units of one type with no ordering. selectAllUnitsFromUnitTypeAsMap instead sorts by
        // label and returns a map.
        final String _sql = "SELECT * FROM unit WHERE unit.unit_type_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, unitTypeId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().units(_statement), $completion);
    }

    @Override
    public Object selectAllUnitsWithEntryType(final EntryType entryType,
                                              final Continuation<? super List<DatabaseUnit>> $completion) {
        // LOWER applies only to the stored column. A row matches only when the converter's string
        // is already lowercase and equals the lowercased entry_type.
        final String _sql = "SELECT * FROM unit WHERE LOWER(unit.entry_type) = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The enum is converted through the shared converters instance and bound as text.
        _statement.bindString(_argIndex, converters.fromEntryType(entryType));
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().units(_statement), $completion);
    }

    @Override
    public Object selectAllFieldsWithFieldType(final FieldType fieldType,
                                               final Continuation<? super List<DatabaseField>> $completion) {
        // Same case rule as the entry-type query: field_type is lowercased and compared to the
        // converter's FieldType string.
        final String _sql = "SELECT * FROM field WHERE LOWER(field.field_type) = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, converters.fromFieldType(fieldType));
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().fields(_statement), $completion);
    }

    @Override
    public Object selectAllFieldsWithUnitType(final long unitTypeId,
                                              final Continuation<? super List<DatabaseField>> $completion) {
        // Filters fields by unit type id with no ordering.
        final String _sql = "SELECT * FROM field WHERE field.unit_type_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, unitTypeId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().fields(_statement), $completion);
    }

    @Override
    public Object selectAllTopicGlobalIndices(
            final Continuation<? super List<DatabaseTopicGlobalIndex>> $completion) {
        // Returns the whole global index in position order. No arguments are bound.
        final String _sql = "SELECT * FROM topic_global_index ORDER BY position";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> rows().topicGlobalIndices(_statement), $completion);
    }
}
