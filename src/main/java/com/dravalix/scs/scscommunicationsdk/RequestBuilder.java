package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * Builder for the common data of a request.
 */
final class RequestBuilder {
    /**
     * Plain mutable builder with no validation or synchronization. Unset values stay 0 or null,
     * and each with* call overwrites the previous value.
     */
    private String displayName = null;
    private String description = null;
    private int offset = 0;
    private int limit = 0;
    private final String commandName;
    private int retryCount = 0;
    private byte flags = 0;
    private int payloadLength = 0;
    private int priority = 0;
    private String tag = null;
    private String payload = null;
    private String token = null;

    /**
     * Construct a builder object of the specified command type.
     *
     * @param commandName The command name.
     */
    public RequestBuilder(@NonNull String commandName) {
        // The command name is the only value fixed at construction. Every other value is optional.
        this.commandName = commandName;
    }

    /**
     * @param val The display name.
     * @return This builder instance.
     */
    public final RequestBuilder withDisplayName(String val) {
        // Each with* method returns this, so calls chain, for example new
        // RequestBuilder(name).withOffset(0).withLimit(10).
        displayName = val;
        return this;
    }

    /**
     * @param val The description.
     * @return This builder instance.
     */
    public final RequestBuilder withDescription(String val) {
        description = val;
        return this;
    }

    /**
     * @param val The offset.
     * @return This builder instance.
     */
    public final RequestBuilder withOffset(int val) {
        offset = val;
        return this;
    }

    /**
     * @param val The limit.
     * @return This builder instance.
     */
    public final RequestBuilder withLimit(int val) {
        limit = val;
        return this;
    }

    /**
     * @param val The retry count.
     * @return This builder instance.
     */
    public final RequestBuilder withRetryCount(int val) {
        retryCount = val;
        return this;
    }

    /**
     * @param val The flags.
     * @return This builder instance.
     */
    public final RequestBuilder withFlags(byte val) {
        // Flags are a single byte, so at most eight independent bits fit.
        flags = val;
        return this;
    }

    /**
     * @param val The payload length.
     * @return This builder instance.
     */
    public final RequestBuilder withPayloadLength(int val) {
        payloadLength = val;
        return this;
    }

    /**
     * @param val The priority.
     * @return This builder instance.
     */
    public final RequestBuilder withPriority(int val) {
        priority = val;
        return this;
    }

    /**
     * @param val The tag of the request.
     * @return This builder instance.
     */
    public final RequestBuilder withTag(String val) {
        tag = val;
        return this;
    }

    /**
     * @param val The payload.
     * @return This builder instance.
     */
    public final RequestBuilder withPayload(String val) {
        payload = val;
        return this;
    }

    /**
     * @param val The token.
     * @return This builder instance.
     */
    public final RequestBuilder withToken(String val) {
        token = val;
        return this;
    }

    /**
     * These getters are package-private so only package code reads the built values. Display name,
     * description and tag are public.
     */
    final String getCommandName() {
        return commandName;
    }

    final int getRetryCount() {
        return retryCount;
    }

    final byte getFlags() {
        return flags;
    }

    final int getPayloadLength() {
        return payloadLength;
    }

    final int getPriority() {
        return priority;
    }

    final int getOffset() {
        return offset;
    }

    final int getLimit() {
        return limit;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getDescription() {
        return description;
    }

    public final String getTag() {
        return tag;
    }

    final String getPayload() {
        return payload;
    }

    final String getToken() {
        return token;
    }
}
