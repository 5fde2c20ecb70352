package com.dravalix.scs.scscommunicationsdk;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Used to generate an instance of {@link SCSCommunication}.
 */
public final class SCSCommunicationFactory {
    private static volatile SCSCommunicationImpl instance;

    private SCSCommunicationFactory(){ }

    /**
     * Create an instance of the communication SDK.
     * @param application the context.
     * @param sdkKey a SDK key is needed to be able to execute the request.
     * @param scanTimeoutInMSec scan timeout in milliseconds.
     * @return the {@link SCSCommunication} instance.
     * @throws SCSException if any.
     */
    public static SCSCommunication create(@NonNull Context application, @NonNull String sdkKey, long scanTimeoutInMSec) throws SCSException {
        // Double-checked locking on the volatile field builds the instance only once. Later calls
        // return that instance and ignore their own context, SDK key and timeout.
        if(instance == null) {
            synchronized (SCSCommunicationImpl.class) {
                if(instance == null) {
                    CommunicationSDKComponent internalSDKComponent = DaggerCommunicationSDKComponent.builder()
                            .communicationSDKModule(new CommunicationSDKModule(application))
                            .build();

                    instance = new SCSCommunicationImpl(application, internalSDKComponent, sdkKey, scanTimeoutInMSec);
                }
            }
        }

        return instance;
    }
}
