package com.torbezo.mtl.imageloader;

import android.content.Context;

/**
 * The ticket screen's image loader; the screen only creates it for its context.
 */
public class ImageLoader {
	final Context context;

	/**
	 * Keeps the context it was built for and does nothing else.
	 */
	public ImageLoader(Context context) {
		this.context = context;
	}
}
