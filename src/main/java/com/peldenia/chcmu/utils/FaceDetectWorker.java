/*
 * Finds up to three faces in a copy of the bitmap shrunk to at most 256 pixels wide, on the
 * calling thread, then posts FaceDetectDoneTask to the handler to build the crop highlight. mScale
 * and faceCount are shared with those later steps, and mScale maps detection coordinates back to
 * bitmap coordinates.
 */
package com.peldenia.chcmu.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

class FaceDetectWorker implements Runnable {
	final CropImagePresenter owner;

	FaceDetectWorker(CropImagePresenter owner) {
		this.owner = owner;
		mScale = 1.0F;
		faces = new FaceDetector.Face[3];
	}

	private void cropToFace(FaceDetector.Face face) {
		PointF midPoint = new PointF();
		int r = ((int) (face.eyesDistance() * mScale)) * 2;
		face.getMidPoint(midPoint);
		midPoint.x *= mScale;
		midPoint.y *= mScale;

		int midX = (int) midPoint.x;
		int midY = (int) midPoint.y;

		HighlightView hv = new HighlightView(owner.cropView);

		int width = owner.mBitmap.getWidth();
		int height = owner.mBitmap.getHeight();

		Rect imageRect = new Rect(0, 0, width, height);

		RectF faceRect = new RectF(midX, midY, midX, midY);
		// The box half-size is twice the scaled eye distance; each edge overflow shrinks it
		// equally on all sides so it stays square. Example: midpoint (100, 300) and r 150 give
		// (-50, 150, 250, 450), and insetting by 50 yields (0, 200, 200, 400).
		faceRect.inset(-r, -r);
		if (faceRect.left < 0) {
			faceRect.inset(-faceRect.left, -faceRect.left);
		}

		if (faceRect.top < 0) {
			faceRect.inset(-faceRect.top, -faceRect.top);
		}

		if (faceRect.right > imageRect.right) {
			faceRect.inset(faceRect.right - imageRect.right, faceRect.right
					- imageRect.right);
		}

		if (faceRect.bottom > imageRect.bottom) {
			faceRect.inset(faceRect.bottom - imageRect.bottom, faceRect.bottom
					- imageRect.bottom);
		}

		hv.setup(imageMatrix, imageRect, faceRect, false, true);

		owner.cropView.addHighlightView(hv);
	}

	final void cropCenterSquare() {
		HighlightView hv = new HighlightView(owner.cropView);

		int width = owner.mBitmap.getWidth();
		int height = owner.mBitmap.getHeight();

		Rect imageRect = new Rect(0, 0, width, height);

		// The side is four fifths of the shorter edge, centered; a 1000 by 600 bitmap gets side
		// 480 at offset (260, 60).
		int length = Math.min(width, height) * 4 / 5;
		int xOffset = (width - length) / 2;
		int yOffset = (height - length) / 2;

		RectF squareRect = new RectF(xOffset, yOffset, xOffset + length, yOffset + length);
		hv.setup(imageMatrix, imageRect, squareRect, false, true);
		owner.cropView.addHighlightView(hv);
	}

	Matrix imageMatrix;

	float mScale;

	private Bitmap scaleForDetection() {
		if (owner.mBitmap == null) {
			return null;
		}

		// Only wider bitmaps are shrunk; a 1024-wide one sets mScale to 0.25.
		if (owner.mBitmap.getWidth() > 256) {
			mScale = 256.0F / owner.mBitmap.getWidth();
		}

		Matrix m = new Matrix();
		m.setScale(mScale, mScale);

		Bitmap result = Bitmap.createBitmap(owner.mBitmap, 0, 0, owner.mBitmap
				.getWidth(), owner.mBitmap.getHeight(), m, true);
		return result;
	}

	FaceDetector.Face[] faces;

	int faceCount;

	public void run() {
		imageMatrix = owner.cropView.getImageMatrix();
		Bitmap faceTestBitmap = scaleForDetection();
		// Inverted so later steps multiply by it, turning 0.25 into 4.
		mScale = 1.0F / mScale;
		if (faceTestBitmap != null) {
			FaceDetector detector = new FaceDetector(faceTestBitmap.getWidth(),
					faceTestBitmap.getHeight(), faces.length);
			faceCount = detector.findFaces(faceTestBitmap, faces);
		}
		// Bitmap.createBitmap may return the source object itself, which must not be recycled
		// here.
		if ((faceTestBitmap != null) && (faceTestBitmap != owner.mBitmap)) {
			faceTestBitmap.recycle();
		}

		owner.mHandler.post(new FaceDetectDoneTask(this));
	}
}
