package oc.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a background and the cut pieces over it. One finger drags the piece under it, two fingers
 * pinch it larger or smaller.
 */
public class PhotoSortrView extends View {

	/**
	 * One cut piece: its bitmap, drawn scaled about its centre.
	 */
	private static class Piece {
		final Bitmap bitmap;
		/**
		 * NaN marks a piece not yet placed; onDraw centres it once the view has a size.
		 */
		float centerX = Float.NaN;
		float centerY;
		float scale = 1;

		Piece(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		/**
		 * In view pixels: 40x40 at scale 3 about (200,220) spans 140 to 260 across and 160 to 280
		 * down.
		 */
		RectF bounds() {
			float halfWidth = bitmap.getWidth() * scale / 2;
			float halfHeight = bitmap.getHeight() * scale / 2;
			return new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth,
					centerY + halfHeight);
		}
	}

	private final Bitmap firstImage;
	private final List<Piece> pieces = new ArrayList<Piece>();
	private Bitmap background;

	/**
	 * Null when the touch began off every piece; moves are then ignored.
	 */
	private Piece grabbed;
	private float lastX, lastY;
	private float pinchStartSpacing, pinchStartScale;

	public PhotoSortrView(Context context, Bitmap bitmap) {
		super(context);
		firstImage = bitmap;
	}

	/**
	 * Makes the first piece ready to draw; it is centred in the view when first drawn.
	 */
	public void loadImages(Context context) {
		addImage(context, firstImage);
	}

	public void addImage(Context context, Bitmap bitmap) {
		if (bitmap != null) {
			pieces.add(new Piece(bitmap));
			invalidate();
		}
	}

	public void setBackGroundImage(Bitmap bitmap) {
		background = bitmap;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Fills the space that its parent gives it.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (background != null) {
			// Drawn unscaled and centred; a larger background gets negative offsets and is cropped
			// evenly.
			canvas.drawBitmap(background, (getWidth() - background.getWidth()) / 2f,
					(getHeight() - background.getHeight()) / 2f, null);
		}
		// List order is drawing order, so later pieces lie on top.
		for (Piece piece : pieces) {
			if (Float.isNaN(piece.centerX)) {
				piece.centerX = getWidth() / 2f;
				piece.centerY = getHeight() / 2f;
			}
			canvas.drawBitmap(piece.bitmap, null, piece.bounds(), null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			grabbed = pieceAt(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A pinch needs a piece already held by the first finger.
			if (grabbed != null) {
				pinchStartSpacing = spacing(event);
				pinchStartScale = grabbed.scale;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (grabbed == null)
				break;
			if (event.getPointerCount() > 1) {
				// Skipped when two fingers landed on the same point, so the division never has a
				// zero spacing.
				if (pinchStartSpacing > 0)
					grabbed.scale = pinchStartScale * spacing(event) / pinchStartSpacing;
			} else {
				grabbed.centerX += event.getX() - lastX;
				grabbed.centerY += event.getY() - lastY;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays goes on dragging from where it is.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stays);
			lastY = event.getY(stays);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			grabbed = null;
			break;
		}
		// The next move drags by the distance from here.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	/**
	 * The topmost piece under the point, or null.
	 */
	private Piece pieceAt(float x, float y) {
		// Searches from the end, so it finds the piece drawn on top.
		for (int i = pieces.size() - 1; i >= 0; i--) {
			if (pieces.get(i).bounds().contains(x, y))
				return pieces.get(i);
		}
		return null;
	}

	private static float spacing(MotionEvent event) {
		// Only the first two pointers count; a third finger is ignored.
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
