/*
 * Colour maths on packed ARGB ints: alpha compositing, relative luminance and contrast ratio, and
 * a binary search for the lowest foreground alpha that meets a contrast target. It also converts
 * RGB to HSL, replaces alpha and darkens by a fixed 10%. findMinimumAlpha drives withAlpha and
 * calculateContrastRatio, which in turn uses compositeColors and calculateLuminance.
 * calculateLuminance reuses one array per thread.
 */
package unnamed;

import android.graphics.Color;

public final class ColorUtils {

    public static int compositeColors(int fg, int bg) {
        final int bgAlpha = Color.alpha(bg);
        final int fgAlpha = Color.alpha(fg);
        // The combined alpha is 255 minus the product of the two transparencies. Example:
        // background 128 and foreground 128 give 255 - 127*127/255 = 255 - 63 = 192.
        final int a = 255 - (255 - bgAlpha) * (255 - fgAlpha) / 255;

        final int r = blendChannel(Color.red(fg), fgAlpha, Color.red(bg), bgAlpha, a);
        final int g = blendChannel(Color.green(fg), fgAlpha, Color.green(bg), bgAlpha, a);
        final int b = blendChannel(Color.blue(fg), fgAlpha, Color.blue(bg), bgAlpha, a);

        return Color.argb(a, r, g, b);
    }

    private static int blendChannel(int fg, int fgAlpha,
                                    int bg, int bgAlpha,
                                    int outAlpha) {
        // Both inputs are fully transparent, and this avoids dividing by zero.
        if (outAlpha == 0) return 0;
        final int fg255 = fg * 255;
        final int bgContribution = bg * bgAlpha * (255 - fgAlpha);
        // The foreground is weighted by its alpha, and the background by its alpha times the
        // foreground's transparency. Dividing by outAlpha*255 brings the result back to 0 to 255.
        // Example: an opaque foreground with red 255 gives 255*255*255/(255*255) = 255 regardless
        // of the background.
        return (fg255 * fgAlpha + bgContribution) / (outAlpha * 255);
    }

    /**
     * Scratch array per thread, so luminance work does not allocate on every call.
     */
    private static final ThreadLocal<double[]> xyzCache = new ThreadLocal<>();

    private static double calculateLuminance(final int color) {
        double[] result = xyzCache.get();
        if (result == null) {
            result = new double[3];
            xyzCache.set(result);
        }

        final int r = Color.red(color);
        final int g = Color.green(color);
        final int b = Color.blue(color);

        if (result.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }

        double sr = r / 255.0;
        // Undoes the sRGB transfer curve: a linear segment below 0.04045 and a 2.4 power above it.
        sr = sr < 0.04045 ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
        double sg = g / 255.0;
        sg = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
        double sb = b / 255.0;
        sb = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);

        // These coefficients belong to the sRGB color space.
        result[0] = 100 * (sr * 0.4124 + sg * 0.3576 + sb * 0.1805);
        result[1] = 100 * (sr * 0.2126 + sg * 0.7152 + sb * 0.0722);
        result[2] = 100 * (sr * 0.0193 + sg * 0.1192 + sb * 0.9505);

