package com.iot.codescanner;

/**
 * How the scanner focuses. SAFE asks the camera to auto-focus at a fixed interval.
 */
public enum AutoFocusMode {
  SAFE
}
