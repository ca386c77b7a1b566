/*
 * Stores and reads saved playback positions per video in a savetime table, with rows of id,
 * video_id and time. File setup goes through MySqliteDB. Callers run createDatabase, then open,
 * which sets the writable handle mDb used by every query method; close releases it through the
 * helper.
 */
package com.veltador.resume;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

public class DatabaseTime {

    protected static final String TAG = "DataAdapter";

    private final Context mContext;
    private SQLiteDatabase mDb;
    private MySqliteDB mDbHelper;
    ArrayList<String> arrOpen = new ArrayList<String>();
    int i=0;
    public DatabaseTime(Context context) {
        this.mContext = context;
        mDbHelper = new MySqliteDB(mContext);
    }

    /**
     * The IOException is turned into an Error, so a failure passes through callers' catch
     * (Exception) blocks.
     */
    public DatabaseTime createDatabase() throws SQLException {
        try {
            mDbHelper.createDataBase();

        } catch (IOException mIOException) {
            Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    /**
     * mDb is assigned only here; calling any query method before open leaves it null.
     */
    public DatabaseTime open() throws SQLException {
        try {
            mDbHelper.openDataBase();
            mDbHelper.close();
            mDb = mDbHelper.getWritableDatabase();
        } catch (Exception mSQLException) {
            Log.e(TAG, "open >>" + mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }

    public void close() {
        mDbHelper.close();
    }

    /*_________________________savetime________________________*/
    public void insertItem(String video_id, String time) {


        // Values are bound as parameters; a failed insert is only printed, so the caller is not
        // told.
        String sql1 = "insert into  savetime (video_id , time ) values(?,?)";
        try {
            Log.i("sql1=", sql1);
            mDb.execSQL(sql1, new Object[]{video_id, time});
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }


    /**
     * Always returns a SaveTime object: when no row matches, reading a cursor with no current row
     * throws, the catch swallows it, and the caller gets an object that was never filled from a
     * row. When several rows match, only the first is read.
     */
    public SaveTime getSaveTimeByVideoID(String video_id) {
        SaveTime resut = null;
        Cursor mCur = null;
        try {
            resut = new SaveTime();
            String sql = "select *from savetime where video_id = ?";
            mCur = mDb.rawQuery(sql, new String[]{String.valueOf(video_id)});
            if (mCur != null) {
                mCur.moveToNext();
            }

            resut.setId(mCur.getInt(mCur.getColumnIndex("id")));
            resut.setVideo_id(mCur.getString(mCur.getColumnIndex("video_id")));
            resut.setTime(mCur.getString(mCur.getColumnIndex("time")));

            Log.d("GetSaveTime", resut.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCur != null) {
                mCur.close();
            }
        }

        return resut;
    }


    /**
     * Reads every row into a list only to log its size and each entry; nothing is returned.
     */
    public void getSaveTimeAll() {
        ArrayList<SaveTime> arrresut = new ArrayList<SaveTime>();
        mDbHelper.getWritableDatabase();
        String sql = "select *from savetime";
        Cursor mCur = mDb.rawQuery(sql, null);

        if (mCur.moveToFirst()) {
            do {
                SaveTime resut = new SaveTime();
                resut.setId(mCur.getInt(mCur.getColumnIndex("id")));
                resut.setVideo_id(mCur.getString(mCur.getColumnIndex("video_id")));
                resut.setTime(mCur.getString(mCur.getColumnIndex("time")));
                arrresut.add(resut);

            } while (mCur.moveToNext());
        }
        mCur.close();


        Log.e("arr size", arrresut.size() + "");
        for (int t = 0; t < arrresut.size(); t++) {
            Log.e("Time Save-" + t + " : ", arrresut.get(t).toString());
        }
    }

    /**
     * True when at least one row has this video id; before open, mDb is null, the
     * NullPointerException is caught and the result is false.
     */
    public boolean checkVideoExists(String video_id) {
        boolean kq = false;

        try {

            String sql = "select *from savetime where video_id = ?";
            Cursor mCur = mDb.rawQuery(sql, new String[]{String.valueOf(video_id)});
            if (mCur != null) {
                if (mCur.getCount() <= 0) {
                    mCur.close();
                    kq = false;

                } else {
                    mCur.close();
                    kq = true;

                }
            }

        } catch (NullPointerException | SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
        }
        return kq;
    }

    public void updateTime(SaveTime st) {
        // update row

        ContentValues values = new ContentValues();

        values.put("id", st.getId());
        values.put("video_id", st.getVideo_id());
        values.put("time", st.getTime());
        // The row is matched on its id, concatenated into the where clause; the id column is
        // rewritten with its own value, and the count of updated rows is ignored.
        mDb.update("savetime", values, "id = " + st.getId(), null);
        Log.d("Update save time", "update thanh cong savetime " + st.toString());

    }

}
