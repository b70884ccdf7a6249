package unnamed;

import android.graphics.Bitmap;

/** The particles a live wallpaper draws. */
public final class Particles {
    private Particles() {
    }

    /** One particle picture, with the size the wallpaper draws it at and its name. */
    public static final class ParticleImage {
        public final Bitmap bitmap;
        public final int width;
        public final int height;
        public final String name;

        /**
         * width and height are the drawn size and may differ from the bitmap's own; nothing here
         * scales it.
         */
        public ParticleImage(Bitmap bitmap, int width, int height, String name) {
            this.bitmap = bitmap;
            this.width = width;
            this.height = height;
            this.name = name;
        }
    }
}
