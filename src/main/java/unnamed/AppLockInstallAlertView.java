/*
 * Floating alert shown by the install-app trigger, offering the user app lock. The constructor
 * inflates the layout, tints its background and sets the app icon from the guide info. The confirm
 * button opens the protected-app guide screen and logs analytics. Close, confirm and back all
 * leave through dismiss, which removes the view from the floating-window manager and posts the
 * tip-dismiss event.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torteren.antivirus.boost.cleaner.applock.guide.GuideAppProtectedActivity;
import com.torteren.antivirus.boost.cleaner.dialog.FloatingDialog;

@SuppressLint("ViewConstructor")
public final class AppLockInstallAlertView extends BaseFloatingView implements View.OnClickListener
{
    public AppLockInstallAlertView(Context context, GuideInfo guideInfo)
    {
        super(context);
        LayoutInflater.from(context).inflate(2130968769, this);
        findViewById(2131887278).setBackgroundColor(FloatingDialog.BACKGROUND_COLOR);
        View confirmButton = findViewById(2131887284);
        View closeButton = findViewById(2131887283);
        ImageView imageView = (ImageView) findViewById(2131887281);
        // A null guide info or a missing icon leaves the layout's default image.
        if (guideInfo != null)
        {
            if (guideInfo.icon != null)
            {
                imageView.setImageBitmap(guideInfo.icon);
            }
        }
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public final void dismiss()
    {
        // Every exit path calls this, so exactly one tip-dismiss event is posted per close.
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
                // The source extra is fixed to SideBar, while the analytics event below reports
                // the type InstallAlert.
                Intent intent = new Intent(getContext(), GuideAppProtectedActivity.class).putExtra("INTENT_EXTRA_APPLOCK_GUIDE_SOURCE_TYPE", "SideBar");
                intent.addFlags(268435456);
                getContext().startActivity(intent);
                Analytics.logEvent("AppLock_Guide_InstallApp_Alert_TryBtn_Click");
                // Both events are logged before dismiss, so they are recorded even though the view
                // then closes.
                Analytics.logEvent("AppLock_RecommendPage_Show", "type", "InstallAlert");
                dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onBackPressed()
    {
        // Back always closes the alert and reports the key as consumed.
        dismiss();
        return true;
    }

    @Override
    public final void onShown(DialogAction dialogAction)
    {
    }
}
