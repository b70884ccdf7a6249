package unnamed;

import java.util.Locale;

/**
 * Shared heuristics that decide whether the first len characters of a text are right to left.
 */
public final class TextDirectionHeuristics {

    /**
     * Always decides that the direction of the text is left to right.
     */
    public static final TextDirectionHeuristic LTR =
            new AnyStrongHeuristic(null /* no algorithm */, false);

    /**
     * Always decides that the direction of the text is right to left.
     */
    public static final TextDirectionHeuristic RTL =
            new AnyStrongHeuristic(null /* no algorithm */, true);

    /**
     * Determines the direction of the text by using the first strong directional character,
     * falling back to left to right if no such character is found.
     */
    public static final TextDirectionHeuristic FIRST_STRONG_LTR =
            new AnyStrongHeuristic(
                    FirstStrongClassifier.INSTANCE, false);

    /**
     * Determines the direction of the text by using the first strong directional character,
     * falling back to right to left if no such character is found.
     */
    public static final TextDirectionHeuristic FIRST_STRONG_RTL =
            new AnyStrongHeuristic(
                    FirstStrongClassifier.INSTANCE, true);

    /**
     * Right to left if any strong right-to-left character is found, otherwise left to right.
     */
    public static final TextDirectionHeuristic ANY_STRONG_LTR =
            new AnyStrongHeuristic(
                    AnyStrongClassifier.INSTANCE_RTL, false);

    /**
     * Determines the direction of the text by definition of locale language.
     */
    public static final  TextDirectionHeuristic LOCALE =
            LocaleHeuristic.INSTANCE;

    /**
     * Classifiers return one of these three codes. The values only need to be distinct, since
     * callers compare them in a switch.
     */
    interface Classifier
    { 
        /**
         * Constants indicating the directional result.
         */
        static final int DIR_LTR = 1;
        static final int DIR_RTL = 0;
        static final int DIR_UNKNOWN = 2;

         int classify(CharSequence charSequence, int len);
    }

    /**
     * Decides by the layout direction of the default locale.
     */
    static final class LocaleHeuristic extends BaseHeuristic {

        /** Singleton instance of this class. */
        static final LocaleHeuristic INSTANCE = new LocaleHeuristic();

        /**
         * With no classifier, isRtlText always follows the default locale's layout direction and
         * ignores the text.
         */
        LocaleHeuristic() {
            super(null);
        }

        @Override
        protected boolean isRtlDefault() {
            // 1 means right to left
            return LayoutDirectionUtils.getLayoutDirection(Locale.getDefault()) == 1;
        }
    }

    /**
     * Heuristic with a fixed default direction, used when there is no classifier or its
     * result is unknown.
     */
    static class AnyStrongHeuristic extends BaseHeuristic {

        /**
         * Creates this object.
         *
         * @param rtl sets the rule for when the result of the classifier is UNKNOWN.
         */
        AnyStrongHeuristic(Classifier classifier, boolean rtl) {
            // The rtl flag is the answer whenever the classifier is null or returns unknown.
            super(classifier);
            this.rtl = rtl;
        }

        @Override
        protected boolean isRtlDefault() {
            return rtl;
        }

        private final boolean rtl;
    }

    /**
     * Abstract heuristic that runs a given direction classifier and bases its decision on the
     * the result direction. If the {@link Classifier} result is unknown, a default is
     * selected.
     */
    static abstract class BaseHeuristic implements TextDirectionHeuristic  {

        BaseHeuristic(Classifier classifier) {
            this.classifier = classifier;
        }

        @Override
        public boolean isRtlText(CharSequence charSequence, int len) {
            // len must lie between 0 and the text length, so for "abc" a len of 4 throws. Only the
            // first len characters are examined.
            if (charSequence == null || len < 0
                    || charSequence.length() - len < 0) {
                throw new IllegalArgumentException();
            }
            // A null classifier, as in LTR and RTL, always yields the fixed default.
            if (classifier == null) {
                return isRtlDefault();
            }
            switch (classifier.classify(charSequence, len)) {
                case Classifier.DIR_LTR:
                    return false;
                case Classifier.DIR_RTL:
                    return true;
                // Empty text or a len of 0 classifies as unknown and so gives the default.
                default:  // result is unknown
                    return isRtlDefault();
            }
        }

