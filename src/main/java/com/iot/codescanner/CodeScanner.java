/*
 * Shows the camera preview in the scanner view's surface and decodes each frame with zxing.
 * startPreview only records the request until the surface exists; surfaceCreated then starts it,
 * and surfaceDestroyed or releaseResources frees the camera. openCamera picks the camera on the
 * requested side, works out the frame rotation and sets focus and flash. onPreviewFrame turns the
 * luminance plane upright and decodes it; in SINGLE mode it stops the preview before reporting the
 * result. While the preview runs, a repeating task asks the camera to auto-focus every two
 * seconds.
 */
package com.iot.codescanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the camera preview of a {@link CodeScannerView} and decodes its frames with zxing.
 * Everything runs on the main thread: the camera is opened there, so its preview frames arrive
 * there, and the callbacks are called there.
 */
public final class CodeScanner implements SurfaceHolder.Callback, Camera.PreviewCallback {

  /**
   * openCamera compares only against CAMERA_FRONT: that value selects the front-facing camera, and
   * any other value selects the back-facing one.
   */
  public static final int CAMERA_BACK = -1;
  public static final int CAMERA_FRONT = -2;

  public static final List<BarcodeFormat> ONE_DIMENSIONAL_FORMATS = Collections.unmodifiableList(
      Arrays.asList(BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
          BarcodeFormat.CODE_128, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF,
          BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.UPC_A,
          BarcodeFormat.UPC_E, BarcodeFormat.UPC_EAN_EXTENSION));
  public static final List<BarcodeFormat> TWO_DIMENSIONAL_FORMATS = Collections.unmodifiableList(
      Arrays.asList(BarcodeFormat.AZTEC, BarcodeFormat.DATA_MATRIX, BarcodeFormat.MAXICODE,
          BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE));
  public static final List<BarcodeFormat> ALL_FORMATS =
      Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));

  private static final long SAFE_FOCUS_INTERVAL_MS = 2000;

  private final Context context;
  private final CodeScannerView scannerView;
  private final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * One reader is reused for every frame. Its format hints are set in each startPreview, and its
   * state is reset after each frame.
   */
  private final MultiFormatReader reader = new MultiFormatReader();

  private int cameraSide = CAMERA_BACK;
  private List<BarcodeFormat> formats = ALL_FORMATS;
  private boolean flashEnabled = false;
  private boolean autoFocusEnabled = true;
  private AutoFocusMode autoFocusMode = AutoFocusMode.SAFE;
  private ScanMode scanMode = ScanMode.SINGLE;
  private DecodeCallback decodeCallback;
  private ErrorCallback errorCallback;

  private Camera camera;
  private int previewWidth;
  private int previewHeight;
  // Clockwise turn that brings a preview frame upright on the screen.
  private int frameRotation;
  /**
   * Set in openCamera. It is true only when auto focus is enabled, the mode is SAFE and the camera
   * lists FOCUS_MODE_AUTO.
   */
  private boolean focusing;
  private boolean surfaceReady;
  /**
   * previewWanted remembers a start that was asked for before the surface existed. previewActive
   * blocks a second start and makes frames arriving after a stop be ignored.
   */
  private boolean previewWanted;
  private boolean previewActive;

  private final Runnable focusTask = new Runnable() {
    @Override public void run() {
      // Returns without reposting once the camera is closed or the preview has stopped, which ends
      // the two-second loop.
      if (camera == null || !previewActive) return;
      try {
        // Cancelling first ends any focus run still in progress, so each round starts a new one.
        camera.cancelAutoFocus();
        camera.autoFocus(null);
      } catch (RuntimeException ignored) {
        // the camera may refuse while busy; the next round tries again
      }
      handler.postDelayed(this, SAFE_FOCUS_INTERVAL_MS);
    }
  };

  public CodeScanner(@NonNull Context context, @NonNull CodeScannerView view) {
    this.context = context;
    this.scannerView = view;
    // Registering here lets surfaceCreated start a preview that was requested before the surface
    // was ready.
    view.previewView.getHolder().addCallback(this);
  }

  /** {@link #CAMERA_BACK} or {@link #CAMERA_FRONT}. */
  public void setCamera(int camera) {
    cameraSide = camera;
  }

  public void setFormats(@NonNull List<BarcodeFormat> formats) {
    this.formats = formats;
  }

  public void setFlashEnabled(boolean enabled) {
    flashEnabled = enabled;
  }

  public void setAutoFocusEnabled(boolean enabled) {
    autoFocusEnabled = enabled;
  }

  public void setAutoFocusMode(@NonNull AutoFocusMode mode) {
    autoFocusMode = mode;
  }

  public void setScanMode(@NonNull ScanMode mode) {
    scanMode = mode;
  }

  public void setDecodeCallback(@Nullable DecodeCallback callback) {
    decodeCallback = callback;
  }

  public void setErrorCallback(@Nullable ErrorCallback callback) {
    errorCallback = callback;
  }

  /**
   * Opens the camera and starts (or restarts) the preview, once the preview surface exists.
   */
  public void startPreview() {
    previewWanted = true;
    // When the surface is missing, surfaceCreated calls this again later because previewWanted is
    // now true.
    if (!surfaceReady || previewActive) return;
    try {
      // After a SINGLE-mode decode the camera stays open, so a restart reuses it. Flash and focus
      // settings are applied only when the camera is opened.
      if (camera == null) openCamera();
      Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
      // The formats are read only here, so setFormats takes effect at the next start.
      hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
      reader.setHints(hints);
      camera.setPreviewDisplay(scannerView.previewView.getHolder());
      camera.setPreviewCallback(this);
      camera.startPreview();
      previewActive = true;
      if (focusing) handler.post(focusTask);
    } catch (Exception e) {
      // Any failure frees the camera, so the next start opens it again from scratch.
      closeCamera();
      if (errorCallback != null) errorCallback.onError(e);
    }
  }

  /** Stops the preview and frees the camera. */
  public void releaseResources() {
    previewWanted = false;
    closeCamera();
  }

  private void openCamera() {
    int facing = cameraSide == CAMERA_FRONT
        ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    Camera.CameraInfo info = new Camera.CameraInfo();
    int id = -1;
    // The id < 0 test stops the loop at the first camera facing the requested side.
    for (int i = 0; i < Camera.getNumberOfCameras() && id < 0; i++) {
      Camera.getCameraInfo(i, info);
      if (info.facing == facing) id = i;
    }
    if (id < 0) throw new CodeScannerException("No camera on the requested side");
    camera = Camera.open(id);

    // getRotation gives 0..3, so for example ROTATION_90 (1) becomes 90 degrees.
    int degrees = 90 * ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay().getRotation();
    if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      // Front camera example: an orientation of 270 with the display at 0 gives a frame rotation
      // of 270, and the display orientation is set to 90.
      frameRotation = (info.orientation + degrees) % 360;
      camera.setDisplayOrientation((360 - frameRotation) % 360);
    } else {
      // Back camera example: an orientation of 90 with the display at 0 gives 90. With the display
      // at 90 it gives 0, so frames are already upright.
      frameRotation = (info.orientation - degrees + 360) % 360;
      camera.setDisplayOrientation(frameRotation);
    }

    Camera.Parameters parameters = camera.getParameters();
    List<String> focusModes = parameters.getSupportedFocusModes();
    focusing = autoFocusEnabled && autoFocusMode == AutoFocusMode.SAFE && focusModes != null
        && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    if (focusing) parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
    List<String> flashModes = parameters.getSupportedFlashModes();
    String flashMode = flashEnabled
        ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
    if (flashModes != null && flashModes.contains(flashMode)) parameters.setFlashMode(flashMode);
    camera.setParameters(parameters);
    // The size is read back after setParameters so that it is the size the camera actually uses.
    Camera.Size size = camera.getParameters().getPreviewSize();
    previewWidth = size.width;
    previewHeight = size.height;
  }

  private void closeCamera() {
    previewActive = false;
    handler.removeCallbacks(focusTask);
    if (camera != null) {
      camera.setPreviewCallback(null);
      camera.stopPreview();
      camera.release();
      camera = null;
    }
  }

  @Override public void onPreviewFrame(byte[] data, Camera camera) {
    if (!previewActive || data == null) return;
    // A quarter turn swaps the sides; for example, a 640x480 frame rotated by 90 is decoded as
    // 480x640.
    boolean turned = frameRotation == 90 || frameRotation == 270;
    int width = turned ? previewHeight : previewWidth;
    int height = turned ? previewWidth : previewHeight;
    Result result;
    try {
      result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
          new PlanarYUVLuminanceSource(rotate(data), width, height, 0, 0, width, height, false))));
    } catch (ReaderException notFound) {
      // No code was found in this frame, so the next frame is tried.
      return;
    } finally {
      // Runs on every path, so each frame is decoded without leftover state from the last one.
      reader.reset();
    }
    if (scanMode == ScanMode.SINGLE) {
      // The camera stays open and previewActive becomes false, so a later startPreview restarts
      // the preview.
      previewActive = false;
      handler.removeCallbacks(focusTask);
      camera.setPreviewCallback(null);
      camera.stopPreview();
    }
    if (decodeCallback != null) decodeCallback.onDecoded(result);
  }

  /** Turns the luminance (Y) plane of an NV21 frame upright. */
  private byte[] rotate(byte[] data) {
    // A frame that needs no turn is passed through unchanged, with no copy.
    if (frameRotation == 0) return data;
    int w = previewWidth;
    int h = previewHeight;
    byte[] out = new byte[w * h];
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        byte b = data[y * w + x];
        // Pixel (x, y) goes to row x, column h-1-y of an image h wide. For example, with w=4 and
        // h=2, (0,0) lands at index 1.
        if (frameRotation == 90) out[x * h + h - 1 - y] = b;
        else if (frameRotation == 180) out[(h - 1 - y) * w + w - 1 - x] = b;
        else out[(w - 1 - x) * h + y] = b;
      }
    }
    return out;
  }

  @Override public void surfaceCreated(SurfaceHolder holder) {
    surfaceReady = true;
    // This starts a preview that was requested before the surface existed.
    if (previewWanted) startPreview();
  }

  @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override public void surfaceDestroyed(SurfaceHolder holder) {
    surfaceReady = false;
    // previewWanted is left unchanged, so if a new surface is created the preview starts again.
    closeCamera();
  }
}
