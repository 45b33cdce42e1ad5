/*
 * Drives MainActivity through Launch's helpers: one test saves a 12x8 solid-colour picture into
 * Pictures/Camera, picks it, checks it is shown at its own size, changes the effect, then saves
 * and reads the output back as a JPEG. The other checks that a cancelled pick leaves Save
 * disabled.
 */
package com.galnotor.pencileffectfree;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;

import com.galnotor.pencileffectfree.util.ImageProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * saveImage's folder names are looked up under this directory, as the paths below show.
	 */
	private final File pictures =
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

	private static Bitmap shown(MainActivity activity) {
		ImageView image = activity.findViewById(R.id.image);
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	@Test
	public void pickShowChangeTheEffectAndSave() {
		MainActivity activity = Launch.start();
		Bitmap bitmap = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 100, 50));
		// A null listener, so no callback is expected.
		ImageProcessor.saveImage("Camera", "a.jpg", bitmap, activity, null);
		// Must match where saveImage wrote: the folder name plus the file name under Pictures.
		Launch.pick(activity, pictures + "/Camera/a.jpg");
		Bitmap first = shown(activity);
		// The shown bitmap keeps the source's 12x8 size.
		assertEquals(12, first.getWidth());
		assertEquals(8, first.getHeight());

		Button effect = activity.findViewById(R.id.effect);
		String label = effect.getText().toString();
		// Moves from effect 0 to effect 1, so both the label and the pixels must change.
		effect.performClick();
		assertNotEquals(label, effect.getText().toString());
		assertFalse(first.sameAs(shown(activity)));

		activity.findViewById(R.id.save).performClick();
		// saved[0] is taken as the file the click just wrote into the folder named after the app.
		File[] saved = new File(pictures, activity.getString(R.string.app_name)).listFiles();
		BitmapFactory.Options options = new BitmapFactory.Options();
		BitmapFactory.decodeFile(saved[0].getPath(), options);
		assertEquals("image/jpeg", options.outMimeType);
	}

	@Test
	public void aCancelledPickLeavesSaveDisabled() {
		MainActivity activity = Launch.start();
		Launch.pick(activity, null);
		// RESULT_CANCELED leaves picture null, so show() never enables Save.
		assertFalse(activity.findViewById(R.id.save).isEnabled());
	}
}
