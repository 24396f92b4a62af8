/*
 * Room access to the files table. Folders and notes share the table and form a tree through
 * parentId, where null is the root ("parentId IS :parentId" matches null too). All calls block.
 */
package calculated.mobile.notes.shared.dataStore.local.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import calculated.mobile.notes.shared.dataStore.local.entity.FileEntity;

import java.util.List;

@Dao
public interface FilesDao {

    @Query("SELECT * FROM files WHERE id = :id")
    FileEntity getFileById(Long id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertFile(FileEntity file);

    @Delete
    void deleteFile(FileEntity file);

    @Query("DELETE FROM files WHERE id = :id")
    void deleteFile(Long id);

    @Query("SELECT * FROM files")
    List<FileEntity> queryFiles();

    @Query("SELECT * FROM files WHERE type = :type")
    List<FileEntity> queryFolders(int type);

    @Query("SELECT * FROM files WHERE type = 1")
    List<FileEntity> getAllNotes();

    @Query("SELECT * FROM files WHERE parentId IS :parentId ORDER BY name COLLATE NOCASE ASC")
    List<FileEntity> getAZFilesByParentId(Long parentId);

    @Query("SELECT * FROM files WHERE parentId IS :parentId ORDER BY name COLLATE NOCASE DESC")
    List<FileEntity> getZAFilesByParentId(Long parentId);

    @Query("SELECT * FROM files WHERE parentId IS :parentId ORDER BY date DESC")
    List<FileEntity> getNewestFilesByParentId(Long parentId);

    @Query("SELECT * FROM files WHERE parentId IS :parentId ORDER BY date ASC")
    List<FileEntity> getOldestFilesByParentId(Long parentId);

    @Query("SELECT * FROM files WHERE parentId IS :parentId ORDER BY type ASC, date DESC")
    List<FileEntity> getTypedFilesByParentId(Long parentId);

    @Query("SELECT * FROM files WHERE parentId IS :parentId AND type = :type ORDER BY name COLLATE NOCASE ASC")
    List<FileEntity> getAZFoldersByParentId(Long parentId, int type);

    @Query("SELECT * FROM files WHERE parentId IS :parentId AND type = :type ORDER BY name COLLATE NOCASE DESC")
    List<FileEntity> getZAFoldersByParentId(Long parentId, int type);

    @Query("SELECT * FROM files WHERE parentId IS :parentId AND type = :type ORDER BY date DESC")
    List<FileEntity> getNewestFoldersByParentId(Long parentId, int type);

    @Query("SELECT * FROM files WHERE parentId IS :parentId AND type = :type ORDER BY date ASC")
    List<FileEntity> getOldestFoldersByParentId(Long parentId, int type);

    @Query("SELECT * FROM files WHERE parentId IS :parentId AND type = :type ORDER BY type ASC, date DESC")
    List<FileEntity> getTypedFoldersByParentId(Long parentId, int type);

    @Query("SELECT * FROM files WHERE parentId IS :parentId AND (name LIKE '%' || :search || '%' OR content LIKE '%' || :search || '%') ORDER BY name COLLATE NOCASE ASC")
    List<FileEntity> searchAZFilesByParentId(Long parentId, String search);

    @Query("SELECT * FROM files WHERE parentId IS :parentId AND (name LIKE '%' || :search || '%' OR content LIKE '%' || :search || '%') ORDER BY name COLLATE NOCASE DESC")
    List<FileEntity> searchZAFilesByParentId(Long parentId, String search);

    @Query("SELECT * FROM files WHERE parentId IS :parentId AND (name LIKE '%' || :search || '%' OR content LIKE '%' || :search || '%') ORDER BY date DESC")
    List<FileEntity> searchNewestFilesByParentId(Long parentId, String search);

    @Query("SELECT * FROM files WHERE parentId IS :parentId AND (name LIKE '%' || :search || '%' OR content LIKE '%' || :search || '%') ORDER BY date ASC")
    List<FileEntity> searchOldestFilesByParentId(Long parentId, String search);

    @Query("SELECT * FROM files WHERE parentId IS :parentId AND (name LIKE '%' || :search || '%' OR content LIKE '%' || :search || '%') ORDER BY type ASC, date DESC")
    List<FileEntity> searchTypedFilesByParentId(Long parentId, String search);

    @Query("SELECT * FROM files WHERE parentId IS :parentId AND type = :type AND name LIKE '%' || :search || '%' ORDER BY name COLLATE NOCASE ASC")
    List<FileEntity> searchAZFoldersByParentId(Long parentId, String search, int type);

    @Query("SELECT * FROM files WHERE parentId IS :parentId AND type = :type AND name LIKE '%' || :search || '%' ORDER BY name COLLATE NOCASE DESC")
    List<FileEntity> searchZAFoldersByParentId(Long parentId, String search, int type);

    @Query("SELECT * FROM files WHERE parentId IS :parentId AND type = :type AND name LIKE '%' || :search || '%' ORDER BY date DESC")
    List<FileEntity> searchNewestFoldersByParentId(Long parentId, String search, int type);

    @Query("SELECT * FROM files WHERE parentId IS :parentId AND type = :type AND name LIKE '%' || :search || '%' ORDER BY date ASC")
    List<FileEntity> searchOldestFoldersByParentId(Long parentId, String search, int type);

    @Query("SELECT * FROM files WHERE parentId IS :parentId AND type = :type AND name LIKE '%' || :search || '%' ORDER BY type ASC, date DESC")
    List<FileEntity> searchTypedFoldersByParentId(Long parentId, String search, int type);

    @Query("SELECT * FROM files WHERE parentId IS :parentId AND name = :name AND type = :type")
    List<FileEntity> isFolderExists(Long parentId, String name, int type);

    @Query("UPDATE files SET name = :name WHERE id = :id")
    void updateFolderName(Long id, String name);

    @Query("UPDATE files SET need_edit = :needEdit WHERE id = :id")
    void updateEditedFolder(long id, int needEdit);

    @Update
    void updateFile(FileEntity file);

    @Query("UPDATE files SET date = :date WHERE id = :id")
    void updateFoldersDate(long id, long date);
}
