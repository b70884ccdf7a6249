/*
 * Plays an intro animation on a result card's transition view and then moves the card's text into
 * its final place. The constructor stores the compact flag and two counts, which the later
 * callbacks read. onFinishInflateTransitionView caches the views and chooses between the single
 * summary text (compact) and the count rows. onStartTransitionAnimation then schedules fades, a
 * glow, a moving ball and icon pulses on the shared Handler, and ends with
 * popupInterstitialAdIfNeeded. onInterruptActionClosed slides the visible text toward the title,
 * restores the page background and, for CARD_VIEW, fades in the footer.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.resultpage.ResultPageActivity;

import java.util.List;

public final class BatteryDoneCard extends BaseResultCard {
	
	ImageView firstIcon, secondIcon, thirdIcon;
	ImageView glowView, bounceView;
	ViewGroup contentGroup;
	private TextView summaryTitle;
	private TextView firstCountView, secondCountView;
	private TextView firstCountLabel, secondCountLabel;
	View footerView;
	TextView mainText;
	private TextView titleView;
	/**
	 * When true, only mainText is shown and animated; when false, contentGroup with up to two
	 * count rows is used instead.
	 */
	boolean compact;
	private FrameLayout spacerFrame;

	/**
	 * The no-argument constructor binds this to the looper of the thread that builds the card, and
	 * every timed step of the intro runs through it.
	 */
	Handler handler = new Handler();

	/**
	 * A count row appears only when the card is not compact and the value is above zero, so zero
	 * or negative counts keep the row hidden.
	 */
	private int firstCount, secondCount;

	public BatteryDoneCard(ResultPageActivity activity, boolean compact,
			int firstCount, int secondCount, CardType cardType, BaseInterstitialAd ad,
			CardCallback callback, BaseNativeAd adAdapter, List<ResultCardItem> itemList) {
		// These are stored before init is called so that the inflate and animation callbacks see
		// the caller's values.
		this.compact = compact;
		this.firstCount = firstCount;
		this.secondCount = secondCount;
		init(activity, 1, cardType, ad, callback, adAdapter, itemList);

		// Without an ad adapter, nothing is logged and no listener is attached.
		if (adAdapter != null) {
			Analytics.logEvent("SevenInOneAds_Shown", new String[]{"Type", "BatteryDone"});
			adAdapter.setExpiredListener(InAppAdClickListener.getInstance());
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.layout_result_card_battery;
	}
	
	/**
	 * Tints the page root with the transition colour, which onInterruptActionClosed later
	 * restores, caches the views the animations use, and picks the text block to show.
	 */
	@Override
	protected void onFinishInflateTransitionView(View transitionView) {
		
		((ResultPageActivity)getContext()).findViewById(R.id.result_page_root_layout).setBackgroundColor(getContext().getResources().getColor(R.color.result_background_color));
		
		firstIcon = (ImageView) transitionView.findViewById(R.id.imageview_transition_first_icon);
		secondIcon = (ImageView) transitionView.findViewById(R.id.imageview_transition_second_icon);
		thirdIcon = (ImageView) transitionView.findViewById(R.id.imageview_transition_third_icon);
		glowView = (ImageView) transitionView.findViewById(R.id.imageview_transition_glow);
		bounceView = (ImageView) transitionView.findViewById(R.id.imageview_transition_ball);
		contentGroup = (ViewGroup) transitionView.findViewById(R.id.viewgroup_result_title_summary_root);
		summaryTitle = (TextView) transitionView.findViewById(R.id.textview_applicationresult_card_summary_title);
		firstCountView = (TextView) transitionView.findViewById(R.id.textview_result_count1);
		firstCountLabel = (TextView) transitionView.findViewById(R.id.textview_result_count_des1);
		secondCountView = (TextView) transitionView.findViewById(R.id.textview_result_count2);
		secondCountLabel = (TextView) transitionView.findViewById(R.id.textview_result_count_des2);
		
		// All four count views start hidden, and the branch below reveals only the rows whose
		// count is positive.
		firstCountView.setVisibility(View.GONE);
		firstCountLabel.setVisibility(View.GONE);
		secondCountView.setVisibility(View.GONE);
		secondCountLabel.setVisibility(View.GONE);
		
		titleView = (TextView) transitionView.findViewById(R.id.textview_resultpage_battery_title);
		mainText = (TextView) transitionView.findViewById(R.id.textview_result_card_battery_summary);
		spacerFrame = (FrameLayout) transitionView.findViewById(R.id.framelayout_transition_spacer);
		footerView = transitionView.findViewById(R.id.layout_resultpage_card_footer);

		// In compact mode the whole count block is dropped and mainText stays visible; otherwise
		// mainText is hidden instead.
		if (compact) {
			contentGroup.setVisibility(View.GONE);
		} else {
			mainText.setVisibility(View.GONE);
			if (firstCount > 0) {
				firstCountView.setVisibility(View.VISIBLE);
				firstCountLabel.setVisibility(View.VISIBLE);

				firstCountView.setText(String.valueOf(firstCount));
			}
			if (secondCount > 0) {
				secondCountView.setVisibility(View.VISIBLE);
				secondCountLabel.setVisibility(View.VISIBLE);

				secondCountView.setText(String.valueOf(secondCount));
			}
		}
		
		// The spacer pushes the content down to the usable screen height minus 183dp. For example,
		// a 1920px screen with a 72px status bar, a 144px navigation bar and 3x density gives
		// 1920-72-144-549 = 1155px.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) spacerFrame.getLayoutParams();
		params.topMargin = DensityUtils.getScreenHeight(getContext()) - DensityUtils.getStatusBarHeight(getContext()) - DensityUtils.getNavigationBarHeight(getContext()) - DensityUtils.dpToPx(177 + 6);
		spacerFrame.setLayoutParams(params);
	}

	/**
	 * Everything waits 200 ms. Timed from that point, the text fades in over 500 ms, the icons
	 * pulse at 150, 230 and 310 ms, and the glow fades out at 2500 ms, after which an interstitial
	 * may pop up.
	 */
	@Override
	protected void onStartTransitionAnimation(View transitionView) {
		SpamReportAnalytics.logEvent("Battery_DoneAnimation_Viewed");
		Analytics.logEvent("Battery_OptimalAnimation_Show");
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Only the block chosen in onFinishInflateTransitionView is faded, so the alpha
				// lands on mainText or contentGroup, never on both.
				ValueAnimator contentAlphaAnimator = ValueAnimator.ofFloat(0f, 1f);
				contentAlphaAnimator.setDuration(500);
				contentAlphaAnimator.addUpdateListener(new AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float ratio = (float) animation.getAnimatedValue();
						if (compact) {
							mainText.setAlpha(ratio);
						} else {
							contentGroup.setAlpha(ratio);
						}
					}
				});
				contentAlphaAnimator.start();

				glowView.setVisibility(View.VISIBLE);
				
				// The glow moves up from 10dp to 0 while its alpha is derived from the same value:
				// at 10dp it is 1 - 1 = 0, halfway it is 0.5, and at 0 it is fully opaque.
				final int deltaTranslation = DensityUtils.dpToPx(10);
				ValueAnimator translateAnimator = ValueAnimator.ofFloat(deltaTranslation, 0f);
				translateAnimator.setDuration(500);
				translateAnimator.setInterpolator(new EaseInterpolator());
				translateAnimator.addUpdateListener(new AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float value = (float) animation.getAnimatedValue();
						glowView.setAlpha(1f - value / deltaTranslation);
						glowView.setTranslationY(value);
					}
				});
				// The ball starts only after the glow has settled, roughly 700 ms after the
				// transition begins.
				translateAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// The ball travels at constant speed from 45dp below to 45dp above its
						// rest position over 1800 ms, and it is visible only while it moves.
						ObjectAnimator yAnimator = ObjectAnimator.ofFloat(bounceView, "translationY", DensityUtils.dpToPx(45),
								-DensityUtils.dpToPx(45));
						yAnimator.setDuration(1800);
						yAnimator.setInterpolator(new LinearInterpolator());
						yAnimator.addListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationStart(Animator animation) {
								bounceView.setVisibility(View.VISIBLE);
							}

							@Override
							public void onAnimationEnd(Animator animation) {
								bounceView.setVisibility(View.INVISIBLE);
							}
						});
						yAnimator.start();
					}
				});
				translateAnimator.start();

				// The icons pulse in the order first, third, second, 80 ms apart, so their 2100 ms
				// pulses overlap.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						pulseView(firstIcon);
					}
				}, 150);

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						pulseView(thirdIcon);
					}
				}, 230);

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						pulseView(secondIcon);
					}
				}, 310);

				AnimationEndListener onEndListener = new AnimationEndListener() {
					@Override
					public void onAnimationEnd(Animator animation) {
						popupInterstitialAdIfNeeded();
					}
				};
				// The glow fades out 2500 ms into the sequence, after the ball's 1800 ms run has
				// ended. Only the end of this 225 ms fade triggers the interstitial check.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(glowView, "alpha", 1f, 0);
						fadeOutAnimator.setDuration(225);
						fadeOutAnimator.addListener(onEndListener);
						fadeOutAnimator.start();
					}
				}, 2500);

			}
		}, 200);
	}
	
	/**
	 * Fades the view to 0.6 alpha over 1050 ms and back over another 1050 ms, while one 2100 ms
	 * move drops it 10dp. Both halves therefore finish together.
	 */
	static void pulseView(View view) {
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 0.6f);
		alphaAnimator.setDuration(1050);
		alphaAnimator.setRepeatCount(1);
		alphaAnimator.setInterpolator(new EaseInterpolator());
		alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
		alphaAnimator.start();

		long animationDuration = 1050 * 2;
		ObjectAnimator fallenAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, DensityUtils.dpToPx(10));
		fallenAnimator.setDuration(animationDuration);
		fallenAnimator.setInterpolator(new EaseInterpolator());
		fallenAnimator.start();
	}
	
	/**
	 * The base click handling runs first, and then the click is logged with this card's type.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		logClickEvent(mType);
	}

	/**
	 * Aligns the vertical centre of the visible text with the centre of titleView, recolours that
	 * text, and offsets the footer by the same distance plus the bottom card margin.
	 */
	@Override
	protected void onInterruptActionClosed() {
		// One array is reused for both lookups, so yStart must be computed before titleView
		// overwrites it.
		int[] location = new int[2];

		mainText.getLocationInWindow(location);
		final int yStart = location[1] + mainText.getHeight() / 2;

		titleView.getLocationInWindow(location);
		final int yEnd = location[1] + titleView.getHeight() / 2;

		float deltaHeight;
		// Example: a mainText centre at 900px and a title centre at 300px give -600, so the text
		// slides up 600px over 360 ms.
		if (compact) {
			deltaHeight = yEnd - yStart;

			mainText.setTextColor(getContext().getResources().getColor(R.color.result_background_color));
			ObjectAnimator textSummaryTranslationAnimator = ObjectAnimator.ofFloat(mainText, "translationY", 0f,
					deltaHeight);
			textSummaryTranslationAnimator.setDuration(360);
			textSummaryTranslationAnimator.setInterpolator(softStopAccDecInterpolator);
			textSummaryTranslationAnimator.start();

			contentGroup.setVisibility(View.GONE);
			footerView.setTranslationY(deltaHeight + mActivity.getResources().getDimensionPixelSize(R.dimen.result_card_margin_bottom));
		} else {
			// The group's top offset is subtracted twice. With centres at 900 and 300 and a top of
			// 40, the shift is 300-900-80 = -680px.
			deltaHeight = yEnd - yStart - 2.0f * contentGroup.getTop();
			summaryTitle.setTextColor(getContext().getResources().getColor(R.color.result_background_color));
			firstCountView.setTextColor(getContext().getResources().getColor(R.color.result_background_color));
			firstCountLabel.setTextColor(getContext().getResources().getColor(R.color.result_background_color));
			secondCountView.setTextColor(getContext().getResources().getColor(R.color.result_background_color));
			secondCountLabel.setTextColor(getContext().getResources().getColor(R.color.result_background_color));

			ObjectAnimator contentGroupTranslationAnimator = ObjectAnimator.ofFloat(contentGroup, "translationY", 0f,
					deltaHeight);
			contentGroupTranslationAnimator.setDuration(360);
			contentGroupTranslationAnimator.setInterpolator(softStopAccDecInterpolator);
			contentGroupTranslationAnimator.start();

			mainText.setVisibility(View.GONE);
			// The footer jumps to the same offset immediately rather than animating, so it sits
			// below the moved text plus the bottom card margin.
			footerView.setTranslationY(deltaHeight + mActivity.getResources().getDimensionPixelSize(R.dimen.result_card_margin_bottom));
		}

		// The glow and ball are removed, and the page background returns to the normal result-page
		// colour before onTransitionAnimationEnd is called.
		glowView.setVisibility(View.GONE);
		bounceView.setVisibility(View.GONE);

		((ResultPageActivity)getContext()).findViewById(R.id.result_page_root_layout).setBackgroundColor(getContext().getResources().getColor(R.color.result_page_background_color));
		onTransitionAnimationEnd();

		// Only CARD_VIEW cards fade the footer in, over 1760 ms with no delay; other types leave
		// its alpha as it is.
		if (mType == CardType.CARD_VIEW) {
			ValueAnimator footerViewAlphaAnimator = ValueAnimator.ofFloat(0f, 1f);
			footerViewAlphaAnimator.setDuration(1760);
			footerViewAlphaAnimator.setInterpolator(softStopAccDecInterpolator);
			footerViewAlphaAnimator.setStartDelay(0);
			footerViewAlphaAnimator.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float value = (float) animation.getAnimatedValue();
					footerView.setAlpha(value);
				}
			});
			footerViewAlphaAnimator.start();
		}
	}
}
