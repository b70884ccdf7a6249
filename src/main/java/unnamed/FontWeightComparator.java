/*
 * Lets selectBestMatch score FontEntry items from a parsed font family by reporting each entry's
 * italic flag and weight to the shared scoring rule.
 */
package unnamed;

final class FontWeightComparator implements FontProviderTypefaceCreator.FontWeightMatcher<FontResourcesParser.FontEntry> {
    final FontProviderTypefaceCreator outer;

    FontWeightComparator(FontProviderTypefaceCreator outer) {
        this.outer = outer;
    }

    @Override
    public final boolean matches(FontResourcesParser.FontEntry entry) {
        return entry.italic;
    }

    @Override
    public final int getWeight(FontResourcesParser.FontEntry entry) {
        return entry.weight;
    }
}
