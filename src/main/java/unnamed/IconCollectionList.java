/*
 * Builds the list of emoji collections from the emoji config map and maps an item position within
 * a collection to its asset path. fromConfig reads each Collections entry into a Collection2,
 * parsing its Files string into frame ranges and skipping entries that fail. It then moves
 * collections named in VariantPromotion to the front. getFilePath walks a collection's ranges to
 * turn a position into a frame number and path, while indexOfName and getName look collections up
 * by name or position.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IconCollectionList {
    private static final String TAG = IconCollectionList.class.getSimpleName();
    /**
     * Position in this list is the index used by getName and indexOfName; fromConfig reorders it
     * after promotion.
     */
    public List<Collection2> collections = new ArrayList<>(10);

    IconCollectionList() {
    }

    /**
     * 各种类型的图片
     */
    public static final class Collection2 {

        /**
         * 名称
         */
        String name;

        /**
         * Folder name placed between the animated or static folder and the frame file name in
         * getFilePath.
         */
        String subPath;

        /**
         * 是否是gif
         */
        public boolean animated;

        /**
         * 图标的url
         */
        public String iconUrl;

        private Collection2() {
        }

        /**
         * Maps a zero-based position counted across all ranges to a file path. Example: ranges
         * [1-3] and [10-12] with index 4. After the first range the running total is 3, not above
         * 4. After the second it is 6, so the frame is 12 - 6 + 4 + 1 = 11, giving
         * static/subPath/11.png, or .gif when animated. An index at or past the total count
         * returns an empty string.
         */
        public final String getFilePath(int index) {
            int lastRangeSize = 0;
            String s = "";

            for (FrameRange fr : frameRanges) {
                lastRangeSize += fr.end - fr.start + 1;
                if (lastRangeSize > index) {
                    s = (animated ? "animated" : "static") + File.separator
                            + subPath + File.separator
                            + Integer.toString(fr.end - lastRangeSize + index + 1)
                            + (animated ? ".gif" : ".png");
                    break;
                }
            }

            return s;
        }

        /**
         * Filled by parseFrameRanges in the order the ranges appear in the Files string;
         * getFilePath counts through them in this order.
         */
        public List<FrameRange> frameRanges = new ArrayList<>(1);

        public static final class FrameRange {
            public int start;
            public int end;

            FrameRange(int start, int end) {
                // Equal start and end is allowed and gives a single frame.
                if (start > end) {
                    throw new IllegalArgumentException("Range with negative length: " + this);
                }
                this.start = start;
                this.end = end;
            }

            @Override
            public final String toString() {
                return '[' + Integer.toString(start) + ", " + Integer.toString(end) + ']';
            }
        }
    }

    public final int size() {
        return collections.size();
    }

    public final String getName(int index) {
        return collections.get(index).name;
    }

    /**
     * Returns 0 when no collection has the name, the same value as a match on the first entry;
     * when names repeat, the first match wins.
     */
    public final int indexOfName(String name) {
        for (int i = 0; i < collections.size(); ++i) {
            if (TextUtils.equals(collections.get(i).name, name)) {
                return i;
            }
        }
        return 0;
    }

    public static IconCollectionList fromConfig(Context context, Map<String, ?> emojiConfig) {
        IconCollectionList icl = new IconCollectionList();
        try {
            List<Map<String, ?>> collections = ConfigMapUtils.getList(emojiConfig, "Collections");
            for (Map<String, ?> collection : collections) {
                Collection2 cl = new Collection2();
                try {
                    String icon = (String) collection.get("Icon");
                    // Icon values starting with http are kept as remote URLs; anything else is
                    // treated as a drawable resource name and turned into an android.resource URI
                    // carrying the resolved id.
                    if (!TextUtils.isEmpty(icon) && icon.startsWith("http")) {
                        cl.iconUrl = Uri.parse(icon).toString();
                    } else {
                        cl.iconUrl = Uri.parse("android.resource://" + context.getPackageName() + '/' + context.getResources().getIdentifier(icon, "drawable", context.getPackageName())).toString();
                    }
                    cl.name = (String) collection.get("Name");
                    cl.subPath = (String) collection.get("SubPath");

                    // Unboxing throws if IsAnimated is missing, which drops this collection
                    // through the catch below, as any other failing field does.
                    cl.animated = (Boolean) collection.get("IsAnimated");

                    parseFrameRanges(cl, (String) collection.get("Files"));

                    icl.collections.add(cl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs after all collections are added, so promotion sees the full list.
            icl.promoteVariants(emojiConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return icl;
    }

    public static String getBaseUrl() {
        return EmojiConfig.getString("", "BaseUrl");
    }

    private static void parseFrameRanges(Collection2 collection, String framesString) {
        // Spaces are removed first, so "1-3, 7" becomes ranges 1-3 and 7-7. A part with more than
        // one dash, or a number that fails to parse, is printed and skipped while the other parts
        // are still added.
        String[] ranges = framesString.replaceAll(" ", "").split(",");
        for (String range : ranges) {
            String[] args = range.split("-");
            try {
                Collection2.FrameRange fr;
                switch (args.length) {
                    case 1:
                        fr = new Collection2.FrameRange(Integer.valueOf(args[0]), Integer.valueOf(args[0]));
                        break;
                    case 2:
                        fr = new Collection2.FrameRange(Integer.valueOf(args[0]), Integer.valueOf(args[1]));
                        break;
                    default:
                        throw new IllegalArgumentException("Illegal format: " + framesString);
                }
                collection.frameRanges.add(fr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: collections [A, B, C] with VariantPromotion [C, A] become [C, A, B]. Matches are
     * collected in promotion order and removed through the iterator, then inserted at the front. A
     * name listed twice moves nothing the second time, since its collections were already removed.
     */
    private void promoteVariants(Map<String, ?> emojiConfig) {
        List<String> variantPromotion = ConfigMapUtils.getList(emojiConfig, "VariantPromotion");
        List<Collection2> promotedCollections = new ArrayList<>();

        for (String name : variantPromotion) {
            for (Iterator<Collection2> iter = collections.iterator(); iter.hasNext(); ) {
                Collection2 c = iter.next();
                if (TextUtils.equals(c.name, name)) {
                    promotedCollections.add(c);
                    iter.remove();
                }
            }
        }

        collections.addAll(0, promotedCollections);
    }


}
