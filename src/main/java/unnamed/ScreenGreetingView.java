/*
 * Builds a full-screen greeting card whose layout, content and painted background depend on a type
 * picked by ScreenGreetingManager: a time-of-day message, a daily gallery image, a horoscope,
 * weather or a health tip. setupViews has to run first, because it sets greetingType, which
 * onClick and dispatchDraw read. The ignore button and the popup entries all end in notifyHost,
 * which asks the DesktopTipsManager host to dismiss the card. The gallery case adds a wallpaper
 * chain (setWallpaper, GreetingWallpaperRunnable, setWallpaperImage, WallpaperResultRunnable)
 * whose helpers share progressDialog, wallpaperSet and the ad fields directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.torteren.antivirus.boost.cleaner.screengreeting.WeatherForecastContainer;
import com.torteren.antivirus.boost.cleaner.screengreeting.WeatherUnitView;
import com.torteren.antivirus.boost.cleaner.view.InsettableFrameLayout;
import com.superapps.view.TypefacedTextView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ScreenGreetingManager.GreetingType;

public class ScreenGreetingView extends InsettableFrameLayout implements View.OnClickListener {
    private static final String TAG = ScreenGreetingView.class.getSimpleName();
    /**
     * Set by setupViews and read by onClick, showHoroscope and dispatchDraw to choose the popup
     * entries, the content and the background.
     */
    public GreetingType greetingType;
    /**
     * Created in setWallpaper and dismissed either there, when decoding fails, or by
     * WallpaperResultRunnable, which reads this field directly.
     */
    LoadingDialog progressDialog;
    /**
     * Built on the first close-button click and reused after that; the popup helper classes
     * dismiss it through this field.
     */
    ListPopup popupMenu;
    /**
     * Popup container width in pixels. It starts as a measured estimate, PopupWidthLayoutListener
     * later replaces it with the laid-out width, and onClick uses it to shift the popup
     * horizontally.
     */
    int popupWidth = 0;
    /**
     * Becomes true only in WallpaperResultRunnable, after a successful wallpaper change.
     */
    public boolean wallpaperSet;
    /**
     * Interstitial handed to setupViews. showScreenAdIfNeed shows it, and releaseCallbacks or a
     * successful wallpaper change releases it and sets it to null.
     */
    public BaseInterstitialAd contentCallback;
    /**
     * Released and set to null together with contentCallback in releaseCallbacks.
     */
    public BaseInterstitialAd secondaryCallback;
    /**
     * Receives every dismissal request through notifyHost.
     */
    private DesktopTipsManager host;
    /**
     * Parallel to HEALTH_TIP_ICONS and HEALTH_TIP_TEXTS: one health-tip index selects the same
     * position in all three, so the three arrays must keep the same length.
     */
    private static final String[] LOTTIE_ANIMATIONS = {"lottie/health_tip_drink_water.json", "lottie/health_tip_shake_head.json", "lottie/health_tip_roll_eye.json"};
    private static final int[] HEALTH_TIP_ICONS = {2130838282, 2130838285, 2130838284};
    private static final int[] HEALTH_TIP_TEXTS = {2131362407, 2131362405, 2131362404};
    /**
     * Indexed by the stored "user_horoscope" value in showHoroscope; its twelve entries cover the
     * values 0 to 11.
     */
    private static final int[] HOROSCOPE_ICONS = {2130838269, 2130838278, 2130838272, 2130838270, 2130838273, 2130838279, 2130838274, 2130838277, 2130838276, 2130838271, 2130838268, 2130838275};

    public ScreenGreetingView(Context context, DesktopTipsManager host) {
        super(context, null);
        this.host = host;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public GreetingType getGreetingType() {
        return greetingType;
    }

    /**
     * Stores the ad, picks the type, inflates the matching layout, wires the click targets and
     * fills the type-specific views. It ends with recordShown, so the type is recorded only after
     * its views are filled.
     */
    public void setupViews(BaseInterstitialAd contentCallback) {
        this.contentCallback = contentCallback;

        InterstitialManager.log("FastPhone_A(InterstitialAds)Weel");
        LayoutInflater inflater = LayoutInflater.from(getContext());
        greetingType = ScreenGreetingManager.pickGreetingType();
        int layoutRes;
        // Each horoscope pair and each weather pair shares one layout, and the remaining
        // time-of-day types fall through to the default content layout.
        switch (greetingType) {
            case HEALTH_TIP:
                layoutRes = R.layout.screen_greeting_health_tip_content;
                break;
            case DAILY_GALLERY:
                layoutRes = R.layout.screen_greeting_gallery_content;
                break;
            case HOROSCOPE_TODAY:
            case HOROSCOPE_TOMORROW:
                layoutRes = R.layout.screen_horoscope_content;
                break;
            case TODAY_WEATHER:
            case FORECAST_WEATHER:
                layoutRes = R.layout.screen_greeting_weather_content;
                break;
            default:
                layoutRes = R.layout.screen_greeting_content;
        }
        // Inflating with this view as the root attaches the layout as its children, so the
        // findViewById calls below search that content.
        inflater.inflate(layoutRes, this);
        setLayoutParams(new InsettableFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The root and both buttons all route to this view's onClick. The root has no case there,
        // so tapping it does nothing, yet the tap is consumed rather than passed to views behind
        // the card.
        View closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        View actionButton = findViewById(R.id.action_ignore);
        actionButton.setOnClickListener(this);
        View rootView = findViewById(R.id.greeting_root);
        rootView.setOnClickListener(this);

        AppCompatImageView iconView = (AppCompatImageView) findViewById(R.id.icon);
        TypefacedTextView titleTextView = (TypefacedTextView) findViewById(R.id.tv_title);
        TypefacedTextView messageTextView = (TypefacedTextView) findViewById(R.id.tv_message);

        // Read once here and reused by every time-of-day case through setTranslatedText.
        int translationIndex = PreferenceStore.getInstance(AppHolder.context).getInt("screen_greeting_text_content_index");

        switch (greetingType) {
            case MORNING:
                iconView.setImageResource(2130838856);
                titleTextView.setText(2131362772);
                setTranslatedText(messageTextView, translationIndex, 2131362771);
                break;
            case DAILY_GALLERY:
                // Only a valid gallery file sets the image and turns the title into a wallpaper
                // button; the message text is set in either case.
                if (ScreenGreetingManager.hasValidGalleryFile()) {
                    String path = ScreenGreetingManager.getGalleryFile().getAbsolutePath();
                    Drawable bgDrawable = Drawable.createFromPath(path);
                    new StringBuilder("configDailyGallery path == ").append(path).append("  bg == ").append(bgDrawable);
                    ((ImageView) findViewById(R.id.icon)).setImageDrawable(bgDrawable);
                    ((TypefacedTextView) findViewById(R.id.tv_title)).setOnClickListener(
                            new WallpaperClickListener(this, path));
                }
                setTranslatedText(messageTextView, translationIndex, 2131362771);
                break;
            case AFTERNOON:
                iconView.setImageResource(2130838854);
                titleTextView.setText(2131362768);
                setTranslatedText(messageTextView, translationIndex, 2131362767);
                break;
            case NIGHT:
                titleTextView.setText(2131362774);
                setTranslatedText(messageTextView, translationIndex, 2131362773);
                iconView.setImageResource(2130838860);
                break;
            case HOROSCOPE_TODAY:
            case HOROSCOPE_TOMORROW:
                showHoroscope(ScreenGreetingManager.cachedHoroscope);
                break;
            case EVENING:
                iconView.setImageResource(2130838855);
                titleTextView.setText(2131362770);
                setTranslatedText(messageTextView, translationIndex, 2131362769);
                break;
            case TODAY_WEATHER:
            case FORECAST_WEATHER:
                // The two weather types differ in their extra layout, details text and header
                // icon, and in whether hourly or daily forecasts fill the strip.
                boolean isToday = GreetingType.TODAY_WEATHER == greetingType;
                boolean isFahrenheit = DeviceHelper.isFahrenheit();
                LayoutInflater.from(getContext()).inflate(isToday ? R.layout.screen_greeting_weather_today : R.layout.screen_greeting_weather_forecast, (ViewGroup) findViewById(R.id.content_weather_extra));
                AppCompatImageView weatherIcon = (AppCompatImageView) findViewById(R.id.icon);
                TextView detailsTextView = (TextView) findViewById(R.id.tv_details);
                WeatherForecastContainer forecastContainer = (WeatherForecastContainer) findViewById(R.id.forecast_weather_array);
                WeatherData weatherData = WeatherClockController.getInstance().getWeatherData();
                // Without weather data only the extra layout is inflated, and the text and image
                // fields keep what the layouts define.
                if (weatherData != null) {
                    ((TextView) findViewById(R.id.tv_city)).setText(weatherData.getCurrent().getCityName());
                    TextView tempTextView = (TextView) findViewById(R.id.tv_temp);

                    TextView descriptionTextView = (TextView) findViewById(R.id.tv_weather_desc);
                    WeatherClockController.getInstance();
                    descriptionTextView.setText(WeatherClockController.getWeatherDescription(weatherData.getCurrent().getWeatherCode()));
                    ((ImageView) findViewById(R.id.img_weather_desc)).setImageResource(WeatherUnitView.getIconResource(weatherData.getCurrent().getWeatherCode()));
                    if (isToday) {
                        detailsTextView.setText(2131362776);
                        // The today view shows the current temperature in the unit DeviceHelper
                        // picks, and hourly forecasts fill the strip.
                        if (isFahrenheit) {
                            tempTextView.setText(String.valueOf(weatherData.getCurrent().getTempFahrenheit()));
                        } else {
                            tempTextView.setText(String.valueOf(weatherData.getCurrent().getTempCelsius()));
                        }
                        weatherIcon.setImageResource(2130838862);
                        forecastContainer.setForecasts(weatherData.getHourlyForecasts());
                    } else {
                        detailsTextView.setText(2131362778);
                        findViewById(R.id.header_layout).setPadding(0, DensityUtils.dpToPx(3.0f), 0, 5);
                        weatherIcon.setImageResource(2130838867);
                        TextView lowTempTextView = (TextView) findViewById(R.id.tv_next_temp);
                        List<DailyForecast> dailyForecasts = new ArrayList<>(weatherData.getDailyForecasts());

                        // The first daily entry counts as today: its high and low fill the header.
                        // It is then removed from a copy of the returned list, and the strip is
                        // filled from that copy afterwards.
                        if (dailyForecasts.size() > 0) {
                            // A high of 20 and a low of 12 show as "20" in the temperature view
                            // and "/12°" in the next-temperature view.
                            DailyForecast todayForecast = dailyForecasts.get(0);
                            StringBuilder sb = new StringBuilder("/");
                            if (isFahrenheit) {
                                tempTextView.setText(String.valueOf(todayForecast.getHighFahrenheit()));
                                lowTempTextView.setText(sb.append(todayForecast.getLowFahrenheit()).append("°"));
                            } else {
                                tempTextView.setText(String.valueOf(todayForecast.getHighCelsius()));
                                lowTempTextView.setText(sb.append(todayForecast.getLowCelsius()).append("°"));
                            }
                            dailyForecasts.remove(0);
                        }
                        forecastContainer.setForecasts(dailyForecasts);
                    }
                }
                break;
            case HEALTH_TIP:
                int tipIndex = PreferenceStore.getInstance(AppHolder.context).getInt("health_tip_index");
                // Wrapping by the array length maps any stored count onto the three tips; a stored
                // 7 gives index 1, which selects the second icon, text and animation.
                tipIndex %= LOTTIE_ANIMATIONS.length;
                ((ImageView) findViewById(R.id.image)).setImageResource(HEALTH_TIP_ICONS[tipIndex]);
                messageTextView.setText(HEALTH_TIP_TEXTS[tipIndex]);
                View lottieView = findViewById(R.id.lottie);
                LottieAnimationView animationView = (LottieAnimationView) lottieView;
                animationView.setAnimation(LOTTIE_ANIMATIONS[tipIndex]);
                animationView.playAnimation();
                break;
        }

        ScreenGreetingManager.recordShown(greetingType);
    }

    private void showHoroscope(Horoscope horoscope) {
        // A null horoscope leaves the inflated horoscope layout unchanged.
        if (horoscope != null) {
            int rating = horoscope.getRating();
            // The cap keeps the index inside the five star views. A rating of 3 lights stars 1 to
            // 3 at full opacity and dims stars 4 and 5 to 0.2 with the off image.
            if (rating > 5) {
                rating = 5;
            }
            ImageView[] ratingViews = {
                    (ImageView) findViewById(R.id.star_1),
                    (ImageView) findViewById(R.id.star_2),
                    (ImageView) findViewById(R.id.star_3),
                    (ImageView) findViewById(R.id.star_4),
                    (ImageView) findViewById(R.id.star_5)
            };
            for (int i = 0; i < rating; i++) {
                ratingViews[i].setAlpha(1.0f);
                ratingViews[i].setImageResource(R.drawable.horoscope_star_on);
            }
            for (int i = rating; i < 5; i++) {
                ratingViews[i].setAlpha(0.2f);
                ratingViews[i].setImageResource(R.drawable.horoscope_star_off);
            }

            TextView signText = (TextView) findViewById(R.id.tv_title);
            String prefix;
            // Tomorrow gets its own title prefix and the second moon image; every other type, in
            // practice today, gets the first.
            if (greetingType == GreetingType.HOROSCOPE_TOMORROW) {
                prefix = HtmlFormatter.fromHtml(getContext().getString(2131363223));
                ((ImageView) findViewById(R.id.moon)).setImageResource(R.drawable.horoscope_moon_2);
            } else {
                prefix = HtmlFormatter.fromHtml(getContext().getString(2131363222));
                ((ImageView) findViewById(R.id.moon)).setImageResource(R.drawable.horoscope_moon_1);
            }

            // With no stored value the index defaults to 0, the first sign icon.
            int userHoroscopeType = PreferenceStore.getInstance(AppHolder.appContext).getInt("user_horoscope", 0);
            ((ImageView) findViewById(R.id.icon)).setImageResource(HOROSCOPE_ICONS[userHoroscopeType]);
            // The title is the chosen prefix, a space and the sign's enum constant name passed
            // through HtmlFormatter.
            signText.setText(prefix + " " + HtmlFormatter.fromHtml(horoscope.getSign().name()));
            ((TextView) findViewById(R.id.tv_date)).setText(new SimpleDateFormat("MMM.dd, yyyy").format(horoscope.getDate()));
            ((TextView) findViewById(R.id.tv_message)).setText(horoscope.getDescription());
        }
    }

    /**
     * Starts setting the gallery picture as wallpaper. Nothing happens when the context is an
     * Activity that ActivityUtils reports unusable. The file is decoded on the calling thread
     * and applied through DelayedExecutor. A failed decode dismisses the dialog and shows a toast.
     */
    final void setWallpaper(String path) {
        Context context = getContext();
        if (!(context instanceof Activity) || !ActivityUtils.isActivityUnusable((Activity) context)) {
            progressDialog = LoadingDialog.create(context, context.getString(2131362931));
            progressDialog.show();
            // Because the dialog cannot be cancelled, it stays up until a failed decode here or
            // WallpaperResultRunnable dismisses it.
            progressDialog.setCancelable(false);
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                DelayedExecutor.execute(GreetingWallpaperRunnable.create(this, bitmap));
            } else {
                progressDialog.dismissInternal(true);
                ToastUtils.showToast(2131362400);
            }
        }
    }

    /**
     * Resets CustomizeController before passing the bitmap to WallpaperSetter; a null bitmap
     * returns false without touching either.
     */
    boolean setWallpaperImage(Bitmap bitmap) {
        boolean success = false;
        if (bitmap != null) {
            try {
                CustomizeController.getInstance().reset();
                WallpaperSetter.getInstance().setWallpaper(getContext(), bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            success = true;
        }
        return success;
    }

    /**
     * When the configured translation list is missing or empty, the given string resource is
     * shown. Otherwise the entry at translationIndex modulo the list size is formatted, so an
     * index of 5 over 3 entries selects entry 2.
     */
    private static void setTranslatedText(TypefacedTextView textView, int translationIndex, int defaultText) {
        List<Map<String, String>> translations = ConfigReader.getList("Application", "ScreenGreeting", "Translation", "content");
        if (translations == null || translations.isEmpty()) {
            textView.setText(defaultText);
            return;
        }
        Map<String, String> translationEntry = translations.get(translationIndex % translations.size());
        textView.setText(DescriptionFormatter.format(translationEntry));
    }

    @Override
    public void onClick(View view) {
        // The ignore button is the only path that calls notifyHost with true; horoscope greetings
        // log an extra event on top of the generic one.
        switch (view.getId()) {
            case R.id.action_ignore:
                Analytics.logEvent("ScreenGreeting_Button_Click", true);
                if (greetingType == GreetingType.HOROSCOPE_TODAY || greetingType == GreetingType.HOROSCOPE_TOMORROW) {
                    Analytics.logEvent("ScreenGreeting_Horoscope_Button_Click");
                }
                notifyHost(true);
                break;
            case R.id.btn_close:
                Context context = getContext();
                // The popup and its width are built once and cached, so later close clicks reuse
                // them.
                if (popupMenu == null) {
                    popupMenu = new ListPopup(context, this);
                    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(context, R.style.PopupMenuTheme));
                    View popupView = inflater.inflate(R.layout.screen_greeting_content_popup, this, false);

                    // Only horoscope greetings make the guide entry visible and give it a click
                    // handler.
                    if (greetingType == GreetingType.HOROSCOPE_TODAY || greetingType == GreetingType.HOROSCOPE_TOMORROW) {
                        View horoscopeGuide = popupView.findViewById(R.id.horoscope_guide);
                        horoscopeGuide.setVisibility(VISIBLE);
                        horoscopeGuide.setOnClickListener(new HoroscopeGuideClickListener(this));
                    }

                    View container = popupView.findViewById(R.id.container);
                    container.requestLayout();
                    // A freshly inflated container has width 0, so measure(0, 0), an unspecified
                    // spec, supplies an estimate now, and PopupWidthLayoutListener swaps in the
                    // real width after layout.
                    if (container.getWidth() <= 0) {
                        container.measure(0, 0);
                        popupWidth = container.getMeasuredWidth();
                        container.getViewTreeObserver().addOnGlobalLayoutListener(new PopupWidthLayoutListener(this, container));
                    } else {
                        popupWidth = container.getWidth();
                    }

                    container.setOnClickListener(new GreetingActionClickListener(this));
                    popupMenu.gravity = 0;
                    popupMenu.setContentView(popupView);
                    popupMenu.dismissListener = new PopupDismissClickListener(this);
                }
                // With popupWidth 300 and a 48 px anchor, x is -(300 - 48) = -252. y is minus half
                // of 40dp plus the anchor height, e.g. -(120 + 48) / 2 = -84 when 40dp converts to
                // 120 px.
                popupMenu.showAt(view, -(popupWidth - view.getWidth()), -(DensityUtils.dpToPx(40.0f) + view.getHeight()) / 2);
                break;
        }
    }

    /**
     * The flag is true only from the ignore button; the popup entries and a successful wallpaper
     * change pass false.
     */
    void notifyHost(boolean ignoreAction) {
        host.dismissGreeting(ignoreAction);
    }

    /**
     * Fills the whole width × height rectangle with a vertical gradient from y = 0 to y = height;
     * LinearGradient needs the colors and positions arrays to have equal lengths.
     */
    private static void drawGradient(Canvas canvas, int width, int height, int[] colors, float[] positions) {
        LinearGradient gradient = new LinearGradient(0.0f, 0.0f, 0.0f, (float) height, colors, positions, Shader.TileMode.REPEAT);
        Paint paint = new Paint();
        paint.setShader(gradient);
        canvas.drawRect(0.0f, 0.0f, (float) width, (float) height, paint);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Before the first layout the view size can be 0, so the screen size stands in and the
        // gradient still covers the display.
        int width = getWidth();
        int height = getHeight();
        if (width <= 0) {
            width = DensityUtils.getScreenWidth(getContext());
        }
        if (height <= 0) {
            height = DensityUtils.getScreenHeight(getContext());
        }
        RadialGradient radialGradient;
        Paint paint;
        // The background is painted before super.dispatchDraw, so the children draw on top of it;
        // health tip, night and gallery types paint nothing here.
        switch (greetingType) {
            case EVENING:
                drawGradient(canvas, width, height, new int[] { -12945419, -10262584, -10698526, -11207685, -11207685, -11755557 }, new float[] { 0.0f, 0.5f, 0.78f, 0.781f, 0.79f, 1.0f });
                break;
            case FORECAST_WEATHER:
                drawGradient(canvas, width, height, new int[] { -15323532, -15112032 }, new float[] { 0.0f, 1.0f });
                break;
            case HEALTH_TIP:
                break;
            case HOROSCOPE_TODAY:
                drawGradient(canvas, width, height, new int[] { -14866839, -11909467, -5539621, -3177489, -2059042, -20289 }, new float[] { 0.0f, 0.26f, 0.54f, 0.63f, 0.75f, 0.91f });
                break;
            case HOROSCOPE_TOMORROW:
                // Radial fill centred in the view with a radius of three quarters of the width; a
                // 1080-wide view gives centre x 540 and radius 810.
                radialGradient = new RadialGradient(width / 2, height / 2, (width * 3) / 4, new int[] { -13739627, -14475457 }, new float[] { 0.0f, 1.0f }, Shader.TileMode.CLAMP);
                paint = new Paint();
                paint.setShader(radialGradient);
                canvas.drawRect(0.0f, 0.0f, (float) width, (float) height, paint);
                break;
            case MORNING:
                drawGradient(canvas, width, height, new int[] { -12945419, -71448, -71448 }, new float[] { 0.0f, 0.75f, 1.0f });
                break;
            case NIGHT:
                break;
            case AFTERNOON:
                drawGradient(canvas, width, height, new int[] { -14848, -4989 }, new float[] { 0.0f, 1.0f });
                break;
            case TODAY_WEATHER:
                drawGradient(canvas, width, height, new int[] { -13277725, -9783297, -13339, -13339 }, new float[] { 0.0f, 0.45f, 0.87f, 1.0f });
                break;
            case DAILY_GALLERY:
                break;
            default:
                break;
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Shows the greeting's interstitial, if one came with setupViews; its closing releases the
     * view's ads.
     */
    public void showScreenAdIfNeed() {
        if (contentCallback != null) {
            contentCallback.setExpiredListener(new GreetingAdClosedListener(this));
            contentCallback.show();
        }
    }

    public final void releaseCallbacks() {
        // Each held ad is released and set to null, so a repeat call, such as the ad-close
        // listener firing after a wallpaper success already cleared contentCallback, skips
        // whatever is already gone.
        if (contentCallback != null) {
            contentCallback.release();
            contentCallback = null;
        }
        if (secondaryCallback != null) {
            secondaryCallback.release();
            secondaryCallback = null;
        }
    }
}
