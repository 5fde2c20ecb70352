/*
 * Holds one EMD parameter definition in the SmartDeviceEMDParameters table: its name, a byte
 * value, min and max bounds, unit, data type and value text. Java field names differ from column
 * names, so GetColumnValues and fetch share a fixed mapping (parameterName to EmdName,
 * parameterByte to EmdByte, parameterMinValue to EmdMin, parameterMaxValue to EmdMax, and so on).
 * A change to one side must be repeated on the other.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

public final class SqLiteEMDParameterModel  extends SQLiteModel<SqLiteEMDParameterModel>
{
        private String parameterName;
        private int parameterByte;
        /**
         * Min and max are stored as separate integer columns; nothing in this class checks that
         * parameterValue falls between them.
         */
        private int parameterMinValue;
        private int parameterMaxValue;
        private String parameterUnit;
        /**
         * Data type and value are both plain strings here; this class does no conversion of the
         * value according to the type.
         */
        private String parameterDataType;
        private String parameterValue;

        public String getParameterName() {
                return parameterName;
        }

        public void setParameterName(String EmdName) {
                this.parameterName = EmdName;
        }

        public int getParameterByte() {
                return parameterByte;
        }

        public void setParameterByte(int emdByte) {
                this.parameterByte = emdByte;
        }

        public int getParameterMinValue() {
                return parameterMinValue;
        }

        public void setParameterMinValue(int EmdMinValue) {
                this.parameterMinValue = EmdMinValue;
        }

        public int getParameterMaxValue() {
                return parameterMaxValue;
        }

        public void setParameterMaxValue(int EmdMaxValue) {
                this.parameterMaxValue = EmdMaxValue;
        }

        public String getParameterUnit() {
                return parameterUnit;
        }


        public void setParameterUnit(String EmdUnit) {
                this.parameterUnit = EmdUnit;
        }
        public String getParameterDataType() {
                return parameterDataType;
        }

        public void setParameterDataType(String EmdDataType) {
                this.parameterDataType = EmdDataType;
        }
        public String getParameterValue() {
                return parameterValue;
        }

        public void setParameterValue(String EmdValue) {
                this.parameterValue = EmdValue;
        }

        @Override
        protected String getKeyColumn() {
                return "Id";
        }

        @Override
        protected String getTableName() {
                return "SmartDeviceEMDParameters";
        }

        @Override
        protected ContentValues GetColumnValues() {
                ContentValues values = new ContentValues();

                // Unlike the asset, device and command models, the inherited id is written to the
                // Id column, so the stored row carries the id the object already has.
                values.put("Id", id);
                values.put("EmdName", parameterName);
                values.put("EmdByte", parameterByte);
                values.put("EmdMin", parameterMinValue);
                values.put("EmdMax", parameterMaxValue);
                values.put("EmdUnit", parameterUnit);
                values.put("EmdDataType", parameterDataType);
                values.put("EmdValue", parameterValue);

                return values;
        }

        @Override
        protected SqLiteEMDParameterModel create() {
                return new SqLiteEMDParameterModel();
        }

    @Override
    protected void fetch(SqLiteEMDParameterModel model, Cursor cursor)
    {
        // Reads back exactly the eight columns GetColumnValues writes, with Id as a long;
        // getColumnIndexOrThrow throws if the table lacks any of them.
        model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));
        model.setParameterName(cursor.getString(cursor.getColumnIndexOrThrow("EmdName")));
        model.setParameterByte(cursor.getInt(cursor.getColumnIndexOrThrow("EmdByte")));
        model.setParameterMinValue(cursor.getInt(cursor.getColumnIndexOrThrow("EmdMin")));
        model.setParameterMaxValue(cursor.getInt(cursor.getColumnIndexOrThrow("EmdMax")));
        model.setParameterUnit(cursor.getString(cursor.getColumnIndexOrThrow("EmdUnit")));
        model.setParameterDataType(cursor.getString(cursor.getColumnIndexOrThrow("EmdDataType")));
        model.setParameterValue(cursor.getString(cursor.getColumnIndexOrThrow("EmdValue")));
    }
}