        // Returns the Y value scaled back to 0..1, so white gives 1.0 and black 0.0.
        return result[1] / 100;
    }

    private static double calculateContrastRatio(final int fg, final int bg) {
        if (Color.alpha(bg) != 255) {
            throw new IllegalArgumentException("background can not be translucent: #"
                    + Integer.toHexString(bg));
        }
        // A translucent foreground is first composited over the opaque background, so luminance is
        // measured on the colour actually seen.
        int actualFg = fg;
        if (Color.alpha(fg) < 255) {
            actualFg = compositeColors(fg, bg);
        }
        final double fgLuminance = calculateLuminance(actualFg) + 0.05;
        final double bgLuminance = calculateLuminance(bg) + 0.05;
        // The +0.05 keeps the ratio finite for black and orders it so the result is at least 1;
        // black on white gives 1.05/0.05 = 21.
        return Math.max(fgLuminance, bgLuminance) / Math.min(fgLuminance, bgLuminance);
    }

    public static int findMinimumAlpha(final int fg, final int bg, final float minContrastRatio) {
        if (Color.alpha(bg) != 255) {
            throw new IllegalArgumentException("background can not be translucent: #"
                    + Integer.toHexString(bg));
        }

        // If even a fully opaque foreground misses the target, no alpha can succeed, so -1 is
        // returned.
        final int testColor = withAlpha(fg, 255);
        if (calculateContrastRatio(testColor, bg) < minContrastRatio) {
            return -1;
        }

        final int numIterations = 10;
        final int minAlpha = 0;
        final int maxAlpha = 255;

        int numAscIterations = 0;
        int ascAlpha = minAlpha;
        int descAlpha = maxAlpha;
        // ascAlpha holds an alpha taken as failing (0 is never tested) and descAlpha one that
        // passes. The loop stops when they are adjacent or after 11 steps, as the counter runs
        // from 0 to 10 inclusive. Halving the 0..255 range makes them adjacent within 8 steps.
        while (numAscIterations <= numIterations && (descAlpha - ascAlpha) > 1) {
            final int testAlpha = (ascAlpha + descAlpha) / 2;
            if (calculateContrastRatio(withAlpha(fg, testAlpha), bg) < minContrastRatio) {
                ascAlpha = testAlpha;
            } else {
                descAlpha = testAlpha;
            }
            numAscIterations++;
        }
        // The smallest alpha the search found to pass.
        return descAlpha;
    }

    public static void rgbToHsl(final int r, final int g, final int b, final float[] hsl) {
        final float rf = r / 255f;
        final float gf = g / 255f;
        final float bf = b / 255f;

        final float max = Math.max(rf, Math.max(gf, bf));
        final float min = Math.min(rf, Math.min(gf, bf));
        final float deltaMaxMin = max - min;

        float h, s;
        final float l = (max + min) / 2f;

        // A grey colour has hue and saturation 0.
        if (max == min) {
            h = s = 0f;
        } else {
            if (max == rf) {
                // The hue sector comes from the largest channel. Negative red-dominant values are
                // wrapped into 0..360 after scaling to degrees.
                h = ((gf - bf) / deltaMaxMin) % 6f;
            } else if (max == gf) {
                h = ((bf - rf) / deltaMaxMin) + 2f;
            } else {
                h = ((rf - gf) / deltaMaxMin) + 4f;
            }
            // Example: pure red gives lightness 0.5 and saturation 1/(1-0) = 1.
            s = deltaMaxMin / (1f - Math.abs(2f * l - 1f));
        }
        // Example: pure blue gives (0-0)/1 + 4 = 4, times 60 = 240 degrees.
        h = (h * 60f) % 360f;
        if (h < 0) {
            h += 360f;
        }
        // hsl needs at least three entries; hue lands in 0..360 degrees, while saturation and
        // lightness land in 0..1.
        hsl[0] = clamp(h, 360f);
        hsl[1] = clamp(s, 1f);
        hsl[2] = clamp(l, 1f);
    }

    public static void colorToHsl(final int color, final float[] hsl) {
        rgbToHsl(Color.red(color), Color.green(color), Color.blue(color), hsl);
    }

    private static float clamp(float result, float clamp) {
        return result < 0 ? 0 : result > clamp ? clamp : result;
    }

    public static int withAlpha(final int color, final int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Keeps the RGB bits and replaces the top byte. Example: 0x80FF0000 with alpha 255 gives
        // 0xFFFF0000.
        return (color & 0x00ffffff) | (alpha << 24);
    }

    public static int dimColor(int color) {
        // Mixes 10% opaque black into every channel, alpha included, so alpha rises toward 255
        // while RGB fall by a tenth. Example: 0x80FFFFFF gets alpha 128*0.9 + 25.5 = 140.7,
        // truncated to 140, and each colour channel 229.5, truncated to 229.
        final int mask = 10;
        return Color.argb((int)(Color.alpha(color) * (1 - mask / 100f)
                        + Color.alpha(0xff000000) * (mask / 100f)),
                (int)(Color.red(color) * (1 - mask / 100f)
                        + Color.red(0xff000000) * (mask / 100f)),
                (int)(Color.green(color) * (1 - mask / 100f)
                        + Color.green(0xff000000) * (mask / 100f)),
                (int)(Color.blue(color) * (1 - mask / 100f)
                        + Color.blue(0xff000000) * (mask / 100f)));
    }

}
