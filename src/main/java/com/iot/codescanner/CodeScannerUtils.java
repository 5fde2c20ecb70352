/*
 * Validates scanner options, packs them into Intent extras and launches CaptureActivity with
 * startActivityForResult, so the result reaches the caller's onActivityResult under requestCode.
 * The first overload always sends SCAN_WIDTH and SCAN_HEIGHT, so the activity uses a fixed frame
 * size. The second sends FRAME_RATIO instead. Both replace any camera side other than -1 or -2
 * with -1, so the activity's camera check never throws for intents built here.
 */
package com.iot.codescanner;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

public class CodeScannerUtils {

  public static void startCodeScanner(
      final @NonNull Activity activity,
      final int requestCode,
      int screenOrientation,
      int frameWidth,
      int frameHeight,
      @NonNull String scanMode,
      boolean autoFocusEnabled,
      boolean flashEnabled,
      AutoFocusMode autoFocusMode,
      int cameraSide,
      @NonNull String promptMessage
  ) {

    // Checking orientation first means nothing is launched for a value other than 0 or 1.
    if (screenOrientation != 0 && screenOrientation != 1) throw new IllegalArgumentException(
        "Please enter valid screen orientation value. " +
            "only allow from ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE or " +
            "ActivityInfo.SCREEN_ORIENTATION_PORTRAIT");

    // set default barcode scan mode to QR Code and Barcodes [All types]
    String key_scan_mode = "BARCODES_QR_CODE_MODE";
    // default camera side, used when an invalid side is passed
    int camera = -1;

    // A non-empty mode is sent as given, and the activity treats unknown strings as all formats.
    if (!scanMode.isEmpty()) {
      key_scan_mode = scanMode;
    }
    if (cameraSide == -1 || cameraSide == -2) {
      camera = cameraSide;
    }

    Intent intent = new Intent(activity, CaptureActivity.class);
    intent.setAction("eu.michalu.SCAN");
    intent.putExtra("screen_orientation", screenOrientation);
    intent.putExtra("SCAN_MODE", key_scan_mode);
    intent.putExtra("SCAN_WIDTH", frameWidth);
    intent.putExtra("SCAN_HEIGHT", frameHeight);
    intent.putExtra("auto_focus", autoFocusEnabled);
    intent.putExtra("flash", flashEnabled);
    // A null focus mode becomes SAFE, the same value the activity uses when the extra is absent.
    intent.putExtra("auto_focus_mode", autoFocusMode != null ? autoFocusMode : AutoFocusMode.SAFE);
    intent.putExtra("CAMERA_SIDE", camera);
    intent.putExtra("PROMPT_MESSAGE", promptMessage);

    activity.startActivityForResult(intent, requestCode);
  }

  public static void startCodeScanner(Activity activity, int requestCode, int screenOrientation,
      float ratio, @NonNull String scanMode,
      boolean autoFocusEnabled, boolean flashEnabled, @NonNull AutoFocusMode autoFocusMode,
      int cameraSide, @NonNull String promptMessage) {

    String key_scan_mode = "BARCODES_QR_CODE_MODE";
    int camera = -1;

    if (!scanMode.isEmpty()) {
      key_scan_mode = scanMode;
    }
    if (cameraSide == -1 || cameraSide == -2) {
      camera = cameraSide;
    }

    if (screenOrientation != 0 && screenOrientation != 1) throw new IllegalArgumentException(
        "Please enter valid screen orientation value. " +
            "only allow from ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE or " +
            "ActivityInfo.SCREEN_ORIENTATION_PORTRAIT");

    Intent intent = new Intent(activity, CaptureActivity.class);
    intent.setAction("eu.michalu.SCAN");
    intent.putExtra("SCAN_MODE", key_scan_mode);
    intent.putExtra("screen_orientation", screenOrientation);
    // Because no size extras are sent, the activity skips its size branch and calls
    // setFrameSize(ratio).
    intent.putExtra("FRAME_RATIO", ratio);
    intent.putExtra("auto_focus", autoFocusEnabled);
    intent.putExtra("flash", flashEnabled);
    intent.putExtra("auto_focus_mode", autoFocusMode);
    intent.putExtra("CAMERA_SIDE", camera);
    intent.putExtra("PROMPT_MESSAGE", promptMessage);

    activity.startActivityForResult(intent, requestCode);
  }


}
