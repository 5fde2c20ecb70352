package com.iot.codescanner;

/**
 * SINGLE stops the preview after the first decoded code.
 */
public enum ScanMode {
  SINGLE
}
