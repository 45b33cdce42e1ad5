/*
 * Lets the user pick a gallery picture, shows it through one of twenty effects at the seek bar's
 * strength, and saves the result as a JPEG. A pick comes back through onActivityResult, which
 * resolves the file path, decodes it, turns it upright and keeps it in picture. The effect button,
 * the seek bar and a new pick all call show(), which always recomputes shown from picture, so
 * effects never stack. Save writes shown, and onImageSaved reports the outcome.
 */
package com.galnotor.pencileffectfree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.galnotor.pencileffectfree.util.EffectLabels;
import com.galnotor.pencileffectfree.util.ExifRotator;
import com.galnotor.pencileffectfree.util.ImageProcessor;
import com.galnotor.pencileffectfree.util.SaveListener;

/**
 * The launcher: picks a picture from the gallery, shows it through the chosen effect and strength,
 * and saves what it shows.
 */
public class MainActivity extends Activity implements SaveListener {
	/**
	 * Request code that onActivityResult checks, so only the gallery's answer is acted on.
	 */
	private static final int PICK = 1;

	/** In EffectLabels' order. */
	private static final int[] EFFECTS = { R.string.effect_cga_colorspace, R.string.effect_crosshatch,
			R.string.effect_kuwahara, R.string.effect_laplacian, R.string.effect_box_blur,
			R.string.effect_pencil_sketch, R.string.effect_pixelate, R.string.effect_sepia,
			R.string.effect_sharpen, R.string.effect_smooth_toon, R.string.effect_toon,
			R.string.effect_weak_pixel, R.string.effect_invert, R.string.effect_grayscale,
			R.string.effect_sketch, R.string.effect_neon, R.string.effect_oil, R.string.effect_poster,
			R.string.effect_crayon, R.string.effect_strong_pixel };

	/**
	 * Index into EFFECTS; starts at 0 and wraps round.
	 */
	private int effect;
	/**
	 * Upright source picture; null until a pick succeeds, and show() does nothing visible but the
	 * label while it is null.
	 */
	private Bitmap picture;
	/**
	 * Last effect result, the bitmap Save writes; replaced on every show() once there is a
	 * picture.
	 */
	private Bitmap shown;
	private Button effectButton;
	private Button save;
	private SeekBar strength;
	private ImageView image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		effectButton = findViewById(R.id.effect);
		save = findViewById(R.id.save);
		strength = findViewById(R.id.strength);
		image = findViewById(R.id.image);
		effectButton.setTypeface(ImageProcessor.loadTypeface(getAssets()));
		// Run before any pick, so it only sets the button's label.
		show();

		findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK);
			}
		});
		effectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With 20 entries, index 19 goes to (19 + 1) % 20 = 0, back to the first effect.
				effect = (effect + 1) % EFFECTS.length;
				show();
			}
		});
		strength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// fromUser is ignored, so a change made in code also redraws; each change reruns
				// the whole effect on picture.
				show();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The file is named by the current millisecond count in a folder named after the
				// app; passing this activity as the listener is what brings the toast.
				ImageProcessor.saveImage(getString(R.string.app_name),
						System.currentTimeMillis() + ".jpg", shown, MainActivity.this,
						MainActivity.this);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or another request code changes nothing: picture, shown and Save stay
		// as they were.
		if (requestCode == PICK && resultCode == RESULT_OK) {
			String path = ImageProcessor.getRealPathFromUri(this, data.getData());
			// Turned upright before it is kept, so every effect sees the picture as it should be
			// viewed.
			picture = ExifRotator.rotateBitmap(path, BitmapFactory.decodeFile(path));
			show();
		}
	}

	/** Labels the effect button and, once there is a picture, shows it through the effect. */
	private void show() {
		effectButton.setText(EffectLabels.getEffectName(EFFECTS[effect]));
		if (picture != null) {
			// The seek bar's progress is the strength; effects that ignore it give the same result
			// at any position.
			shown = ImageProcessor.applyEffect(EFFECTS[effect], picture, this,
					strength.getProgress());
			image.setImageBitmap(shown);
			// Save is enabled only here, after a picture has been shown.
			save.setEnabled(true);
		}
	}

	/** Toasts the outcome; the media scanner may call from another thread. */
	@Override
	public void onImageSaved(final Uri uri) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A null uri means the save failed.
				Toast.makeText(MainActivity.this, uri != null ? R.string.saved : R.string.not_saved,
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}
