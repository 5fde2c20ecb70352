package com.torneren.wellington;

/**
 * Wellington preference holder. WellingtonUtils only creates it; the last record time it keeps per
 * device is stored through Utils.setWhitelistLastRecordEventTime.
 */
public class WellingtonPreference {
}
