/*
 * Builds Android Typefaces from font-provider results or font resources. It first chooses the
 * entry that best fits the requested style, then turns that entry into a Typeface. selectBestMatch
 * scores entries through a FontWeightMatcher, so one scoring rule serves both FontFileEntry and
 * FontEntry arrays. Because Typeface.createFromFile needs a file path, streams and resources are
 * copied into a temporary file. That file is deleted once the Typeface is built or the copy has
 * failed.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class FontProviderTypefaceCreator implements FontProvider.TypefaceLoader {
    /**
     * Style bits follow Typeface: bit 1 asks for bold (target weight 700, else 400) and bit 2 asks
     * for italic. The score is twice the weight gap plus 1 for an italic mismatch, so any weight
     * gap outweighs the italic choice. For style 3, a 700 upright entry scores 1 and a 600 italic
     * one scores 200, so the upright one wins. Ties keep the earlier entry, and an empty array
     * returns null.
     */
    private static <T> T selectBestMatch(T[] array, int style, FontWeightMatcher<T> matcher) {
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean wantItalic = (style & 2) != 0;
        int bestScore = Integer.MAX_VALUE;
        T best = null;
        for (T entry : array) {
            int weightDiff = Math.abs(matcher.getWeight(entry) - targetWeight) * 2;
            int italicScore = matcher.matches(entry) == wantItalic ? 0 : 1;
            int score = weightDiff + italicScore;
            if (best == null || bestScore > score) {
                best = entry;
                bestScore = score;
            }
        }
        return best;
    }

    interface FontWeightMatcher<T> {
        boolean matches(T t);

        int getWeight(T t);
    }

    protected final FontResolver.FontFileEntry selectBestEntry(FontResolver.FontFileEntry[] entries, int style) {
        return selectBestMatch(entries, style, new FontWeightMatcher<FontResolver.FontFileEntry>() {
            @Override
            public final boolean matches(FontResolver.FontFileEntry entry) {
                return entry.italic;
            }

            @Override
            public final int getWeight(FontResolver.FontFileEntry entry) {
                return entry.weight;
            }
        });
    }

    /**
     * Returns null if no temp file could be made, the copy fails or a RuntimeException is thrown.
     * Any other Throwable is rethrown, and the temp file is deleted on every path.
     */
    protected static Typeface createTypefaceFromStream(Context context, InputStream stream) {
        Typeface typeface = null;
        File file = FontFileUtils.createTempFile(context);
        if (file == null) {
            return typeface;
        }
        boolean success = false;
        try {
            if (FontFileUtils.copyStream(file, stream)) {
                success = true;
            }
            if (success) {
                typeface = Typeface.createFromFile(file.getPath());
                file.delete();
                return typeface;
            }
            file.delete();
            return typeface;
        } catch (RuntimeException e) {
            file.delete();
            return typeface;
        } catch (Throwable th) {
            file.delete();
            throw th;
        }
    }

    @Override
    public Typeface loadFromProvider(Context context, FontResolver.FontFileEntry[] entries, int style) {
        Typeface typeface = null;
        // An empty array returns null without opening anything. An IOException from opening the
        // URI also yields null, and the finally block still passes the stream to closeQuietly.
        if (entries.length > 0) {
            FontResolver.FontFileEntry bestEntry = selectBestEntry(entries, style);
            InputStream inputStream = null;
            try {
                inputStream = context.getContentResolver().openInputStream(bestEntry.uri);
                typeface = createTypefaceFromStream(context, inputStream);
            } catch (IOException e) {
                return typeface;
            } finally {
                FontFileUtils.closeQuietly(inputStream);
            }
        }
        return typeface;
    }

    @Override
    public Typeface loadFromFontResource(Context context, FontResourcesParser.FontFamily family, Resources resources, int style) {
        FontResourcesParser.FontEntry bestEntry = selectBestMatch(family.entries, style, new FontWeightComparator(this));
        // Null only when the family has no entries, since selectBestMatch otherwise always returns
        // an entry.
        if (bestEntry == null) {
            return null;
        }
        return FontProvider.createTypefaceFromResource(context, resources, bestEntry.resourceId, bestEntry.path, style);
    }

    @Override
    public Typeface loadFromResource(Context context, Resources resources, int resId, String path, int style) {
        Typeface typeface = null;
        File file = FontFileUtils.createTempFile(context);
        if (file == null) {
            return typeface;
        }
        boolean success = false;
        try {
            if (FontFileUtils.copyResource(file, resources, resId)) {
                success = true;
            }
            if (success) {
                typeface = Typeface.createFromFile(file.getPath());
                file.delete();
                return typeface;
            }
            file.delete();
            return typeface;
        } catch (RuntimeException e) {
            file.delete();
            return typeface;
        } catch (Throwable th) {
            file.delete();
            throw th;
        }
    }
}
