package unnamed;

import android.graphics.Bitmap;

/**
 * Marks the source bitmap itself rather than a copy, because WatermarkDrawer draws in place. A
 * null source yields null.
 */
public final class WatermarkTranscoder implements acr<Bitmap, WatermarkDrawer> {
    @Override
    public final yy<WatermarkDrawer> a(yy<Bitmap> source) {
        if (source == null) {
            return null;
        }
        WatermarkDrawer m = new WatermarkDrawer(source.b());
        return new WatermarkTranscoder.WatermarkResource(m, source.c());
    }

    static final class WatermarkResource implements yy {
        private WatermarkDrawer watermark;
        private int index;

        @Override
        public final Class<WatermarkDrawer> a() {
            return WatermarkDrawer.class;
        }

        @Override
        public final Object b() {
            return watermark;
        }

        @Override
        public final void d() {

        }

        public WatermarkResource(WatermarkDrawer watermark, int index) {
            this.watermark = watermark;
            this.index = index;
        }

        /**
         * Passed through unchanged from the source resource.
         */
        @Override
        public final int c() {
            return index;
        }
    }
}
