package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * A command request identified by a caller-supplied {@code commandId} string.
 */
final class CommandRequest extends RequestBase implements CommandIdentity, NamedRequest {

    @NonNull
    private final String commandId;

    /**
     * Creates a new request with the given caller-supplied command identifier.
     *
     * @param commandId The command identifier string. Must not be {@code null}.
     */
    CommandRequest(@NonNull String commandId) {
        // Every instance passes the same fixed arguments to the base. Instances differ only by
        // commandId.
        super(new ProtocolTag("ABC"), 0, false, 0, 0, "CommandRequest");
        this.commandId = commandId;
    }

    /**
     * Returns the caller-supplied command identifier string.
     *
     * @return The command identifier. Never {@code null}.
     */
    @NonNull
    @Override
    public String getRequestName() {
        return commandId;
    }

    /** Returns the start age of the base request. */
    @Override
    public long getStartAgeMillis() {
        return super.getStartAgeMillis();
    }

    /**
     * Compares this request to another object for equality.
     *
     * @param o The object to compare.
     * @return {@code true} if {@code o} is an equal {@link CommandRequest} with the same {@code commandId}.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Base equality must hold first. Two requests with equal commandId still differ if their
        // base state differs.
        if (!super.equals(o)) return false;
        CommandRequest that = (CommandRequest) o;
        return commandId.equals(that.commandId);
    }

    /** Returns a hash code combining the base request hash and the command id. */
    @Override
    public int hashCode() {
        // Combines both parts, consistent with equals. Equal objects get equal hashes because both
        // terms match.
        return 89 * super.hashCode() + commandId.hashCode();
    }

    /** Request type: {@code 0x04}, a command. */
    @Override
    public int getRequestType() {
        return 0x04;
    }

    /** Command code: {@code 0x0C}. */
    public int getCommandCode() {
        return 0x0C;
    }

    /** Always {@code false}. */
    public boolean isResponseExpected() {
        // No response is awaited for this command. Callers should not wait for a reply to it.
        return false;
    }
}
