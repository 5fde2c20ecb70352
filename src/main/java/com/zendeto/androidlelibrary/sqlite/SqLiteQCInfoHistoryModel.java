/*
 * Maps rows of the QCInfoHistory table, keyed on Id, to a cooler serial, a second serial named
 * BTSN, an error type, a QC type, a message and a date-time string. GetColumnValues and fetch
 * carry this mapping in both directions. Together with create, getTableName and getKeyColumn, they
 * are what this class supplies to the SQLiteModel base.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

public class SqLiteQCInfoHistoryModel extends SQLiteModel<SqLiteQCInfoHistoryModel> {

    private String CoolerSN;
    private String BTSN;
    /**
     * Stored as a plain integer in ErrorType; its codes are not interpreted in this class.
     */
    private int ErrorType;
    private int qcType;
    private String Message;
    private String dateTime;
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

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getErrorType() {
        return ErrorType;
    }

    public void setErrorType(int errorType) {
        ErrorType = errorType;
    }

    /**
     * Two fields are stored under different column names: qcType goes to QCType and dateTime goes
     * to QCDateTime. Renaming a field or column means changing both this method and fetch. Id is
     * not written here.
     */
    @Override
    protected ContentValues GetColumnValues ()
    {
        ContentValues columnValues = new ContentValues();
        columnValues.put("CoolerSN", CoolerSN);
        columnValues.put("BTSN", BTSN);
        columnValues.put("ErrorType", ErrorType);
        columnValues.put("QCType", qcType);
        columnValues.put("Message", Message);
        columnValues.put("QCDateTime", dateTime);
        return columnValues;
    }
    @Override
    protected SqLiteQCInfoHistoryModel create() {
        return  new SqLiteQCInfoHistoryModel();
    }

    /**
     * Reads all seven columns by name, Id included; a missing column makes getColumnIndexOrThrow
     * throw.
     */
    @Override
    protected void fetch(SqLiteQCInfoHistoryModel model, Cursor cursor) {
        model.setCoolerSN(cursor.getString(cursor.getColumnIndexOrThrow("CoolerSN")));
        model.setBTSN(cursor.getString(cursor.getColumnIndexOrThrow("BTSN")));
        model.setErrorType(cursor.getInt(cursor.getColumnIndexOrThrow("ErrorType")));
        model.setQcType(cursor.getInt(cursor.getColumnIndexOrThrow("QCType")));
        model.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("Message")));
        model.setDateTime(cursor.getString(cursor.getColumnIndexOrThrow("QCDateTime")));
        model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));
    }
    @Override
    protected String getTableName() {
        return "QCInfoHistory";
    }

    @Override
    protected String getKeyColumn() {
        return "Id";
    }
}
