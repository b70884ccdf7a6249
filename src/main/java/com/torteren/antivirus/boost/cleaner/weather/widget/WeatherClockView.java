/*
 * Shows the current time, a localized date and a weather summary, and opens related apps or the
 * weather screen when they are tapped. After inflation, onFinishInflate binds the child views and
 * reads app lists from configuration. It also wires click handlers, and each handler disables its
 * target, plays a short bounce through animateClick and acts only when the bounce ends. While
 * attached, the view listens on the event bus for time, theme, weather and unit changes and
 * redraws the matching text. cancel reapplies the current effective font color to all three texts.
 */
package com.torteren.antivirus.boost.cleaner.weather.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.weather.WeatherActivity;
import com.superapps.view.AutoResizeTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AnimatorHelper;
import unnamed.Analytics;
import unnamed.AppInfoManager;
import unnamed.Cancellable;
import unnamed.ConfigReader;
import unnamed.DisplayUtils;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.EventListener;
import unnamed.IconStyle;
import unnamed.Launcher;
import unnamed.LocaleUtils;
import unnamed.WeatherClockClickListener;
import unnamed.WeatherClockController;

public class WeatherClockView extends FrameLayout implements EventListener, Cancellable {
    private static final String TAG = WeatherClockView.class.getSimpleName();
    /**
     * Entries from the "AlarmClock" config list, passed to DisplayUtils.launchAppFromList on a
     * clock tap; replaced by an empty list when the config has none, so it is never null after
     * inflation.
     */
    List<String> alarmEvents;
    /**
     * Entries from the "Calendar" config list, used the same way on a date tap; also never null
     * after inflation.
     */
    List<String> calendarEvents;
    TextView dateText;
    AutoResizeTextView timeText;
    private TextView weatherText;
    private WeatherIconView weatherIcon;

    public WeatherClockView(Context context) {
        this(context, null);
    }

