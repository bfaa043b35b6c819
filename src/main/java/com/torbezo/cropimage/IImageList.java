/*
 * Declares an image collection that can be opened against a ContentResolver, indexed, searched by
 * Uri or image, trimmed, and closed or deactivated; it also reports bucket ids and checks
 * thumbnails by index.
 */
package com.torbezo.cropimage;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Parcelable;

import java.io.IOException;
import java.util.HashMap;

public interface IImageList extends Parcelable {
    void close();

    void deactivate();

    int getCount();

    boolean isEmpty();

    IImage getImageAt(int index);

    IImage getImageForUri(Uri uri);

    int getImageIndex(IImage image);

    boolean removeImage(IImage image);

    boolean removeImageAt(int i);

    void open(ContentResolver cr);

    HashMap<String, String> getBucketIds();
    
    void checkThumbnail(int index) throws IOException;
}
