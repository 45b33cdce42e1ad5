package com.galnotor.pencileffectfree.util;

import android.net.Uri;

/**
 * Simple callback for when the image is saved; receives null when saving
 * failed.
 */
public interface SaveListener {
	/**
	 * On success the uri is whatever the media scanner reports for the new file.
	 */
	void onImageSaved(Uri uri);
}