    public WeatherClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override // android.view.View
    protected void onFinishInflate() {
        super.onFinishInflate();
        View anchor = findViewById(R.id.clock_container);
        this.timeText = (AutoResizeTextView) findViewById(R.id.time);
        this.dateText = (TextView) findViewById(R.id.date);
        this.weatherText = (TextView) findViewById(R.id.weather_text);
        this.weatherIcon = (WeatherIconView) findViewById(R.id.weather_icon);
        this.timeText.setTextScale(1.0f);
        // The weather icon is registered as the size listener of the time text, so it is told when
        // that text's size changes.
        this.timeText.setSizeListener(this.weatherIcon);
        this.timeText.setTextColor(getTextColor());
        this.dateText.setTextColor(getTextColor());
        this.weatherText.setTextColor(getTextColor());
        // A missing "AlarmClock" or "Calendar" key gives null from the map, which the two checks
        // below replace with empty lists.
        final Map<String, ?> eventListMap = ConfigReader.getMap("Application", "AppLists");
        this.alarmEvents = (List<String>) eventListMap.get("AlarmClock");
        this.calendarEvents = (List<String>) eventListMap.get("Calendar");
        if (this.alarmEvents == null) {
            this.alarmEvents = new ArrayList<>();
        }
        if (this.calendarEvents == null) {
            this.calendarEvents = new ArrayList<>();
        }
        // The hosting context is cast to Launcher here; the same launcher instance is captured and
        // used later by the weather click handler.
        final Launcher launcher = (Launcher) getContext();
        launcher.launchItem(this);
        // Time taps are handled by WeatherClockClickListener, which receives this view and the
        // clock container as its anchor.
        final View.OnClickListener clockClickListener = WeatherClockClickListener.create(this, anchor);
        this.timeText.setOnClickListener(clockClickListener);
        this.dateText.setOnClickListener(new OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // Disabling the date text ignores repeat taps while the bounce runs; it is enabled
                // again in the end callback, just before the calendar app is launched.
                WeatherClockView.this.dateText.setEnabled(false);
                WeatherClockView.this.animateClick(WeatherClockView.this.dateText, new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        WeatherClockView.this.dateText.setEnabled(true);
                        DisplayUtils.launchAppFromList(WeatherClockView.this.calendarEvents, WeatherClockController.getInstance().appLauncher, WeatherClockView.this.getRootView());
                    }
                });
            }
        });
        final View weatherButton = findViewById(R.id.weather);
        weatherButton.setOnClickListener(new OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                weatherButton.setEnabled(false);
                WeatherClockView.this.animateClick(WeatherClockView.this.weatherIcon, new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        weatherButton.setEnabled(true);
                        Analytics.logEvent("Weather_Clicked");
                        WeatherClockController.getInstance().markWeatherClicked();
                        WeatherClockView.this.weatherIcon.stopHintAnimation();
                        // Inside a Launcher, WeatherActivity is started through launchIntentSafely
                        // with the tapped view. Otherwise it is started directly, and the context
                        // is cast to Activity so the custom transition can be applied.
                        if (WeatherClockView.this.getContext() instanceof Launcher) {
                            launcher.launchIntentSafely(view, new Intent(WeatherClockView.this.getContext(), WeatherActivity.class), null);
                            return;
                        }
                        WeatherClockView.this.getContext().startActivity(new Intent(WeatherClockView.this.getContext(), WeatherActivity.class));
                        ((Activity) WeatherClockView.this.getContext()).overridePendingTransition(R.anim.clock_weather_entry_anim, R.anim.widget_default_apps_exit_page_anim);
                    }
                });
            }
        });
    }

    /**
     * Handles a clock tap with the same disable, bounce and re-enable pattern as the date text,
     * then logs "Clock_Clicked" and launches from the alarm list.
     */
    public static void onClockClicked(WeatherClockView clockView, final View clock) {
        clock.setEnabled(false);
        final WeatherClockView clockview = clockView;
        clockView.animateClick(clock, new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                clock.setEnabled(true);
                Analytics.logEvent("Clock_Clicked");
                DisplayUtils.launchAppFromList(clockview.alarmEvents, WeatherClockController.getInstance().appLauncher, clockview.getRootView());
            }
        });
    }

    @Override // android.view.View
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // These registrations pair with EventBus.unregister in onDetachedFromWindow, so the view
        // receives updates only while it is attached.
        EventBus.register("clock_time_changed", this);
        EventBus.register("theme_changed_for_weather_clock", this);
        EventBus.register("weather_condition_changed", this);
        EventBus.register("weather.display.unit.changed", this);
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);
    }

    @Override // android.view.View
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both texts are refreshed whenever the view's size changes, which includes its first
        // layout.
        updateTime();
        updateWeather();
    }

    /**
     * A theme change redraws the time and relays out the icon; a weather condition change and a
     * unit change both just re-read the summary text.
     */
    @Override
    public final void onEvent(String key, Event event) {
        switch (key) {
            case "clock_time_changed":
                updateTime();
                return;
            case "theme_changed_for_weather_clock":
                updateTime();
                this.weatherIcon.updateLayout();
                return;
            case "weather_condition_changed":
                updateWeather();
                return;
            case "weather.display.unit.changed":
                updateWeather();
                return;
            default:
                return;
        }
    }

    @Override
    public final void cancel() {
        this.dateText.setTextColor(getTextColor());
        this.weatherText.setTextColor(getTextColor());
        this.timeText.setTextColor(getTextColor());
    }

    private int getTextColor() {
        return IconStyle.getEffectiveFontColor();
    }

    private void updateTime() {
        Calendar now = Calendar.getInstance();
        // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE.
        int hour = now.get(11);
        int minute = now.get(12);
        // In 12-hour mode the hour is reduced modulo 12 except at noon. For example, 15:07 shows
        // "03:07", 12:30 stays "12:30", and 00:30 stays "00:30".
        if (!AppInfoManager.getInstance().settings.use24HourFormat && hour != 12) {
            hour %= 12;
        }
        String clockTime = String.format(Locale.getDefault(), "%02d:%02d", Integer.valueOf(hour), Integer.valueOf(minute));
        this.timeText.setText(clockTime);
        Context context = getContext();
        TextView textView = this.dateText;
        Date time = new Date();
        Locale locale = LocaleUtils.getLocale(context);
        String localeString = locale.toString();
        // The pattern is chosen by locale-string prefix. Chinese and Japanese get a 日 suffix,
        // Korean gets 일, the listed languages put the day before the month, and all others put the
        // month first. For example, "de_DE" matches the German prefix and gives "EEEE, dd MMM".
        String simpleDateFormat = localeString.startsWith(Locale.CHINESE.toString()) || localeString.startsWith(Locale.JAPANESE.toString()) ? "EEEE, MMMdd日" : localeString.startsWith(Locale.KOREAN.toString()) ? "EEEE, MMMdd일" : (localeString.startsWith("hi") || localeString.startsWith(Locale.GERMAN.toString()) || localeString.startsWith(Locale.FRENCH.toString()) || localeString.startsWith("in") || localeString.startsWith("ru") || localeString.startsWith("vi")) ? "EEEE, dd MMM" : "EEEE, MMM dd";
        SimpleDateFormat format = new SimpleDateFormat(simpleDateFormat, locale);
        textView.setText(format.format(time));
    }

    private void updateWeather() {
        this.weatherText.setText(WeatherClockController.getInstance().getWeatherSummary());
    }

    /**
     * Plays a 1.0 to 1.1 to 1.0 scale bounce on v and then runs finalAction, which may be null.
     * The scale-out animators are delayed by 140 ms, so the whole set lasts 140 + 110 = 250 ms
     * before onAnimationEnd fires.
     */
    final void animateClick(View v, final Runnable finalAction) {
        AnimatorSet inSet = new AnimatorSet();
        ObjectAnimator scaleXIn = AnimatorHelper.ofFloat(v, "scaleX", new float[]{1.0f, 1.1f});
        ObjectAnimator scaleYIn = AnimatorHelper.ofFloat(v, "scaleY", new float[]{1.0f, 1.1f});
        scaleXIn.setDuration(140L);
        scaleYIn.setDuration(140L);
        ObjectAnimator scaleXOut = AnimatorHelper.ofFloat(v, "scaleX", new float[]{1.1f, 1.0f});
        ObjectAnimator scaleYOut = AnimatorHelper.ofFloat(v, "scaleY", new float[]{1.1f, 1.0f});
        scaleXOut.setDuration(110L);
        scaleYOut.setDuration(110L);
        // Scale back down once the scale-up has finished
        scaleXOut.setStartDelay(140L);
        scaleYOut.setStartDelay(140L);
        inSet.playTogether(scaleXIn, scaleYIn, scaleXOut, scaleYOut);
        inSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                if (finalAction != null) {
                    finalAction.run();
                }
            }
        });
        inSet.start();
    }
}
