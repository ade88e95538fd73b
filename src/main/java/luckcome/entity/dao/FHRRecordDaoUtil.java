/*
 * Keeps FHRRecordEntity objects in a one-table SQLite file, fhr_record.db. The private DbHelper
 * creates the table the first time the file is opened. Insert writes every field except the id,
 * then copies the generated row id back onto the entity. The two query methods turn cursor rows
 * back into entities through read, and read relies on the column order fixed in COLUMNS.
 */
package luckcome.entity.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import luckcome.entity.FHRRecordEntity;

/**
 * The phone's table of FHR records (SQLite).
 */
public class FHRRecordDaoUtil {
    private static final String DB_NAME = "fhr_record.db";
    private static final String TABLE = "FHR_RECORD";
    /**
     * read takes values by position, so index 0 is _id and index 10 is CREATE_TIME; reordering or
     * adding a name here means read must change in step.
     */
    private static final String[] COLUMNS = {"_id", "FACTORY_NO", "FILE_NAME", "MONI_INFO", "MONI_INFO2",
            "MONI_UA", "MONI_AFM", "HAND_FM", "LOGNTIME", "MONICOUNT", "CREATE_TIME"};

    /**
     * Built on the application context so the DAO never holds an Activity; SQLiteOpenHelper keeps
     * the opened database, so repeated getWritableDatabase and getReadableDatabase calls reuse one
     * connection.
     */
    private final DbHelper helper;

    public FHRRecordDaoUtil(Context context) {
        helper = new DbHelper(context.getApplicationContext());
    }

    /**
     * Stores a new record and sets its id.
     */
    public long insertFHRRecordEntity(FHRRecordEntity entity) {
        // _id is left out so AUTOINCREMENT assigns it; null entity fields become NULL columns.
        ContentValues values = new ContentValues();
        values.put("FACTORY_NO", entity.getFactoryNo());
        values.put("FILE_NAME", entity.getFileName());
        values.put("MONI_INFO", entity.getMONI_INFO());
        values.put("MONI_INFO2", entity.getMONI_INFO2());
        values.put("MONI_UA", entity.getMONI_UA());
        values.put("MONI_AFM", entity.getMONI_AFM());
        values.put("HAND_FM", entity.getHandFM());
        values.put("LOGNTIME", entity.getLOGNTIME());
        values.put("MONICOUNT", entity.getMonicount());
        values.put("CREATE_TIME", entity.getCREATE_TIME());
        // insert returns -1 on failure instead of throwing, and that value is still stored as the
        // entity's id.
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        entity.setId(id);
        return id;
    }

    public FHRRecordEntity queryFHRRecordEntityById(long id) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, COLUMNS, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            // _id is the primary key, so there is at most one row; an unknown id gives null.
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            // The finally block closes the cursor even when read throws.
            cursor.close();
        }
    }

    /** Every record on the phone, newest first. */
    public List<FHRRecordEntity> queryAllFHRRecordEntity() {
        // Ties on CREATE_TIME fall back to the higher _id, so of two rows with the same time and
        // ids 3 and 5, row 5 comes first; SQLite sorts NULL below every value, so rows without a
        // time come last.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null,
                "CREATE_TIME DESC, _id DESC");
        // An empty table yields an empty list, never null.
        List<FHRRecordEntity> records = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                records.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    /**
     * Column indexes match COLUMNS; getString returns null for NULL columns, so a missing value
     * comes back as a null field.
     */
    private static FHRRecordEntity read(Cursor cursor) {
        FHRRecordEntity entity = new FHRRecordEntity();
        entity.setId(cursor.getLong(0));
        entity.setFactoryNo(cursor.getString(1));
        entity.setFileName(cursor.getString(2));
        entity.setMONI_INFO(cursor.getString(3));
        entity.setMONI_INFO2(cursor.getString(4));
        entity.setMONI_UA(cursor.getString(5));
        entity.setMONI_AFM(cursor.getString(6));
        entity.setHandFM(cursor.getString(7));
        entity.setLOGNTIME(cursor.getString(8));
        entity.setMonicount(cursor.getString(9));
        entity.setCREATE_TIME(cursor.getString(10));
        return entity;
    }

    public void deleteFHRRecordEntity(FHRRecordEntity entity) {
        // String.valueOf on a null id gives "null", which matches no integer _id, so an entity
        // that was never inserted deletes nothing.
        helper.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(entity.getId())});
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // Version 1 means onCreate runs only when the database file does not exist yet.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every column except _id is TEXT, which is why the entity holds numbers as strings.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, FACTORY_NO TEXT,"
                    + " FILE_NAME TEXT, MONI_INFO TEXT, MONI_INFO2 TEXT, MONI_UA TEXT, MONI_AFM TEXT, HAND_FM TEXT,"
                    + " LOGNTIME TEXT, MONICOUNT TEXT, CREATE_TIME TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
