/*
 * Each icon built here holds its RiskItem as the view's tag and sends taps to the Launcher found
 * from the context. Long presses go to whatever drag listener the caller passes in. getInstance
 * makes a new loader on each call.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.desktop.BubbleTextView;

/**
 * Makes the drawer's app icons (layout app_bubble): a tap goes to the Launcher, which starts the
 * app, a long press to the drawer, which drags it to the desktop.
 */
public final class AppsLoader {
    private final Launcher launcher;

    private AppsLoader(Launcher launcher) {
        this.launcher = launcher;
    }

    public static AppsLoader getInstance(Context context) {
        return new AppsLoader(Launcher.getLauncher(context));
    }

    public View createIcon(RiskItem item, ViewGroup parent, View.OnLongClickListener drag, final Runnable onLaunched) {
        BubbleTextView icon = (BubbleTextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_bubble, parent, false);
        // The tag is the view's only link back to its app, for handlers that are given just the
        // view.
        icon.setTag(item);
        icon.setText(item.title);
        icon.setContentDescription(item.title);
        // Without a bitmap, the icon the app_bubble layout sets stays.
        if (item.iconBitmap != null) {
            icon.setIcon(new BitmapDrawable(parent.getResources(), item.iconBitmap));
        }
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launcher.onClick(v);
                // onLaunched may be null; when given, it runs after the Launcher has handled the
                // tap.
                if (onLaunched != null) {
                    onLaunched.run();
                }
            }
        });
        icon.setOnLongClickListener(drag);
        return icon;
    }
}
