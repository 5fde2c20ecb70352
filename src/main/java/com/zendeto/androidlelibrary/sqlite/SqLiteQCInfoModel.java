/*
 * Maps rows of the QCInformation table, keyed on Id, to a QC record with serials, MAC address,
 * error and QC types, date fields, a message and associated cooler and device serials. It also
 * offers two raw-query readers. GetColumnValues and fetch map the ten data columns in both
 * directions, and create, getTableName and getKeyColumn complete what the SQLiteModel base needs.
 * getErrorCountList turns a two-column result into FrigoQCOverviewChildModel count/status pairs,
 * and readFirstColumnList collects one column as strings. Both log caught failures through
 * MyBugfender and return the rows read so far.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bugfender.sdk.MyBugfender;

import java.util.ArrayList;
import java.util.List;

public class SqLiteQCInfoModel extends SQLiteModel<SqLiteQCInfoModel> {

    /**
     * Log tag sent with each caught failure in the two readers.
     */
    private static final String TAG = "SqLiteQCInfoModel";
    private String CoolerSN;
    private String MacAddress;
    private String BTSN;
    private int ErrorType;
    private int qcType;
    /**
     * Kept in the QCDate column, separate from dateTime, which goes to QCDateTime. Both are plain
     * strings, and no format is checked here.
     */
    private String Date;
    private String dateTime;
    private String Message;
    /**
     * These two are stored in the AssociatedCoolerSN and AssociatedSmartDeviceSN columns.
     */
    private String associatedCoolerSN;
    private String associatedSmartDeviceSN;

    public String getAssociatedCoolerSN() {
        return associatedCoolerSN;
    }

    public void setAssociatedCoolerSN(String associatedCoolerSN) {
        this.associatedCoolerSN = associatedCoolerSN;
    }

    public String getAssociatedSmartDeviceSN() {
        return associatedSmartDeviceSN;
    }

    public void setAssociatedSmartDeviceSN(String associatedSmartDeviceSN) {
        this.associatedSmartDeviceSN = associatedSmartDeviceSN;
    }

    public int getQcType() {
        return qcType;
    }

    public void setQcType(int qcType) {
        this.qcType = qcType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getCoolerSN() {
        return CoolerSN;
    }

    public void setCoolerSN(String coolerSN) {
        CoolerSN = coolerSN;
    }

    public String getBTSN() {
        return BTSN;
    }

    public void setBTSN(String btsn) {
        BTSN = btsn;
    }

    public String getMacAddress() {
        return MacAddress;
    }

    public void setMacAddress(String macAddress) {
        MacAddress = macAddress;
    }

    public int getErrorType() {
        return ErrorType;
    }

    public void setErrorType(int errorType) {
        ErrorType = errorType;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Collects the ten data fields; Id is not included. QCType, QCDate and QCDateTime differ from
     * their field names, so a rename must be made here and in fetch alike.
     */
    @Override
    protected ContentValues GetColumnValues() {
        ContentValues columnValues = new ContentValues();
        columnValues.put("CoolerSN", CoolerSN);
        columnValues.put("BTSN", BTSN);
        columnValues.put("MacAddress", MacAddress);
        columnValues.put("ErrorType", ErrorType);
        columnValues.put("QCType", qcType);
        columnValues.put("QCDate", Date);
        columnValues.put("QCDateTime", dateTime);
        columnValues.put("Message", Message);
        columnValues.put("AssociatedCoolerSN", associatedCoolerSN);
        columnValues.put("AssociatedSmartDeviceSN", associatedSmartDeviceSN);
        return columnValues;
    }

    @Override
    protected SqLiteQCInfoModel create() {
        return new SqLiteQCInfoModel();
    }

    /**
     * Reads all eleven columns by name, Id included. The query must select each of them, or
     * getColumnIndexOrThrow throws IllegalArgumentException.
     */
    @Override
    protected void fetch(SqLiteQCInfoModel model, Cursor cursor) {
        model.setCoolerSN(cursor.getString(cursor.getColumnIndexOrThrow("CoolerSN")));
        model.setMacAddress(cursor.getString(cursor.getColumnIndexOrThrow("MacAddress")));
        model.setBTSN(cursor.getString(cursor.getColumnIndexOrThrow("BTSN")));
        model.setErrorType(cursor.getInt(cursor.getColumnIndexOrThrow("ErrorType")));
        model.setQcType(cursor.getInt(cursor.getColumnIndexOrThrow("QCType")));
        model.setDate(cursor.getString(cursor.getColumnIndexOrThrow("QCDate")));
        model.setDateTime(cursor.getString(cursor.getColumnIndexOrThrow("QCDateTime")));
        model.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("Message")));
        model.setAssociatedCoolerSN(cursor.getString(cursor.getColumnIndexOrThrow("AssociatedCoolerSN")));
        model.setAssociatedSmartDeviceSN(cursor.getString(cursor.getColumnIndexOrThrow("AssociatedSmartDeviceSN")));
        model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));
    }

    /**
     * Runs Query as given, with no bind arguments, and reads each row by position: column 0 is the
     * count and column 1 is the status. For example, a row (5, 2) becomes a child model with count
     * 5 and status 2. A null ctx or an empty result gives an empty list. The lock is on this
     * instance only.
     */
    public synchronized List<FrigoQCOverviewChildModel> getErrorCountList(Context ctx, String Query) {
        SQLiteDatabase sqLiteDatabase;
        List<FrigoQCOverviewChildModel> qcErrorCountList = new ArrayList<>();
        if (ctx != null) {
            try {
                sqLiteDatabase = SQLiteHelper.getReadableDatabaseInstance(ctx);
                Cursor cursor = null;
                try {
                    cursor = sqLiteDatabase.rawQuery(Query, null);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        int nCount = cursor.getInt(0);
                        int nStatus = cursor.getInt(1);
                        FrigoQCOverviewChildModel qcErrorCountModel = new FrigoQCOverviewChildModel();
                        qcErrorCountModel.setCount(nCount);
                        qcErrorCountModel.setStatus(nStatus);
                        qcErrorCountList.add(qcErrorCountModel);
                        cursor.moveToNext();
                    }
                } catch (OutOfMemoryError outOfMemoryError) {
                    // OutOfMemoryError is an Error, so it needs this separate catch; rows added
                    // before it stay in the returned list.
                    MyBugfender.Log.e(TAG, outOfMemoryError);
                } catch (Exception ex) {
                    MyBugfender.Log.e(TAG, ex);
                } finally {
                    // Closed on every path once rawQuery has returned. If rawQuery threw, cursor
                    // is still null.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Exception ex) {
                // Covers failures while getting the database; nothing has been read, so the empty
                // list is returned.
                MyBugfender.Log.e(TAG, ex);
            }
        }
        return qcErrorCountList;
    }

    /**
     * Collects column 0 of every row as a String. A numeric value such as 7 comes back as "7", and
     * a NULL cell comes back as null. Null-ctx, empty-result and failure handling are the same as
     * in getErrorCountList.
     */
    public synchronized List<String> readFirstColumnList(Context ctx, String Query) {
        SQLiteDatabase sqLiteDatabase;
        List<String> BTSNList = new ArrayList<>();
        if (ctx != null) {
            try {
                sqLiteDatabase = SQLiteHelper.getReadableDatabaseInstance(ctx);
                Cursor cursor = null;
                try {
                    cursor = sqLiteDatabase.rawQuery(Query, null);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        BTSNList.add(cursor.getString(0));
                        cursor.moveToNext();
                    }

                } catch (OutOfMemoryError outOfMemoryError) {
                    MyBugfender.Log.e(TAG, outOfMemoryError);
                } catch (Exception ex) {
                    MyBugfender.Log.e(TAG, ex);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Exception ex) {
                MyBugfender.Log.e(TAG, ex);
            }
        }
        return BTSNList;
    }

    /**
     * Table and key names given to the SQLiteModel base.
     */
    @Override
    protected String getTableName() {
        return "QCInformation";
    }

    @Override
    protected String getKeyColumn() {
        return "Id";
    }
}
