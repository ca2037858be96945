package com.solsavel.jain4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that shows its whole image fitted in the view; a two-finger pinch zooms between the
 * fitted size and MAX_ZOOM times that, and one finger drags a zoomed image.
 */
public class TouchImageView extends ImageView {
	static final float MAX_ZOOM = 4f;
	private final Matrix matrix = new Matrix();
	private final PointF last = new PointF();
	private final ScaleGestureDetector scaleDetector;
	private float zoom = 1f;// 1 is the fitted size

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
						matrix.postScale(newZoom / zoom, newZoom / zoom,
								detector.getFocusX(), detector.getFocusY());
						zoom = newZoom;
						keepInView();
						return true;
					}
				});
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetZoom();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		resetZoom();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetZoom();
	}

	/**
	 * Back to the whole image fitted and centred in the view.
	 */
	public void resetZoom() {
		zoom = 1f;
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0)
			return;
		matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && zoom > 1f) {
			matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
			keepInView();
		}
		// When a finger lifts, the drag goes on from one that stays down.
		int finger = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
		last.set(event.getX(finger), event.getY(finger));
		setImageMatrix(matrix);
		return true;
	}

	/**
	 * A zoomed image covers the view edge to edge; a side smaller than the view stays centred.
	 */
	private void keepInView() {
		Drawable d = getDrawable();
		if (d == null)
			return;
		RectF shown = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(shown);
		matrix.postTranslate(shift(shown.left, shown.right, getWidth()),
				shift(shown.top, shown.bottom, getHeight()));
	}

	private static float shift(float start, float end, float size) {
		if (end - start <= size)
			return (size - end - start) / 2;
		if (start > 0)
			return -start;
		if (end < size)
			return size - end;
		return 0;
	}
}
