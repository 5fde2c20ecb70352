/*
 * Owns one SQLite database file for the app: it builds the schema of every table, migrates older
 * files step by step up to version 45, and hands out a single shared database handle. Callers get
 * that handle from getReadableDatabaseInstance or getWritableDatabaseInstance. These lazily create
 * the private helper through getInstance and cache both objects in static fields guarded by the
 * class lock; onDestroy clears those fields so the next call reopens. Opening the handle makes the
 * framework call onCreate for a new file or onUpgrade for an older one, and onUpgrade ends by
 * calling onCreate so tables that older files lack are added too. The string constants supply
 * every table and column name written into the SQL, and persistDate and loadDate convert Date
 * values to and from epoch milliseconds.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.bugfender.sdk.MyBugfender;

import java.util.Date;

import org.apache.commons.codec.binary.Base64;

/**
 * Declared final with a private constructor, so the only instance is the one getInstance stores in
 * sqLiteHelper.
 */
public final class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Process-wide helper, null until a getter runs with a non-null context, and reset to null by
     * onDestroy. Volatile makes a write seen by other threads, but the check-then-create sequence
     * is only atomic inside the synchronized methods.
     */
    public static volatile SQLiteHelper sqLiteHelper;

    /**
     * The single cached handle returned by both getters. Whichever getter runs first opens it, and
     * every later call of either returns that same object until onDestroy clears it.
     */
    public static volatile SQLiteDatabase dbWritableDatabase;

    /**
     * Log tag built from the fully qualified class name, used by onCreate, onUpgrade and
     * alterTable when they report errors.
     */
    private final static String TAG = SQLiteHelper.class.getName();


    /**
     * Private so that instances come only through getInstance. Constructing the helper does not
     * open the file; opening waits until getWritableDatabase is called.
     */
    private SQLiteHelper(Context context) {
        // The name and version are literals with the same values as DATABASE_NAME and
        // DATABASE_VERSION. The framework compares 45 with the version stored in the file: it
        // calls onCreate for a new file and onUpgrade when the stored version is lower. The
        // default downgrade handling throws when the file is newer. A null cursor factory means
        // the framework's default cursors are used.
        super(context, "smartcooler.db", null, 45);
    }

    /**
     * Lazily creates the one helper under the class lock. The getters call it while already
     * holding that same lock, which works because Java monitors are reentrant. Any exception is
     * printed and swallowed, so the result can still be null.
     */
    private static synchronized SQLiteHelper getInstance(Context context) {
        try {
            if (sqLiteHelper == null) {
                if (context != null) {
                    // Keeps the application context rather than the caller's, so the long-lived
                    // static helper does not hold an Activity or Service in memory after it
                    // finishes.
                    sqLiteHelper = new SQLiteHelper(context.getApplicationContext());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null when no helper exists yet and the context passed was null; once created, the
        // context argument is ignored on later calls.
        return sqLiteHelper;
    }

    /**
     * Despite the read-only name, this body is identical to getWritableDatabaseInstance and shares
     * dbWritableDatabase, so it returns the same writable handle. Because it is static
     * synchronized, concurrent first calls from two threads open the file only once.
     */
    public static synchronized SQLiteDatabase getReadableDatabaseInstance(Context context) {
        try {
            // Once a handle is cached, the context argument is no longer needed; a later call with
            // a null context still returns the open handle.
            if (dbWritableDatabase == null) {
                if (context != null) {
                    // The first open is where the framework runs onCreate or onUpgrade, so this
                    // call can take as long as a full migration, including the row-by-row Base64
                    // conversion.
                    dbWritableDatabase = SQLiteHelper.getInstance(context).getWritableDatabase();
                    dbWritableDatabase.setLockingEnabled(false);
                    // Caps the handle's cache of compiled SQL statements at 50 distinct
                    // statements. Frequently repeated queries beyond that count get recompiled.
                    dbWritableDatabase.setMaxSqlCacheSize(50);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null when the first call had a null context or when opening threw, for example on a file
        // whose stored version is above 45. The exception is only printed, so callers must check
        // for null before use.
        return dbWritableDatabase;
    }

    /**
     * Same lazy open-and-cache as the method above, on the same field and lock; either method may
     * be used to obtain the shared handle.
     */
    public static synchronized SQLiteDatabase getWritableDatabaseInstance(Context context) {
        try {
            if (dbWritableDatabase == null) {
                if (context != null) {
                    dbWritableDatabase = SQLiteHelper.getInstance(context).getWritableDatabase();
                    dbWritableDatabase.setLockingEnabled(false);
                    dbWritableDatabase.setMaxSqlCacheSize(50);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dbWritableDatabase;
    }

    /**
     * Drops both cached references, so the next getter call builds a new helper and opens a fresh
     * handle. The old helper is closed as well, which also closes its database.
     */
    public static synchronized void onDestroy() {
        try {
            // Cleared first, so that a getter called after onDestroy returns a newly opened handle
            // instead of the one the close below shuts.
            dbWritableDatabase = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // The field is copied to a local and set to null before close, so it never points at a
            // closed helper, even when close throws.
            SQLiteHelper oldHelper = sqLiteHelper;
            sqLiteHelper = null;
            if (oldHelper != null) {
                // Callers that still hold a handle from an earlier getter call are left with a
                // closed object and must fetch a new one through a getter.
                oldHelper.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called by the framework when the file has no schema yet, and called again at the end of
     * every onUpgrade. Every table uses IF NOT EXISTS, so rerunning it only adds tables that are
     * absent. It never changes the columns of a table that already exists, so a new column for an
     * existing table must also be added by a step in onUpgrade, or older files will not get it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // One try covers every statement. If one fails, the tables after it are not created and
        // the error is only logged; no exception reaches the framework, so the open still succeeds
        // and the stored version is still written.
        try {
            // Fresh files get MacAddress and Password as NOT NULL, so every insert must supply
            // both. The Id uses AUTOINCREMENT, so ids of deleted rows are not handed out again,
            // and LastSeen is an integer column.
            db.execSQL("create table IF NOT EXISTS " + ASSET_TABLE_NAME + "("
                    + ASSET_COLUMN_ID + " integer primary key autoincrement,"
                    + ASSET_COLUMN_ASSET_ID + " integer,"
                    + ASSET_COLUMN_LAST_SEEN + " integer, "
                    + ASSET_COLUMN_MAC_ADDRESS + " text not null,"
                    + ASSET_COLUMN_PASSWORD + " text not null"
                    + ");");
            // In fresh files both the Base64 RawData text and the binary Data column are NOT NULL.
            // Files upgraded from before version 14 instead get Data added as a nullable BLOB, so
            // the constraint on Data depends on how the file was created.
            db.execSQL("create table IF NOT EXISTS " + DEVICE_DATA_TABLE_NAME + "("
                    + DEVICE_DATA_COLUMN_ID + " integer primary key autoincrement, "
                    + DEVICE_DATA_COLUMN_ASSET_ID + " integer,"
                    + DEVICE_DATA_COLUMN_MAC_ADDRESS + " text not null,"
                    + DEVICE_DATA_COLUMN_RAWDATA + " text not null,"
                    + DEVICE_DATA_COLUMN_DATA + " blob not null" +
                    ");");
            // The table and its blob column are both named Image (DEVICE_IMAGE_TABLE_NAME and
            // DEVICE_IMAGE_COLUMN_IMAGE). SQLite keeps table and column namespaces apart, so the
            // shared name is accepted.
            db.execSQL("create table IF NOT EXISTS " + DEVICE_IMAGE_TABLE_NAME + "("
                    + DEVICE_IMAGE_COLUMN_ID + " integer primary key autoincrement, "
                    + DEVICE_IMAGE_COLUMN_ASSET_ID + " integer,"
                    + DEVICE_IMAGE_COLUMN_MAC_ADDRESS + " text not null,"
                    + DEVICE_IMAGE_COLUMN_IMAGE + " blob not null" +
                    ");");
            // Only Id carries a constraint; every other column may be NULL. IsSuccess is declared
            // numeric, so SQLite stores numeric-looking values as numbers, and CommandBytes keeps
            // raw bytes as a blob.
            db.execSQL("create table IF NOT EXISTS " + DEVICE_COMMAND_TABLE_NAME + "("
                    + DEVICE_COMMAND_COLUMN_ID + " integer primary key autoincrement, "
                    + DEVICE_COMMAND_COLUMN_DEVICE_ID + " integer,"
                    + DEVICE_COMMAND_COLUMN_DEVICE_COMMAND_ID + " integer,"
                    + DEVICE_COMMAND_COLUMN_DEVICE_TYPE_COMMAND_ID + " integer,"
                    + DEVICE_COMMAND_COLUMN_VALUE + " text,"
                    + DEVICE_COMMAND_COLUMN_ISSUCCESS + " numeric,"
                    + DEVICE_COMMAND_COLUMN_RESULT + " text,"
                    + DEVICE_COMMAND_COLUMN_MAC_ADDRESS + " text,"
                    + DEVICE_COMMAND_COLUMN_EXECUTEDON + " text,"
                    + DEVICE_COMMAND_COLUMN_EXECUTEDAT + " integer,"
                    + DEVICE_COMMAND_COLUMN_COMMAND_BYTES + " blob,"
                    + DEVICE_COMMAND_COLUMN_MODIFIED_BY_USER_ID + " integer"
                    + ");");
            // Runs on every onCreate, including the one at the end of each onUpgrade. The
            // DeviceCommandResponse table is therefore removed from any file that still has it,
            // and nothing in this class recreates it.
            db.execSQL("DROP TABLE IF EXISTS " + DEVICE_COMMAND_RESPONSE_TABLE_NAME);
            // Keyed by the asset serial text, so a second insert with the same serial fails unless
            // the caller uses a replace or ignore conflict mode. The upgrade step for files older
            // than 12 drops this table, and this statement then recreates it empty.
            db.execSQL("create table IF NOT EXISTS " + DEVICE_ASSET_TABLE_NAME + "("
                    + DEVICE_ASSET_COLUMN_ASSET_SERIAL_NO + " text primary key,"
                    + DEVICE_ASSET_COLUMN_SMART_SERIAL_NO + " text"
                    + ");");
            // Id autoincrements. SerialNumber is declared integer here, unlike most serial columns
            // elsewhere, which are text. The three room readings and the three retrieved readings
            // are REAL.
            db.execSQL("create table IF NOT EXISTS " + DEVICE_FACTORY_SETUP_TABLE_NAME + "("
                    + DEVICE_FACTORY_SETUP_COLUMN_ID + " integer primary key autoincrement,"
                    + DEVICE_FACTORY_SETUP_COLUMN_SERIAL_NUMBER + " integer,"
                    + DEVICE_FACTORY_SETUP_COLUMN_ROOM_TEMPERATURE + " real,"
                    + DEVICE_FACTORY_SETUP_COLUMN_ROOM_HUMIDITY + " real,"
                    + DEVICE_FACTORY_SETUP_COLUMN_ROOM_LIGHT + " real,"
                    + DEVICE_FACTORY_SETUP_COLUMN_RETRIEVED_TEMPERATURE + " real, "
                    + DEVICE_FACTORY_SETUP_COLUMN_RETRIEVED_HUMIDITY + " real,"
                    + DEVICE_FACTORY_SETUP_COLUMN_RETRIEVED_LIGHT + " real" +
                    ");");
            // Keep this identical to the definition that onUpgrade recreates for files older than
            // 17; if the two drift apart, upgraded and fresh files end up with different columns.
            // The two MAC id columns are numeric, not text.
            db.execSQL("create table IF NOT EXISTS " + ASSETS_TABLE_NAME + "("
                    + ASSETS_COLUMN_ID + " integer primary key autoincrement,"
                    + ASSETS_COLUMN_ASSET_ID + " integer,"
                    + ASSETS_COLUMN_ASSET_TYPE + " text,"
                    + ASSETS_COLUMN_SERIAL_NUMBER + " text,"
                    + ASSETS_COLUMN_TAG_NUMBER + " text,"
                    + ASSETS_COLUMN_LATITUDE + " real,"
                    + ASSETS_COLUMN_LONGITUDE + " real, "
                    + ASSETS_COLUMN_LOCATION + " text,"
                    + ASSETS_COLUMN_STREET + " text,"
                    + ASSETS_COLUMN_STREET2 + " text,"
                    + ASSETS_COLUMN_STREET3 + " text,"
                    + ASSETS_COLUMN_CITY + " text,"
                    + ASSETS_COLUMN_STATE + " text,"
                    + ASSETS_COLUMN_COUNTRY + " text,"
                    + ASSETS_COLUMN_SMART_DEVICE_TYPE + " text,"
                    + ASSETS_COLUMN_SMART_DEVICE_SERIAL + " text,"
                    + ASSETS_COLUMN_GATEWAY_TYPE + " text,"
                    + ASSETS_COLUMN_GATEWAY_SERIAL + " text, "
                    + ASSETS_COLUMN_SMART_DEVICE_MAC_ID + " numeric, "
                    + ASSETS_COLUMN_GATEWAY_MAC_ID + " numeric"
                    + ");");
            // Only Data is required. The other columns reached older files in steps 18, 20 and 32
            // and through the unconditional alterTable call, which add them in this same order.
            // Accuracy is declared double, which SQLite maps to REAL affinity.
            db.execSQL("create table IF NOT EXISTS " + SMART_DEVICE_PING_TABLE_NAME + "("
                    + SMART_DEVICE_PING_COLUMN_ID + " integer primary key autoincrement,"
                    + SMART_DEVICE_PING_COLUMN_DATA + " blob not null,"
                    + SMART_DEVICE_PING_COLUMN_DEVICE_MAC_ADDRESS + " text,"
                    + SMART_DEVICE_PING_COLUMN_FIRMWARE_VERSION + " real,"
                    + SMART_DEVICE_PING_COLUMN_RSSI + " integer,"
                    + SMART_DEVICE_PING_COLUMN_ADVERTISEMENT_INFO + " integer,"
                    + SMART_DEVICE_PING_COLUMN_FIRST_SEEN + " text,"
                    + SMART_DEVICE_PING_COLUMN_LAST_SEEN + " text,"
                    + SMART_DEVICE_PING_COLUMN_LATITUDE + " real,"
                    + SMART_DEVICE_PING_COLUMN_LONGITUDE + " real,"
                    + SMART_DEVICE_PING_COLUMN_BATTERY_LEVEL + " integer,"
                    + SMART_DEVICE_PING_COLUMN_ACCURACY + " double"
                    + ");");
            // Unlike SmartDevicePing, this ping table has no blob column. Rows carry a
            // DataFilePath text value instead, and FirstSeen and LastSeen are text rather than
            // integers. No upgrade step creates it, so older files receive it from the onCreate
            // call at the end of onUpgrade.
            db.execSQL("create table IF NOT EXISTS " + WELLINGTON_DEVICE_PING_TABLE_NAME + "("
                    + WELLINGTON_DEVICE_PING_COLUMN_ID + " integer primary key autoincrement,"
                    + WELLINGTON_DEVICE_PING_COLUMN_RSSI + " integer,"
                    + WELLINGTON_DEVICE_PING_COLUMN_FIRST_SEEN + " text,"
                    + WELLINGTON_DEVICE_PING_COLUMN_LAST_SEEN + " text,"
                    + WELLINGTON_DEVICE_PING_COLUMN_LATITUDE + " real,"
                    + WELLINGTON_DEVICE_PING_COLUMN_LONGITUDE + " real,"
                    + WELLINGTON_DEVICE_PING_COLUMN_ACCURACY + " double,"
                    + WELLINGTON_DEVICE_PING_COLUMN_DATA_FILE_PATH + " text,"
                    + WELLINGTON_DEVICE_PING_COLUMN_DEVICE_MAC_ADDRESS + " text,"
                    + WELLINGTON_DEVICE_PING_COLUMN_DEVICE_SERIAL_NUMBER + " text"
                    + ");");
            // Same column layout as the table above, but under its own table and column constants,
            // so either can change without touching the other.
            db.execSQL("create table IF NOT EXISTS " + SELLAVIA_DEVICE_PING_TABLE_NAME + "("
                    + SELLAVIA_DEVICE_PING_COLUMN_ID + " integer primary key autoincrement,"
                    + SELLAVIA_DEVICE_PING_COLUMN_RSSI + " integer,"
                    + SELLAVIA_DEVICE_PING_COLUMN_FIRST_SEEN + " text,"
                    + SELLAVIA_DEVICE_PING_COLUMN_LAST_SEEN + " text,"
                    + SELLAVIA_DEVICE_PING_COLUMN_LATITUDE + " real,"
                    + SELLAVIA_DEVICE_PING_COLUMN_LONGITUDE + " real,"
                    + SELLAVIA_DEVICE_PING_COLUMN_ACCURACY + " double,"
                    + SELLAVIA_DEVICE_PING_COLUMN_DATA_FILE_PATH + " text,"
                    + SELLAVIA_DEVICE_PING_COLUMN_DEVICE_MAC_ADDRESS + " text,"
                    + SELLAVIA_DEVICE_PING_COLUMN_DEVICE_SERIAL_NUMBER + " text"
                    + ");");
            // Holds only an autoincrement Id and a required blob, so any structure in the stored
            // location data lives inside that blob.
            db.execSQL("create table IF NOT EXISTS " + USER_GPS_LOCATION_TABLE_NAME + "("
                    + USER_GPS_LOCATION_COLUMN_ID + " integer primary key autoincrement,"
                    + USER_GPS_LOCATION_CLOUMN_DATA + " blob not null"
                    + ");");
            // No primary key or unique constraint, so inserting the same SmartDeviceTypeId twice
            // produces two rows; code that refreshes this list must delete or replace rows itself.
            // SQLite has no boolean type, so the four Has flags are integer columns. The MAC range
            // columns came from step 21 and the STM columns from step 19.
            db.execSQL("create table IF NOT EXISTS " + SMART_DEVICE_TYPE_TABLE_NAME + "("
                    + SMART_DEVICE_TYPE_COLUMN_SMART_DEVICE_TYPE_ID + " integer,"
                    + SMART_DEVICE_TYPE_COLUMN_NAME + " text,"
                    + SMART_DEVICE_TYPE_COLUMN_HAS_CABINAT_HEALTH + " integer,"
                    + SMART_DEVICE_TYPE_COLUMN_HAS_POWER_SENSOR + " integer, "
                    + SMART_DEVICE_TYPE_COLUMN_HAS_GPS + " integer,"
                    + SMART_DEVICE_TYPE_COLUMN_HAS_VISION + " integer,"
                    + SMART_DEVICE_TYPE_COLUMN_REFERENCE + " text,"
                    + SMART_DEVICE_TYPE_COLUMN_SERIAL_NUMBER_PREFIX + " text,"
                    + SMART_DEVICE_TYPE_COLUMN_HW_MAJOR + " integer,"
                    + SMART_DEVICE_TYPE_COLUMN_HW_MINOR + " integer,"
                    + SMART_DEVICE_TYPE_COLUMN_LATEST_FIRMWARE + " real,"
                    + SMART_DEVICE_TYPE_COLUMN_CREATED_ON + " text,"
                    + SMART_DEVICE_TYPE_COLUMN_MODIFIED_ON + " text,"
                    + SMART_DEVICE_TYPE_COLUMN_FILE_NAME + " text,"
                    + SMART_DEVICE_TYPE_COLUMN_STM_FILE_NAME + " text,"
                    + SMART_DEVICE_TYPE_COLUMN_LATEST_STM_FIRMWARE + " real,"
                    + SMART_DEVICE_TYPE_COLUMN_MAC_ADDRESS_FROM + " text,"
                    + SMART_DEVICE_TYPE_COLUMN_MAC_ADDRESS_TO + " text"
                    + ");");
            // Unkeyed like SmartDeviceType. Rows carry both a device type id and a client id, and
            // nothing here stops duplicates of either pair.
            db.execSQL("create table IF NOT EXISTS " + SMART_DEVICE_TYPE_CONFIG_TABLE_NAME + "("
                    + SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE_ID + " integer,"
                    + SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE + " text,"
                    + SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT_ID + " integer,"
                    + SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT + " text, "
                    + SMART_DEVICE_TYPE_CONFIG_COLUMN_REFERENCE + " text,"
                    + SMART_DEVICE_TYPE_CONFIG_COLUMN_SERIAL_NUMBER_PREFIX + " text,"
                    + SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MAJOR + " integer,"
                    + SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MINOR + " integer,"
                    + SMART_DEVICE_TYPE_CONFIG_COLUMN_LATEST_FIRMWARE + " real,"
                    + SMART_DEVICE_TYPE_CONFIG_COLUMN_CONFIGURATION + " text"
                    + ");");
            // Full current layout. Upgraded files reach the same columns in the same order through
            // several steps: step 23 creates the first thirteen, step 31 adds DefaultPassword,
            // step 33 adds the five password groups, and the unconditional alterTable calls add
            // CoolerId and LastRecordEventTime.
            db.execSQL("create table IF NOT EXISTS " + WHITELIST_DEVICES_TABLE_NAME + "("
                    + WHITELIST_DEVICES_COLUMN_SMART_DEVICE_ID + " integer,"
                    + WHITELIST_DEVICES_COLUMN_SMART_DEVICE_TYPE_ID + " integer,"
                    + WHITELIST_DEVICES_COLUMN_SERIAL_NUMBER + " text,"
                    + WHITELIST_DEVICES_COLUMN_MAC_ADDRESS + " text, "
                    + WHITELIST_DEVICES_COLUMN_IBEACON_UUID + " text,"
                    + WHITELIST_DEVICES_COLUMN_IBEACON_MAJOR + " integer,"
                    + WHITELIST_DEVICES_COLUMN_IBEACON_MINOR + " integer,"
                    + WHITELIST_DEVICES_COLUMN_EDDYSTONE_UID + " text,"
                    + WHITELIST_DEVICES_COLUMN_EDDYSTONE_NAMESPACE + " text,"
                    + WHITELIST_DEVICES_COLUMN_EDDYSTONE_URL + " text,"
                    + WHITELIST_DEVICES_COLUMN_PRIMARY_SAS_TOKEN + " text,"
                    + WHITELIST_DEVICES_COLUMN_SECONDRY_SAS_TOKEN + " text,"
                    + WHITELIST_DEVICES_COLUMN_PASSWORD_FLAG + " integer,"
                    + WHITELIST_DEVICES_COLUMN_DEFAULT_PASSWORD + " text,"
                    + WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP1 + " text,"
                    + WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP2 + " text,"
                    + WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP3 + " text,"
                    + WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP4 + " text,"
                    + WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP5 + " text,"
                    + WHITELIST_DEVICES_COLUMN_COOLERID + " text,"
                    + WHITELIST_DEVICES_COLUMN_LASTRECORDEVENTTIME + " text" +
                    ");");
            // Latitude and Longitude are text here, unlike the REAL coordinates in the ping and
            // asset tables, so comparing them compares strings unless the query casts them.
            db.execSQL("create table IF NOT EXISTS " + LOCATION_TABLE_NAME + "("
                    + LOCATION_COLUMN_STORE_ID + " integer,"
                    + LOCATION_COLUMN_STORE_NAME + " text,"
                    + LOCATION_COLUMN_LATITUDE + " text,"
                    + LOCATION_COLUMN_LONGITUDE + " text,"
                    + LOCATION_COLUMN_ADDRESS + " text, "
                    + LOCATION_COLUMN_COUNTRY + " text,"
                    + LOCATION_COLUMN_EMAIL + " text,"
                    + LOCATION_COLUMN_PHONE + " text,"
                    + LOCATION_COLUMN_MOBILE + " text,"
                    + LOCATION_COLUMN_OUTLET_CODE + " text"
                    + ");");
            // Unkeyed. Rows relate to Location only through matching StoreId values, with no
            // foreign key. The last column name starts with a lowercase letter, which is harmless
            // because SQLite matches column names case-insensitively.
            db.execSQL("create table IF NOT EXISTS " + COOLERS_TABLE_NAME + "("
                    + COOLERS_COLUMN_ASSET_ID + " integer,"
                    + COOLERS_COLUMN_STORE_ID + " integer,"
                    + COOLERS_COLUMN_COOLER_ID + " text,"
                    + COOLERS_COLUMN_COOLER_TYPE + " text,"
                    + COOLERS_COLUMN_CONTROLLER_ID + " text,"
                    + COOLERS_COLUMN_CONTROLLER_TYPE + " text, "
                    + COOLERS_COLUMN_TAG_ID + " text,"
                    + COOLERS_COLUMN_TAG_TYPE + " text,"
                    + COOLERS_COLUMN_TECHNICAL_ID + " text,"
                    + COOLERS_COLUMN_SMART_DEVICE_MAC_ADDRESS + " text,"
                    + COOLERS_COLUMN_SMART_DEVICE_SERIAL + " text,"
                    + COOLERS_COLUMN_STATUS + " text,"
                    + COOLERS_COLUMN_EQUIPMENT_NUMBER + " text"
                    + ");");
            // Shares the beacon and token columns with WhiteListDevice, but has UserId in place of
            // PasswordFlag and no CoolerId or LastRecordEventTime. Upgraded files get UserId at
            // step 26, DefaultPassword at 31 and the password groups at 33, which ends in this
            // same column order.
            db.execSQL("create table IF NOT EXISTS " + UNASSIGNED_DEVICE_TABLE_NAME + "("
                    + UNASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID + " integer,"
                    + UNASSIGNED_DEVICE_COLUMN_SMART_DEVICE_TYPE_ID + " integer,"
                    + UNASSIGNED_DEVICE_COLUMN_SERIAL_NUMBER + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_MAC_ADDRESS + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_IBEACON_UUID + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_IBEACON_MAJOR + " integer,"
                    + UNASSIGNED_DEVICE_COLUMN_IBEACON_MINOR + " integer,"
                    + UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_UID + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_NAMESPACE + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_URL + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_PRIMARY_SAS_TOKEN + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_SECONDRY_SAS_TOKEN + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_USER_ID + " integer,"
                    + UNASSIGNED_DEVICE_COLUMN_DEFAULT_PASSWORD + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP1 + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP2 + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP3 + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP4 + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP5 + " text" +
                    ");");
            // Id is declared last but is still the autoincrement key. Files rebuilt by step 29 end
            // up with exactly this shape.
            db.execSQL("create table IF NOT EXISTS " + ASSIGNED_DEVICE_TABLE_NAME + "("
                    + ASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID + " integer,"
                    + ASSIGNED_DEVICE_COLUMN_COOLER_ID + " text,"
                    + ASSIGNED_DEVICE_COLUMN_MAC_ADDRESS + " text,"
                    + ASSIGNED_DEVICE_COLUMN_STORE_ID + " integer,"
                    + ASSIGNED_DEVICE_COLUMN_ASSOCIATED_ON + " text," +
                    ASSIGNED_DEVICE_COLUMN_ID + " integer primary key autoincrement" +
                    ");");
            // AssignedDevice's columns plus Response and FailDateTime. No upgrade step creates
            // this table, so older files get it only from the onCreate call at the end of
            // onUpgrade.
            db.execSQL("create table IF NOT EXISTS " + FAIL_ASSIGNED_DEVICE_TABLE_NAME + "("
                    + FAIL_ASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID + " integer,"
                    + FAIL_ASSIGNED_DEVICE_COLUMN_COOLER_ID + " text,"
                    + FAIL_ASSIGNED_DEVICE_COLUMN_MAC_ADDRESS + " text,"
                    + FAIL_ASSIGNED_DEVICE_COLUMN_STORE_ID + " integer,"
                    + FAIL_ASSIGNED_DEVICE_COLUMN_ASSOCIATED_ON + " text,"
                    + FAIL_ASSIGNED_DEVICE_COLUMN_RESPONSE + " text,"
                    + FAIL_ASSIGNED_DEVICE_COLUMN_FAIL_DATETIME + " text," +
                    FAIL_ASSIGNED_DEVICE_COLUMN_ID + " integer primary key autoincrement" +
                    ");");
            // Keeps both a date text and a date-time text for each record; ErrorType and QCType
            // are integers. Like the other recent tables, older files receive it only through the
            // final onCreate call.
            db.execSQL("create table IF NOT EXISTS " + QC_INFORMATION_TABLE_NAME + "("
                    + QC_INFORMATION_COLUMN_COOLER_SN + " text,"
                    + QC_INFORMATION_COLUMN_BT_SN + " text,"
                    + QC_INFORMATION_COLUMN_MAC_ADDRESS + " text,"
                    + QC_INFORMATION_COLUMN_ERROR_TYPE + " integer,"
                    + QC_INFORMATION_COLUMN_QC_TYPE + " integer,"
                    + QC_INFORMATION_COLUMN_DATE + " text,"
                    + QC_INFORMATION_COLUMN_DATETIME + " text,"
                    + QC_INFORMATION_COLUMN_MESSAGE + " text,"
                    + QC_INFORMATION_COLUMN_ASSOCIATED_COOLER_SERIAL_NUMBER + " text,"
                    + QC_INFORMATION_COLUMN_ASSOCIATED_SMART_DEVICE_SERIAL_NUMBER + " text," +
                    QC_INFORMATION_COLUMN_ID + " integer primary key autoincrement" +
                    ");");
            // Same shape as FailAssignedDevice, with SuccessDateTime in place of FailDateTime and
            // its own autoincrement Id.
            db.execSQL("create table IF NOT EXISTS " + SUCCESS_ASSOCIATED_DEVICE_TABLE_NAME + "("
                    + SUCCESS_ASSOCIATED_DEVICE_COLUMN_SMART_DEVICE_ID + " integer,"
                    + SUCCESS_ASSOCIATED_DEVICE_COLUMN_COOLER_ID + " text,"
                    + SUCCESS_ASSOCIATED_DEVICE_COLUMN_MAC_ADDRESS + " text,"
                    + SUCCESS_ASSOCIATED_DEVICE_COLUMN_STORE_ID + " integer,"
                    + SUCCESS_ASSOCIATED_DEVICE_COLUMN_ASSOCIATED_ON + " text,"
                    + SUCCESS_ASSOCIATED_DEVICE_COLUMN_RESPONSE + " text,"
                    + SUCCESS_ASSOCIATED_DEVICE_COLUMN_SUCCESS_DATETIME + " text," +
                    SUCCESS_ASSOCIATED_DEVICE_COLUMN_ID + " integer primary key autoincrement" +
                    ");");
            // Refers to its content through a JSONFilePath text value rather than a blob, and
            // stores LastSeen and TimeStamp as text. The table created next has the same layout
            // under separate constants.
            db.execSQL("create table IF NOT EXISTS " + WELLINGTON_DEVICE_DATA_TABLE_NAME + "("
                    + WELLINGTON_DEVICE_DATA_COLUMN_ID + " integer primary key autoincrement,"
                    + WELLINGTON_DEVICE_DATA_DEVICE_MAC_ADDRESS + " text,"
                    + WELLINGTON_DEVICE_DATA_JSON_FILE_PATH + " text,"
                    + WELLINGTON_DEVICE_DATA_LAST_SEEN + " text,"
                    + WELLINGTON_DEVICE_DATA_TIME_STAMP + " text" +
                    ");");
            db.execSQL("create table IF NOT EXISTS " + SELLAVIA_DEVICE_DATA_TABLE_NAME + "("
                    + SELLAVIA_DEVICE_DATA_COLUMN_ID + " integer primary key autoincrement,"
                    + SELLAVIA_DEVICE_DATA_DEVICE_MAC_ADDRESS + " text,"
                    + SELLAVIA_DEVICE_DATA_JSON_FILE_PATH + " text,"
                    + SELLAVIA_DEVICE_DATA_LAST_SEEN + " text,"
                    + SELLAVIA_DEVICE_DATA_TIME_STAMP + " text" +
                    ");");
            // The third column reuses DEVICE_DATA_COLUMN_MAC_ADDRESS, so its name follows
            // DeviceData's constant. Changing that constant renames this column both here and in
            // the step 30 rebuild.
            db.execSQL("create table IF NOT EXISTS " + IMBERA_HUB_DATA_TABLE_NAME + "("
                    + IMBERA_HUB_DATA_COLUMN_ID + " integer primary key autoincrement, "
                    + IMBERA_HUB_DATA_COLUMN_DATA + " blob not null," +
                    DEVICE_DATA_COLUMN_MAC_ADDRESS + " text" +
                    ");");
            // No key: ffaId is a plain integer, and Min, Max and Value are text, so any range
            // check on them needs a cast.
            db.execSQL("create table IF NOT EXISTS " + FFA_PARAMETER_DATA_TABLE_NAME + "("
                    + FFA_PARAMETER_COLUMN_NAME + " text,"
                    + FFA_PARAMETER_COLUMN_KEY + " text,"
                    + FFA_PARAMETER_COLUMN_UNIT + " text,"
                    + FFA_PARAMETER_COLUMN_MIN + " text,"
                    + FFA_PARAMETER_COLUMN_MAX + " text,"
                    + FFA_PARAMETER_COLUMN_GROUP + " text,"
                    + FFA_PARAMETER_COLUMN_VALUE + " text,"
                    + FFA_PARAMETER_COLUMN_FILTER + " text,"
                    + FFA_PARAMETER_COLUMN_ID + " integer" +
                    ");");
            // Id is a plain integer, so duplicate ids are possible. Min and Max are integers while
            // Value stays text.
            db.execSQL("create table IF NOT EXISTS " + SMART_DEVICE_EMD_PARAMETER_TABLE_NAME + "("
                    + SMART_DEVICE_EMD_PARAMETER_COLUMN_ID + " integer,"
                    + SMART_DEVICE_EMD_PARAMETER_COLUMN_NAME + " text,"
                    + SMART_DEVICE_EMD_PARAMETER_COLUMN_BYTE + " integer,"
                    + SMART_DEVICE_EMD_PARAMETER_COLUMN_MIN + " integer,"
                    + SMART_DEVICE_EMD_PARAMETER_COLUMN_MAX + " integer,"
                    + SMART_DEVICE_EMD_PARAMETER_COLUMN_UNIT + " text,"
                    + SMART_DEVICE_EMD_PARAMETER_COLUMN_DATA_TYPE + " text,"
                    + SMART_DEVICE_EMD_PARAMETER_COLUMN_VALUE + " text" +
                    ");");
            // Id is a plain integer column, not an autoincrement key, so an insert must supply it
            // or leave it NULL. WHIsDataDownload is an integer flag, and the time is kept twice,
            // as a date-time text and a separate date text.
            db.execSQL("create table IF NOT EXISTS " + WARE_HOUSE_DOWNLOAD_LOG_TABLE_NAME + "("
                    + WARE_HOUSE_DOWNLOAD_LOG_ID_COLUMN + " integer,"
                    + WARE_HOUSE_DOWNLOAD_LOG_TECH_ID_COLUMN + " text,"
                    + WARE_HOUSE_DOWNLOAD_LOG_SMART_DEVICE_SN_COLUMN + " text,"
                    + WARE_HOUSE_DOWNLOAD_LOG_MAC_ADDRESS_COLUMN + " text,"
                    + WARE_HOUSE_DOWNLOAD_LOG_SMART_DEVICE_TYPE_COLUMN + " text,"
                    + WARE_HOUSE_DOWNLOAD_LOG_COOLER_SN_COLUMN + " text,"
                    + WARE_HOUSE_DOWNLOAD_LOG_IS_DATA_DOWNLOAD_COLUMN + " integer,"
                    + WARE_HOUSE_DOWNLOAD_LOG_DATE_TIME_COLUMN + " text,"
                    + WARE_HOUSE_DOWNLOAD_LOG_DATE_COLUMN + " text" +
                    ");");
            // Same columns as the download log, with the integer WHStatus in place of the download
            // flag and an extra WHResponse text.
            db.execSQL("create table IF NOT EXISTS " + WARE_HOUSE_REMOVE_ASSOCIATION_LOG_TABLE_NAME + "("
                    + WARE_HOUSE_REMOVE_ASSOCIATION_ID_COLUMN + " integer,"
                    + WARE_HOUSE_REMOVE_ASSOCIATION_TECH_ID_COLUMN + " text,"
                    + WARE_HOUSE_REMOVE_ASSOCIATION_SMART_DEVICE_SN_COLUMN + " text,"
                    + WARE_HOUSE_REMOVE_ASSOCIATION_MAC_ADDRESS_COLUMN + " text,"
                    + WARE_HOUSE_REMOVE_ASSOCIATION_SMART_DEVICE_TYPE_COLUMN + " text,"
                    + WARE_HOUSE_REMOVE_ASSOCIATION_COOLER_SN_COLUMN + " text,"
                    + WARE_HOUSE_REMOVE_ASSOCIATION_STATUS_COLUMN + " integer,"
                    + WARE_HOUSE_REMOVE_ASSOCIATION_DATE_TIME_COLUMN + " text,"
                    + WARE_HOUSE_REMOVE_ASSOCIATION_RESPONSE_COLUMN + " text,"
                    + WARE_HOUSE_REMOVE_ASSOCIATION_DATE_COLUMN + " text" +
                    ");");
            // This success log and the failure log created next have identical columns, each under
            // its own constants. Both use a plain integer Id.
            db.execSQL("create table IF NOT EXISTS " + SWIRE_ASSOCIATION_SUCCESS_LOG_TABLE_NAME + "("
                    + SWIRE_ASSOCIATION_SUCCESS_LOG_ID_COLUMN + " integer,"
                    + SWIRE_ASSOCIATION_SUCCESS_LOG_SMART_DEVICE_SN_COLUMN + " text,"
                    + SWIRE_ASSOCIATION_SUCCESS_LOG_MAC_ADDRESS_COLUMN + " text,"
                    + SWIRE_ASSOCIATION_SUCCESS_LOG_COOLER_SN_COLUMN + " text,"
                    + SWIRE_ASSOCIATION_SUCCESS_LOG_MESSAGE_COLUMN + " text,"
                    + SWIRE_ASSOCIATION_SUCCESS_LOG_DATE_TIME_COLUMN + " text,"
                    + SWIRE_ASSOCIATION_SUCCESS_LOG_DATE_COLUMN + " text" +
                    ");");
            db.execSQL("create table IF NOT EXISTS " + SWIRE_ASSOCIATION_FAIL_LOG_TABLE_NAME + "("
                    + SWIRE_ASSOCIATION_FAIL_LOG_ID_COLUMN + " integer,"
                    + SWIRE_ASSOCIATION_FAIL_LOG_SMART_DEVICE_SN_COLUMN + " text,"
                    + SWIRE_ASSOCIATION_FAIL_LOG_MAC_ADDRESS_COLUMN + " text,"
                    + SWIRE_ASSOCIATION_FAIL_LOG_COOLER_SN_COLUMN + " text,"
                    + SWIRE_ASSOCIATION_FAIL_LOG_MESSAGE_COLUMN + " text,"
                    + SWIRE_ASSOCIATION_FAIL_LOG_DATE_TIME_COLUMN + " text,"
                    + SWIRE_ASSOCIATION_FAIL_LOG_DATE_COLUMN + " text" +
                    ");");
            // Both firmware versions are text here, whereas SmartDevicePing stores FirmwareVersion
            // as REAL.
            db.execSQL("create table IF NOT EXISTS " + SMART_DEVICE_FIRMWARE_DETAILS_TABLE_NAME + "("
                    + SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_ID + " integer,"
                    + SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_DEVICE_MAC_ADDRESS + " text,"
                    + SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_FIRMWARE_VERSION + " text,"
                    + SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_STM_FIRMWARE_VERSION + " text" +
                    ");");
        } catch (Exception ex) {
            // Errors go to the shared logger instead of escaping, so the framework treats creation
            // as complete even when some tables were not made.
            MyBugfender.Log.e(TAG, ex);
        }
    }

    /**
     * Called by the framework when the stored version is below 45, inside the transaction it opens
     * for the change. Steps are guarded by oldVersion thresholds in ascending order, so a file
     * applies every step newer than itself. For example, a version 20 file runs the blocks for 21,
     * 22, 23, 26, 27, 28, 29, 30, 31, 32 and 33, then the three alterTable calls, then onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Logged at warning level with both numbers, for example from version 20 to 45.
            MyBugfender.Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            // Every guard reads oldVersion only, never newVersion, so raising the version later
            // still runs every older step for old files. An exception in any step jumps to the
            // outer catch and skips all later steps; only the final onCreate still runs.
            if (oldVersion < 11) {
                // ADD COLUMN appends the column at the end of the table and leaves it NULL in
                // every existing row.
                db.execSQL("ALTER TABLE " + DEVICE_COMMAND_TABLE_NAME + " ADD COLUMN " + DEVICE_COMMAND_COLUMN_EXECUTEDON + " TEXT;");
            }
            if (oldVersion < 12) {
                // Drops the asset serial table together with its rows; the onCreate call at the
                // end recreates it empty.
                db.execSQL("DROP TABLE IF EXISTS " + DEVICE_ASSET_TABLE_NAME);
            }
            // Adds the Data blob, then moves each row's Base64 RawData into it, all within its own
            // transaction, so a failure part way through rolls back the added column and every
            // converted row together.
            if (oldVersion < 14) {
                try {
                    // This nests inside the framework's upgrade transaction. If it ends without
                    // being marked successful, the enclosing transaction is rolled back as a whole
                    // when it ends, not just this block.
                    db.beginTransaction();
                    db.execSQL("ALTER TABLE " + DEVICE_DATA_TABLE_NAME + " ADD COLUMN " + DEVICE_DATA_COLUMN_DATA + " BLOB");
                    // Move each Base64 RawData row into the binary Data column, one row at a time
                    while (true) {
                        // Fetches one pending row per pass with LIMIT 1 instead of walking one
                        // cursor, because each update changes which rows the WHERE matches. Every
                        // pass sets that row's RawData to NULL, so the loop takes one pass per
                        // row; with 3 rows, it makes 3 updates, and a fourth query finds nothing
                        // and breaks.
                        Cursor rawDataCursor = db.rawQuery("SELECT " + DEVICE_DATA_COLUMN_ID + ", " + DEVICE_DATA_COLUMN_RAWDATA
                                + " FROM " + DEVICE_DATA_TABLE_NAME
                                + " WHERE " + DEVICE_DATA_COLUMN_RAWDATA
                                + " IS NOT NULL"
                                + " LIMIT 1", null);
                        // No row still holds RawData: close the cursor and leave the loop.
                        if (!rawDataCursor.moveToFirst()) {
                            rawDataCursor.close();
                            break;
                        }
                        // Both values are read and the cursor closed before the update, so no
                        // cursor stays open while the row is written.
                        int deviceDataId = rawDataCursor.getInt(0);
                        String rawData = rawDataCursor.getString(1);
                        rawDataCursor.close();

                        ContentValues values = new ContentValues();
                        // RawData is cleared in every case, even when the text is empty or decodes
                        // to nothing. This is what ensures the row drops out of the next query and
                        // the loop moves on.
                        values.put(DEVICE_DATA_COLUMN_RAWDATA, (String) null);

                        // A null or empty string skips decoding, leaving Data NULL for that row.
                        if (!TextUtils.isEmpty(rawData)) {
                            // Base64 text uses only ASCII characters, so its UTF-8 bytes are
                            // exactly the encoded characters the decoder expects.
                            byte[] packet = rawData.getBytes("UTF-8");
                            if (packet != null) {
                                // Base64 packs 3 bytes into every 4 characters, so a 4-character
                                // value yields 3 bytes of Data and an 8-character value yields 6.
                                byte[] data = Base64.decodeBase64(packet);
                                if (data != null) {
                                    values.put(DEVICE_DATA_COLUMN_DATA, data);
                                }
                            }
                        }
                        // The id from the row just read selects exactly that row. The value is
                        // concatenated into the WHERE as a number, not bound as an argument.
                        db.update(DEVICE_DATA_TABLE_NAME, values, DEVICE_DATA_COLUMN_ID + " = " + deviceDataId, null);
                    }
                    // Reached only when the loop finished without any exception.
                    db.setTransactionSuccessful();
                } catch (Exception ex) {
                    MyBugfender.Log.e(TAG, ex);
                } finally {
                    // Always ends the transaction: it commits when marked successful and rolls
                    // back otherwise.
                    db.endTransaction();
                }
            }
            if (oldVersion < 15) {
                // Adds ExecutedAt with TEXT affinity; existing rows get NULL.
                db.execSQL("ALTER TABLE " + DEVICE_COMMAND_TABLE_NAME + " ADD COLUMN " + DEVICE_COMMAND_COLUMN_EXECUTEDAT + " TEXT;");
            }
            if (oldVersion < 17) {
                // Drops AssetDevice with its rows and recreates it with the current definition, so
                // a file below 17 loses every stored asset row.
                db.execSQL("DROP TABLE IF EXISTS " + ASSETS_TABLE_NAME);
                db.execSQL("create table IF NOT EXISTS " + ASSETS_TABLE_NAME + "("
                        + ASSETS_COLUMN_ID + " integer primary key autoincrement,"
                        + ASSETS_COLUMN_ASSET_ID + " integer,"
                        + ASSETS_COLUMN_ASSET_TYPE + " text,"
                        + ASSETS_COLUMN_SERIAL_NUMBER + " text,"
                        + ASSETS_COLUMN_TAG_NUMBER + " text,"
                        + ASSETS_COLUMN_LATITUDE + " real,"
                        + ASSETS_COLUMN_LONGITUDE + " real, "
                        + ASSETS_COLUMN_LOCATION + " text,"
                        + ASSETS_COLUMN_STREET + " text,"
                        + ASSETS_COLUMN_STREET2 + " text,"
                        + ASSETS_COLUMN_STREET3 + " text,"
                        + ASSETS_COLUMN_CITY + " text,"
                        + ASSETS_COLUMN_STATE + " text,"
                        + ASSETS_COLUMN_COUNTRY + " text,"
                        + ASSETS_COLUMN_SMART_DEVICE_TYPE + " text,"
                        + ASSETS_COLUMN_SMART_DEVICE_SERIAL + " text,"
                        + ASSETS_COLUMN_GATEWAY_TYPE + " text,"
                        + ASSETS_COLUMN_GATEWAY_SERIAL + " text, "
                        + ASSETS_COLUMN_SMART_DEVICE_MAC_ID + " numeric, "
                        + ASSETS_COLUMN_GATEWAY_MAC_ID + " numeric"
                        + ");");
            }
            if (oldVersion < 18) {
                // Adds the command bytes blob and the ping table's device MAC and firmware
                // columns; existing rows get NULL in all three.
                db.execSQL("ALTER TABLE " + DEVICE_COMMAND_TABLE_NAME + " ADD COLUMN " + DEVICE_COMMAND_COLUMN_COMMAND_BYTES + " BLOB;");
                db.execSQL("ALTER TABLE " + SMART_DEVICE_PING_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_PING_COLUMN_DEVICE_MAC_ADDRESS + " text;");
                db.execSQL("ALTER TABLE " + SMART_DEVICE_PING_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_PING_COLUMN_FIRMWARE_VERSION + " real;");
            }
            if (oldVersion < 19) {
                // Adds the STM file name and latest STM firmware columns to SmartDeviceType.
                db.execSQL("ALTER TABLE " + SMART_DEVICE_TYPE_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_TYPE_COLUMN_STM_FILE_NAME + " text;");
                db.execSQL("ALTER TABLE " + SMART_DEVICE_TYPE_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_TYPE_COLUMN_LATEST_STM_FIRMWARE + " real;");
            }
            if (oldVersion < 20) {
                // Adds six ping columns in one step, in the same order onCreate lists them, so
                // fresh and upgraded files keep matching column positions.
                db.execSQL("ALTER TABLE " + SMART_DEVICE_PING_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_PING_COLUMN_RSSI + " integer;");
                db.execSQL("ALTER TABLE " + SMART_DEVICE_PING_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_PING_COLUMN_ADVERTISEMENT_INFO + " integer;");
                db.execSQL("ALTER TABLE " + SMART_DEVICE_PING_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_PING_COLUMN_FIRST_SEEN + " text;");
                db.execSQL("ALTER TABLE " + SMART_DEVICE_PING_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_PING_COLUMN_LAST_SEEN + " text;");
                db.execSQL("ALTER TABLE " + SMART_DEVICE_PING_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_PING_COLUMN_LATITUDE + " real;");
                db.execSQL("ALTER TABLE " + SMART_DEVICE_PING_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_PING_COLUMN_LONGITUDE + " real;");
            }
            if (oldVersion < 21) {
                // Adds the MAC range bounds to SmartDeviceType as text.
                db.execSQL("ALTER TABLE " + SMART_DEVICE_TYPE_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_TYPE_COLUMN_MAC_ADDRESS_FROM + " text;");
                db.execSQL("ALTER TABLE " + SMART_DEVICE_TYPE_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_TYPE_COLUMN_MAC_ADDRESS_TO + " text;");
            }
            if (oldVersion < 22) {
                // Adds the user id that last modified a command row; existing rows get NULL.
                db.execSQL("ALTER TABLE " + DEVICE_COMMAND_TABLE_NAME + " ADD COLUMN " + DEVICE_COMMAND_COLUMN_MODIFIED_BY_USER_ID + " integer;");
            }
            // Creates the five tables introduced at this version with the columns they had then.
            // Later steps, 26, 31 and 33, and the alterTable calls extend the whitelist and
            // unassigned tables to their current shape. IF NOT EXISTS leaves any table that is
            // already present untouched.
            if (oldVersion < 23) {
                db.execSQL("create table IF NOT EXISTS " + SMART_DEVICE_TYPE_CONFIG_TABLE_NAME + "("
                        + SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE_ID + " integer,"
                        + SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE + " text,"
                        + SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT_ID + " integer,"
                        + SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT + " text, "
                        + SMART_DEVICE_TYPE_CONFIG_COLUMN_REFERENCE + " text,"
                        + SMART_DEVICE_TYPE_CONFIG_COLUMN_SERIAL_NUMBER_PREFIX + " text,"
                        + SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MAJOR + " integer,"
                        + SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MINOR + " integer,"
                        + SMART_DEVICE_TYPE_CONFIG_COLUMN_LATEST_FIRMWARE + " real,"
                        + SMART_DEVICE_TYPE_CONFIG_COLUMN_CONFIGURATION + " tetx"
                        + ");");
                db.execSQL("create table IF NOT EXISTS " + WHITELIST_DEVICES_TABLE_NAME + "("
                        + WHITELIST_DEVICES_COLUMN_SMART_DEVICE_ID + " integer,"
                        + WHITELIST_DEVICES_COLUMN_SMART_DEVICE_TYPE_ID + " integer,"
                        + WHITELIST_DEVICES_COLUMN_SERIAL_NUMBER + " text,"
                        + WHITELIST_DEVICES_COLUMN_MAC_ADDRESS + " text, "
                        + WHITELIST_DEVICES_COLUMN_IBEACON_UUID + " text,"
                        + WHITELIST_DEVICES_COLUMN_IBEACON_MAJOR + " integer,"
                        + WHITELIST_DEVICES_COLUMN_IBEACON_MINOR + " integer,"
                        + WHITELIST_DEVICES_COLUMN_EDDYSTONE_UID + " text,"
                        + WHITELIST_DEVICES_COLUMN_EDDYSTONE_NAMESPACE + " text,"
                        + WHITELIST_DEVICES_COLUMN_EDDYSTONE_URL + " text,"
                        + WHITELIST_DEVICES_COLUMN_PRIMARY_SAS_TOKEN + " text,"
                        + WHITELIST_DEVICES_COLUMN_SECONDRY_SAS_TOKEN + " text,"
                        + WHITELIST_DEVICES_COLUMN_PASSWORD_FLAG + " integer" +
                        ");");
                // Location and Coolers are created here in their current full layout, so no later
                // step needs to touch them.
                db.execSQL("create table IF NOT EXISTS " + LOCATION_TABLE_NAME + "("
                        + LOCATION_COLUMN_STORE_ID + " integer,"
                        + LOCATION_COLUMN_STORE_NAME + " text,"
                        + LOCATION_COLUMN_LATITUDE + " text,"
                        + LOCATION_COLUMN_LONGITUDE + " text,"
                        + LOCATION_COLUMN_ADDRESS + " text, "
                        + LOCATION_COLUMN_COUNTRY + " text,"
                        + LOCATION_COLUMN_EMAIL + " text,"
                        + LOCATION_COLUMN_PHONE + " text,"
                        + LOCATION_COLUMN_MOBILE + " text,"
                        + LOCATION_COLUMN_OUTLET_CODE + " text"
                        + ");");
                db.execSQL("create table IF NOT EXISTS " + COOLERS_TABLE_NAME + "("
                        + COOLERS_COLUMN_ASSET_ID + " integer,"
                        + COOLERS_COLUMN_STORE_ID + " integer,"
                        + COOLERS_COLUMN_COOLER_ID + " text,"
                        + COOLERS_COLUMN_COOLER_TYPE + " text,"
                        + COOLERS_COLUMN_CONTROLLER_ID + " text,"
                        + COOLERS_COLUMN_CONTROLLER_TYPE + " text, "
                        + COOLERS_COLUMN_TAG_ID + " text,"
                        + COOLERS_COLUMN_TAG_TYPE + " text,"
                        + COOLERS_COLUMN_TECHNICAL_ID + " text,"
                        + COOLERS_COLUMN_SMART_DEVICE_MAC_ADDRESS + " text,"
                        + COOLERS_COLUMN_SMART_DEVICE_SERIAL + " text,"
                        + COOLERS_COLUMN_STATUS + " text,"
                        + COOLERS_COLUMN_EQUIPMENT_NUMBER + " text"
                        + ");");
                // Only the twelve original columns; UserId, DefaultPassword and the password
                // groups follow in steps 26, 31 and 33.
                db.execSQL("create table IF NOT EXISTS " + UNASSIGNED_DEVICE_TABLE_NAME + "("
                        + UNASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID + " integer,"
                        + UNASSIGNED_DEVICE_COLUMN_SMART_DEVICE_TYPE_ID + " integer,"
                        + UNASSIGNED_DEVICE_COLUMN_SERIAL_NUMBER + " text,"
                        + UNASSIGNED_DEVICE_COLUMN_MAC_ADDRESS + " text,"
                        + UNASSIGNED_DEVICE_COLUMN_IBEACON_UUID + " text,"
                        + UNASSIGNED_DEVICE_COLUMN_IBEACON_MAJOR + " integer,"
                        + UNASSIGNED_DEVICE_COLUMN_IBEACON_MINOR + " integer,"
                        + UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_UID + " text,"
                        + UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_NAMESPACE + " text,"
                        + UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_URL + " text,"
                        + UNASSIGNED_DEVICE_COLUMN_PRIMARY_SAS_TOKEN + " text,"
                        + UNASSIGNED_DEVICE_COLUMN_SECONDRY_SAS_TOKEN + " text" +
                        ");");
            }
            if (oldVersion < 26) {
                // Relies on the unassigned table existing: files older than 23 got it in the step
                // above, and newer files already had it.
                db.execSQL("ALTER TABLE " + UNASSIGNED_DEVICE_TABLE_NAME + " ADD COLUMN " + UNASSIGNED_DEVICE_COLUMN_USER_ID + " integer;");
            }
            if (oldVersion < 27) {
                // Creates AssignedDevice without an Id; step 29 rebuilds it with one.
                db.execSQL("create table IF NOT EXISTS " + ASSIGNED_DEVICE_TABLE_NAME + "("
                        + ASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID + " integer,"
                        + ASSIGNED_DEVICE_COLUMN_COOLER_ID + " text,"
                        + ASSIGNED_DEVICE_COLUMN_MAC_ADDRESS + " text,"
                        + ASSIGNED_DEVICE_COLUMN_STORE_ID + " integer,"
                        + ASSIGNED_DEVICE_COLUMN_ASSOCIATED_ON + " text" +
                        ");");
            }
            if (oldVersion < 28) {
                // Uses alterTable rather than a plain ALTER because the column may already exist.
                // A file at 26 has just gained the table with AssociatedOn in step 27, and a plain
                // ADD COLUMN would throw a duplicate-column error and abort the remaining steps.
                alterTable(db, ASSIGNED_DEVICE_TABLE_NAME, ASSIGNED_DEVICE_COLUMN_ASSOCIATED_ON, "text");
            }
            if (oldVersion < 29) {
                // SQLite cannot add a primary key column, so the table is rebuilt with Id and the
                // existing rows are copied across.
                db.execSQL("ALTER TABLE " + ASSIGNED_DEVICE_TABLE_NAME + " RENAME TO " + ASSIGNED_DEVICE_TABLE_NAME + "_old;");
                db.execSQL("create table IF NOT EXISTS " + ASSIGNED_DEVICE_TABLE_NAME + "("
                        + ASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID + " integer,"
                        + ASSIGNED_DEVICE_COLUMN_COOLER_ID + " text,"
                        + ASSIGNED_DEVICE_COLUMN_MAC_ADDRESS + " text,"
                        + ASSIGNED_DEVICE_COLUMN_STORE_ID + " integer,"
                        + ASSIGNED_DEVICE_COLUMN_ASSOCIATED_ON + " text," +
                        ASSIGNED_DEVICE_COLUMN_ID + " integer primary key autoincrement" +
                        ");");
                // Lists only the five original columns, so Id is left out of the copy and
                // AUTOINCREMENT numbers the copied rows 1, 2, 3 and so on, in the order the SELECT
                // returns them.
                String assignedColumns = ASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID + ", " + ASSIGNED_DEVICE_COLUMN_COOLER_ID + ", "
                        + ASSIGNED_DEVICE_COLUMN_MAC_ADDRESS + ", " + ASSIGNED_DEVICE_COLUMN_STORE_ID + ", " + ASSIGNED_DEVICE_COLUMN_ASSOCIATED_ON;
                // Copies every row from the renamed table into the new one; the rename, create and
                // copy must run in this order, or the copy has no source or no target.
                db.execSQL("INSERT INTO " + ASSIGNED_DEVICE_TABLE_NAME + " (" + assignedColumns + ") SELECT " + assignedColumns
                        + " FROM " + ASSIGNED_DEVICE_TABLE_NAME + "_old;");
                // The copy is complete, so the renamed table is dropped. The statement has no IF
                // EXISTS, so it throws if the rename above did not happen.
                db.execSQL("DROP TABLE " + ASSIGNED_DEVICE_TABLE_NAME + "_old;");
            }
            if (oldVersion < 30) {
                // Drops the hub data table with all its rows and recreates it from scratch with
                // the current columns.
                db.execSQL("DROP TABLE IF EXISTS " + IMBERA_HUB_DATA_TABLE_NAME);
                db.execSQL("create table IF NOT EXISTS " + IMBERA_HUB_DATA_TABLE_NAME + "("
                        + IMBERA_HUB_DATA_COLUMN_ID + " integer primary key autoincrement, "
                        + IMBERA_HUB_DATA_COLUMN_DATA + " blob not null," +
                        DEVICE_DATA_COLUMN_MAC_ADDRESS + " text" +
                        ");");
            }
            if (oldVersion < 31) {
                // Adds DefaultPassword to both device tables created in step 23.
                db.execSQL("ALTER TABLE " + UNASSIGNED_DEVICE_TABLE_NAME + " ADD COLUMN " + UNASSIGNED_DEVICE_COLUMN_DEFAULT_PASSWORD + " text;");
                db.execSQL("ALTER TABLE " + WHITELIST_DEVICES_TABLE_NAME + " ADD COLUMN " + WHITELIST_DEVICES_COLUMN_DEFAULT_PASSWORD + " text;");
            }
            if (oldVersion < 32) {
                // Adds BatteryLevel as an integer to the ping table.
                db.execSQL("ALTER TABLE " + SMART_DEVICE_PING_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_PING_COLUMN_BATTERY_LEVEL + " integer;");
            }
            if (oldVersion < 33) {
                // Adds five password group columns to each of the two device tables, ten ALTERs in
                // all, in the same order onCreate declares them.
                db.execSQL("ALTER TABLE " + UNASSIGNED_DEVICE_TABLE_NAME + " ADD COLUMN " + UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP1 + " text;");
                db.execSQL("ALTER TABLE " + UNASSIGNED_DEVICE_TABLE_NAME + " ADD COLUMN " + UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP2 + " text;");
                db.execSQL("ALTER TABLE " + UNASSIGNED_DEVICE_TABLE_NAME + " ADD COLUMN " + UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP3 + " text;");
                db.execSQL("ALTER TABLE " + UNASSIGNED_DEVICE_TABLE_NAME + " ADD COLUMN " + UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP4 + " text;");
                db.execSQL("ALTER TABLE " + UNASSIGNED_DEVICE_TABLE_NAME + " ADD COLUMN " + UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP5 + " text;");
                db.execSQL("ALTER TABLE " + WHITELIST_DEVICES_TABLE_NAME + " ADD COLUMN " + WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP1 + " text;");
                db.execSQL("ALTER TABLE " + WHITELIST_DEVICES_TABLE_NAME + " ADD COLUMN " + WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP2 + " text;");
                db.execSQL("ALTER TABLE " + WHITELIST_DEVICES_TABLE_NAME + " ADD COLUMN " + WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP3 + " text;");
                db.execSQL("ALTER TABLE " + WHITELIST_DEVICES_TABLE_NAME + " ADD COLUMN " + WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP4 + " text;");
                db.execSQL("ALTER TABLE " + WHITELIST_DEVICES_TABLE_NAME + " ADD COLUMN " + WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP5 + " text;");
            }
            // These three calls run on every upgrade, whatever oldVersion is. alterTable checks
            // the schema first, so a file that already has the column, including a fresh file that
            // was created with it, is left unchanged.
            alterTable(db, WHITELIST_DEVICES_TABLE_NAME, WHITELIST_DEVICES_COLUMN_COOLERID, "text");
            alterTable(db, WHITELIST_DEVICES_TABLE_NAME, WHITELIST_DEVICES_COLUMN_LASTRECORDEVENTTIME, "text");
            alterTable(db, SMART_DEVICE_PING_TABLE_NAME, SMART_DEVICE_PING_COLUMN_ACCURACY, "double");
        } catch (Exception ex) {
            // A failure in any step lands here, is logged and is not rethrown, so no exception
            // reaches the framework.
            MyBugfender.Log.e(TAG, ex);
        }
        // Runs even after a failed step and creates every table the file lacks. Tables added to
        // the schema without their own upgrade step reach older files only through this call.
        onCreate(db);
    }


    // Adds the column only if the table does not already have it
    private void alterTable(final SQLiteDatabase db, final String tableName, final String columnName, final String dataType) {
        // Every error is logged and swallowed here, so one failed check or ALTER never aborts the
        // caller's remaining steps.
        try {
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ");", null);
            if (cursor != null) {
                // Zero rows means the table is missing, and in that case no ALTER is attempted.
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        boolean isColumnFound = false;
                        while (!cursor.isAfterLast()) {
                            // The scan continues past a match; the flag only ever changes from
                            // false to true.
                            String columnNameFromDB = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                            if (!TextUtils.isEmpty(columnNameFromDB) && columnNameFromDB.equals(columnName)) {
                                isColumnFound = true;
                            }
                            cursor.moveToNext();
                        }
                        Log.e(TAG, "alterTable: isColumnFound => " + isColumnFound);
                        if (!isColumnFound) {
                            // For example, this builds ALTER TABLE WhiteListDevice ADD COLUMN
                            // CoolerId 'text'; with the type written between single quotes.
                            String alterQuery = "ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " '" + dataType + "';";
                            Log.e(TAG, "alterTable: alterQuery => " + alterQuery);
                            db.execSQL(alterQuery);
                        }
                    }
                }
                // Closed on the normal path, after any ALTER has run.
                cursor.close();
            }
        } catch (Exception e) {
            // Logged to the shared logger and not rethrown; the caller continues with its next
            // statement.
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Converts a Date to epoch milliseconds for an integer column. For example, a Date 1500 ms
     * after the epoch becomes 1500L, and null stays null so that SQL NULL can be stored.
     */
    public static Long persistDate(Date date) {
        return (date != null) ? date.getTime() : null;
    }

    /**
     * Inverse of persistDate: SQL NULL gives null, and otherwise the stored milliseconds become a
     * Date, so 1500L reads back as the same instant. The index must be a valid column of the
     * cursor's current row.
     */
    public static Date loadDate(Cursor cursor, int index) {
        return (cursor.isNull(index)) ? null : new Date(cursor.getLong(index));
    }

    /**
     * Asset table columns. Every value in these groups is written unquoted into CREATE and ALTER
     * statements, so it must stay a valid SQL name. Changing a value affects only files created
     * afterwards, because existing files keep the old column unless onUpgrade moves it.
     */
    public static final String ASSET_COLUMN_ID = "Id";
    public static final String ASSET_COLUMN_ASSET_ID = "AssetId";
    public static final String ASSET_COLUMN_LAST_SEEN = "LastSeen";
    public static final String ASSET_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String ASSET_COLUMN_PASSWORD = "Password";

    /**
     * DeviceData columns. RawData holds Base64 text and Data the decoded bytes; step 14 moves
     * values from the first to the second. The MAC constant also names a column of the hub data
     * table.
     */
    public static final String DEVICE_DATA_COLUMN_ID = "Id";
    public static final String DEVICE_DATA_COLUMN_ASSET_ID = "AssetId";
    public static final String DEVICE_DATA_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String DEVICE_DATA_COLUMN_RAWDATA = "RawData";
    public static final String DEVICE_DATA_COLUMN_DATA = "Data";

    /**
     * The hub data table's own Id and Data names; its MAC column takes its name from
     * DEVICE_DATA_COLUMN_MAC_ADDRESS.
     */
    public static final String IMBERA_HUB_DATA_COLUMN_ID = "Id";
    public static final String IMBERA_HUB_DATA_COLUMN_DATA = "Data";

    /**
     * Image table columns; the image column shares its value with the table name.
     */
    public static final String DEVICE_IMAGE_COLUMN_ID = "Id";
    public static final String DEVICE_IMAGE_COLUMN_ASSET_ID = "AssetId";
    public static final String DEVICE_IMAGE_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String DEVICE_IMAGE_COLUMN_IMAGE = "Image";

    /**
     * DeviceCommand columns. The ALTER statements of steps 11, 15, 18 and 22 use the same
     * constants as onCreate, so a single edit changes both paths.
     */
    public static final String DEVICE_COMMAND_COLUMN_ID = "Id";
    public static final String DEVICE_COMMAND_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String DEVICE_COMMAND_COLUMN_DEVICE_ID = "SmartDeviceId";
    public static final String DEVICE_COMMAND_COLUMN_DEVICE_COMMAND_ID = "SmartDeviceCommandId";
    public static final String DEVICE_COMMAND_COLUMN_DEVICE_TYPE_COMMAND_ID = "SmartDeviceTypeCommandId";
    public static final String DEVICE_COMMAND_COLUMN_VALUE = "Value";
    public static final String DEVICE_COMMAND_COLUMN_ISSUCCESS = "IsSuccess";
    public static final String DEVICE_COMMAND_COLUMN_RESULT = "Result";
    public static final String DEVICE_COMMAND_COLUMN_EXECUTEDON = "ExecutedOn";
    public static final String DEVICE_COMMAND_COLUMN_EXECUTEDAT = "ExecutedAt";
    public static final String DEVICE_COMMAND_COLUMN_COMMAND_BYTES = "CommandBytes";
    public static final String DEVICE_COMMAND_COLUMN_MODIFIED_BY_USER_ID = "ModifiedByUserId";

    /**
     * DeviceAssetData columns; AssetSerialNo is that table's text primary key.
     */
    public static final String DEVICE_ASSET_COLUMN_ASSET_SERIAL_NO = "AssetSerialNo";
    public static final String DEVICE_ASSET_COLUMN_SMART_SERIAL_NO = "SmartDeviceSerialNo";

    /**
     * Factory setup columns: an autoincrement Id, an integer serial, and three room readings
     * paired with three retrieved readings.
     */
    public static final String DEVICE_FACTORY_SETUP_COLUMN_ID = "Id";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_SERIAL_NUMBER = "SerialNumber";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_ROOM_TEMPERATURE = "RoomTemperature";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_ROOM_HUMIDITY = "RoomHumidity";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_ROOM_LIGHT = "RoomLight";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_RETRIEVED_TEMPERATURE = "RetrievedTemperature";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_RETRIEVED_HUMIDITY = "RetrievedHumidity";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_RETRIEVED_LIGHT = "RetrievedLight";

    /**
     * AssetDevice columns. onCreate and step 17 both build the table from this list.
     */
    public static final String ASSETS_COLUMN_ID = "Id";
    public static final String ASSETS_COLUMN_ASSET_ID = "AssetId";
    public static final String ASSETS_COLUMN_ASSET_TYPE = "AssetType";
    public static final String ASSETS_COLUMN_SERIAL_NUMBER = "SerialNumber";
    public static final String ASSETS_COLUMN_TAG_NUMBER = "TagNumber";
    public static final String ASSETS_COLUMN_LATITUDE = "Latitude";
    public static final String ASSETS_COLUMN_LONGITUDE = "Longitude";
    public static final String ASSETS_COLUMN_LOCATION = "Location";
    public static final String ASSETS_COLUMN_STREET = "Street";
    public static final String ASSETS_COLUMN_STREET2 = "Street2";
    public static final String ASSETS_COLUMN_STREET3 = "Street3";
    public static final String ASSETS_COLUMN_CITY = "City";
    public static final String ASSETS_COLUMN_STATE = "State";
    public static final String ASSETS_COLUMN_COUNTRY = "Country";
    public static final String ASSETS_COLUMN_SMART_DEVICE_TYPE = "SmartDeviceType";
    public static final String ASSETS_COLUMN_SMART_DEVICE_SERIAL = "SmartDeviceSerialNumber";
    public static final String ASSETS_COLUMN_GATEWAY_TYPE = "GatewayType";
    public static final String ASSETS_COLUMN_GATEWAY_SERIAL = "GatewaySerialNumber";
    public static final String ASSETS_COLUMN_SMART_DEVICE_MAC_ID = "SmartDeviceMacAddressId";
    public static final String ASSETS_COLUMN_GATEWAY_MAC_ID = "GatewayMacAddressId";

    /**
     * SmartDevicePing columns. Most of these are also the targets of the ALTERs in steps 18, 20
     * and 32 and of the unconditional alterTable call.
     */
    public static final String SMART_DEVICE_PING_COLUMN_ID = "Id";
    public static final String SMART_DEVICE_PING_COLUMN_DATA = "Data";
    public static final String SMART_DEVICE_PING_COLUMN_DEVICE_MAC_ADDRESS = "DeviceMacAddress";
    public static final String SMART_DEVICE_PING_COLUMN_FIRMWARE_VERSION = "FirmwareVersion";
    public static final String SMART_DEVICE_PING_COLUMN_RSSI = "Rssi";
    public static final String SMART_DEVICE_PING_COLUMN_ADVERTISEMENT_INFO = "AdvertisementInfo";
    public static final String SMART_DEVICE_PING_COLUMN_FIRST_SEEN = "FirstSeen";
    public static final String SMART_DEVICE_PING_COLUMN_LAST_SEEN = "LastSeen";
    public static final String SMART_DEVICE_PING_COLUMN_LATITUDE = "Latitude";
    public static final String SMART_DEVICE_PING_COLUMN_LONGITUDE = "Longitude";
    public static final String SMART_DEVICE_PING_COLUMN_BATTERY_LEVEL = "BatteryLevel";
    public static final String SMART_DEVICE_PING_COLUMN_ACCURACY = "Accuracy";

    /**
     * Columns of the first file-path ping table. Values repeat SmartDevicePing names, which is
     * fine because each table has its own column namespace.
     */
    public static final String WELLINGTON_DEVICE_PING_COLUMN_ID = "Id";
    public static final String WELLINGTON_DEVICE_PING_COLUMN_RSSI = "Rssi";
    public static final String WELLINGTON_DEVICE_PING_COLUMN_FIRST_SEEN = "FirstSeen";
    public static final String WELLINGTON_DEVICE_PING_COLUMN_LAST_SEEN = "LastSeen";
    public static final String WELLINGTON_DEVICE_PING_COLUMN_LATITUDE = "Latitude";
    public static final String WELLINGTON_DEVICE_PING_COLUMN_LONGITUDE = "Longitude";
    public static final String WELLINGTON_DEVICE_PING_COLUMN_ACCURACY = "Accuracy";
    public static final String WELLINGTON_DEVICE_PING_COLUMN_DATA_FILE_PATH = "DataFilePath";
    public static final String WELLINGTON_DEVICE_PING_COLUMN_DEVICE_MAC_ADDRESS = "DeviceMacAddress";
    public static final String WELLINGTON_DEVICE_PING_COLUMN_DEVICE_SERIAL_NUMBER = "DeviceSerialNumber";

    /**
     * Columns of the second file-path ping table; the values match the group above one for one.
     */
    public static final String SELLAVIA_DEVICE_PING_COLUMN_ID = "Id";
    public static final String SELLAVIA_DEVICE_PING_COLUMN_RSSI = "Rssi";
    public static final String SELLAVIA_DEVICE_PING_COLUMN_FIRST_SEEN = "FirstSeen";
    public static final String SELLAVIA_DEVICE_PING_COLUMN_LAST_SEEN = "LastSeen";
    public static final String SELLAVIA_DEVICE_PING_COLUMN_LATITUDE = "Latitude";
    public static final String SELLAVIA_DEVICE_PING_COLUMN_LONGITUDE = "Longitude";
    public static final String SELLAVIA_DEVICE_PING_COLUMN_ACCURACY = "Accuracy";
    public static final String SELLAVIA_DEVICE_PING_COLUMN_DATA_FILE_PATH = "DataFilePath";
    public static final String SELLAVIA_DEVICE_PING_COLUMN_DEVICE_MAC_ADDRESS = "DeviceMacAddress";
    public static final String SELLAVIA_DEVICE_PING_COLUMN_DEVICE_SERIAL_NUMBER = "DeviceSerialNumber";
    /**
     * UserGpsLocation columns: an autoincrement Id and the required Data blob.
     */
    public static final String USER_GPS_LOCATION_COLUMN_ID = "Id";
    public static final String USER_GPS_LOCATION_CLOUMN_DATA = "Data";

    /**
     * SmartDeviceType columns. The STM pair was added by step 19 and the MAC range pair by step
     * 21.
     */
    public static final String SMART_DEVICE_TYPE_COLUMN_SMART_DEVICE_TYPE_ID = "SmartDeviceTypeId";
    public static final String SMART_DEVICE_TYPE_COLUMN_NAME = "Name";
    public static final String SMART_DEVICE_TYPE_COLUMN_HAS_CABINAT_HEALTH = "HasCabinetHealth";
    public static final String SMART_DEVICE_TYPE_COLUMN_HAS_POWER_SENSOR = "HasPowerSensor";
    public static final String SMART_DEVICE_TYPE_COLUMN_HAS_GPS = "HasGPS";
    public static final String SMART_DEVICE_TYPE_COLUMN_HAS_VISION = "HasVision";
    public static final String SMART_DEVICE_TYPE_COLUMN_REFERENCE = "Reference";
    public static final String SMART_DEVICE_TYPE_COLUMN_SERIAL_NUMBER_PREFIX = "SerialNumberPrefix";
    public static final String SMART_DEVICE_TYPE_COLUMN_HW_MAJOR = "HwMajor";
    public static final String SMART_DEVICE_TYPE_COLUMN_HW_MINOR = "HwMinor";
    public static final String SMART_DEVICE_TYPE_COLUMN_LATEST_FIRMWARE = "LatestFirmware";
    public static final String SMART_DEVICE_TYPE_COLUMN_CREATED_ON = "CreatedOn";
    public static final String SMART_DEVICE_TYPE_COLUMN_MODIFIED_ON = "ModifiedOn";
    public static final String SMART_DEVICE_TYPE_COLUMN_FILE_NAME = "FileName";
    public static final String SMART_DEVICE_TYPE_COLUMN_STM_FILE_NAME = "STMFileName";
    public static final String SMART_DEVICE_TYPE_COLUMN_LATEST_STM_FIRMWARE = "LatestSTMFirmware";
    public static final String SMART_DEVICE_TYPE_COLUMN_MAC_ADDRESS_FROM = "MacAddressFrom";
    public static final String SMART_DEVICE_TYPE_COLUMN_MAC_ADDRESS_TO = "MacAddressTo";

    /**
     * Location columns; StoreId is the value that Coolers rows use to refer to a location.
     */
    public static final String LOCATION_COLUMN_STORE_ID = "StoreId";
    public static final String LOCATION_COLUMN_STORE_NAME = "StoreName";
    public static final String LOCATION_COLUMN_LATITUDE = "Latitude";
    public static final String LOCATION_COLUMN_LONGITUDE = "Longitude";
    public static final String LOCATION_COLUMN_ADDRESS = "Address";
    public static final String LOCATION_COLUMN_COUNTRY = "Country";
    public static final String LOCATION_COLUMN_EMAIL = "Email";
    public static final String LOCATION_COLUMN_PHONE = "Phone";
    public static final String LOCATION_COLUMN_MOBILE = "Mobile";
    public static final String LOCATION_COLUMN_OUTLET_CODE = "OutletCode";

    /**
     * Coolers columns. StoreId matches Location's StoreId by value only.
     */
    public static final String COOLERS_COLUMN_ASSET_ID = "AssetId";
    public static final String COOLERS_COLUMN_STORE_ID = "StoreId";
    public static final String COOLERS_COLUMN_COOLER_ID = "CoolerId";
    public static final String COOLERS_COLUMN_COOLER_TYPE = "CoolerType";
    public static final String COOLERS_COLUMN_CONTROLLER_ID = "ControllerId";
    public static final String COOLERS_COLUMN_CONTROLLER_TYPE = "ControllerType";
    public static final String COOLERS_COLUMN_TAG_ID = "TagId";
    public static final String COOLERS_COLUMN_TAG_TYPE = "TagType";
    public static final String COOLERS_COLUMN_TECHNICAL_ID = "TechnicalId";
    public static final String COOLERS_COLUMN_SMART_DEVICE_MAC_ADDRESS = "SmartDeviceMac";
    public static final String COOLERS_COLUMN_SMART_DEVICE_SERIAL = "SmartDeviceSerial";
    public static final String COOLERS_COLUMN_STATUS = "Status";
    public static final String COOLERS_COLUMN_EQUIPMENT_NUMBER = "equipmentNumber";

    /**
     * WhiteListDevice columns; see onCreate for the steps that add them to older files.
     */
    public static final String WHITELIST_DEVICES_COLUMN_SMART_DEVICE_ID = "SmartDeviceId";
    public static final String WHITELIST_DEVICES_COLUMN_SMART_DEVICE_TYPE_ID = "SmartDeviceTypeId";
    public static final String WHITELIST_DEVICES_COLUMN_SERIAL_NUMBER = "SerialNumber";
    public static final String WHITELIST_DEVICES_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String WHITELIST_DEVICES_COLUMN_IBEACON_UUID = "IBeaconUuid";
    public static final String WHITELIST_DEVICES_COLUMN_IBEACON_MAJOR = "IBeaconMajor";
    public static final String WHITELIST_DEVICES_COLUMN_IBEACON_MINOR = "IBeaconMinor";
    public static final String WHITELIST_DEVICES_COLUMN_EDDYSTONE_UID = "EddystoneUid";
    public static final String WHITELIST_DEVICES_COLUMN_EDDYSTONE_NAMESPACE = "EddystoneNameSpace";
    public static final String WHITELIST_DEVICES_COLUMN_EDDYSTONE_URL = "EddystoneURL";
    public static final String WHITELIST_DEVICES_COLUMN_PRIMARY_SAS_TOKEN = "PrimarySASToken";
    public static final String WHITELIST_DEVICES_COLUMN_SECONDRY_SAS_TOKEN = "SecondarySASToken";
    public static final String WHITELIST_DEVICES_COLUMN_PASSWORD_FLAG = "PasswordFlag";
    public static final String WHITELIST_DEVICES_COLUMN_DEFAULT_PASSWORD = "DefaultPassword";
    public static final String WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP1 = "PasswordGroup1";
    public static final String WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP2 = "PasswordGroup2";
    public static final String WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP3 = "PasswordGroup3";
    public static final String WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP4 = "PasswordGroup4";
    public static final String WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP5 = "PasswordGroup5";
    /**
     * These two are added to older files only through the unconditional alterTable calls, so they
     * need no versioned step.
     */
    public static final String WHITELIST_DEVICES_COLUMN_COOLERID = "CoolerId";
    public static final String WHITELIST_DEVICES_COLUMN_LASTRECORDEVENTTIME = "LastRecordEventTime";

    /**
     * SmartDeviceTypeConfig columns; several values repeat SmartDeviceType names in a separate
     * table.
     */
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE_ID = "SmartDeviceTypeId";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE = "SmartDeviceType";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT_ID = "ClientId";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT = "Client";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_REFERENCE = "Reference";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_SERIAL_NUMBER_PREFIX = "SerialNumberPrefix";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MAJOR = "HwMajor";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MINOR = "HwMinor";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_LATEST_FIRMWARE = "LatestFirmware";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_CONFIGURATION = "Configuration";

    /**
     * UnassignedDevice columns; UserId came in step 26, DefaultPassword in step 31 and the
     * password groups in step 33.
     */
    public static final String UNASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID = "SmartDeviceId";
    public static final String UNASSIGNED_DEVICE_COLUMN_SMART_DEVICE_TYPE_ID = "SmartDeviceTypeId";
    public static final String UNASSIGNED_DEVICE_COLUMN_SERIAL_NUMBER = "SerialNumber";
    public static final String UNASSIGNED_DEVICE_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String UNASSIGNED_DEVICE_COLUMN_IBEACON_UUID = "IBeaconUuid";
    public static final String UNASSIGNED_DEVICE_COLUMN_IBEACON_MAJOR = "IBeaconMajor";
    public static final String UNASSIGNED_DEVICE_COLUMN_IBEACON_MINOR = "IBeaconMinor";
    public static final String UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_UID = "EddystoneUid";
    public static final String UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_NAMESPACE = "EddystoneNameSpace";
    public static final String UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_URL = "EddystoneURL";
    public static final String UNASSIGNED_DEVICE_COLUMN_PRIMARY_SAS_TOKEN = "PrimarySASToken";
    public static final String UNASSIGNED_DEVICE_COLUMN_SECONDRY_SAS_TOKEN = "SecondarySASToken";
    public static final String UNASSIGNED_DEVICE_COLUMN_USER_ID = "UserId";
    public static final String UNASSIGNED_DEVICE_COLUMN_DEFAULT_PASSWORD = "DefaultPassword";
    public static final String UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP1 = "PasswordGroup1";
    public static final String UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP2 = "PasswordGroup2";
    public static final String UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP3 = "PasswordGroup3";
    public static final String UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP4 = "PasswordGroup4";
    public static final String UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP5 = "PasswordGroup5";

    /**
     * AssignedDevice columns. Id is the key that step 29 introduced by rebuilding the table.
     */
    public static final String ASSIGNED_DEVICE_COLUMN_ID = "Id";
    public static final String ASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID = "SmartDeviceId";
    public static final String ASSIGNED_DEVICE_COLUMN_COOLER_ID = "CoolerId";
    public static final String ASSIGNED_DEVICE_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String ASSIGNED_DEVICE_COLUMN_STORE_ID = "StoreId";
    public static final String ASSIGNED_DEVICE_COLUMN_ASSOCIATED_ON = "AssociatedOn";

    /**
     * FailAssignedDevice columns: AssignedDevice's names plus Response and FailDateTime.
     */
    public static final String FAIL_ASSIGNED_DEVICE_COLUMN_ID = "Id";
    public static final String FAIL_ASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID = "SmartDeviceId";
    public static final String FAIL_ASSIGNED_DEVICE_COLUMN_COOLER_ID = "CoolerId";
    public static final String FAIL_ASSIGNED_DEVICE_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String FAIL_ASSIGNED_DEVICE_COLUMN_STORE_ID = "StoreId";
    public static final String FAIL_ASSIGNED_DEVICE_COLUMN_ASSOCIATED_ON = "AssociatedOn";
    public static final String FAIL_ASSIGNED_DEVICE_COLUMN_RESPONSE = "Response";
    public static final String FAIL_ASSIGNED_DEVICE_COLUMN_FAIL_DATETIME = "FailDateTime";

    /**
     * QCInformation columns, including the cooler and smart device serials associated with each
     * record.
     */
    public static final String QC_INFORMATION_COLUMN_ID = "Id";
    public static final String QC_INFORMATION_COLUMN_COOLER_SN = "CoolerSN";
    public static final String QC_INFORMATION_COLUMN_BT_SN = "BTSN";
    public static final String QC_INFORMATION_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String QC_INFORMATION_COLUMN_ERROR_TYPE = "ErrorType";
    public static final String QC_INFORMATION_COLUMN_QC_TYPE = "QCType";
    public static final String QC_INFORMATION_COLUMN_DATE = "QCDate";
    public static final String QC_INFORMATION_COLUMN_DATETIME = "QCDateTime";
    public static final String QC_INFORMATION_COLUMN_MESSAGE = "Message";
    public static final String QC_INFORMATION_COLUMN_ASSOCIATED_COOLER_SERIAL_NUMBER = "AssociatedCoolerSN";
    public static final String QC_INFORMATION_COLUMN_ASSOCIATED_SMART_DEVICE_SERIAL_NUMBER = "AssociatedSmartDeviceSN";

    public static final String QC_INFO_HISTORY_COLUMN_ID = "Id";
    public static final String QC_INFO_HISTORY_COLUMN_COOLER_SN = "CoolerSN";
    public static final String QC_INFO_HISTORY_COLUMN_BT_SN = "BTSN";
    public static final String QC_INFO_HISTORY_COLUMN_ERROR_TYPE = "ErrorType";
    public static final String QC_INFO_HISTORY_COLUMN_QC_TYPE = "QCType";
    public static final String QC_INFO_HISTORY_COLUMN_DATETIME = "QCDateTime";
    public static final String QC_INFO_HISTORY_COLUMN_MESSAGE = "Message";

    /**
     * SuccessAssociatedDevice columns: AssignedDevice's names plus Response and SuccessDateTime.
     */
    public static final String SUCCESS_ASSOCIATED_DEVICE_COLUMN_ID = "Id";
    public static final String SUCCESS_ASSOCIATED_DEVICE_COLUMN_SMART_DEVICE_ID = "SmartDeviceId";
    public static final String SUCCESS_ASSOCIATED_DEVICE_COLUMN_COOLER_ID = "CoolerId";
    public static final String SUCCESS_ASSOCIATED_DEVICE_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String SUCCESS_ASSOCIATED_DEVICE_COLUMN_STORE_ID = "StoreId";
    public static final String SUCCESS_ASSOCIATED_DEVICE_COLUMN_ASSOCIATED_ON = "AssociatedOn";
    public static final String SUCCESS_ASSOCIATED_DEVICE_COLUMN_RESPONSE = "Response";
    public static final String SUCCESS_ASSOCIATED_DEVICE_COLUMN_SUCCESS_DATETIME = "SuccessDateTime";

    /**
     * Columns of the first file-path data table; the next group repeats these values for the
     * second one.
     */
    public static final String WELLINGTON_DEVICE_DATA_COLUMN_ID = "Id";
    public static final String WELLINGTON_DEVICE_DATA_DEVICE_MAC_ADDRESS = "DeviceMacAddress";
    public static final String WELLINGTON_DEVICE_DATA_JSON_FILE_PATH = "JSONFilePath";
    public static final String WELLINGTON_DEVICE_DATA_LAST_SEEN = "LastSeen";
    public static final String WELLINGTON_DEVICE_DATA_TIME_STAMP = "TimeStamp";

    public static final String SELLAVIA_DEVICE_DATA_COLUMN_ID = "Id";
    public static final String SELLAVIA_DEVICE_DATA_DEVICE_MAC_ADDRESS = "DeviceMacAddress";
    public static final String SELLAVIA_DEVICE_DATA_JSON_FILE_PATH = "JSONFilePath";
    public static final String SELLAVIA_DEVICE_DATA_LAST_SEEN = "LastSeen";
    public static final String SELLAVIA_DEVICE_DATA_TIME_STAMP = "TimeStamp";

    /**
     * Column names prefixed ffa; ffaId is a plain integer column, not a key.
     */
    public static final String FFA_PARAMETER_COLUMN_NAME = "ffaName";
    public static final String FFA_PARAMETER_COLUMN_KEY = "ffaKey";
    public static final String FFA_PARAMETER_COLUMN_UNIT = "ffaUnit";
    public static final String FFA_PARAMETER_COLUMN_MIN = "ffaMin";
    public static final String FFA_PARAMETER_COLUMN_MAX = "ffaMax";
    public static final String FFA_PARAMETER_COLUMN_GROUP = "ffaGroup";
    public static final String FFA_PARAMETER_COLUMN_VALUE = "ffaValue";
    public static final String FFA_PARAMETER_COLUMN_FILTER = "ffaFilter";
    public static final String FFA_PARAMETER_COLUMN_ID = "ffaId";

    /**
     * Columns of the EMD parameter table; Id is a plain integer, and only EmdValue is free text
     * among the range fields.
     */
    public static final String SMART_DEVICE_EMD_PARAMETER_COLUMN_ID = "Id";
    public static final String SMART_DEVICE_EMD_PARAMETER_COLUMN_NAME = "EmdName";
    public static final String SMART_DEVICE_EMD_PARAMETER_COLUMN_BYTE = "EmdByte";
    public static final String SMART_DEVICE_EMD_PARAMETER_COLUMN_MIN = "EmdMin";
    public static final String SMART_DEVICE_EMD_PARAMETER_COLUMN_MAX = "EmdMax";
    public static final String SMART_DEVICE_EMD_PARAMETER_COLUMN_UNIT = "EmdUnit";
    public static final String SMART_DEVICE_EMD_PARAMETER_COLUMN_DATA_TYPE = "EmdDataType";
    public static final String SMART_DEVICE_EMD_PARAMETER_COLUMN_VALUE = "EmdValue";

    /**
     * Download log columns. The remove-association group reuses several of these values, each in
     * its own table.
     */
    public static final String WARE_HOUSE_DOWNLOAD_LOG_ID_COLUMN = "Id";
    public static final String WARE_HOUSE_DOWNLOAD_LOG_TECH_ID_COLUMN = "WHTechId";
    public static final String WARE_HOUSE_DOWNLOAD_LOG_SMART_DEVICE_SN_COLUMN = "WHSmartDeviceSN";
    public static final String WARE_HOUSE_DOWNLOAD_LOG_MAC_ADDRESS_COLUMN = "WHMacAddress";
    public static final String WARE_HOUSE_DOWNLOAD_LOG_SMART_DEVICE_TYPE_COLUMN = "WHSmartDeviceType";
    public static final String WARE_HOUSE_DOWNLOAD_LOG_COOLER_SN_COLUMN = "WHCoolerSN";
    public static final String WARE_HOUSE_DOWNLOAD_LOG_IS_DATA_DOWNLOAD_COLUMN = "WHIsDataDownload";
    public static final String WARE_HOUSE_DOWNLOAD_LOG_DATE_TIME_COLUMN = "WHDateTime";
    public static final String WARE_HOUSE_DOWNLOAD_LOG_DATE_COLUMN = "WHDate";

    /**
     * Remove-association log columns, with WHStatus and WHResponse in place of the download flag.
     */
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_ID_COLUMN = "Id";
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_TECH_ID_COLUMN = "WHTechId";
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_SMART_DEVICE_SN_COLUMN = "WHSmartDeviceSN";
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_MAC_ADDRESS_COLUMN = "WHMacAddress";
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_SMART_DEVICE_TYPE_COLUMN = "WHSmartDeviceType";
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_COOLER_SN_COLUMN = "WHCoolerSN";
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_STATUS_COLUMN = "WHStatus";
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_DATE_TIME_COLUMN = "WHDateTime";
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_RESPONSE_COLUMN = "WHResponse";
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_DATE_COLUMN = "WHDate";

    /**
     * Success log columns for association attempts; the failure group below repeats every value.
     */
    public static final String SWIRE_ASSOCIATION_SUCCESS_LOG_ID_COLUMN = "Id";
    public static final String SWIRE_ASSOCIATION_SUCCESS_LOG_SMART_DEVICE_SN_COLUMN = "SmartDeviceSN";
    public static final String SWIRE_ASSOCIATION_SUCCESS_LOG_MAC_ADDRESS_COLUMN = "MacAddress";
    public static final String SWIRE_ASSOCIATION_SUCCESS_LOG_COOLER_SN_COLUMN = "CoolerSN";
    public static final String SWIRE_ASSOCIATION_SUCCESS_LOG_MESSAGE_COLUMN = "Message";
    public static final String SWIRE_ASSOCIATION_SUCCESS_LOG_DATE_TIME_COLUMN = "SwireDateTime";
    public static final String SWIRE_ASSOCIATION_SUCCESS_LOG_DATE_COLUMN = "SwireDate";

    /**
     * Failure log columns for association attempts.
     */
    public static final String SWIRE_ASSOCIATION_FAIL_LOG_ID_COLUMN = "Id";
    public static final String SWIRE_ASSOCIATION_FAIL_LOG_SMART_DEVICE_SN_COLUMN = "SmartDeviceSN";
    public static final String SWIRE_ASSOCIATION_FAIL_LOG_MAC_ADDRESS_COLUMN = "MacAddress";
    public static final String SWIRE_ASSOCIATION_FAIL_LOG_COOLER_SN_COLUMN = "CoolerSN";
    public static final String SWIRE_ASSOCIATION_FAIL_LOG_MESSAGE_COLUMN = "Message";
    public static final String SWIRE_ASSOCIATION_FAIL_LOG_DATE_TIME_COLUMN = "SwireDateTime";
    public static final String SWIRE_ASSOCIATION_FAIL_LOG_DATE_COLUMN = "SwireDate";

    /**
     * Firmware details columns; both versions are stored as text.
     */
    public static final String SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_ID = "Id";
    public static final String SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_DEVICE_MAC_ADDRESS = "DeviceMacAddress";
    public static final String SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_FIRMWARE_VERSION = "FirmwareVersion";
    public static final String SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_STM_FIRMWARE_VERSION = "STMFirmwareVersion";


    /**
     * Table names. Each value is the table's identifier in the file, so renaming one makes the
     * next onCreate create an empty table under the new name while the data stays in the old one,
     * unless onUpgrade moves it. Step 29 also builds a temporary name from this value plus _old.
     */
    public static final String ASSIGNED_DEVICE_TABLE_NAME = "AssignedDevice";

    /**
     * Same value as the literal passed to the constructor, but the constructor does not read this
     * constant, so the two must be edited together.
     */
    public final static String DATABASE_NAME = "smartcooler.db";

    /**
     * Must equal the constructor's literal 45 for the same reason. Raising it reaches existing
     * files only through a new oldVersion step or through the onCreate call at the end of
     * onUpgrade.
     */
    public final static int DATABASE_VERSION = 45;

    public final static String FAIL_ASSIGNED_DEVICE_TABLE_NAME = "FailAssignedDevice";

    public final static String SUCCESS_ASSOCIATED_DEVICE_TABLE_NAME = "SuccessAssociatedDevice";

    public final static String QC_INFORMATION_TABLE_NAME = "QCInformation";

    public final static String QC_INFO_HISTORY_TABLE_NAME = "QCInfoHistory";

    public final static String SMART_DEVICE_TYPE_TABLE_NAME = "SmartDeviceType";

    public final static String SMART_DEVICE_TYPE_CONFIG_TABLE_NAME = "SmartDeviceTypeConfig";

    /**
     * Asset and AssetDevice, the latter named by ASSETS_TABLE_NAME, are separate tables with
     * different columns.
     */
    public final static String ASSET_TABLE_NAME = "Asset";

    public final static String WHITELIST_DEVICES_TABLE_NAME = "WhiteListDevice";

    public final static String LOCATION_TABLE_NAME = "Location";

    public final static String COOLERS_TABLE_NAME = "Coolers";

    public final static String UNASSIGNED_DEVICE_TABLE_NAME = "UnassignedDevice";

    public final static String USER_GPS_LOCATION_TABLE_NAME = "UserGpsLocation";

    /**
     * DeviceData, whose Base64 RawData step 14 converts into the Data blob.
     */
    public final static String DEVICE_DATA_TABLE_NAME = "DeviceData";

    /**
     * The hub data table, dropped and rebuilt for files older than 30.
     */
    public final static String IMBERA_HUB_DATA_TABLE_NAME = "ImberaHubData";

    /**
     * The same value as DEVICE_IMAGE_COLUMN_IMAGE.
     */
    public final static String DEVICE_IMAGE_TABLE_NAME = "Image";

    public final static String SMART_DEVICE_PING_TABLE_NAME = "SmartDevicePing";

    public final static String WELLINGTON_DEVICE_PING_TABLE_NAME = "WellingtonDevicePing";

    public final static String SELLAVIA_DEVICE_PING_TABLE_NAME = "SellaviaDevicePing";

    public final static String DEVICE_COMMAND_TABLE_NAME = "DeviceCommand";

    /**
     * Named only by the DROP in onCreate, which removes this table from every file.
     */
    public final static String DEVICE_COMMAND_RESPONSE_TABLE_NAME = "DeviceCommandResponse";

    /**
     * Dropped for files older than 12 and then recreated empty by onCreate.
     */
    public final static String DEVICE_ASSET_TABLE_NAME = "DeviceAssetData";

    public final static String DEVICE_FACTORY_SETUP_TABLE_NAME = "FactoySetup";

    /**
     * Dropped and recreated by step 17, which discards its rows.
     */
    public final static String ASSETS_TABLE_NAME = "AssetDevice";

    public final static String WELLINGTON_DEVICE_DATA_TABLE_NAME = "WellingtonDeviceData";

    public final static String SELLAVIA_DEVICE_DATA_TABLE_NAME = "SellaviaDeviceData";

    public final static String FFA_PARAMETER_DATA_TABLE_NAME = "FFAParameterData";

    public final static String SMART_DEVICE_EMD_PARAMETER_TABLE_NAME = "SmartDeviceEMDParameters";

    public final static String WARE_HOUSE_DOWNLOAD_LOG_TABLE_NAME = "WarehouseDownloadLog";

    public final static String WARE_HOUSE_REMOVE_ASSOCIATION_LOG_TABLE_NAME = "WarehouseRemoveAssociationLog";

    public final static String SWIRE_ASSOCIATION_SUCCESS_LOG_TABLE_NAME = "SwireAssociationSuccessLog";

    public final static String SWIRE_ASSOCIATION_FAIL_LOG_TABLE_NAME = "SwireAssociationFailLog";

    /**
     * The last table in onCreate; older files get it from the onCreate call at the end of
     * onUpgrade.
     */
    public final static String SMART_DEVICE_FIRMWARE_DETAILS_TABLE_NAME = "SmartDeviceFirmwareDetails";
}
