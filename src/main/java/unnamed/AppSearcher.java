/*
 * Ranks items against a typed query. The query and each item's keywords are lowercased and split
 * by the base class's pattern, and every query word must score against some keyword. search calls
 * score once per item, keeps the items that scored, sorts them with ScoreComparator and returns
 * them as AppInfo, highest score first.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class AppSearcher extends SearcherBase {

    /**
     * Orders pairs by descending score by subtracting the first pair's score from the second's.
     */
    static final class ScoreComparator implements Comparator<Pair<String, Integer>> {

        private ScoreComparator() {
            super();
        }

        /**
         * The byte argument is ignored; this only forwards to the private constructor.
         */
        ScoreComparator(byte b) {
            this();
        }

        @Override
        public int compare(Pair<String, Integer> pair, Pair<String, Integer> other) {
            return ((Integer) other.second).intValue() - ((Integer) pair.second).intValue();
        }
    }

    public AppSearcher(List<RiskItem> list) {
        super(list);
    }

    @Override
    protected final ArrayList<AppInfo> search(String query) {
        String lowerQuery = query.toLowerCase();
        String queryWords[] = splitPattern.split(lowerQuery);
        // Only items with a positive score are kept, each paired with its score for sorting.
        ArrayList scored = new ArrayList();
        Iterator iterator = items.iterator();
        do {
            if (!iterator.hasNext())
                break;
            RiskItem item = (RiskItem) iterator.next();
            int itemScore = score(item.keywords, queryWords);
            if (itemScore > 0)
                scored.add(new Pair(new AppInfo(item.componentName, item.owner), Integer.valueOf(itemScore)));
        } while (true);
        // Collections.sort is stable, so items with equal scores keep the order they had in items.
        Collections.sort(scored, new ScoreComparator((byte) 0));
        ArrayList result = new ArrayList();
        Iterator resultIterator = scored.iterator();
        do {
            if (!resultIterator.hasNext())
                break;
            Pair pair = (Pair) resultIterator.next();
            result.add(pair.first);
        } while (true);
        return result;
    }

    @Override
    public final int score(CharSequence text, String queryWords[]) {
        String words[] = splitPattern.split(text.toString().toLowerCase());
        int total = 0;
        for (int q = 0; q < queryWords.length; q++) {
            int wordScore = 0;
            boolean noPrefixMatch = true;
            for (int w = 0; w < words.length; w++) {
                int points = 0;
                // A keyword that starts with the query word earns 16 and one that merely contains
                // it earns 4. For query words of three or more characters, a near match earns 8.
                if (words[w].startsWith(queryWords[q])) {
                    points = 16;
                    noPrefixMatch = false;
                } else if (words[w].contains(queryWords[q]))
                    points = 4;
                else if (queryWords[q].length() >= 3) {
                    // The keyword's leading characters are cut to the query word's length. The
                    // lengths only agree when the keyword is at least as long, so shorter keywords
                    // never near-match. Example: query mapz against keyword maps gives prefix maps
                    // with one mismatch, so it earns 8 points.
                    int prefixLength = Math.min(queryWords[q].length(), words[w].length());
                    String prefix = words[w].substring(0, prefixLength);
                    String queryWord = queryWords[q];
                    // same length and at most one differing character counts as a near match
                    boolean nearMatch = false;
                    if (prefix.length() == queryWord.length()) {
                        nearMatch = true;
                        int mismatches = 0;
                        int c = 0;
                        do {
                            if (c >= prefix.length())
                                break;
                            if (prefix.charAt(c) != queryWord.charAt(c))
                                mismatches++;
                            if (mismatches > 1) {
                                nearMatch = false;
                                break;
                            }
                            c++;
                        } while (true);
                    }
                    if (nearMatch)
                        points = 8;
                }
                // A keyword in the same position as the query word counts double, so cam against
                // the first keyword of camera app scores 32 rather than 16.
                if (w == q)
                    points *= 2;
                wordScore += points;
            }
            if (wordScore <= 0)
                return 0;
            // Without any prefix hit, the word score is divided by the number of keywords using
            // integer division. A single contains match of 4 among three keywords becomes 1, and
            // among five keywords it becomes 0.
            if (noPrefixMatch)
                wordScore = wordScore / words.length;
            total += wordScore;
        }
        return total;
    }
}
