package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.bugfender.sdk.MyBugfender;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the table models. A row is identified by getId() in getKeyColumn(); id 0 means the model
 * is not tied to a row. Rows are listed oldest first (by rowid). Failures are logged and give an
 * empty list, 0 or false.
 */
public abstract class SQLiteModel<T extends SQLiteModel<T>> {
    private static final String TAG = "SQLiteModel";
    protected long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    protected abstract String getKeyColumn();

    protected abstract String getTableName();

    protected abstract ContentValues GetColumnValues();

    protected abstract T create();

    protected abstract void fetch(T model, Cursor cursor);

    /**
     * Extra condition that finds the row to update when the model has no id; null for none.
     */
    protected String getOtherUpdateCondition() {
        return null;
    }

    public List<T> load(Context context, String where) {
        return load(context, where, null);
    }

    public List<T> load(Context context, String where, String[] args) {
        return list(context, 0, where, args);
    }

    public long count(Context context) {
        return count(context, null, null);
    }

    public long count(Context context, String where) {
        return count(context, where, null);
    }

    public synchronized long count(Context context, String where, String[] args) {
        try {
            SQLiteDatabase db = SQLiteHelper.getReadableDatabaseInstance(context);
            return DatabaseUtils.queryNumEntries(db, getTableName(), where, args);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return 0;
    }

    public List<T> list(Context context, int limit) {
        return list(context, limit, null, null);
    }

    /**
     * Rows matching where, oldest first; limit 0 means all.
     */
    public synchronized List<T> list(Context context, int limit, String where, String[] args) {
        List<T> items = new ArrayList<>();
        try {
            SQLiteDatabase db = SQLiteHelper.getReadableDatabaseInstance(context);
            Cursor cursor = db.query(getTableName(), null, where, args, null, null, "rowid",
                    limit > 0 ? String.valueOf(limit) : null);
            try {
                while (cursor.moveToNext()) {
                    T item = create();
                    fetch(item, cursor);
                    items.add(item);
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return items;
    }

    /**
     * Updates the row with this id (or, without an id, the row getOtherUpdateCondition finds) and
     * inserts a new row when none was updated.
     */
    public synchronized long save(Context context) {
        try {
            String where = getId() != 0 ? getKeyColumn() + " = ?" : getOtherUpdateCondition();
            String[] args = getId() != 0 ? new String[]{String.valueOf(getId())} : null;
            if (where != null) {
                SQLiteDatabase db = SQLiteHelper.getWritableDatabaseInstance(context);
                if (db.update(getTableName(), GetColumnValues(), where, args) > 0) {
                    if (getId() == 0) {
                        Cursor cursor = db.query(getTableName(), new String[]{getKeyColumn()}, where, args,
                                null, null, "rowid", "1");
                        try {
                            if (cursor.moveToFirst()) {
                                setId(cursor.getLong(0));
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    return getId();
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            return 0;
        }
        return insert(context);
    }

    /**
     * Inserts a new row and returns its rowid (-1 on failure). A model without an id takes the rowid.
     */
    public synchronized long insert(Context context) {
        try {
            SQLiteDatabase db = SQLiteHelper.getWritableDatabaseInstance(context);
            long rowId = db.insertOrThrow(getTableName(), null, GetColumnValues());
            if (getId() == 0) {
                setId(rowId);
            }
            return rowId;
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return -1;
    }

    /**
     * With an id deletes that row; a model without an id deletes every row of the table.
     */
    public synchronized boolean delete(Context context) {
        try {
            SQLiteDatabase db = SQLiteHelper.getWritableDatabaseInstance(context);
            if (getId() != 0) {
                return db.delete(getTableName(), getKeyColumn() + " = ?", new String[]{String.valueOf(getId())}) > 0;
            }
            db.delete(getTableName(), null, null);
            return true;
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return false;
    }
}
