/*
 * Maps one row of the SmartDeviceType table to a mutable object and back, for its SQLiteModel
 * base. SmartDeviceTypeId serves as key column, as the id and as a written column, so the object
 * must hold its type id before it is saved. GetColumnValues stores the four Has flags as 1 or 0
 * integers and fetch turns them back into Booleans, while every other field is copied under a
 * column of the same name.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

public final class SqLiteSmartDeviceTypeModel extends SQLiteModel<SqLiteSmartDeviceTypeModel>
{

    private int SmartDeviceTypeId;
    private String Name;
    /**
     * The four Has flags are boxed and start as null until a setter or fetch gives them a value.
     */
    private Boolean HasCabinetHealth;
    private Boolean HasPowerSensor;
    private Boolean HasGPS;
    private Boolean HasVision;
    private String Reference;
    private String SerialNumberPrefix;
    /**
     * HwMajor and HwMinor default to 0 and are written as 0 when never set.
     */
    private int HwMajor = 0;
    private int HwMinor = 0;

    /**
     * Firmware numbers are floats, put into ContentValues as Float and read back with getFloat, so
     * a value such as 1.1 comes back as the same float it went in as.
     */
    private float LatestFirmware = 0;
    /**
     * CreatedOn and ModifiedOn are stored and read as plain text; no parsing or format check
     * happens in this class.
     */
    private String CreatedOn;
    private String ModifiedOn;
    private String FileName;
    private float LatestSTMFirmware = 0;
    private String STMFileName;
    private String MacAddressFrom;
    private String MacAddressTo;

    public int getSmartDeviceTypeId()
    {
        return SmartDeviceTypeId;
    }

    public void setSmartDeviceTypeId(int smartDeviceTypeId)
    {
        SmartDeviceTypeId = smartDeviceTypeId;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public Boolean getHasCabinetHealth()
    {
        return HasCabinetHealth;
    }

    public void setHasCabinetHealth(Boolean hasCabinetHealth)
    {
        HasCabinetHealth = hasCabinetHealth;
    }

    public Boolean getHasPowerSensor()
    {
        return HasPowerSensor;
    }

    public void setHasPowerSensor(Boolean hasPowerSensor)
    {
        HasPowerSensor = hasPowerSensor;
    }

    public Boolean getHasGPS()
    {
        return HasGPS;
    }

    public void setHasGPS(Boolean hasGPS)
    {
        HasGPS = hasGPS;
    }

    public Boolean getHasVision() {
        return HasVision;
    }

    public void setHasVision(Boolean hasVision) {
        HasVision = hasVision;
    }

    public String getReference()
    {
        return Reference;
    }

    public void setReference(String reference)
    {
        Reference = reference;
    }

    public String getSerialNumberPrefix()
    {
        return SerialNumberPrefix;
    }

    public void setSerialNumberPrefix(String serialNumberPrefix)
    {
        SerialNumberPrefix = serialNumberPrefix;
    }

    public int getHwMajor()
    {
        return HwMajor;
    }

    public void setHwMajor(int hwMajor)
    {
        HwMajor = hwMajor;
    }

    public int getHwMinor()
    {
        return HwMinor;
    }

    public void setHwMinor(int hwMinor)
    {
        HwMinor = hwMinor;
    }

    public float getLatestFirmware()
    {
        return LatestFirmware;
    }

    public void setLatestFirmware(float latestFirmware)
    {
        LatestFirmware = latestFirmware;
    }

    public String getCreatedOn()
    {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn)
    {
        CreatedOn = createdOn;
    }

    public String getModifiedOn()
    {
        return ModifiedOn;
    }

    public void setModifiedOn(String modifiedOn)
    {
        ModifiedOn = modifiedOn;
    }

    public String getFileName()
    {
        return FileName;
    }

    public void setFileName(String fileName)
    {
        FileName = fileName;
    }

    public float getLatestSTMFirmware()
    {
        return LatestSTMFirmware;
    }

    public void setLatestSTMFirmware(float latestSTMFirmware)
    { LatestSTMFirmware = latestSTMFirmware; }

    public String getSTMFileName()
    {
        return STMFileName;
    }

    public void setSTMFileName(String STMFileName)
    {
        this.STMFileName = STMFileName;
    }

    public String getMacAddressFrom()
    {
        return this.MacAddressFrom;
    }

    public void setMacAddressFrom(String value)
    {
        this.MacAddressFrom = value;
    }

    public String getMacAddressTo()
    {
        return this.MacAddressTo;
    }

    public void setMacAddressTo(String value)
    {
        this.MacAddressTo = value;
    }
    @Override
    protected String getKeyColumn()
    {
        return "SmartDeviceTypeId";
    }

    @Override
    protected String getTableName()
    {
        return "SmartDeviceType";
    }

    @Override
    protected SqLiteSmartDeviceTypeModel create()
    {
        return new SqLiteSmartDeviceTypeModel();
    }

    @Override
    protected ContentValues GetColumnValues()
    {
        ContentValues values = new ContentValues();

        // Unboxing in each ternary throws NullPointerException if that flag was never set, so all
        // four must be non-null here; true becomes 1 and false 0.
        int hasCabinetHealth = this.HasCabinetHealth  ? 1 : 0;
        int hasPowerSensor = this.HasPowerSensor  ? 1 : 0;
        int hasVision = this.HasVision ? 1 : 0;
        int hasGPS = this.HasGPS ? 1 : 0;

        // The key column is written with the other values, so the row keeps whatever
        // SmartDeviceTypeId the object holds.
        values.put("SmartDeviceTypeId", this.SmartDeviceTypeId);
        values.put("Name", this.Name);
        values.put("HasCabinetHealth", hasCabinetHealth);
        values.put("HasPowerSensor", hasPowerSensor);
        values.put("HasGPS", hasGPS);
        values.put("HasVision", hasVision);
        values.put("Reference", this.Reference);
        values.put("SerialNumberPrefix", this.SerialNumberPrefix);
        values.put("HwMajor", this.HwMajor);
        values.put("HwMinor", this.HwMinor);
        values.put("LatestFirmware", this.LatestFirmware);
        values.put("CreatedOn", this.CreatedOn);
        values.put("ModifiedOn", this.ModifiedOn);
        values.put("FileName", this.FileName);
        values.put("STMFileName", this.STMFileName);
        values.put("LatestSTMFirmware", this.LatestSTMFirmware);
        values.put("MacAddressFrom", this.MacAddressFrom);
        values.put("MacAddressTo", this.MacAddressTo);

        return values;
    }

    /**
     * Returns the type id widened to long, so the id seen through the base class and the
     * SmartDeviceTypeId column always agree; this is why fetch sets no separate id.
     */
    @Override
    public long getId()
    {
        return this.getSmartDeviceTypeId();
    }

    @Override
    protected void fetch(SqLiteSmartDeviceTypeModel item, Cursor cursor)
    {
        item.setSmartDeviceTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("SmartDeviceTypeId")));
        item.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        // Only a stored 1 reads back as true; 0, 2 or any other integer gives false, which matches
        // the 1 or 0 written by GetColumnValues.
        item.setHasCabinetHealth((cursor.getInt(cursor.getColumnIndexOrThrow("HasCabinetHealth")) == 1));
        item.setHasPowerSensor((cursor.getInt(cursor.getColumnIndexOrThrow("HasPowerSensor")) == 1));
        item.setHasGPS((cursor.getInt(cursor.getColumnIndexOrThrow("HasGPS")) == 1));
        item.setHasVision((cursor.getInt(cursor.getColumnIndexOrThrow("HasVision")) == 1));
        item.setReference(cursor.getString(cursor.getColumnIndexOrThrow("Reference")));
        item.setSerialNumberPrefix(cursor.getString(cursor.getColumnIndexOrThrow("SerialNumberPrefix")));
        // Reads with getInt mirror the int fields, so a column holding a larger number would be
        // narrowed on the way back.
        item.setHwMajor(cursor.getInt(cursor.getColumnIndexOrThrow("HwMajor")));
        item.setHwMinor(cursor.getInt(cursor.getColumnIndexOrThrow("HwMinor")));
        item.setLatestFirmware(cursor.getFloat(cursor.getColumnIndexOrThrow("LatestFirmware")));
        item.setCreatedOn(cursor.getString(cursor.getColumnIndexOrThrow("CreatedOn")));
        item.setModifiedOn(cursor.getString(cursor.getColumnIndexOrThrow("ModifiedOn")));
        item.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("FileName")));
        item.setSTMFileName(cursor.getString(cursor.getColumnIndexOrThrow("STMFileName")));
        item.setLatestSTMFirmware(cursor.getFloat(cursor.getColumnIndexOrThrow("LatestSTMFirmware")));
        // The MAC range bounds are kept as text exactly as stored, with no check that From sorts
        // before To.
        item.setMacAddressFrom(cursor.getString(cursor.getColumnIndexOrThrow("MacAddressFrom")));
        item.setMacAddressTo(cursor.getString(cursor.getColumnIndexOrThrow("MacAddressTo")));
    }
}
