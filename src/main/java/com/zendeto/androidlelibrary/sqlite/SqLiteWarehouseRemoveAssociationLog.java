package com.zendeto.androidlelibrary.sqlite;

import android.content.Context;
import android.database.Cursor;

import com.bugfender.sdk.MyBugfender;

import java.util.ArrayList;
import java.util.List;

/**
 * Query helper of the log screens. They pass it the header queries of the Swire log tables.
 */
public final class SqLiteWarehouseRemoveAssociationLog {
    private static final String TAG = "SqLiteWarehouseRemoveAs";

    /**
     * Column 0 of every row the query returns, in query order. A failure returns what was read.
     */
    public synchronized List<String> getHeaderList(Context ctx, String query) {
        List<String> headers = new ArrayList<>();
        try {
            Cursor cursor = SQLiteHelper.getReadableDatabaseInstance(ctx).rawQuery(query, null);
            try {
                while (cursor.moveToNext()) {
                    headers.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return headers;
    }
}
