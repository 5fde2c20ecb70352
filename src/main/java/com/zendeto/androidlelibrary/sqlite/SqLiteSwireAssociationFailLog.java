package com.zendeto.androidlelibrary.sqlite;

/**
 * Row of the SwireAssociationFailLog table: one association request that failed.
 */
public final class SqLiteSwireAssociationFailLog extends SqLiteSwireAssociationLog<SqLiteSwireAssociationFailLog> {

    @Override
    protected String getTableName() {
        return "SwireAssociationFailLog";
    }

    @Override
    protected SqLiteSwireAssociationFailLog create() {
        return new SqLiteSwireAssociationFailLog();
    }
}
