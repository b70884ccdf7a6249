/*
 * Glide transcoder that wraps a decoded Bitmap in a WatermarkDrawer, which stamps the watermark
 * onto that same bitmap. It returns the drawer as a Resource that reports the source bitmap's
 * size.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class WatermarkTranscoder implements ResourceTranscoder<Bitmap, WatermarkDrawer> {
    @Override
    public final Resource<WatermarkDrawer> transcode(Resource<Bitmap> source, Options options) {
        // A null source yields null; a source whose bitmap is null still produces a resource,
        // whose WatermarkDrawer draws nothing.
        if (source == null) {
            return null;
        }
        WatermarkDrawer m = new WatermarkDrawer(source.get());
        return new WatermarkTranscoder.WatermarkResource(m, source.getSize());
    }

    static final class WatermarkResource implements Resource {
        private WatermarkDrawer watermark;
        private int index;

        @Override
        public final Class<WatermarkDrawer> getResourceClass() {
            return WatermarkDrawer.class;
        }

        @Override
        public final Object get() {
            return watermark;
        }

        /**
         * Does nothing, so neither the drawer nor the source bitmap is released through this
         * resource.
         */
        @Override
        public final void recycle() {

        }

        public WatermarkResource(WatermarkDrawer watermark, int index) {
            this.watermark = watermark;
            this.index = index;
        }

        @Override
        public final int getSize() {
            return index;
        }
    }
}
