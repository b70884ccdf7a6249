/*
 * Dice bet page: the player picks a stake and taps bigger or smaller, and the fragment locks
 * input, draws the outcome from the stake's win percent, plays a spin animation and only then adds
 * or subtracts the stake through GameManager. While idle it pulses the bigger button and then the
 * smaller one, driven by handler messages 0 and 1; messages 2 and 3 roll again or unlock input
 * after a jackpot ad. Base-class bus events pause and restart the pulse and game slot 1's play
 * timer. cancelPending runs before each new pulse so no old animator or queued pulse message
 * survives.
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
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Random;

import net.vallara.game.widget.FlashButton;
import net.vallara.game.widget.PickerView;

@SuppressLint("ValidFragment")
public final class DiceFragment extends BaseGameFragment implements View.OnClickListener, DiceStakeListener {

    /**
     * Drawable ids in face order; rollDice picks the index by range, so this must keep six entries
     * in this order.
     */
    static final int[] DICE_IMAGES = new int[]{
            GameLibResources.Drawables.gamelib_dice1,
            GameLibResources.Drawables.gamelib_dice2,
            GameLibResources.Drawables.gamelib_dice3,
            GameLibResources.Drawables.gamelib_dice4,
            GameLibResources.Drawables.gamelib_dice5,
            GameLibResources.Drawables.gamelib_dice6
    };

    private FlashButton biggerButton;
    private FlashButton smallerButton;
    private PickerView picker;

    private View rootView;
    private ImageView rotateImage;
    ImageView diceImage;

    /**
     * The pulse now running, kept so cancelPending can stop it; null when none.
     */
    AnimatorSet currentAnimator;
    /**
     * Built in onCreate on the thread running it and nulled in onDestroy, so later callbacks check
     * it for null.
     */
    Handler handler;
    /**
     * Stake of the latest roll, read when the spin ends to settle coins.
     */
    int stakeCoins;
    /**
     * Last chosen side, kept so handler message 2 can repeat the roll on it.
     */
    private boolean rollBigger;
    boolean canClick = true;
    private List<DiceStake> stakes;

    /**
     * Runs only while this is the current page and the chill period is over: restarts slot 1's
     * timer, clears any old pulse, starts a fresh one on the bigger button and unlocks input.
     */
    @Override
    public final void onChillOver() {
        if (isGameActive()) {
            if (GameManager.getInstance().isChillOver()) {
                GameManager.getInstance().markStart(1);
                cancelPending();
                animateButton(true);
                biggerButton.setEnabled(true);
                smallerButton.setEnabled(true);
                picker.setEnabled(true);
            }
        }
    }

    /**
     * When the pager starts moving, stops slot 1's timer and locks input; the null checks allow
     * views that are not built yet.
     */
    @Override
    public final void onScrollStart() {
        if (isGameActive()) {
            if (GameManager.getInstance().isChillOver()) {
                GameManager.getInstance().markStop(1);
                cancelPending();
                if (biggerButton != null) {
                    biggerButton.setEnabled(false);
                }
                if (smallerButton != null) {
                    smallerButton.setEnabled(false);
                }
                if (picker != null) {
                    picker.setEnabled(false);
                }
            }
        }
    }

    /**
     * Same restart as onChillOver, run once the pager settles with this page current.
     */
    @Override
    public final void onPageChanged() {
        if (isGameActive()) {
            if (GameManager.getInstance().isChillOver()) {
                GameManager.getInstance().markStart(1);
                cancelPending();
                animateButton(true);
                biggerButton.setEnabled(true);
                smallerButton.setEnabled(true);
                picker.setEnabled(true);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        GameManager.getInstance();
        stakes = GameManager.loadDiceStakes();
        // Message codes: 0 and 1 pulse the bigger and smaller button, 2 repeats the last roll, 3
        // unlocks input and lets the pager scroll again.
        handler = new Handler() {
            @Override
            public final void handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        animateButton(true);
                        break;
                    case 1:
                        animateButton(false);
                        break;
                    case 2:
                        rollDice(rollBigger);
                        break;
                    case 3:
                        // The page may have been left while the message was queued, so input is
                        // unlocked only if it is still current.
                        if (isGameActive()) {
                            biggerButton.setEnabled(true);
                            smallerButton.setEnabled(true);
                            picker.setEnabled(true);
                            AnalyticsBus.post("game_libs_start_scroll");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public final void onDestroy() {
        biggerButton.releaseResources();
        smallerButton.releaseResources();
        // Drops queued messages and nulls the handler so animation ends and scheduleResult calls
        // that come later post nothing.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (jackpotAd != null) {
            jackpotAd.release();
            jackpotAd = null;
        }
        super.onDestroy();
    }

    /**
     * The view is inflated once and kept, so the setup inside the check runs only the first time;
     * the coin count is refreshed on every call.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        int i = 0;
        if (rootView == null) {
            rootView = inflater.inflate(GameLibResources.Layouts.gamelib_fragment_dice, group, false);
            picker = (PickerView) rootView.findViewById(GameLibResources.Ids.coin_picker);
            picker.setDisplayedValues(stakes);
            PickerView pickerView = picker;
            List<DiceStake> list = stakes;
            // start on the first stake marked as default
            while (i < list.size() && !list.get(i).isDefault) {
                i++;
            }
            // With the built-in stakes 5, 10, 30, 50, 100 and 200 and 100 as default, i stops at
            // 4; with no default, i ends at list.size().
            pickerView.setValue(i);
            // -1 is the ARGB int for opaque white.
            picker.setTextColor(-1);
            picker.setTextSize((int) (GameDisplayUtils.getScreenScale(getContext()) * 14.5d));
            biggerButton = (FlashButton) rootView.findViewById(GameLibResources.Ids.bigger);
            // Pressing either button calls onFlashButtonPressed, which stops the idle pulse.
            biggerButton.setFlashButtonAnimListener(this);
            biggerButton.setAnimDuration(480L);
            smallerButton = (FlashButton) rootView.findViewById(GameLibResources.Ids.smaller);
            smallerButton.setAnimDuration(480L);
            smallerButton.setFlashButtonAnimListener(this);
            biggerButton.setOnClickListener(this);
            smallerButton.setOnClickListener(this);
            rotateImage = (ImageView) rootView.findViewById(GameLibResources.Ids.rotate_dice);
            diceImage = (ImageView) rootView.findViewById(GameLibResources.Ids.dice);
        }
        // The host's coin listener finds the count only once this view is in its window.
        ((TextView) rootView.findViewById(GameLibResources.Ids.coin_count)).setText(String.valueOf(GameManager.getInstance().loadCoins()));
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onClick(View view) {
        // When the config asks for a network check and none is active, the tap is dropped after a
        // toast.
        if (GameNetworkUtils.isNetworkReady(getContext())) {
            if (view.getId() == GameLibResources.Ids.bigger) {
                rollDice(true);
            } else if (view.getId() == GameLibResources.Ids.smaller) {
                rollDice(false);
            }
        }
    }

    /**
     * Does nothing while picker.getScrollState() is not 0, the activity is gone or finishing, or
     * there are no stakes. A stake above the balance only shows a toast and unlocks input;
     * otherwise input is locked, the outcome is drawn at once and coins change only when the spin
     * animation ends.
     */
    private void rollDice(final boolean bigger) {
        if (picker.getScrollState() == 0 && getActivity() != null && !getActivity().isFinishing() && !stakes.isEmpty()) {
            rollBigger = bigger;
            final int stake = stakes.get(picker.getValue()).value;
            stakeCoins = stake;
            // loadCoins re-reads the balance from the coin source or preferences, so the check
            // uses a fresh value.
            if (stake > GameManager.getInstance().loadCoins()) {
                Toast.makeText(getContext(), GameLibResources.Strings.gamelib_not_enough_coins, Toast.LENGTH_SHORT).show();
                biggerButton.setEnabled(true);
                smallerButton.setEnabled(true);
                picker.setEnabled(true);
                // No roll runs, so the host may let the pager scroll again.
                AnalyticsBus.post("game_libs_start_scroll");
            } else {
                biggerButton.setEnabled(false);
                smallerButton.setEnabled(false);
                picker.setEnabled(false);
                // Asks the host to lock the pager while the roll plays.
                AnalyticsBus.post("game_libs_stop_scroll");
                cancelPending();
                int winPercent = stakes.get(picker.getValue()).percent;
                Random random = new Random();
                // nextInt(100) is uniform over 0 to 99; with percent 50 the draws 0 to 49 win, 50
                // in 100, while percent 0 never wins and 100 always does.
                final boolean bwin = winPercent > random.nextInt(100);
                // indices 3-5 show a big face, 0-2 a small one; the face matches the bet's outcome
                final int i;
                if ((bwin && bigger) || (!bwin && !bigger)) {
                    i = random.nextInt(3) + 3;
                } else {
                    i = random.nextInt(3);
                }

                // Settles the bet when the last phase ends.
                final Animator.AnimatorListener listener = new Animator.AnimatorListener() {
                    @Override
                    public final void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        // Reads the field at that moment; with stake 30 a win gives +30 and a loss
                        // -30, added to slot 1's tally and to the balance.
                        int coins = bwin ? stakeCoins : -stakeCoins;
                        GameManager.getInstance().addGameCount(1, coins);
                        // addCoins drops the change if no coin listener is set or the balance
                        // would go below zero.
                        addWinnings(coins);
                    }

                    @Override
                    public final void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public final void onAnimationRepeat(Animator animation) {
                    }
                };

                // Phase 1, 200 ms: the spinning image fades in as the static face fades out.
                ObjectAnimator rotateAnimatorin = ObjectAnimator.ofFloat(rotateImage, "alpha", 0f, 1f);
                ObjectAnimator diceAnimatorOut = ObjectAnimator.ofFloat(diceImage, "alpha", 1f, 0f);
                final AnimatorSet inOutSet = new AnimatorSet();
                inOutSet.playTogether(rotateAnimatorin, diceAnimatorOut);
                inOutSet.setDuration(200);

                inOutSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public final void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        // The face is swapped while diceImage is fully transparent, so the result
                        // shows only in phase 3.
                        diceImage.setImageResource(DICE_IMAGES[i]);
                    }

                    @Override
                    public final void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public final void onAnimationRepeat(Animator animation) {
                    }
                });

                // Phase 2, 1080 ms: three full turns with ease-in-out, while the scale rises to
                // 1.1875 in 520 ms and falls back in 560 ms, 1080 ms too, so both end together.
                ObjectAnimator rotateAnimatora = ObjectAnimator.ofFloat(rotateImage, "rotation", 0f, 1080f);
                Interpolator cubicBezierInterpolator = Interpolators.cubicBezier(0.42f, 0f, 0.58f, 1f);
                rotateAnimatora.setInterpolator(cubicBezierInterpolator);
                rotateAnimatora.setDuration(1080);

                ObjectAnimator rotateXAnimatorup = ObjectAnimator.ofFloat(rotateImage, "scaleX", 1f, 1.1875f);
                ObjectAnimator rotateYAnimatorup = ObjectAnimator.ofFloat(rotateImage, "scaleY", 1f, 1.1875f);
                final AnimatorSet upSet = new AnimatorSet();
                upSet.setDuration(520);
                upSet.playTogether(rotateXAnimatorup, rotateYAnimatorup);

                ObjectAnimator rotateXAnimatorDown = ObjectAnimator.ofFloat(rotateImage, "scaleX", 1.1875f, 1f);
                ObjectAnimator rotateYAnimatorDown = ObjectAnimator.ofFloat(rotateImage, "scaleY", 1.1875f, 1f);
                final AnimatorSet downSet = new AnimatorSet();
                downSet.setDuration(560);
                downSet.playTogether(rotateXAnimatorDown, rotateYAnimatorDown);

                final AnimatorSet scalSet = new AnimatorSet();
                scalSet.playSequentially(upSet, downSet);

                final AnimatorSet set = new AnimatorSet();
                set.playTogether(rotateAnimatora, scalSet);

                // Phase 3, 80 ms: the spinning image fades out and the static face, now the
                // result, fades in.
                ObjectAnimator rotateAnimatoOut = ObjectAnimator.ofFloat(rotateImage, "alpha", 1f, 0f);
                ObjectAnimator diceAnimatorin = ObjectAnimator.ofFloat(diceImage, "alpha", 0f, 1f);
                final AnimatorSet outInSet = new AnimatorSet();
                outInSet.playTogether(rotateAnimatoOut, diceAnimatorin);

                outInSet.setDuration(80);
                // Coins change only when this phase ends, about 1360 ms after the tap (200 + 1080
                // + 80).
                outInSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public final void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        if (listener != null) {
                            listener.onAnimationEnd(animation);
                        }
                    }

                    @Override
                    public final void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public final void onAnimationRepeat(Animator animation) {
                    }
                });

                AnimatorSet finalAnimSet = new AnimatorSet();
                // The three phases run one after another.
                finalAnimSet.playSequentially(inOutSet, set, outInSet);
                finalAnimSet.start();
            }
            // Runs after every roll attempt that passes the first check, the not-enough-coins case
            // included, so a jackpot interstitial is preloaded.
            InterstitialManager.ensureInitialized();
            InterstitialManager.getInstance().preload(KeyBuilder.getString("", "gamelibJackpot", "interstitialplacement"));
        }
    }

    /**
     * Stops the running pulse and drops queued pulse messages 0 and 1; messages 2 and 3 stay
     * queued.
     */
    private void cancelPending() {
        canClick = false;
        if (currentAnimator != null) {
            // Android's cancel also calls onAnimationEnd, which for a bigger pulse posts message
            // 1, so the removals below must come after this call.
            currentAnimator.cancel();
            currentAnimator = null;
        }
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
    }

    /**
     * Skipped while the pager scrolls. Pulses one button from scale 1 to 1.1 in 480 ms, down to
     * 0.95 in 280 ms and back to 1 in 160 ms, 920 ms in all, starting the button's flash as it
     * begins.
     */
    private void animateButton(final boolean bigger) {
        if (!this.isScrolling) {
            FlashButton button;
            if (bigger) {
                button = this.biggerButton;
            } else {
                button = this.smallerButton;
            }
            canClick = true;
            final FlashButton finalButton = button;
            ObjectAnimator rotateXAnimatorup = ObjectAnimator.ofFloat(finalButton, "scaleX", 1f, 1.1f);
            ObjectAnimator rotateYAnimatorup = ObjectAnimator.ofFloat(finalButton, "scaleY", 1f, 1.1f);
            AnimatorSet upSet = new AnimatorSet();
            upSet.setDuration(480);
            upSet.playTogether(rotateXAnimatorup, rotateYAnimatorup);

            ObjectAnimator rotateXAnimatorup2 = ObjectAnimator.ofFloat(finalButton, "scaleX", 1.1f, 0.95f);
            ObjectAnimator rotateYAnimatorup2 = ObjectAnimator.ofFloat(finalButton, "scaleY", 1.1f, 0.95f);
            final AnimatorSet upSet2 = new AnimatorSet();
            upSet2.setDuration(280);
            upSet2.playTogether(rotateXAnimatorup2, rotateYAnimatorup2);

            ObjectAnimator rotateXAnimatorup3 = ObjectAnimator.ofFloat(finalButton, "scaleX", 0.95f, 1f);
            ObjectAnimator rotateYAnimatorup3 = ObjectAnimator.ofFloat(finalButton, "scaleY", 0.95f, 1f);
            final AnimatorSet upSet3 = new AnimatorSet();
            upSet3.setDuration(160);
            upSet3.playTogether(rotateXAnimatorup3, rotateYAnimatorup3);

            // Kept in the field so cancelPending can stop it.
            this.currentAnimator = new AnimatorSet();
            this.currentAnimator.playSequentially(upSet, upSet2, upSet3);
            this.currentAnimator.removeAllListeners();

            this.currentAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public final void onAnimationStart(Animator animation) {
                    finalButton.startFlash(true, 0);
                }

                @Override
                public final void onAnimationEnd(Animator animation) {
                    // Only the bigger pulse chains: 360 ms after it ends, message 1 pulses the
                    // smaller button, whose own end posts nothing.
                    if (bigger && handler != null) {
                        handler.sendEmptyMessageDelayed(1, 360L);
                    }
                }

                @Override
                public final void onAnimationCancel(Animator animation) {
                    // With one value the animation starts from the current scale, so a cut-off
                    // pulse snaps back to 1 at once.
                    ObjectAnimator rotateXAnimatorup = ObjectAnimator.ofFloat(finalButton, "scaleX", 1f);
                    ObjectAnimator rotateYAnimatorup = ObjectAnimator.ofFloat(finalButton, "scaleY", 1f);
                    AnimatorSet upSet = new AnimatorSet();
                    upSet.setDuration(0);
                    upSet.playTogether(rotateXAnimatorup, rotateYAnimatorup);
                    upSet.start();
                }

                @Override
                public final void onAnimationRepeat(Animator animation) {
                }
            });
            this.currentAnimator.start();
        }
    }

    /**
     * The argument only picks the message: message 2 after 400 ms repeats a roll on the stored
     * rollBigger side, message 3 after 300 ms only unlocks input. After onDestroy both are
     * dropped.
     */
    public final void scheduleResult(boolean bigger) {
        if (handler != null) {
            if (bigger) {
                handler.sendEmptyMessageDelayed(2, 400L);
            } else {
                handler.sendEmptyMessageDelayed(3, 300L);
            }
        }
    }

    /**
     * Interstitial on screen, released when it closes, when another is shown or in onDestroy.
     */
    private BaseInterstitialAd jackpotAd;

    /**
     * With no fetched jackpot ad the result is scheduled at once; otherwise the first ad is shown
     * and scheduling waits for it to close. Either way the placement is preloaded again.
     */
    @Override
    public final void showJackpotAd(final boolean bigger) {
        List<BaseInterstitialAd> list = InterstitialManager.fetch(KeyBuilder.getString("", "gamelibJackpot", "interstitialplacement"));
        if (GameManager.getInstance().ads != null) {
            GameManager.getInstance().ads.onDiceChanceAdShown();
        }
        if (list == null || list.isEmpty()) {
            scheduleResult(bigger);
        } else {
            if (jackpotAd != null) {
                jackpotAd.release();
            }
            jackpotAd = list.get(0);
            jackpotAd.listener = new BaseInterstitialAd.InterstitialListener() {
                @Override
                public final void onAdShown() {

                }

                @Override
                public final void onAdClicked() {
                }

                @Override
                public final void onAdClosed() {
                    // Releasing nulls the field so onDestroy won't release the same ad again.
                    scheduleResult(bigger);
                    if (jackpotAd != null) {
                        jackpotAd.release();
                        jackpotAd = null;
                    }
                }
            };
            jackpotAd.showAd();
            if (GameManager.getInstance().ads != null) {
                GameManager.getInstance().ads.onDiceAdShown();
            }
        }
        InterstitialManager.ensureInitialized();
        InterstitialManager.getInstance().preload(KeyBuilder.getString("", "gamelibJackpot", "interstitialplacement"));
    }

    @Override
    public final void setButtonsEnabled(boolean enable) {
        if (biggerButton != null) {
            biggerButton.setEnabled(enable);
        }
        if (smallerButton != null) {
            smallerButton.setEnabled(enable);
        }
        if (picker != null) {
            picker.setEnabled(enable);
        }
    }

    @Override
    public final void onFlashButtonPressed() {
        cancelPending();
    }
}
