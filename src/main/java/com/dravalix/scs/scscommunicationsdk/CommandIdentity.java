package com.dravalix.scs.scscommunicationsdk;

/**
 * What the cooler's request queue and state machine read from a submitted request. RequestBase
 * supplies the common answers; each request class gives its own request type.
 */
interface CommandIdentity {
    /**
     * 0 track, 1 read data items or store hours, 2 capabilities, 3 write parameter, 4 command,
     * 5 write store hours, 6 read beacon configuration, 7 write beacon configuration.
     */
    int getRequestType();

    /**
     * Whether the request starts a new operation, so the timeout retry count starts again.
     */
    boolean isNewRequest();

    /**
     * Factor applied to the progress percentages reported while the request runs.
     */
    int getEventTimeScale();

    long getRequestTimestamp();

    /**
     * Offset in milliseconds between the request's clock and the device clock (about 0).
     */
    long getStartTime();

    /**
     * Whether data items the bottler has not made visible are read too.
     */
    boolean includesHiddenItems();

    /**
     * Seconds the connection is kept alive after the request: 0 disconnects, -1 keeps it open.
     */
    int getStayAliveSeconds();
}
