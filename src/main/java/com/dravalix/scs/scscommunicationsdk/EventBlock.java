package com.dravalix.scs.scscommunicationsdk;

/**
 * Marks a raw event block kept for diagnosis with the downloaded events and statistics.
 */
interface EventBlock {
}
