package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * This callback is invoked once previously requested data items and/or cooler
 * status information are retrieved. This is also called if a previously requested
 * write parameter has been completed, successful or not.
 */
public interface SCSCoolerDataItemsCallback extends SCSCoolerCallback {

    /**
     * Called once the requested data items and/or cooler status have been
     * read from the SCS Cooler.
     *
     * @param scsCoolerName            the name of the SCS Cooler
     * @param requestProtocolVersion   the protocol version being used during
     *                                 communication
     * @param bottlerAssetName         the name of Bottler Asset associated with
     *                                 the SCS Cooler
     * @param scsDataItemResponsesById the data item responses, by id, that were
     *                                 requested from the SCS Cooler
     */
    void onSCSCoolerDataItemsRequestComplete(@NonNull String scsCoolerName,
                                             int requestProtocolVersion,
                                             @NonNull String bottlerAssetName,
                                             @NonNull Map<String, SCSDataItemResponse> scsDataItemResponsesById);

    /**
     * Called once the SCS has executed the operation requested in the
     * {@link SCSWriteParameterRequest}. The success of the operation will be
     * indicated by {@code operationSuccessful}.
     *
     * @param scsCoolerName       the name of the SCS Cooler
     * @param operationSuccessful {@code true} if the operation completed
     *                            successfully.
     */
    void onSCSCoolerWriteParameterRequestComplete(@NonNull String scsCoolerName,
                                                  boolean operationSuccessful);
}
