/*
 * Drives the game center end to end through real activities, checking what each tap starts by
 * reading the shadow application's queue of started intents. nextStarted idles the main looper
 * before taking from that queue, so that starts posted as later work are counted. openList builds
 * and idles the list screen so that the RecyclerView has laid out its children before they are
 * read. The H5 test advances fake looper time in 100 ms steps. The shortcut test polls with real
 * sleeps for up to five seconds until a view tagged with a GameShortcutItem appears in the
 * launcher.
 */
package com.bravoria.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.smartprotection.view.SecurityProtectionActivity;

import net.vallara.game.GameCreditActivity;
import net.vallara.game.NoNetworkActivity;
import net.vallara.internal.h5game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.BannerItemView;
import unnamed.GameCenterManager;
import unnamed.GameManager;
import unnamed.GameShortcutItem;
import unnamed.HeaderItemView;
import unnamed.IconDownloader;
import unnamed.Launcher;
import unnamed.R;

/**
 * The game center under the manifest's Application and the shipped config: the list from its
 * launcher entry, an H5 game, the dice, the add-shortcut prompt and the lock-screen banner.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
    /**
     * The exact URL the configured basketball game must load; it is compared as a whole with the
     * WebView's last loaded URL.
     */
    private static final String BASKETBALL_URL = "https://example.com/games/basketball/index.html";

    @Test
    public void launcherEntryOpensTheListWithBannerAndCategories() {
        Application app = RuntimeEnvironment.getApplication();
        // Checks the manifest: the MAIN/LAUNCHER query for this package must include
        // GameListActivity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        boolean listed = false;
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
            // The |= keeps the flag true once any entry matches, whatever order the entries come
            // in.
            listed |= GameListActivity.class.getName().equals(entry.activityInfo.name);
        }
        assertTrue(listed);

        // Child 0 must be the banner, showing the game whose packageId is "1".
        RecyclerView list = openList().findViewById(R.id.recycler_view);
        assertTrue(list.getChildAt(0) instanceof BannerItemView);
        assertEquals("1", ((BannerItemView) list.getChildAt(0)).game.packageId);
        HeaderItemView categories = null;
        // Keeps the last HeaderItemView among laid-out children; only views the RecyclerView has
        // attached are visited.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof HeaderItemView) {
                categories = (HeaderItemView) list.getChildAt(i);
            }
        }
        // The first category by Order is Sports, which holds the basketball game.
        TextView sports = (TextView) ((ViewGroup) categories.getChildAt(0)).getChildAt(0);
        assertEquals("Sports", sports.getText().toString());
        // The click must start GameListCategoryActivity with a bundle whose game list begins with
        // package "1".
        sports.performClick();
        Intent opened = nextStarted(app);
        assertEquals(GameListCategoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", ((Game) opened.getBundleExtra("bundle_key")
                .getParcelableArrayList("bundle_key_game_data").get(0)).packageId);
    }

    @Test
    public void bannerStartsTheH5GameWhichLoadsTheConfiguredUrlAfterThreeSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = openList().findViewById(R.id.recycler_view);
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        Intent game = nextStarted(app);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());

        // Only create() runs first, so the start time is taken before start, resume and visible;
        // the three-second delay is measured from here.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, game).create();
        long created = SystemClock.uptimeMillis();
        WebView web = controller.get().findViewById(R.id.web);
        controller.start().resume().visible();
        // idleFor moves SystemClock.uptimeMillis forward, so this loop advances fake time 100 ms
        // per pass until a URL is loaded or 10 s have passed, with no real waiting.
        while (shadowOf(web).getLastLoadedUrl() == null && SystemClock.uptimeMillis() - created < 10000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(BASKETBALL_URL, shadowOf(web).getLastLoadedUrl());
        // Proves the load was delayed: with 100 ms steps the URL can first be seen only after 30
        // or more steps.
        assertTrue(SystemClock.uptimeMillis() - created >= 3000);
    }

    @Test
    public void diceOpensTheCreditPageWhereTwoRollsChangeTheShownCoinsAndOfflineTheNoNetworkPage() {
        Application app = RuntimeEnvironment.getApplication();
        // With the default active network, opening "dice" must route through GameCreditActivity.
        GameCenterManager.getInstance().openGame("dice");
        Intent credit = nextStarted(app);
        assertEquals(GameCreditActivity.class.getName(), credit.getComponent().getClassName());

        GameCreditActivity activity = Robolectric.buildActivity(GameCreditActivity.class, credit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = activity.findViewById(R.id.coin_count);
        // The label must match the coins GameManager stores, read before any roll.
        int coins = GameManager.getInstance().loadCoins();
        assertEquals(String.valueOf(coins), count.getText().toString());
        // The smallest stake, so that a lost roll leaves coins for the next.
        ((NumberPicker) activity.findViewById(R.id.coin_picker)).setValue(0);
        // Each roll must change the stored balance, up or down, and the label must follow; the
        // second roll shows the screen stays usable after the first.
        for (int roll = 0; roll < 2; roll++) {
            assertTrue("the dice can be rolled", activity.findViewById(R.id.bigger).isEnabled());
            activity.findViewById(R.id.bigger).performClick();
            // Ten seconds of fake time let delayed work posted by the click finish before the
            // balance is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            int after = GameManager.getInstance().loadCoins();
            assertTrue(coins + " -> " + after, after != coins);
            assertEquals(String.valueOf(after), count.getText().toString());
            coins = after;
        }

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // Clearing the active network makes the same call start NoNetworkActivity instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        GameCenterManager.getInstance().openGame("dice");
        assertEquals(NoNetworkActivity.class.getName(), nextStarted(app).getComponent().getClassName());
    }

    @Test
    public void afterAPlayThePromptOpensOnceAndItsAddPutsTheGameOnTheDesktopWhoseTapOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is set up first so that its desktop exists when the shortcut is added
        // later.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Writes the game icon to the cache path IconDownloader maps that URL to, so the
        // shortcut's icon is found locally.
        cacheIcon(app, "https://example.com/games/basketball/icon.png");
        // Drains every activity the launcher started by itself, so the queue afterwards holds only
        // what the game flow starts.
        while (nextStarted(app) != null) {
            // the launcher's own first-run pages
        }

        // Two plays: the first must end in the prompt, the second must not, since the prompt opens
        // once per game.
        for (int play = 0; play < 2; play++) {
            GameCenterManager.getInstance().openGame("1");
            Intent game = nextStarted(app);
            // setup() then destroy() runs a whole play; closing the game is what starts the
            // prompt.
            Robolectric.buildActivity(GameActivity.class, game).setup().destroy();
            Intent prompt = nextStarted(app);
            if (play == 1) {
                assertNull("the prompt opens once per game", prompt);
                break;
            }
            assertEquals(ShortcutGuideActivity.class.getName(), prompt.getComponent().getClassName());
            ShortcutGuideActivity guide = Robolectric.buildActivity(ShortcutGuideActivity.class, prompt).setup().get();
            // The add button must finish the guide; the shortcut itself is checked on the desktop
            // below.
            guide.findViewById(R.id.basketball_shortcut_guide_btn).performClick();
            assertTrue(guide.isFinishing());
        }

        View icon = null;
        // Uses wall-clock time, not looper time: up to 5 s of 20 ms sleeps, idling the looper on
        // each pass, until findTagged finds the shortcut view.
        long end = System.currentTimeMillis() + 5000;
        while (icon == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            icon = findTagged(launcher.getWindow().getDecorView());
            Thread.sleep(20);
        }
        assertNotNull("the game's icon is on the desktop", icon);
        // A tap on the shortcut must open the list, which in turn starts the game at once.
        icon.performClick();
        Intent open = nextStarted(app);
        assertEquals(GameListActivity.class.getName(), open.getComponent().getClassName());
        GameListActivity list = Robolectric.buildActivity(GameListActivity.class, open).setup().get();
        assertEquals(GameActivity.class.getName(), nextStarted(app).getComponent().getClassName());
        // Played, the game keeps its place at the head of the list.
        RecyclerView games = list.findViewById(R.id.recycler_view);
        // After the plays, package "1" still heads the list as its banner.
        assertEquals("1", ((BannerItemView) games.getChildAt(0)).game.packageId);
    }

    @Test
    public void protectionScreenShowsTheGameBannerWhoseTapOpensTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        // The rotation passes over the slot with no configured game (Lucky) and, with no gif cached,
        // the gif's turn.
        Activity screen = null;
        // Each new SecurityProtectionActivity advances the rotation, so the second screen built
        // must show Dice, whose tap is checked below.
        for (String game : new String[]{"Slots Casino", "Dice"}) {
            screen = Robolectric.buildActivity(SecurityProtectionActivity.class).setup().get();
            assertEquals(game, ((TextView) screen.findViewById(R.id.tv_brand)).getText().toString());
        }
        // The banner must also carry a non-empty description line.
        assertFalse(((TextView) screen.findViewById(R.id.tv_description)).getText().toString().isEmpty());
        screen.findViewById(R.id.root_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened;
        // Skips any other started activities until the dice's GameCreditActivity; a null ends the
        // loop and fails the next assert.
        do {
            opened = nextStarted(app);
        } while (opened != null && !GameCreditActivity.class.getName().equals(opened.getComponent().getClassName()));
        assertNotNull("the banner's tap opens the dice", opened);
        // The position extra is read with 0 as its default, so a missing extra fails the check for
        // 1.
        assertEquals(1, opened.getIntExtra("INTENT_KEY_START_GAME_POSITION", 0));
    }

    private static GameListActivity openList() {
        ActivityController<GameListActivity> controller = Robolectric.buildActivity(GameListActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Idles first so that starts posted to the main looper are counted; returns null when none is
     * queued.
     */
    private static Intent nextStarted(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void cacheIcon(Application app, String url) throws Exception {
        // Creates the cache directories first, because FileOutputStream does not create parent
        // directories.
        File file = IconDownloader.cacheFile(app, url);
        file.getParentFile().mkdirs();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth-first search of the view tree that returns the first view tagged with a
     * GameShortcutItem, or null if there is none.
     */
    private static View findTagged(View view) {
        if (view.getTag() instanceof GameShortcutItem) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTagged(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
