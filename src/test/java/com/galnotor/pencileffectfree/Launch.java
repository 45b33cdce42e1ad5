/*
 * Starts MainActivity under Robolectric, plays the gallery app's part, and writes what the screen
 * draws to a PNG. MainActivityTest reuses start and pick to drive the same flow.
 */
package com.galnotor.pencileffectfree;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (see README): does the host's part, and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	/** Registers the media store stub and starts MainActivity. */
	static MainActivity start() {
		// Must come before any pick, so the activity's path lookup is answered by MediaStoreStub's
		// rows.
		Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Clicks Gallery and answers as the gallery app would; a null path cancels. */
	static void pick(MainActivity activity, String path) {
		activity.findViewById(R.id.gallery).performClick();
		Intent data = null;
		if (path != null) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, path);
			// The inserted row's Uri is what the activity receives and resolves back to this path.
			data = new Intent().setData(activity.getContentResolver()
					.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
		}
		ShadowActivity shadow = Shadows.shadowOf(activity);
		// Replying to the intent the activity actually started makes the result arrive with its
		// PICK request code.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent,
				path != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
	}

	@Test
	public void launch() throws Exception {
		MainActivity activity = start();
		// Given with -Dpicture; when absent, the screen is drawn without a picture.
		String picture = System.getProperty("picture");
		if (picture != null) {
			pick(activity, new File(picture).getAbsolutePath());
		}
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// Throws if the target directory does not exist.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
