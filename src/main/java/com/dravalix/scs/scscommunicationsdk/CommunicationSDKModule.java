package com.dravalix.scs.scscommunicationsdk;

import android.content.Context;
import android.support.annotation.NonNull;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the SDK's injected helpers. The connection slot queue is shared by all coolers, so
 * only one connection is set up at a time; it binds to the Looper of the thread that first
 * injects it (the main thread, where coolers are created).
 */
@Module
final class CommunicationSDKModule {
    @NonNull
    private final Context context;

    CommunicationSDKModule(@NonNull Context context) {
        this.context = context;
    }

    @Provides
    AssetReader provideAssetReader() {
        return new AssetReader();
    }

    @Provides
    SettingsReader provideSettingsReader() {
        return new SettingsReader();
    }

    @Provides
    AutoTimeChecker provideAutoTimeChecker() {
        return new AutoTimeChecker(context);
    }

    @Provides
    @Singleton
    CryptoUtils provideCryptoUtils() {
        return new CryptoUtils();
    }

    @Provides
    @Singleton
    SCSExecutorHolder provideExecutorHolder() {
        return new SCSExecutorHolder();
    }

    @Provides
    @Singleton
    ConnectionSlotQueue provideConnectionSlotQueue() {
        return new ConnectionSlotQueue();
    }
}
