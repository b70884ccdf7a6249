/*
 * Robolectric tests of the app lock's list screen and the screens it starts. When no PIN is
 * stored, a tap on an app row starts PasswordSetActivity for a result, and only an OK result fed
 * back locks the app. With a lock style and PIN stored, taps toggle locks at once. Once a PIN
 * exists, opening the screen starts SelfLockActivity for a result: entering the PIN returns OK,
 * and cancelling finishes the list screen. The tests pass starts and results by hand through the
 * shadow activities, read AppLockProvider afterwards, and expect rows ordered Mail, Maps, then
 * Notes.
 */
package com.torteren.antivirus.boost.cleaner.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;
import com.torteren.antivirus.boost.cleaner.applock.guide.GuideAppProtectedActivity;
import com.torteren.antivirus.boost.cleaner.applock.lockscreen.PasswordFloatWindow;
import com.torteren.antivirus.boost.cleaner.applock.lockscreen.SelfLockActivity;
import com.torteren.antivirus.boost.cleaner.applock.settings.PasswordSetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.LauncherTest;
import unnamed.LockSuccessDialog;
import unnamed.R;
import unnamed.ScreenLockActivity;
import unnamed.UseTimeTracker;

/** The app lock's list screen as the program joins it: its password guard and its lock step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class AppLockHomeActivityTest {
    private Application app;

    @Before
    public void setUp() {
        // Lets the application's start-up tasks on the main looper finish before apps are
        // installed and screens built.
        app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Each test starts with these two launcher apps, and rows 0 and 1 of the list are expected
        // to be Mail and Maps.
        LauncherTest.install(pm, "com.example.mail", "com.example.mail.MainActivity", "Mail");
        LauncherTest.install(pm, "com.example.maps", "com.example.maps.MapActivity", "Maps");
    }

    /**
     * Builds the row's view from the adapter and passes the position as both position and id, so
     * the list's click listener and choice state react as they would to a user tap.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void firstLockAsksForAPasswordWhichThenGuardsTheScreen() {
        ActivityController<AppLockHomeActivity> controller = Robolectric.buildActivity(AppLockHomeActivity.class).setup();
        AppLockHomeActivity home = controller.get();
        ShadowActivity shadowHome = shadowOf(home);
        // No PIN is stored yet, so opening the screen starts no lock screen.
        assertNull(shadowHome.getNextStartedActivity());

        ListView list = findList(home);
        tap(list, 0);
        // Without a PIN the tap does not lock; it asks for a password first.
        assertFalse(AppLockProvider.isAppLocked("com.example.mail"));
        ShadowActivity.IntentForResult asked = shadowHome.getNextStartedActivityForResult();
        assertEquals(PasswordSetActivity.class.getName(), asked.intent.getComponent().getClassName());

        PasswordSetActivity set = Robolectric.buildActivity(PasswordSetActivity.class, asked.intent).setup().get();
        // The form is the first child of the content frame, and its children 0, 1 and 2 serve here
        // as PIN, confirmation and submit.
        LinearLayout form = (LinearLayout) ((ViewGroup) set.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("1234");
        ((EditText) form.getChildAt(1)).setText("1234");
        ((Button) form.getChildAt(2)).performClick();
        assertTrue(set.isFinishing());
        assertTrue(AppLockProvider.isPasswordAlreadySet());
        assertEquals("1234", AppLockProvider.getUnlockPin());
        // Feeding the form's OK result back for the same request is what locks Mail, because the
        // lock waits for this result.
        shadowHome.receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(set).getResultIntent());
        assertTrue(AppLockProvider.isAppLocked("com.example.mail"));

        // Tearing the first screen down and building a new one replays an opening with a PIN
        // stored, which starts the self-lock for a result.
        controller.pause().stop().destroy();
        AppLockHomeActivity again = Robolectric.buildActivity(AppLockHomeActivity.class).setup().get();
        Intent lock = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(SelfLockActivity.class.getName(), lock.getComponent().getClassName());

        SelfLockActivity selfLock = Robolectric.buildActivity(SelfLockActivity.class, lock).setup().get();
        PasswordFloatWindow input = (PasswordFloatWindow) selfLock.findViewById(R.id.applock_identity_root);
        // The test expects keypad children 0 to 3, one press per digit of the four-digit PIN, to
        // enter the stored PIN.
        for (int key : new int[]{0, 1, 2, 3}) {
            input.pinKeyboard.getChildAt(key).performClick();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(selfLock).getResultCode());
        // A successful unlock records the current UseTimeTracker session id as
        // ScreenLockActivity's last unlocked token.
        assertEquals(UseTimeTracker.getSessionId(), ScreenLockActivity.getLastUnlockedToken());
    }

    @Test
    public void lockingTwoAppsShowsBothInTheLockSuccessDialog() {
        // With a lock style and PIN stored beforehand, taps lock and unlock at once with no
        // password screen.
        AppLockProvider.setLockStyle(102);
        AppLockProvider.setUnlockPin("1234");
        LauncherTest.install(shadowOf(app.getPackageManager()), "com.example.notes", "com.example.notes.NotesActivity", "Notes");
        ActivityController<AppLockHomeActivity> controller = Robolectric.buildActivity(AppLockHomeActivity.class).setup();
        ListView list = findList(controller.get());
        // Trace: tap 0 locks Mail, tap 1 locks Maps, tap 0 again unlocks Mail, and tap 2 locks
        // Notes, leaving Maps and Notes locked.
        tap(list, 0);
        tap(list, 1);
        // Unlocking one and locking a third: the dialog names only the apps locked now.
        tap(list, 0);
        tap(list, 2);
        assertFalse(AppLockProvider.isAppLocked("com.example.mail"));
        assertTrue(AppLockProvider.isAppLocked("com.example.maps"));
        assertTrue(AppLockProvider.isAppLocked("com.example.notes"));

        // The latest dialog is the one the final lock showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LockSuccessDialog);
        assertTrue(dialog.isShowing());
        RecyclerView icons = (RecyclerView) dialog.findViewById(R.id.retrieve_lock_task_views_recycler_view);
        // Two icons stand for the two apps locked now, and the title is filled with the plural
        // wording.
        assertEquals(2, icons.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.app_lock_success_title, app.getString(R.string.app_lock_success_multiple)),
                ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void aPinShorterThanFourDigitsOrTypedDifferentlyIsNotSaved() {
        // Built with no intent. "123" is refused for having under four digits, then "1234" against
        // "4321" is refused as a mismatch, so the form stays open and no PIN is stored.
        PasswordSetActivity set = Robolectric.buildActivity(PasswordSetActivity.class).setup().get();
        LinearLayout form = (LinearLayout) ((ViewGroup) set.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("123");
        ((EditText) form.getChildAt(1)).setText("123");
        form.getChildAt(2).performClick();
        ((EditText) form.getChildAt(0)).setText("1234");
        ((EditText) form.getChildAt(1)).setText("4321");
        form.getChildAt(2).performClick();
        assertFalse(set.isFinishing());
        assertFalse(AppLockProvider.isPasswordAlreadySet());
    }

    @Test
    public void cancellingThePasswordLocksNothingAndGivingUpTheLockLeavesTheScreen() {
        AppLockHomeActivity home = Robolectric.buildActivity(AppLockHomeActivity.class).setup().get();
        ListView list = findList(home);
        tap(list, 0);
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        PasswordSetActivity set = Robolectric.buildActivity(PasswordSetActivity.class, asked).setup().get();
        // The back press leaves the form without a PIN, and passing its CANCELED result back must
        // neither lock Mail nor leave row 0 checked.
        set.onBackPressed();
        shadowOf(home).receiveResult(asked, Activity.RESULT_CANCELED, shadowOf(set).getResultIntent());
        assertFalse(AppLockProvider.isAppLocked("com.example.mail"));
        assertFalse(list.isItemChecked(0));

        AppLockProvider.setLockStyle(102);
        AppLockProvider.setUnlockPin("1234");
        // With a PIN now stored, opening the screen starts the self-lock, and cancelling it
        // finishes the list screen.
        AppLockHomeActivity guarded = Robolectric.buildActivity(AppLockHomeActivity.class).setup().get();
        Intent lock = shadowOf(guarded).getNextStartedActivityForResult().intent;
        shadowOf(guarded).receiveResult(lock, Activity.RESULT_CANCELED, null);
        assertTrue(guarded.isFinishing());
    }

    @Test
    public void theGuideOffersTheInstalledAppsOfTheShippedSuggestionList() {
        // Mail and Maps, installed in setUp, are not offered, so the guide lists only installed
        // apps that are on its suggestion list, each name followed by a newline.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        LauncherTest.install(pm, "com.whatsapp", "com.whatsapp.Main", "WhatsApp");
        LauncherTest.install(pm, "com.android.settings", "com.android.settings.Settings", "Settings");
        GuideAppProtectedActivity guide = Robolectric.buildActivity(GuideAppProtectedActivity.class).setup().get();
        LinearLayout layout = (LinearLayout) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.applock_guide_protect_apps, "WhatsApp\nSettings\n"),
                ((TextView) layout.getChildAt(0)).getText().toString());
        ((EditText) layout.getChildAt(1)).setText("1234");
        // Submitting a PIN locks each offered app and leaves the others unlocked.
        layout.getChildAt(2).performClick();
        assertTrue(AppLockProvider.isAppLocked("com.whatsapp"));
        assertTrue(AppLockProvider.isAppLocked("com.android.settings"));
        assertFalse(AppLockProvider.isAppLocked("com.example.mail"));
    }

    /**
     * The list is the first child of the content frame.
     */
    private static ListView findList(Activity activity) {
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
