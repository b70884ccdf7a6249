package unnamed;

/** Screen size of the app context; see DensityUtils. */
public final class ScreenSizeUtils {
    private ScreenSizeUtils() {
    }

    public static int getWidth() {
        // Uses the application context, so no activity is needed.
        return DensityUtils.getScreenWidth(AppContextProvider.getContext());
    }

    public static int getHeight() {
        return DensityUtils.getScreenHeight(AppContextProvider.getContext());
    }
}
