/*
 * Floating alert offering to lock a newly installed app directly. The constructor sets the icon, a
 * title naming the app in quotes and a random rating text. Confirming adds the app's package to
 * the locked list through AppLockProvider and shows a toast. Every exit goes through dismiss,
 * which removes the window and posts the tip-dismiss event.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;
import com.torteren.antivirus.boost.cleaner.dialog.FloatingDialog;

import java.util.Random;

@SuppressLint("ViewConstructor")
public final class AppLockRecommendView extends BaseFloatingView implements View.OnClickListener
{
    /**
     * Kept after construction because the confirm handler needs the package name and app name.
     */
    private GuideInfo guideInfo;

    public AppLockRecommendView(Context context, GuideInfo guideInfo)
    {
        super(context);
        this.guideInfo = guideInfo;
        LayoutInflater.from(context).inflate(2130968771, this);
        findViewById(2131887278).setBackgroundColor(FloatingDialog.BACKGROUND_COLOR);
        View confirmButton = findViewById(2131887284);
        View closeButton = findViewById(2131887283);
        TextView titleView = (TextView) findViewById(2131887286);
        TextView rateView = (TextView) findViewById(2131887288);
        ImageView imageView = (ImageView) findViewById(2131887281);
        if (guideInfo != null)
        {
            if (guideInfo.icon != null)
            {
                imageView.setImageBitmap(guideInfo.icon);
            }
            // With a null guide info the title keeps the layout's own text; an app named Mail
            // appears as "Mail" inside the formatted string.
            titleView.setText(context.getString(2131362031, "\"" + guideInfo.appName + "\""));
        }
        // Random value between 90 and 95
        rateView.setText(context.getString(2131362030, Integer.valueOf(new Random().nextInt(6) + 90)));
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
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
                if (this.guideInfo != null)
                {
                    GuideInfo guideInfo = this.guideInfo;
                    // A null or empty package name skips both locking and the toast, but the click
                    // is still logged and the view still closes.
                    if (!TextUtils.isEmpty(guideInfo.packageName))
                    {
                        AppLockProvider.addLockedApp(guideInfo.packageName);
                        ToastUtils.show(getContext().getString(2131362093, guideInfo.appName));
                    }
                }
                Analytics.logEvent("AppLock_Guide_LockApp_Alert_ProtectBtn_Click");
                dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onBackPressed()
    {
        // Back always closes the alert and consumes the key.
        dismiss();
        return true;
    }

    @Override
    public final void onShown(DialogAction dialogAction)
    {
    }
}
