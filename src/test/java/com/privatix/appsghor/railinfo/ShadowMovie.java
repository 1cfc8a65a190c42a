/*
 * Replaces android.graphics.Movie's native GIF decoding when tests run under Robolectric.
 * decodeStream reads the stream with the JDK's GIF ImageReader and builds a Movie. It then stores
 * width, height and total duration in that Movie's shadow. The three accessors only return those
 * stored values.
 */
package com.privatix.appsghor.railinfo;

import android.graphics.Movie;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

/**
 * The device's GIF decoding behind android.graphics.Movie, which the host (Robolectric) lacks:
 * the JDK's GIF reader gives the size, and the frames' delays add up to the duration.
 */
@Implements(Movie.class)
public class ShadowMovie {
    /**
     * Set once by decodeStream and left at 0 on any Movie not made there.
     */
    private int width;
    private int height;
    private int duration;

    @Implementation
    protected static Movie decodeStream(InputStream is) {
        try {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(ImageIO.createImageInputStream(is));
            // The Movie is built by reflection through its long-argument constructor, and its
            // shadow is then fetched to hold the decoded values.
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
            ShadowMovie shadow = Shadow.extract(movie);
            // Size comes from the first frame alone.
            shadow.width = reader.getWidth(0);
            shadow.height = reader.getHeight(0);
            // Passing true makes the reader scan the whole stream to count its frames.
            for (int i = 0; i < reader.getNumImages(true); i++) {
                IIOMetadataNode frame = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                NodeList control = frame.getElementsByTagName("GraphicControlExtension");
                if (control.getLength() > 0) {
                    // GIF delays are in hundredths of a second, so multiplying by 10 gives
                    // milliseconds. For example, three frames with delay 5 give 150. A frame
                    // without a control extension adds nothing.
                    shadow.duration += 10 * Integer.parseInt(((IIOMetadataNode) control.item(0)).getAttribute("delayTime"));
                }
            }
            return movie;
        } catch (IOException e) {
            // A read failure gives null rather than an exception.
            return null;
        }
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected int duration() {
        return duration;
    }
}
