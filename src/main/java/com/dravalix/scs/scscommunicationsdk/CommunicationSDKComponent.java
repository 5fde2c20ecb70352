package com.dravalix.scs.scscommunicationsdk;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The SDK's Dagger component; Dagger generates DaggerCommunicationSDKComponent from it.
 */
@Singleton
@Component(modules = CommunicationSDKModule.class)
interface CommunicationSDKComponent extends ConnectionCallback {
}
