/*
 * Hosts a camera scanner screen that is configured entirely from the launching Intent's extras and
 * returns the decoded text to its caller. onCreate builds the CodeScanner over the layout's
 * CodeScannerView, then setScannerViewParams applies frame size, camera side, prompt, formats,
 * flash and focus settings and installs the decode, error and tap handlers. A decode sets
 * RESULT_OK with a SCAN_RESULT extra and closes the screen, while a camera error shows a toast and
 * sets RESULT_CANCELED. The preview starts in onResume and resources are released in onPause.
 */
package com.iot.codescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.Result;

/**
 * Provide a view for scanning code .
 */
public class CaptureActivity extends AppCompatActivity {

  private CodeScanner codeScanner = null;
  private CodeScannerView scannerView = null;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The caller's ActivityInfo orientation (0 landscape, 1 portrait), checked by CodeScannerUtils.
    setRequestedOrientation(getIntent().getIntExtra("screen_orientation", 1));
    setContentView(R.layout.activity_capture);
    scannerView = findViewById(R.id.scannerView);
    // Both fields are assigned before setScannerViewParams runs, because it uses both of them.
    codeScanner = new CodeScanner(this, scannerView);
    setScannerViewParams();
  }

  private void setScannerViewParams() {
    // either frameWidth or frameHeight or both are provided
    if (getIntent().hasExtra("SCAN_HEIGHT") || getIntent().hasExtra("SCAN_WIDTH")) {
      // A missing dimension falls back to two thirds of the screen width; for example, a 1080 px
      // wide screen with only SCAN_WIDTH passed gets a frame 720 px tall.
      float frameWidth = getResources().getDisplayMetrics().widthPixels / 1.5f;
      int scanWidth = getIntent().getIntExtra("SCAN_WIDTH", (int) frameWidth);
      int scanHeight = getIntent().getIntExtra("SCAN_HEIGHT", (int) frameWidth);
      scannerView.setFrameSize(scanWidth, scanHeight);
    } else if (getIntent().hasExtra("FRAME_RATIO")) {
      float ratio = getIntent().getFloatExtra("FRAME_RATIO", 3 / 4f);
      scannerView.setFrameSize(ratio);
    }

    // A missing extra defaults to -1, and any value other than -1 or -2 throws before the rest of
    // the scanner is configured.
    int cameraSide = getIntent().getIntExtra("CAMERA_SIDE", -1);
    if (cameraSide != -1 && cameraSide != -2) throw new IllegalArgumentException(
        "You must have to pass valid camera value from CodeScanner.CAMERA_BACK OR CodeScanner.CAMERA_FRONT.");

    codeScanner.setCamera(cameraSide);

    String promptMessage = getIntent().getStringExtra("PROMPT_MESSAGE");
    if (promptMessage != null && !promptMessage.isEmpty()) {
      scannerView.setMessage(promptMessage);
    } else {
      scannerView.setMessage("Place a Barcode or QR inside rectangle to scan it.");
    }

    String scanMode = getIntent().getStringExtra("SCAN_MODE");
    // A null mode becomes an empty string because switching on a null String throws
    // NullPointerException; the empty string then falls to the default, all formats.
    switch (scanMode != null ? scanMode : "") {
      case "ONE_D_MODE":
        codeScanner.setFormats(CodeScanner.ONE_DIMENSIONAL_FORMATS);
        break;
      case "DATA_MATRIX_MODE":
        codeScanner.setFormats(CodeScanner.TWO_DIMENSIONAL_FORMATS);
        break;
      case "BARCODES_QR_CODE_MODE":
        codeScanner.setFormats(CodeScanner.ALL_FORMATS);
        break;
      default:
        codeScanner.setFormats(CodeScanner.ALL_FORMATS);
        break;
    }

    boolean flash = getIntent().getBooleanExtra("flash", false);
    codeScanner.setFlashEnabled(flash);

    boolean autoFocusing = getIntent().getBooleanExtra("auto_focus", true);
    codeScanner.setAutoFocusEnabled(autoFocusing);

    AutoFocusMode autoFocusMode = AutoFocusMode.SAFE;
    if (getIntent().hasExtra("auto_focus_mode")) {
      autoFocusMode = (AutoFocusMode) getIntent().getSerializableExtra("auto_focus_mode");
    }

    codeScanner.setAutoFocusMode(autoFocusMode);
    codeScanner.setScanMode(ScanMode.SINGLE);
    codeScanner.setDecodeCallback(new DecodeCallback() {
      @Override
      public void onDecoded(@NonNull Result result) {
        // runOnUiThread makes setResult and closing the screen run on the main thread.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Intent intent = new Intent();
            intent.putExtra("SCAN_RESULT", result.getText());
            setResult(Activity.RESULT_OK, intent);
            // onBackPressed is not overridden here, so it finishes the activity and the caller
            // receives the result in onActivityResult.
            onBackPressed();
          }
        });
      }
    });

    codeScanner.setErrorCallback(new ErrorCallback() {
      @Override
      public void onError(@NonNull Exception error) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(CaptureActivity.this, "Camera initialization error: " + error.getMessage(),
                Toast.LENGTH_LONG).show();
            setResult(Activity.RESULT_CANCELED);
            onBackPressed();
          }
        });
      }
    });

    // Tapping the view calls startPreview again.
    scannerView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        codeScanner.startPreview();
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();
    codeScanner.startPreview();
  }

  @Override protected void onPause() {
    // Releasing resources on every pause pairs with startPreview in onResume.
    codeScanner.releaseResources();
    super.onPause();
  }
}
