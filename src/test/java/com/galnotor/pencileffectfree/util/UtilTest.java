/*
 * Tests the utilities under Robolectric: effect labels, Exif rotation, saveImage writing a JPEG
 * and handing its path to the media scanner, saveImage reporting null when the folder cannot be
 * made, and getRealPathFromUri answering through MediaStoreStub. Each test gets its own 40x20
 * bitmap, since JUnit makes a new instance per test.
 */
package com.galnotor.pencileffectfree.util;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.galnotor.pencileffectfree.MediaStoreStub;
import com.galnotor.pencileffectfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
	private final File pictures =
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

	@Test
	public void effectLabels() {
		// Labels are checked as the app defines them, whatever the id's name.
		assertEquals("Distorted", EffectLabels.getEffectName(R.string.effect_sharpen));
		// Id 0 has its own label.
		assertEquals("No Effect", EffectLabels.getEffectName(0));
	}

	@Test
	public void exifOrientationSixTurnsAQuarterClockwise() throws Exception {
		bitmap.eraseColor(Color.WHITE);
		// Paints a red 10x10 square in the top-left corner.
		for (int i = 0; i < 100; i++) {
			bitmap.setPixel(i % 10, i / 10, Color.RED);
		}
		ImageProcessor.saveImage("Exif", "a.jpg", bitmap, context, null);
		String path = pictures + "/Exif/a.jpg";
		ExifInterface exif = new ExifInterface(path);
		// Orientation 6 is a quarter turn clockwise, so 40x20 becomes 20x40 and (x, y) moves to
		// (19 - y, x).
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();

		Bitmap rotated = ExifRotator.rotateBitmap(path, BitmapFactory.decodeFile(path));
		assertEquals(20, rotated.getWidth());
		assertEquals(40, rotated.getHeight());
		// The red square now spans x 10..19 and y 0..9, so (15, 5) is red with low green, while
		// (5, 5) is white; the loose bounds allow for JPEG loss.
		assertTrue(Color.green(rotated.getPixel(15, 5)) < 80);
		assertTrue(Color.green(rotated.getPixel(5, 5)) > 200);

		// A path with no Exif orientation gives back the very same bitmap object.
		assertSame(bitmap, ExifRotator.rotateBitmap("pom.xml", bitmap));
	}

	@Test
	public void saveImageWritesAJpegAndHandsItToTheScanner() {
		ImageProcessor.saveImage("Folder", "a.jpg", bitmap, context, null);
		String path = pictures + "/Folder/a.jpg";
		BitmapFactory.Options options = new BitmapFactory.Options();
		BitmapFactory.decodeFile(path, options);
		assertEquals("image/jpeg", options.outMimeType);
		assertEquals(40, options.outWidth);
		assertEquals(20, options.outHeight);
		// The scanner must have been handed exactly this one path.
		assertEquals(Collections.singleton(path), ShadowMediaScannerConnection.getSavedPaths());
	}

	@Test
	public void saveImageGivesNullWhereTheFolderCannotBeMade() throws Exception {
		pictures.mkdirs();
		// A plain file named Blocked sits where the folder would go, so the folder cannot be made.
		new File(pictures, "Blocked").createNewFile();
		// Uri.EMPTY is non-null, so assertNull proves the listener ran and was given null, not
		// that it never ran.
		final Uri[] saved = { Uri.EMPTY };
		ImageProcessor.saveImage("Blocked", "a.jpg", bitmap, context, new SaveListener() {
			@Override
			public void onImageSaved(Uri uri) {
				saved[0] = uri;
			}
		});
		assertNull(saved[0]);
	}

	@Test
	public void realPathComesFromTheMediaStoreOrIsNull() {
		// Registered so the insert below returns a Uri whose id indexes the stored path.
		Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, "/sdcard/DCIM/a.jpg");
		Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		assertEquals("/sdcard/DCIM/a.jpg", ImageProcessor.getRealPathFromUri(context, uri));
		// No provider answers this authority, so the lookup gives null.
		assertNull(ImageProcessor.getRealPathFromUri(context, Uri.parse("content://none/1")));
	}
}
