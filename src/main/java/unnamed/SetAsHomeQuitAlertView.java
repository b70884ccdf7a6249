/*
 * A full-screen overlay alert that offers to set the app as home when quitting. One button only
 * dismisses the guide. The other logs the click, stores BALL_GUIDE as the set-default source,
 * dismisses the guide on a later handler turn and, thirty seconds later, checks whether the app
 * became default so that SetAsHomeStateListener can log a success. Releasing the back key also
 * dismisses the guide.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.dialog.LauncherFloatWindowManager;

public final class SetAsHomeQuitAlertView extends BaseOverlayView implements View.OnClickListener, DialogListener {
    public SetAsHomeQuitAlertView(Context context) {
        super(context);
        LayoutInflater.from(this.getContext()).inflate(2130969121, this, true);
        this.findViewById(2131886988).setOnClickListener(this);
        this.findViewById(2131888270).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.title)).setText(
                this.getContext().getString(2131363197,
                        this.getResources().getString(2131363059)));
        // Sticky immersive mode is used only where it is supported; otherwise the view is
        // fullscreen with navigation hidden.
        if (PrefsHelper.immersiveSupported) {
            this.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            this.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

    }

    @Override
    public final void setActive(boolean active) {
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case 2131886988:
                LauncherFloatWindowManager.getInstance().dismissNormalGuide();
                break;
            case 2131888270:
                Analytics.logEvent("Alert_SetAsHome_Quit_Clicked");
                Analytics.logEvent("SetAsHome_Guide_Other_Viewed_1", new String[]{"from", "QuitAlert"});

                SetAsHomeManager.SetAsHomeState state = SetAsHomeManager.SetAsHomeState.BALL_GUIDE;

                // The source is stored as the enum ordinal, which SetAsHomeState.fromIndex maps
                // back to the state.
                PrefsHelper.putInt(getContext(), "show.set.default.source", state.ordinal());
                Handler handler = new Handler();
                // Dismissal is posted, so it runs after this click handler returns.
                handler.post(SetAsHomeDismissTask.create(this));
                // The default check runs 30,000 ms later through a local handler; dismissing this
                // view does not cancel it.
                handler.postDelayed(SetAsHomeCallbackTask.get(), 30_000);
        }
    }

    static void dismiss() {
        LauncherFloatWindowManager.getInstance().dismissNormalGuide();
    }

    @Override
    public final void onShown(DialogAction dialogAction) {
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of Back is consumed; its key-down and all other keys go to the default
        // dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            LauncherFloatWindowManager.getInstance().dismissNormalGuide();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
