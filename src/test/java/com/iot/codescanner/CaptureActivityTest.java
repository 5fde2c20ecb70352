/*
 * Registers a back camera with ShadowCamera, launches CaptureActivity with the intent that
 * startCodeScanner builds, and fires the surface callbacks by hand so the preview starts. It then
 * feeds one synthetic preview frame and checks that the decoded text comes back as the activity
 * result. The second test checks the camera-side value at the launcher and again at the screen.
 */
package com.iot.codescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/**
 * The camera is Robolectric's ShadowCamera: a back camera mounted at 90 degrees, as on phones,
 * whose 640x480 preview frame shows a Code 128 barcode printed across the portrait screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

  private static Intent scanIntent(Activity host, int cameraSide) {
    CodeScannerUtils.startCodeScanner(host, 100, 1, 480, 240, "ONE_D_MODE", true, false,
        AutoFocusMode.SAFE, cameraSide, "Place the barcode in the rectangle");
    // startCodeScanner only records the start on the host's shadow, so the recorded intent is
    // taken and launched as a separate activity.
    return shadowOf(host).getNextStartedActivityForResult().intent;
  }

  @Test
  public void scanReturnsTheBarcodeText() throws Exception {
    Camera.CameraInfo back = new Camera.CameraInfo();
    back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    back.orientation = 90;
    ShadowCamera.addCameraInfo(0, back);

    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    CaptureActivity capture =
        Robolectric.buildActivity(CaptureActivity.class, scanIntent(host, CodeScanner.CAMERA_BACK))
            .setup().get();
    CodeScannerView view = capture.findViewById(R.id.scannerView);
    SurfaceHolder holder = ((SurfaceView) view.getChildAt(0)).getHolder();
    // Robolectric creates no real surface, so each registered callback gets surfaceCreated
    // directly; that call is what starts the preview checked below.
    for (SurfaceHolder.Callback cb : shadowOf((SurfaceView) view.getChildAt(0))
        .getFakeSurfaceHolder().getCallbacks()) {
      cb.surfaceCreated(holder);
    }
    // Reads the camera by reflection: first the activity's private codeScanner field, then that
    // object's camera field.
    Camera camera = ReflectionHelpers.getField(
        ReflectionHelpers.getField(capture, "codeScanner"), "camera");
    assertTrue(shadowOf(camera).isPreviewing());

    // Sensor frame: the bars run along the sensor's y axis, i.e. across the upright screen.
    int w = 640, h = 480;
    BitMatrix code = new Code128Writer().encode("CLR-2024-0042", BarcodeFormat.CODE_128, 400, 1);
    // 640 x 480 x 3 / 2 = 460800 bytes, the size of a YUV 4:2:0 frame; only the first w * h luma
    // bytes are drawn, and the chroma bytes keep the neutral 128.
    byte[] frame = new byte[w * h * 3 / 2];
    java.util.Arrays.fill(frame, (byte) 128);
    // Centres the barcode over the 480 rows: if it is 400 modules wide, offset is 40 and rows 40
    // to 439 carry it.
    int offset = (h - code.getWidth()) / 2;
    for (int y = 0; y < h; y++) {
      int k = y - offset;
      boolean dark = k >= 0 && k < code.getWidth() && code.get(k, 0);
      // Each sensor row is wholly dark (10) or wholly light (240), so every column of the frame
      // carries the full barcode.
      for (int x = 0; x < w; x++) frame[y * w + x] = (byte) (dark ? 10 : 240);
    }
    shadowOf(camera).invokePreviewCallback(frame);
    // Runs whatever the decode posted to the main looper, so the result is set before it is
    // checked.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
    assertEquals("CLR-2024-0042", shadowOf(capture).getResultIntent().getStringExtra("SCAN_RESULT"));
    assertTrue(capture.isFinishing());
  }

  @Test
  public void cameraSideOtherThanBackOrFrontIsRefused() {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    // The launcher maps an unknown side to the back camera ...
    assertEquals(-1, scanIntent(host, 3).getIntExtra("CAMERA_SIDE", 0));
    // ... and the screen refuses one that reaches it anyway.
    Intent bad = scanIntent(host, CodeScanner.CAMERA_FRONT).putExtra("CAMERA_SIDE", 3);
    assertThrows(IllegalArgumentException.class,
        () -> Robolectric.buildActivity(CaptureActivity.class, bad).create());
  }
}
