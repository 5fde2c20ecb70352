package com.iot.codescanner;

import android.support.annotation.NonNull;

import com.google.zxing.Result;

/**
 * Receives a decoded code, on the main thread.
 */
public interface DecodeCallback {
  void onDecoded(@NonNull Result result);
}
