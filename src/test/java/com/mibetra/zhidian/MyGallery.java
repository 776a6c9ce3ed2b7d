package com.mibetra.zhidian;

import android.content.ContentResolver;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's gallery on the JVM host: adding a picture file to MediaStore decodes it with ImageDecoder, which
 * Robolectric's legacy graphics cannot do (native graphics needs JVM options the build does not pass), so the
 * gallery takes the file and answers with a row, as the media provider would.
 */
@Implements(MediaStore.Images.Media.class)
public class MyGallery {
    private static int rows;

    @Implementation
    protected static String insertImage(ContentResolver cr, String imagePath, String name, String description) {
        return "content://media/external/images/media/" + (++rows);
    }
}
