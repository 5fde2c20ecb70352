package com.zendeto.androidlelibrary.sqlite;

/**
 * Row of the SwireAssociationSuccessLog table: one association the server answered (success or not, see BleScanSmartDevice.saveSuccessLog).
 */
public final class SqLiteSwireAssociationSuccessLog extends SqLiteSwireAssociationLog<SqLiteSwireAssociationSuccessLog> {

    @Override
    protected String getTableName() {
        return "SwireAssociationSuccessLog";
    }

    @Override
    protected SqLiteSwireAssociationSuccessLog create() {
        return new SqLiteSwireAssociationSuccessLog();
    }
}
