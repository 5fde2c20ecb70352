package com.iot.codescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Camera preview with a viewfinder frame and a prompt message below it.
 */
public class CodeScannerView extends FrameLayout {

  final SurfaceView previewView;
  private final TextView messageView;
  private final Paint maskPaint = new Paint();
  private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  // An explicit size in pixels wins over the relative size.
  private int frameWidth = 0;
  private int frameHeight = 0;
  // Side of a square frame as a part of the view's smaller side.
  private float frameSize = 0.75f;

  public CodeScannerView(@NonNull Context context) {
    this(context, null);
  }

  public CodeScannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CodeScannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    float density = context.getResources().getDisplayMetrics().density;
    maskPaint.setColor(0x77000000);
    framePaint.setColor(Color.WHITE);
    framePaint.setStyle(Paint.Style.STROKE);
    framePaint.setStrokeWidth(2 * density);

    previewView = new SurfaceView(context);
    addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    View frameView = new View(context) {
      @Override protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int fw = frameWidth > 0 ? Math.min(frameWidth, w) : (int) (Math.min(w, h) * frameSize);
        int fh = frameHeight > 0 ? Math.min(frameHeight, h) : fw;
        int left = (w - fw) / 2;
        int top = (h - fh) / 2;
        canvas.drawRect(0, 0, w, top, maskPaint);
        canvas.drawRect(0, top + fh, w, h, maskPaint);
        canvas.drawRect(0, top, left, top + fh, maskPaint);
        canvas.drawRect(left + fw, top, w, top + fh, maskPaint);
        canvas.drawRect(left, top, left + fw, top + fh, framePaint);
      }
    };
    addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    messageView = new TextView(context);
    messageView.setTextColor(Color.WHITE);
    messageView.setGravity(Gravity.CENTER);
    int pad = (int) (16 * density);
    messageView.setPadding(pad, pad, pad, pad * 3);
    addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM));
  }

  /**
   * Frame size in pixels; a side larger than the view is cut to the view.
   */
  public void setFrameSize(int width, int height) {
    frameWidth = width;
    frameHeight = height;
    invalidateFrame();
  }

  /**
   * Square frame whose side is this part (0..1) of the view's smaller side.
   */
  public void setFrameSize(float size) {
    frameWidth = 0;
    frameHeight = 0;
    frameSize = size;
    invalidateFrame();
  }

  public void setMessage(@Nullable String message) {
    messageView.setText(message);
  }

  private void invalidateFrame() {
    getChildAt(1).invalidate();
  }
}
