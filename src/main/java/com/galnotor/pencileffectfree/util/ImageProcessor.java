/*
 * Static helpers for the photo-effect pipeline: building GPU effect filters from an effect id and
 * a strength, running them through one shared Renderer, saving results as JPEGs in public Pictures
 * storage, resolving a content Uri to a file path, and loading a bundled font. applyEffect is the
 * main path: it gets the renderer, gives it the bitmap, asks createEffectWithStrength for a filter
 * and reads back the filtered bitmap. createEffectWithStrength first calls createEffect for a
 * filter with preset values, then overrides them from a 0–100 percentage through interpolate.
 * Because the renderer is one static instance, each applyEffect call replaces the image and filter
 * it holds.
 */
package com.galnotor.pencileffectfree.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.galnotor.pencileffectfree.R;
import com.galnotor.pencileffectfree.gles.filter.BoxBlurEffect;
import com.galnotor.pencileffectfree.gles.filter.CgaColorspaceEffect;
import com.galnotor.pencileffectfree.gles.filter.CrosshatchEffect;
import com.galnotor.pencileffectfree.gles.filter.EffectFilter;
import com.galnotor.pencileffectfree.gles.filter.InvertEffect;
import com.galnotor.pencileffectfree.gles.filter.KuwaharaEffect;
import com.galnotor.pencileffectfree.gles.filter.LaplacianEffect;
import com.galnotor.pencileffectfree.gles.filter.GrayscaleEffect;
import com.galnotor.pencileffectfree.gles.filter.NeonEffect;
import com.galnotor.pencileffectfree.gles.filter.OilEffect;
import com.galnotor.pencileffectfree.gles.filter.PencilSketchEffect;
import com.galnotor.pencileffectfree.gles.filter.PixelateEffect;
import com.galnotor.pencileffectfree.gles.filter.PosterEffect;
import com.galnotor.pencileffectfree.gles.filter.SepiaEffect;
import com.galnotor.pencileffectfree.gles.filter.SharpenEffect;
import com.galnotor.pencileffectfree.gles.filter.SketchEffect;
import com.galnotor.pencileffectfree.gles.filter.SmoothToonEffect;
import com.galnotor.pencileffectfree.gles.filter.StrongPixelEffect;
import com.galnotor.pencileffectfree.gles.filter.StrongPixelStage;
import com.galnotor.pencileffectfree.gles.filter.ToonEffect;
import com.galnotor.pencileffectfree.gles.filter.WeakPixelEffect;
import com.galnotor.pencileffectfree.gles.Renderer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageProcessor {
	public final static String FROM_CAMERA = "from camera";
	public final static String FROM_GALLERY = "from gallery";

	/**
	 * Created by the first getRenderer call with the context passed then, and reused afterwards;
	 * contexts passed in later calls are not used.
	 */
	private static Renderer renderer;

	// Effect-specific constants
	private static final float CROSSHATCH_SPACING = 0.05f;
	/**
	 * These serve as the max end of interpolate ranges below; for example pixel size runs from 0
	 * at 0% to 30 at 100%.
	 */
	private static final float LAPLACIAN_SCALE = 6.0f;
	private static final float PIXELATE = 30.0f;
	private static final float SEPIA = 6.0f;
	private static final int KUWAHARA_RADIUS = 10;

	private static Renderer getRenderer(Context context) {
		if (renderer == null) {
			renderer = new Renderer(context);
		}
		return renderer;
	}

	/**
	 * The progress is an integer from 0 to 100 and the parameter it is
	 * mapped to is a float from min to max.
	 */
	protected static float interpolate(int progress, float min, float max) {
		// Linear mapping with no clamping: progress 40 over -0.2..0.2 gives 0.4 * 40 / 100 - 0.2 =
		// -0.04, while progress 150 would land past max.
		return (max - min) * progress / 100.0f + min;
	}

	public static Bitmap applyEffect(int effectId, Bitmap bitmap,
			Context context, int percentage) {
		Renderer renderer = getRenderer(context);
		// The image is handed over before the filter is built, and the filter gets the same bitmap
		// because the sketch and crayon filters take it in their constructor.
		renderer.setImage(bitmap);
		renderer.setFilter(createEffectWithStrength(effectId, context, bitmap, percentage));
		return renderer.getBitmapWithFilterApplied(bitmap);
	}

	public static Typeface loadTypeface(AssetManager assets) {
		// The font is looked up by file name at the root of the app's assets.
		return Typeface.createFromAsset(assets, "brankovic.ttf");

	}

	/**
	 * Saves the bitmap as a JPEG in the public pictures folder and adds it to
	 * the media store.
	 */
	public static void saveImage(String foldername, String filename,
			Bitmap bitmap, Context context, final SaveListener listener) {
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		Log.d("DEBUG", "Save Image Clicked " + pictures + "   " + pictures.exists());

		// For example foldername "Art" and filename "a.jpg" give Pictures/Art/a.jpg.
		File toPath = new File(pictures, foldername + "/" + filename);
		Log.d("DEBUG", "File path " + toPath + "  " + toPath.exists());

		// Save this bitmap to a file. Throws FileNotFoundException if the
		// folder is not found.
		try {
			// Creates every missing folder on the way, including foldername itself; the boolean
			// result is not checked.
			toPath.getParentFile().mkdirs();

			FileOutputStream out = new FileOutputStream(toPath);
			// JPEG quality 80 of 100; the stream is closed before scanning starts, so the scanner
			// reads the complete file.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();

			// Scanning registers the file with the media store asynchronously, so the listener
			// receives the content Uri on the scanner's callback, possibly after saveImage has
			// returned.
			MediaScannerConnection.scanFile(context,
					new String[] { toPath.toString() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {

						@Override
						public void onScanCompleted(String path, Uri uri) {
							if (listener != null) {
								// uri is null when the scan could not add the file, the same value
								// the failure paths below send.
								listener.onImageSaved(uri);
							}
						}
					});
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.e("ERROR", e + "");
			// Notify the listener of the failure
			if (listener != null) {
				// null tells the listener the file was not written.
				listener.onImageSaved(null);
			}

		}
		catch (IOException e) {
			Log.e("ERROR", "IO Exception " + e);
			e.printStackTrace();
			// Notify the listener of the failure
			if (listener != null) {
				listener.onImageSaved(null);
			}
		}
	}

	/**
	 * Builds a new filter on each call with preset strengths, each a fixed percentage pushed
	 * through interpolate; ids without a case get a plain EffectFilter, and sketch and crayon
	 * share SketchEffect with a different flag.
	 */
	public static EffectFilter createEffect(int effectId, Context context, Bitmap bitmap) {
		// Create the correct type of effect based on the user's selection, and apply default percentage as a starting point
		EffectFilter filter;
		switch (effectId) {
			case R.string.effect_cga_colorspace:
				filter = new CgaColorspaceEffect();
				break;

			case R.string.effect_crosshatch:

				CrosshatchEffect crossfilter = new CrosshatchEffect();
				filter = crossfilter;

				// Preset 35% gives spacing 0.05 * 0.35 = 0.0175 and line width 0.006 * 0.35 =
				// 0.0021.
				crossfilter.setSpacing(interpolate(35, 0,
						CROSSHATCH_SPACING));
				crossfilter.setLineWidth(interpolate(35, 0,
						0.006f));
				break;

			case R.string.effect_kuwahara:
				KuwaharaEffect kuwaharafilter = new KuwaharaEffect();
				filter = kuwaharafilter;

				// 55% of 10 is 5.5, which the int cast truncates to radius 5.
				kuwaharafilter.setRadius((int) interpolate(55, 0,
						KUWAHARA_RADIUS));

				break;

			case R.string.effect_laplacian:
				LaplacianEffect laplacianfilter = new LaplacianEffect();
				filter = laplacianfilter;
				// At 40% bias becomes -0.04 and scale becomes 2 + 4 * 0.4 = 3.6.
				laplacianfilter.setBias(interpolate(40, -0.2f, 0.2f));
				laplacianfilter.setScale(interpolate(40, 2.0f, LAPLACIAN_SCALE));
				break;

			case R.string.effect_box_blur:
				BoxBlurEffect blurfilter = new BoxBlurEffect();
				filter = blurfilter;
				// 40% of 5 gives a blur size of 2.0.
				blurfilter.setBlurSize(interpolate(40, 0, 5.0f));
				break;

			case R.string.effect_pencil_sketch:
				PencilSketchEffect pencilsketch = new PencilSketchEffect();
				filter = pencilsketch;

				pencilsketch.setStrength(interpolate(45, 0,
						5.0f));

				break;


			case R.string.effect_pixelate:
				PixelateEffect pixelatefilter = new PixelateEffect();
				filter = pixelatefilter;
				// 40% of 30 gives a pixel size of 12.
				pixelatefilter.setPixelSize(interpolate(40, 0.0f, PIXELATE));
				break;

			case R.string.effect_sepia:
				SepiaEffect sepia = new SepiaEffect();
				filter = sepia;
				// 15% of 6 gives an intensity of 0.9.
				sepia.setIntensity(interpolate(15, 0.0f, SEPIA));
				break;

			case R.string.effect_sharpen:
				SharpenEffect sharpen = new SharpenEffect();
				filter = sharpen;
				// 70% of 0..10 gives a sharpness of 7.
				sharpen.setSharpness(interpolate(70, 0.0f, 10.0f));
				break;

			case R.string.effect_smooth_toon:
				SmoothToonEffect stoonfilter = new SmoothToonEffect();
				filter = stoonfilter;
				break;

			case R.string.effect_toon:
				ToonEffect toon = new ToonEffect();
				filter = toon;
				toon.setStrength(interpolate(45, 0, 5.0f));
				break;

			case R.string.effect_weak_pixel:
				filter = new WeakPixelEffect();
				break;

			case R.string.effect_invert:
				filter = new InvertEffect();
				break;

			case R.string.effect_grayscale:
				filter = new GrayscaleEffect();
				break;

			case R.string.effect_sketch:
				// Passes false as the third argument; the crayon case builds the same class with
				// true.
				filter = new SketchEffect(context, bitmap, false);
				break;

			case R.string.effect_neon:
				NeonEffect neon = new NeonEffect();
				filter = neon;
				// 0.5 + 7.5 * 0.2 gives an intensity of 2.0.
				neon.setIntensity(interpolate(20, 0.5f, 8.0f));
				break;

			case R.string.effect_oil:
				OilEffect oil = new OilEffect();
				filter = oil;
				// The same kernel values are assigned again in createEffectWithStrength.
				oil.setKernel(new float[] {-1.0f, 0.0f, 1.0f, -2.0f, 0.0f, 2.0f, -1.0f, 0.0f, 1.0f});
				// 1 + 7 * 0.2 gives an intensity of 2.4.
				oil.setIntensity(interpolate(20, 1.0f, 8.0f));
				break;

			case R.string.effect_poster:
				PosterEffect poster = new PosterEffect();
				filter = poster;
				// 1 + 14 * 0.35 = 5.9, which the int cast truncates to 5 colour levels.
				poster.setColorLevels((int) interpolate(35, 1, 15));
				break;

			case R.string.effect_crayon:
				filter = new SketchEffect(context, bitmap, true);
				break;

			case R.string.effect_strong_pixel:
				StrongPixelEffect strongPixel = new StrongPixelEffect();
				filter = strongPixel;
				// Stages are added in this order, StrongPixelStage first and InvertEffect second.
				strongPixel.addFilter(new StrongPixelStage());
				strongPixel.addFilter(new InvertEffect());
				break;

			default:
				// Base filter for any id not listed above, including 0.
				filter = new EffectFilter();

		}
		return filter;
	}

	/**
	 * Builds the default filter, then overrides its parameters from percentage. Ids without a case
	 * here (CGA, smooth toon, weak pixel, invert, grayscale, sketch, crayon, strong pixel) ignore
	 * percentage. Each cast relies on createEffect returning the matching class for the same id.
	 */
	public static EffectFilter createEffectWithStrength(int effectId, Context context, Bitmap bitmap, int percentage) {
		// Create the effect and then apply the given percentage to it
		EffectFilter filter;
		// The preset filter is the starting point; only the cases below overwrite its parameters,
		// and every other id keeps its presets unchanged.
		EffectFilter effectfilter = createEffect(effectId, context, bitmap);
		switch (effectId) {

			case R.string.effect_crosshatch:
				CrosshatchEffect crossfilter = (CrosshatchEffect) effectfilter;
				filter = crossfilter;

				// Ranges here can differ from the presets: spacing starts at 0.01, so percentage
				// 35 gives 0.01 + 0.04 * 0.35 = 0.024, not the preset 0.0175.
				crossfilter.setSpacing(interpolate(percentage, 0.01f,
						CROSSHATCH_SPACING));
				crossfilter.setLineWidth(interpolate(percentage, 0.002f,
						0.006f));
				break;

			case R.string.effect_kuwahara:
				KuwaharaEffect kuwaharafilter = (KuwaharaEffect) effectfilter;
				filter = kuwaharafilter;

				// Percentage 0 gives radius 0 and 100 gives 10; values in between are truncated,
				// so 55 gives 5.
				kuwaharafilter.setRadius((int) interpolate(percentage, 0,
						KUWAHARA_RADIUS));

				break;

			case R.string.effect_laplacian:
				LaplacianEffect laplacianfilter = (LaplacianEffect) effectfilter;
				filter = laplacianfilter;
				// Percentage 50 puts bias at exactly 0 and scale at 4.
				laplacianfilter.setBias(interpolate(percentage, -0.2f, 0.2f));
				laplacianfilter.setScale(interpolate(percentage, 2.0f, LAPLACIAN_SCALE));
				break;

			case R.string.effect_box_blur:
				BoxBlurEffect blurfilter = (BoxBlurEffect) effectfilter;
				filter = blurfilter;
				// Percentage 100 gives a blur size of 5.0, and 0 gives 0.
				blurfilter.setBlurSize(interpolate(percentage, 0, 5.0f));
				break;

			case R.string.effect_pencil_sketch:
				PencilSketchEffect pencilsketch = (PencilSketchEffect) effectfilter;
				filter = pencilsketch;

				pencilsketch.setStrength(interpolate(percentage, 0,
						5.0f));

				break;

			case R.string.effect_pixelate:
				PixelateEffect pixelatefilter = (PixelateEffect) effectfilter;
				filter = pixelatefilter;
				// Percentage 0 sets the pixel size to 0.
				pixelatefilter.setPixelSize(interpolate(percentage, 0.0f, PIXELATE));
				break;

			case R.string.effect_sepia:
				SepiaEffect sepia = (SepiaEffect) effectfilter;
				filter = sepia;
				sepia.setIntensity(interpolate(percentage, 0.0f, SEPIA));
				break;

			case R.string.effect_sharpen:
				SharpenEffect sharpen = (SharpenEffect) effectfilter;
				filter = sharpen;
				// This range is 3..15, against 0..10 for the preset, so 70% gives 3 + 12 * 0.7 =
				// 11.4.
				sharpen.setSharpness(interpolate(percentage, 3.0f, 15.0f));
				break;

			case R.string.effect_toon:
				ToonEffect toon = (ToonEffect) effectfilter;
				filter = toon;
				toon.setStrength(interpolate(percentage, 0, 5.0f));
				break;

			case R.string.effect_neon:
				NeonEffect neon = (NeonEffect) effectfilter;
				filter = neon;
				// Percentage 0 still leaves an intensity of 0.5, the bottom of the range.
				neon.setIntensity(interpolate(percentage, 0.5f, 8.0f));
				break;

			case R.string.effect_oil:
				OilEffect oil = (OilEffect) effectfilter;
				filter = oil;
				oil.setKernel(new float[] {-1.0f, 0.0f, 1.0f, -2.0f, 0.0f, 2.0f, -1.0f, 0.0f, 1.0f});
				// The kernel is reassigned with the values createEffect already set, then
				// intensity follows the percentage.
				oil.setIntensity( interpolate(percentage, 1.0f, 8.0f));
				break;

			case R.string.effect_poster:
				PosterEffect poster = (PosterEffect) effectfilter;
				filter = poster;
				// The cast truncates: 0% gives 1 level, 50% gives 1 + 7 = 8, 100% gives 15.
				poster.setColorLevels((int) interpolate(percentage, 1, 15));
				break;

			default:
				// Ids that take no strength return the createEffect filter as built.
				filter = effectfilter;

		}
		return filter;
	}

	/**
	 * Reads the DATA column from the first row of the query, or returns null without one. The
	 * cursor is closed in finally even when a call throws.
	 */
	public static String getRealPathFromUri(Context context, Uri contentUri) {
		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			// query can return null, which the next line checks before any cursor call.
			cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
			// A null cursor or a missing column leaves columnIndex at -1, so the next line returns
			// null through short-circuit without touching the cursor.
			int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// An empty result makes moveToFirst return false, which also yields null.
			return columnIndex < 0 || !cursor.moveToFirst() ? null : cursor.getString(columnIndex);
		}
		finally {
			if (cursor != null) {
				// Runs on both the return and any exception, so the cursor is closed on every path
				// where it was opened.
				cursor.close();
			}
		}
	}
}
