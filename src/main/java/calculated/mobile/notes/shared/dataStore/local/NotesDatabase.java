/*
 * The notes' Room database: one table, files (FileEntity), in notes.db.
 */
package calculated.mobile.notes.shared.dataStore.local;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import calculated.mobile.notes.shared.dataStore.local.dao.FilesDao;
import calculated.mobile.notes.shared.dataStore.local.entity.FileEntity;

@Database(entities = {FileEntity.class}, version = 1, exportSchema = false)
public abstract class NotesDatabase extends RoomDatabase {

    public abstract FilesDao filesDao();

    public static NotesDatabase open(Context context) {
        return Room.databaseBuilder(context.getApplicationContext(), NotesDatabase.class, "notes.db").build();
    }
}
