package com.zendeto.androidlelibrary.connectivity;

/**
 * Callback for binary uploads; the same success rule as HttpModelDeviceDataUploadTask (status 200
 * and no exception). The response bytes are in HttpModel.getPostBinary().
 */
public abstract class HttpModelDeviceDataBinaryUploadTask extends HttpModelDeviceDataUploadTask {
}
