package com.iot.codescanner;

import android.support.annotation.NonNull;

/**
 * Receives a camera failure, on the main thread.
 */
public interface ErrorCallback {
  void onError(@NonNull Exception error);
}
