/*
 * Re-exports two of the app's generated resource ids, a drawable and a view id, in nested holder
 * classes that cannot be instantiated.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.R;

/** The ads library's resources. */
public final class AdResIds {
    private AdResIds() {
    }

    public static final class Drawables {
        public static final int lib_adcorner_lefttop = R.drawable.lib_adcorner_lefttop;

        private Drawables() {
        }
    }

    public static final class Ids {
        public static final int above_action_fill_view = R.id.above_action_fill_view;

        private Ids() {
        }
    }
}
