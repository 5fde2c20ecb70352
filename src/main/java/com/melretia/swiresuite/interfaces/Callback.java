/*
 * Declares the two log-item click handlers; the success-log row binding calls
 * onViewAssociationSuccessLogClicked with its current row data, which may be null.
 */
package com.melretia.swiresuite.interfaces;

import com.zendeto.androidlelibrary.sqlite.SqLiteSwireAssociationFailLog;
import com.zendeto.androidlelibrary.sqlite.SqLiteSwireAssociationSuccessLog;

public interface
Callback {
    void onViewAssociationFailLogClicked(SqLiteSwireAssociationFailLog sqLiteSwireAssociationFailLog);
    void onViewAssociationSuccessLogClicked(SqLiteSwireAssociationSuccessLog sqLiteSwireAssociationSuccessLog);
}
