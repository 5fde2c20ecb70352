package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * Fills the injected fields of the SDK's manager and coolers. The Dagger component
 * (CommunicationSDKComponent) is the implementation.
 */
interface ConnectionCallback {
    void inject(@NonNull BaseCoolerManager manager);

    void inject(@NonNull SCSCoolerImpl cooler);
}
