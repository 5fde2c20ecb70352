package com.dravalix.scs.scscommunicationsdk;

import android.os.Handler;
import android.support.annotation.NonNull;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.inject.Singleton;

/**
 * Manages a serial queue of connection slot requests.
 *
 * <p>Callers enqueue a {@link SlotAvailableListener} via {@link #enqueue(SlotAvailableListener)}.
 * The queue notifies the next waiting listener when the active slot is released via
 * {@link #onSlotReleased(int)}. A 60-second timeout guards against hung
 * slots by forcibly clearing the active slot and advancing the queue.
 */
@Singleton
final class ConnectionSlotQueue {

    /**
     * Callback invoked when a connection slot becomes available.
     *
     * <p>The {@code slotId} uniquely identifies the slot assignment and must be passed back
     * to {@link #onSlotReleased(int)} to release it.
     */
    interface SlotAvailableListener {
        void onConnectionSlotAvailable(int slotId) throws SCSException;
    }

    /**
     * Fixed watchdog per active slot. A listener that has not released its slot within this time
     * loses it to the next waiter.
     */
    private static final long SLOT_TIMEOUT_MS = 60_000L;

    /**
     * Concurrent queue so enqueue may add from any thread. The busy and activeId handoff itself is
     * synchronized on this queue.
     */
    private final Queue<SlotAvailableListener> pending = new ConcurrentLinkedQueue<>();
    private volatile boolean busy = false;
    private int activeId = -1;
    /**
     * Created with no Looper argument, so it binds to the constructing thread's Looper. That
     * thread must have one, and the timeout runs on it.
     */
    private final Handler timeoutHandler = new Handler();

    /**
     * Enqueues a connection slot request. The listener is notified when a slot is available.
     * If no slot is active, the listener is called immediately.
     */
    final void enqueue(@NonNull SlotAvailableListener listener) throws SCSException {
        // Always queued first, even when idle, so arrival order is kept. dispatchNext then takes
        // the head, which may be this listener.
        pending.add(listener);
        dispatchNext();
    }

    /**
     * Pops the next waiting listener and assigns it as the active slot.
     * Starts a 60-second timeout on the new active slot. If the timeout fires
     * before {@link #onSlotReleased} is called, the slot is forcibly released.
     */
    private synchronized void dispatchNext() {
        // Only one slot is active at a time. Later listeners wait until onSlotReleased or the
        // timeout clears busy.
        if (busy) return;
        SlotAvailableListener listener = pending.poll();
        if (listener != null) {
            // The slot id is the listener's hashCode, so enqueuing the same listener twice yields
            // the same id for both turns.
            activeId = listener.hashCode();
            final int slotId = activeId;
            // Set before the callback runs, so an enqueue made from inside the callback only
            // queues and does not dispatch.
            busy = true;

            // Posted before the callback so that a release made synchronously inside the callback
            // cancels it. Without that order the watchdog could outlive its slot.
            timeoutHandler.postDelayed(() -> {
                synchronized (this) {
                    if (busy) {
                        busy = false;
                        dispatchNext();
                    }
                }
            }, SLOT_TIMEOUT_MS);

            try {
                listener.onConnectionSlotAvailable(slotId);
            } catch (SCSException ignored) {
                // The listener failed, so release its slot for the next one
                onSlotReleased(slotId);
            }
        }
    }

    /**
     * Clears the active slot if {@code slotId} matches. Cancels the
     * timeout watchdog and notifies the next waiting listener.
     */
    final synchronized void onSlotReleased(int slotId) {
        // Releases with an id other than the current activeId are ignored. A stale id cannot free
        // a newer slot.
        if (slotId == activeId) {
            // Passing null clears every pending callback on this handler, which here only ever
            // holds the slot timeout.
            timeoutHandler.removeCallbacksAndMessages(null);
            busy = false;
            dispatchNext();
        }
    }
}