        /**
         * Returns true or false by default if the {@link Classifier} is unknown.
         * True means RTL, and false means LTR.
         */
        protected abstract boolean isRtlDefault();

        private final Classifier classifier;
    }

    /**
     * A {@link Classifier} that looks for any strong directionality
     * (LTR or RTL).
     */
    static class AnyStrongClassifier implements Classifier {

        /** Instance that returns RTL as soon as a strong RTL character is found. */
        static final AnyStrongClassifier INSTANCE_RTL =
                new AnyStrongClassifier(true /* preferRtl */);

        /** Instance that returns LTR as soon as a strong LTR character is found. */
        static final AnyStrongClassifier INSTANCE_LTR =
                new AnyStrongClassifier(false /* preferRtl */);

        /**
         * Returns the looked-for direction as soon as it is found; if only the other strong
         * direction is found, returns that one; otherwise {@link #DIR_UNKNOWN}.
         */
        @Override
        public int classify(CharSequence charSequence, int len) {
            // For INSTANCE_RTL, "abc" ends as LTR, while "abc" followed by a Hebrew letter returns
            // RTL at that letter.
            boolean lookingForRtl = rtl;
            boolean hasUnresolvedNeutrals = false;
            for (int i = 0; i < len; ++i) {
                int dir = TextDirectionHeuristics.toAnyStrongResult(Character.getDirectionality(charSequence.charAt(i)));
                switch (dir) {
                    case Classifier.DIR_RTL:
                        if (lookingForRtl) {
                            return Classifier.DIR_RTL;
                        }
                        // Records that the other strong direction was seen. It is returned only if
                        // the looked-for direction never appears.
                        hasUnresolvedNeutrals = true;
                        break;
                    case Classifier.DIR_LTR:
                        if (!lookingForRtl) {
                            return Classifier.DIR_LTR;
                        }
                        hasUnresolvedNeutrals = true;
                        break;
                    default:
                        // unknown, ignore
                }
            }
            if (hasUnresolvedNeutrals) {
                return lookingForRtl ? Classifier.DIR_LTR : Classifier.DIR_RTL;
            }
            return Classifier.DIR_UNKNOWN;
        }

        /**
         * Creates this object.
         *
         * @param rtl whether right to left is the direction looked for first.
         */
        private AnyStrongClassifier(boolean rtl) {
            this.rtl = rtl;
        }

        private final boolean rtl;
    }

    /**
     * A {@link Classifier} that looks only for the first strong
     * directionality (LTR or RTL).
     */
    static class FirstStrongClassifier implements Classifier {

        /** Singleton instance of this class. */
        static final FirstStrongClassifier INSTANCE = new FirstStrongClassifier();

        @Override
        public int classify(CharSequence charSequence, int len) {
            int charCount = len;
            int result = Classifier.DIR_UNKNOWN;
            // The loop stops at the first strong character, so "123abc" gives LTR from 'a' because
            // the digits classify as unknown.
            for (int i = 0; i < charCount && result == Classifier.DIR_UNKNOWN; ++i) {
                result = TextDirectionHeuristics.toFirstStrongResult(Character.getDirectionality(charSequence.charAt(i)));
            }
            return result;
        }

        private FirstStrongClassifier() {}
    }

    /**
     * Convert {@link Character#getDirectionality(char)} result to AnyStrongClassifier result.
     * @param directionality result of {@link Character#getDirectionality(char)}
     * @return directional classification result
     */
    static final  int toAnyStrongResult(int directionality) {
        // Only plain strong types count here. Embedding and override marks are unknown, unlike in
        // toFirstStrongResult.
        int result;
        switch (directionality) {
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                result = Classifier.DIR_LTR;
                break;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                result =  Classifier.DIR_RTL;
                break;
            default:
                result = Classifier.DIR_UNKNOWN;
                break;
        }
        return result;
    }

    /**
     * Convert {@link Character#getDirectionality(char)} result to FirstStrongClassifier result.
     * @param directionality result of {@link Character#getDirectionality(char)}
     * @return directional classification result
     */
    static final  int toFirstStrongResult(int directionality) {
        int result;
        switch (directionality) {
            // Embedding and override marks count as strong, so a leading mark decides the
            // direction.
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                result = Classifier.DIR_LTR;
                break;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                result = Classifier.DIR_RTL;
                break;
            default:
                result = Classifier.DIR_UNKNOWN;
        }
        return result;
    }
}
