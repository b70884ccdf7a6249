/*
 * Shows a rewarded ad from a page with two buttons. Both FlashButtons call playRewardVideo, which
 * shows the first ad cached under rewardKey; when none is ready, it shows a toast, preloads and
 * re-enables the buttons. Page and scroll callbacks pulse the bottom button and toggle both
 * buttons. A Handler made in onCreate runs the delayed steps posted by showJackpotAd until
 * onDestroy clears it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import net.vallara.game.widget.FlashButton;

/**
 * Fragment that plays a reward video.
 */
@SuppressLint("ValidFragment")
public final class RewardVideoFragment extends BaseGameFragment implements View.OnClickListener, DiceStakeListener {
	/**
	 * Set only in onCreateView, so it stays null until the view is first created.
	 */
	private String rewardKey;

	private View rootView;
	private FlashButton cinemaButton;
	private FlashButton bottomButton;

	AnimatorSet animatorSet;

	/**
	 * The ad most recently shown, kept so that onDestroy can release it.
	 */
	private InterstitialAdapter pendingReward;

	Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 0: scale animation, 1: play the video, 2: re-enable the buttons
		handler = new Handler() {
			@SuppressWarnings("deprecation")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						startScaleAnimation();
						break;
					case 1:
						playRewardVideo();
						break;
					case 2:
						if (isGameActive()) {
							cinemaButton.setEnabled(true);
							bottomButton.setEnabled(true);
							AnalyticsBus.logEvent("game_libs_start_scroll");
						}

						break;
				}
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and then reused, so the listeners, the button text and
		// rewardKey are set only on the first call.
		if (rootView == null) {
			rootView = inflater.inflate(GameLibResources.Layouts.gamelib_fragment_rewardvideo, container, false);
			cinemaButton = (FlashButton) rootView.findViewById(GameLibResources.Ids.cinema_play);
			bottomButton = (FlashButton) rootView.findViewById(GameLibResources.Ids.bottom_play);
			cinemaButton.setFlashButtonAnimListener(this);
			bottomButton.setFlashButtonAnimListener(this);
			cinemaButton.setOnClickListener(this);
			bottomButton.setOnClickListener(this);
			bottomButton.setAnimDuration(1080L);
			bottomButton.setText(this.getString(GameLibResources.Strings.gamelib_reward_tips, GameManager.getInstance().rewardCount));
			rewardKey = KeyBuilder.build("", "gamelibJackpot", "rewards", "placement");
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void stopAnimation() {
		if (animatorSet != null) {
			animatorSet.cancel();
			animatorSet = null;
		}
		if (handler.hasMessages(0)) {
			handler.removeMessages(0);
		}
	}

	private void startScaleAnimation() {
		// No pulse runs while the base class reports a scroll in progress.
		if (isScrolling) return;
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(bottomButton, "scaleX", 1F, 1.05F, 0.97F, 1F);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(bottomButton, "scaleY", 1F, 1.05F, 0.97F, 1F);
		animatorSet = new AnimatorSet();
		// 1080 ms matches the animation duration given to the bottom button in onCreateView.
		animatorSet.setDuration(1080L);
		animatorSet.playTogether(scaleX, scaleY);
		animatorSet.removeAllListeners();
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				bottomButton.startFlash(true, 0);
			}

			@Override
			public void onAnimationEnd(Animator animation) {

			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// A cancelled pulse can stop partway through, for example at 1.05, so a
				// zero-length set snaps both axes back to 1.
				ObjectAnimator scaleX = ObjectAnimator.ofFloat(bottomButton, "scaleX", 1F);
				ObjectAnimator scaleY = ObjectAnimator.ofFloat(bottomButton, "scaleY", 1F);
				AnimatorSet reset = new AnimatorSet();
				reset.setDuration(0);
				reset.playTogether(scaleX, scaleY);
				reset.start();
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		animatorSet.start();
	}

	@Override
	public void onClick(View v) {
		// Without a connection, neither button does anything.
		if (!GameNetworkUtils.isNetworkConnectedWithToast(getContext())) {
			return;
		}

		if (v.getId() == GameLibResources.Ids.cinema_play) {
			playRewardVideo();
		}
		if (v.getId() == GameLibResources.Ids.bottom_play) {
			playRewardVideo();
		}
	}

	@Override
	public void onDestroy() {
		bottomButton.releaseResources();
		// Drops any pending delayed messages; setting handler to null turns later showJackpotAd
		// calls into no-ops.
		handler.removeCallbacksAndMessages(null);
		handler = null;

		if (pendingReward != null) {
			pendingReward.release();
			pendingReward = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPageChanged() {
		if (isGameActive()) {
			GameManager.getInstance().markStart(2);
			RewardCache.preload(rewardKey);
			// Stopping first cancels any running set, so only one pulse runs and animatorSet
			// refers to the live one.
			stopAnimation();
			startScaleAnimation();
			cinemaButton.setEnabled(true);
			bottomButton.setEnabled(true);
		}
	}

	public void playRewardVideo() {
		List<InterstitialAdapter> reward = RewardCache.getRewards(rewardKey);

		if (GameManager.getInstance().ads != null) {
			GameManager.getInstance().ads.onRewardChanceAdShown();
		}

		if (reward != null && !reward.isEmpty()) {
			stopAnimation();
			// Only the first cached ad is used; storing it lets onDestroy release it.
			pendingReward = reward.get(0);
			GameManager.getInstance().bindRewardListener(pendingReward);
			pendingReward.show();
			if (GameManager.getInstance().ads != null) {
				GameManager.getInstance().ads.onRewardAdShown();
			}
		} else {
			Toast.makeText(getContext(), GameLibResources.Strings.gamelib_loading_video, Toast.LENGTH_SHORT).show();
			RewardCache.preload(rewardKey);

			// With no ad available, the buttons are re-enabled at once so the user can try again
			// once preloading has run.
			cinemaButton.setEnabled(true);
			bottomButton.setEnabled(true);

			AnalyticsBus.logEvent("game_libs_start_scroll");
		}
	}

	@Override
	public void onScrollStart() {
		if (isGameActive()) {
			// Reverses onPageChanged: markStop(2) pairs with markStart(2), and the buttons stay
			// disabled until onChillOver or handler message 2 re-enables them.
			GameManager.getInstance().markStop(2);
			stopAnimation();

			cinemaButton.setEnabled(false);
			bottomButton.setEnabled(false);
		}
	}

	@Override
	public void onChillOver() {
		if (isGameActive()) {
			GameManager.getInstance().markStart(2);
			stopAnimation();
			startScaleAnimation();

			cinemaButton.setEnabled(true);
			bottomButton.setEnabled(true);
		}
	}

	@Override
	public void onFlashButtonPressed() {
		stopAnimation();
	}

	@Override
	public void showJackpotAd(boolean reload) {
		if (handler != null) {
			// When reload is true, message 1 plays the video after 400 ms; otherwise message 2
			// re-enables the buttons after 300 ms.
			Handler handler = this.handler;
			if (reload) {
				handler.sendEmptyMessageDelayed(1, 400L);
			} else {
				handler.sendEmptyMessageDelayed(2, 300L);
			}
		}
	}

	@Override
	public void setButtonsEnabled(boolean enabled) {
		// The null checks allow this to be called before onCreateView has found the buttons.
		if (cinemaButton != null) {
			cinemaButton.setEnabled(enabled);
		}
		if (bottomButton != null) {
			bottomButton.setEnabled(enabled);
		}
	}

}
