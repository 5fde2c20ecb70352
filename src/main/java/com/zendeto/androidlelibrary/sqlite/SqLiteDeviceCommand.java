/*
 * Persists device commands in the DeviceCommand table. Each row records the smart device and
 * command type, the MAC address, the value sent and the raw command bytes, plus the outcome:
 * success flag, result text, execution time and modifying user. GetColumnValues and fetch map
 * these fields to columns, storing the bytes as a blob and the success flag as an integer.
 * getMAXSmartDeviceCommandId reads the largest SmartDeviceCommandId stored. updateRecord rewrites
 * the rows matching a given SmartDeviceCommandId from this object's fields.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bugfender.sdk.MyBugfender;

public final class SqLiteDeviceCommand extends SQLiteModel<SqLiteDeviceCommand> {
    private final static String TAG = SqLiteDeviceCommand.class.getName();
    private int smartDeviceCommandId;
    private int smartDeviceId;
    private int smartDeviceTypeCommandId;
    private String macAddress;
    private String value;
    private boolean isSuccess;
    private String result;
    /**
     * A long holding whatever number the caller sets; it is written and read as a plain integer
     * column with no conversion.
     */
    private long executedAt;
    private int modifiedByUserId;
    private byte[] commandBytes;
    /**
     * In-memory only: neither GetColumnValues nor fetch touches it, so it stays false on a fresh
     * model filled by fetch.
     */
    private boolean isDBRecordUpdate = false;

    public int getSmartDeviceCommandId() {
        return smartDeviceCommandId;
    }

    public void setSmartDeviceCommandId(int smartDeviceCommandId) {
        this.smartDeviceCommandId = smartDeviceCommandId;
    }

    public int getSmartDeviceId() {
        return smartDeviceId;
    }

    public void setSmartDeviceId(int smartDeviceId) {
        this.smartDeviceId = smartDeviceId;
    }

    public int getSmartDeviceTypeCommandId() {
        return smartDeviceTypeCommandId;
    }

    public void setSmartDeviceTypeCommandId(int smartDeviceTypeCommandId) {
        this.smartDeviceTypeCommandId = smartDeviceTypeCommandId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public long getExecutedAt() {
        return executedAt;
    }

    public void setCommandBytes(byte[] commandBytes) {
        this.commandBytes = commandBytes;
    }

    public byte[] getCommandBytes() {
        return commandBytes;
    }

    public void setExecutedAt(long executedAt) {
        this.executedAt = executedAt;
    }

    public int getModifiedByUserId() {
        return modifiedByUserId;
    }

    public void setModifiedByUserId(int modifiedByUserId) {
        this.modifiedByUserId = modifiedByUserId;
    }

    public boolean isDBRecordUpdate() {
        return isDBRecordUpdate;
    }

    public void setDBRecordUpdate(boolean DBRecordUpdate) {
        isDBRecordUpdate = DBRecordUpdate;
    }

    @Override
    protected String getKeyColumn() {
        return "Id";
    }

    @Override
    protected String getTableName() {
        return "DeviceCommand";
    }

    /**
     * To prepare ContentValues object with data for DB
     * to be inserted
     *
     * @return content values object to be inserted in DB
     */
    @Override
    protected ContentValues GetColumnValues() {
        // Id is not included; fetch reads it from the Id column as a long.
        ContentValues values = new ContentValues();

        values.put("SmartDeviceId", smartDeviceId);
        values.put("SmartDeviceCommandId", smartDeviceCommandId);
        values.put("SmartDeviceTypeCommandId", smartDeviceTypeCommandId);
        values.put("Value", value);
        // The boolean is stored as 1 or 0, and fetch treats only 1 as true.
        values.put("IsSuccess", isSuccess);
        values.put("Result", result);
        values.put("MacAddress", macAddress);
        values.put("ExecutedAt", executedAt);
        values.put("CommandBytes", commandBytes);
        values.put("ModifiedByUserId", modifiedByUserId);

        return values;
    }

    @Override
    protected SqLiteDeviceCommand create(){
        return new SqLiteDeviceCommand();
    }

    @Override
    protected void fetch(SqLiteDeviceCommand model, Cursor cursor){
        model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));
        model.setSmartDeviceId(cursor.getInt(cursor.getColumnIndexOrThrow("SmartDeviceId")));
        model.setSmartDeviceCommandId(cursor.getInt(cursor.getColumnIndexOrThrow("SmartDeviceCommandId")));
        model.setSmartDeviceTypeCommandId(cursor.getInt(cursor.getColumnIndexOrThrow("SmartDeviceTypeCommandId")));
        model.setValue(cursor.getString(cursor.getColumnIndexOrThrow("Value")));
        model.setIsSuccess(cursor.getInt(cursor.getColumnIndexOrThrow("IsSuccess")) == 1);
        model.setResult(cursor.getString(cursor.getColumnIndexOrThrow("Result")));
        model.setMacAddress(cursor.getString(cursor.getColumnIndexOrThrow("MacAddress")));
        model.setExecutedAt(cursor.getLong(cursor.getColumnIndexOrThrow("ExecutedAt")));
        // getBlob returns the CommandBytes column as a byte array, mirroring the byte[] put in
        // GetColumnValues.
        model.setCommandBytes(cursor.getBlob(cursor.getColumnIndexOrThrow("CommandBytes")));
        model.setModifiedByUserId(cursor.getInt(cursor.getColumnIndexOrThrow("ModifiedByUserId")));
    }

    public synchronized int getMAXSmartDeviceCommandId(Context context)
    {
        int commandID = 0;
        try
        {
            SQLiteDatabase db = SQLiteHelper.getReadableDatabaseInstance(context);
            // Builds "SELECT MAX(SmartDeviceCommandId) FROM DeviceCommand"; the aggregate returns
            // a single row, read below by column index 0.
            String SELECT_MAX_SMARTDEVICECOMMANDID = String.format("SELECT MAX(%s) FROM " + getTableName(), "SmartDeviceCommandId");
            MyBugfender.Log.i(TAG, "SELECT_MAX_SmartDeviceCommandId : " + SELECT_MAX_SMARTDEVICECOMMANDID);
            Cursor cursor = db.rawQuery(SELECT_MAX_SMARTDEVICECOMMANDID, null);

            if (cursor != null)
            {
                // commandID stays 0 when no row comes back or any step throws, so callers get 0
                // for both an empty result and a failure.
                if (cursor.getCount() > 0)
                {
                    cursor.moveToFirst();
                    commandID = cursor.getInt(0);
                }

                if (!cursor.isClosed())
                {
                    cursor.close();
                }
            }
        }
        catch (OutOfMemoryError e)
        {
            MyBugfender.Log.e(TAG, e);
        }
        catch (Exception e)
        {
            MyBugfender.Log.e(TAG, e);
        }
        MyBugfender.Log.d(TAG, "MAX SmartDeviceCommandId : " + commandID);
        return commandID;
    }

    /**
     * Matches on SmartDeviceCommandId, not the Id key column: rowId 42 gives the clause
     * "SmartDeviceCommandId = 42", and every field from GetColumnValues is written to each
     * matching row. Nothing happens when context is null.
     */
    public synchronized void updateRecord(Context context, long rowId) {
            if (context != null) {
                try {
                    ContentValues contentValues = GetColumnValues();
                    String tableName = getTableName();
                    SQLiteDatabase db = SQLiteHelper.getWritableDatabaseInstance(context);
                    try {
                        db.update(tableName, contentValues, "SmartDeviceCommandId = " + rowId, null);
                        // The number of changed rows is not checked, so the model's id becomes
                        // rowId whenever update returns without throwing, even if no row matched.
                        setId(rowId);
                    } catch (OutOfMemoryError e) {
                        MyBugfender.Log.e(TAG, e);
                    } catch (Exception e) {
                        MyBugfender.Log.e(TAG, e);
                    }
                } catch (Exception e)
                {
                    MyBugfender.Log.e(TAG, e);
                }
            }
    }
}
