/*
 * Glide transcoder that turns Glide's own GIF drawable into a pl.droidsonroids GifDrawable by
 * reading the source's byte buffer as a byte array and decoding it again. The result is wrapped in
 * DecodedResource, which reports the source's size and recycles the new drawable.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

import pl.droidsonroids.gif.GifDrawable;

public final class ByteBufferDecoder implements ResourceTranscoder<com.bumptech.glide.load.resource.gif.GifDrawable, GifDrawable> {
    @Override
    public final Resource<GifDrawable> transcode(Resource<com.bumptech.glide.load.resource.gif.GifDrawable> source, Options options) {
        // A null source gives a null result, and so does a decode that throws IOException.
        if (source == null) {
            return null;
        }
        GifDrawable decoded = null;
        try {
            ByteBuffer buffer = source.get().getBuffer();
            // An IOException here leaves decoded null and is only printed.
            decoded = new GifDrawable(ByteBufferUtil.toBytes(buffer));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (decoded == null) {
            return null;
        } else {
            return new ByteBufferDecoder.DecodedResource(decoded, source.getSize());
        }
    }

    /**
     * Keeps the source's getSize() value alongside the decoded object.
     */
    static final class DecodedResource implements Resource {
        private final GifDrawable svg;
        private final int index;

        @Override
        public final Class<GifDrawable> getResourceClass() {
            return GifDrawable.class;
        }

        @Override
        public final Object get() {
            return svg;
        }

        DecodedResource(GifDrawable svg, int index) {
            this.svg = svg;
            this.index = index;
        }

        @Override
        public final int getSize() {
            return index;
        }

        /**
         * Frees the decoded drawable only; the source resource passed to transcode is not recycled
         * here.
         */
        @Override
        public final void recycle() {
            svg.recycle();
        }
    }
}
