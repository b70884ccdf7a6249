/*
 * Floating alert shown by the quit-app trigger, asking the user to set an app-lock password. It
 * builds its layout like the install alert, but it handles keys itself. onShown opens a one-second
 * window in which every key event is swallowed; after that, the up action of key code 4 dismisses
 * the view. The buttons and the key path all leave through dismiss, which removes the window and
 * posts the tip-dismiss event.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torteren.antivirus.boost.cleaner.applock.guide.GuideAppProtectedActivity;
import com.torteren.antivirus.boost.cleaner.dialog.FloatingDialog;

@SuppressLint("ViewConstructor")
public final class AppLockQuitGuideView extends BaseFloatingView implements View.OnClickListener
{
    /**
     * Elapsed-realtime deadline set by onShown; it is zero until then, so keys are not guarded
     * before the view is shown.
     */
    private long ignoreKeysUntil;

    public AppLockQuitGuideView(Context context, GuideInfo guideInfo)
    {
        super(context);
        LayoutInflater.from(context).inflate(2130968770, this);
        findViewById(2131887278).setBackgroundColor(FloatingDialog.BACKGROUND_COLOR);
        View confirmButton = findViewById(2131887284);
        View closeButton = findViewById(2131887283);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(2131887281);
        if (guideInfo != null)
        {
            if (guideInfo.icon != null)
            {
                imageView.setImageBitmap(guideInfo.icon);
            }
        }
    }

    @Override
    public final void dismiss()
    {
        FloatingWindowManager.getInstance().remove(this);
        EventBus.post("tip_dismiss");
    }

    @Override
    public final WindowManager.LayoutParams getLayoutParams()
    {
        WindowManager.LayoutParams defaultWindowLayoutParams = getDefaultWindowLayoutParams();
        setLayoutParams(defaultWindowLayoutParams);
        return defaultWindowLayoutParams;
    }

    @Override
    public final boolean isCancelable()
    {
        return true;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
            case 2131887283:
                dismiss();
                return;
            case 2131887284:
                Intent intent = new Intent(getContext(), GuideAppProtectedActivity.class).putExtra("INTENT_EXTRA_APPLOCK_GUIDE_SOURCE_TYPE", "SideBar");
                intent.addFlags(268435456);
                getContext().startActivity(intent);
                // The analytics type below is QuitAppsAlert, although the source extra above is
                // SideBar.
                Analytics.logEvent("AppLock_Guide_QuitApp_Alert_SetPasswordBtn_Click");
                Analytics.logEvent("AppLock_RecommendPage_Show", "type", "QuitAppsAlert");
                dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent)
    {
        boolean handled = true;
        // Inside the guard window the event is reported as handled without dismissing, so a key
        // arriving within the first second cannot close the alert.
        if (SystemClock.elapsedRealtime() < this.ignoreKeysUntil)
        {
            return true;
        }
        // Only the up action of this key dismisses; its down action and every other key go to
        // normal dispatch.
        if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1)
        {
            dismiss();
        } else
        {
            handled = super.dispatchKeyEvent(keyEvent);
        }
        return handled;
    }

    @Override
    public final void onShown(DialogAction dialogAction)
    {
        // For example, a view shown at elapsed time 50000 ms gets a deadline of 51000 ms.
        this.ignoreKeysUntil = SystemClock.elapsedRealtime() + 1000L;
    }
}
