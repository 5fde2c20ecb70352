/*
 * Unchecked exception for scanner failures whose constructors only forward the message and cause
 * to RuntimeException.
 */
package com.iot.codescanner;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

public final class CodeScannerException extends RuntimeException {
  public CodeScannerException() {
  }

  public CodeScannerException(@Nullable String message) {
    super(message);
  }

  public CodeScannerException(@Nullable String message, @Nullable Throwable cause) {
    super(message, cause);
  }

  public CodeScannerException(@Nullable Throwable cause) {
    super(cause);
  }

  /**
   * Protected and limited to API 24 (Android N), where RuntimeException gained the suppression and
   * writable-stack-trace constructor.
   */
  @RequiresApi(Build.VERSION_CODES.N)
  protected CodeScannerException(@Nullable String message, @Nullable Throwable cause,
      boolean enableSuppression, boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }

}
