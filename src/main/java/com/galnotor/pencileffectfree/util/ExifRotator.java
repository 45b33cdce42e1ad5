/*
 * Makes a decoded bitmap display upright according to the orientation tag in its image file's EXIF
 * data. rotateBitmap asks readExifOrientation for the tag, builds a Matrix for the matching
 * rotation or mirror, and returns a transformed copy after recycling the input. When the tag is
 * normal, unrecognised or unreadable, or the copy runs out of memory, the original bitmap comes
 * back unchanged, so callers must keep using whatever reference is returned.
 */
package com.galnotor.pencileffectfree.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public class ExifRotator {

	/**
	 * When a transform is applied the argument is recycled and can no longer be drawn, so callers
	 * replace their reference with the result.
	 */
	public static Bitmap rotateBitmap(String path, Bitmap bm) {
		try {
			int orientation = readExifOrientation(path);
			if (orientation == ExifInterface.ORIENTATION_NORMAL) {
				return bm;
			}

			Matrix matrix = new Matrix();
			switch (orientation) {
			case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
				matrix.setScale(-1f, 1f);
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				matrix.setRotate(180f);
				break;
			case ExifInterface.ORIENTATION_FLIP_VERTICAL:
				// setRotate replaces the whole matrix, then postScale mirrors the already rotated
				// image; swapping the two calls would give a different transform.
				matrix.setRotate(180f);
				matrix.postScale(-1f, 1f);
				break;
			case ExifInterface.ORIENTATION_TRANSPOSE:
				matrix.setRotate(90f);
				matrix.postScale(-1f, 1f);
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				matrix.setRotate(90f);
				break;
			case ExifInterface.ORIENTATION_TRANSVERSE:
				matrix.setRotate(-90f);
				matrix.postScale(-1f, 1f);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				matrix.setRotate(-90f);
				break;
			default:
				return bm;
			}

			try {
				// With this matrix the output bounds follow the transformed image, so a 90 or 270
				// degree turn of a 400x300 bitmap yields 300x400; true requests filtered sampling.
				Bitmap rotated = Bitmap.createBitmap(bm, 0, 0,
						bm.getWidth(), bm.getHeight(), matrix, true);
				// Recycling happens only after the copy exists, so on OutOfMemoryError the caller
				// still gets a usable original.
				bm.recycle();
				return rotated;
			}
			catch (OutOfMemoryError e) {
				e.printStackTrace();
			}

		}
		catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after an IOException or an OutOfMemoryError, returning the input untouched.
		return bm;
	}

	/**
	 * Reads the EXIF orientation through reflection; returns 1 (normal) when
	 * it cannot be read.
	 */
	private static int readExifOrientation(String path) throws IOException {
		try {
			// ExifInterface, its constructor, getAttributeInt and TAG_ORIENTATION are all resolved
			// by reflection at run time; any failure in lookup or invocation is printed below and
			// treated as normal orientation.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
				Class<?> exifClass = Class.forName("android.media.ExifInterface");
				Object instance = exifClass.getConstructor(String.class).newInstance(path);
				return (Integer) exifClass.getMethod(
						"getAttributeInt", String.class, int.class).
						invoke(instance, exifClass.getField("TAG_ORIENTATION").get(null),
								ExifInterface.ORIENTATION_NORMAL);
			}
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		catch (SecurityException e) {
			e.printStackTrace();
		}
		catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		catch (InstantiationException e) {
			e.printStackTrace();
		}
		catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		// Also the result on SDK levels below ECLAIR, where the reflection path is skipped
		// entirely.
		return ExifInterface.ORIENTATION_NORMAL;
	}
}
