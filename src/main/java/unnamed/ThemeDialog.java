/*
 * Tip dialog that offers to apply a theme package. The constructor loads the theme's resources and
 * builds the dialog; the description and icon come from those resources, with fallbacks to the
 * app's own. Pressing the button sets a flag that onDismiss reads: if it is set, a ThemeApplier
 * applies the theme and reports through ThemeDownloadListener, otherwise the callback gets
 * onFailure. showIfAvailable picks the most recently installed candidate theme from online config
 * and runs a given runnable after either outcome.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Map;
import java.util.Set;

@SuppressLint("ViewConstructor")
public final class ThemeDialog extends TipDialog
{
    /**
     * Package-visible so ThemeDownloadListener can reach it; it may be null, and both places that
     * use it check for that.
     */
    ThemeDialogCallback callback;
    private ImageView themeIconView;
    /**
     * Set only by the button; onDismiss uses it to tell applying the theme from simply closing.
     */
    private boolean themeApplied;
    private String themeName;
    private ThemeResources themeResources;

    public interface ThemeDialogCallback
    {
        void onFailure();

        void onSuccess();
    }

    private ThemeDialog(Context context, String themeName, ThemeDialogCallback themeDialogCallback)
    {
        super(context);
        this.themeName = themeName;
        this.themeResources = ThemeResources.create(context, this.themeName);
        this.callback = themeDialogCallback;
        createDialog();
    }

    @Override
    protected int getButtonTextRes()
    {
        return 2131362106;
    }

    @Override
    protected final CharSequence getDescriptionText()
    {
        // Without theme resources the name passed to the format string is empty.
        String name = this.themeResources == null ? "" : this.themeResources.getString("theme_name", "");
        return this.activity.getString(2131362107, name);
    }

    @Override
    protected final Drawable getIcon()
    {
        // Loaded once and cached in the inherited field for later calls.
        if (this.icon == null)
        {
            this.icon = loadIcon();
        }
        return this.icon;
    }

    /**
     * Tries the theme's dialog icon first, then its general icon, then a bundled fallback; when
     * there are no theme resources at all, a different bundled drawable is used.
     */
    private Drawable loadIcon()
    {
        Drawable drawable = null;
        if (this.themeResources == null)
        {
            drawable = ContextCompat.getDrawable(this.activity, 2130838021);
        } else
        {
            try
            {
                drawable = this.themeResources.getDrawable("ic_theme_dialog");
            } catch (Resources.NotFoundException dialogIconMissing)
            {
                try
                {
                    drawable = this.themeResources.getDrawable("ic_theme");
                } catch (Resources.NotFoundException iconMissing)
                {
                    drawable = ContextCompat.getDrawable(this.activity, 2130839108);
                }
            }
        }
        return drawable;
    }

    @Override
    protected final void onButtonClick(View view)
    {
        // The flag is set before the parent runs, so it is already true if the parent's handling
        // leads to onDismiss.
        this.themeApplied = true;
        super.onButtonClick(view);
    }

    @Override
    protected final void onDismiss()
    {
        if (this.themeApplied)
        {
            ThemeApplier applier = ThemeApplier.create(this.activity);
            applier.callback = new ThemeDownloadListener(this);
            // On this path only success is reported, through the listener's onSuccess; onFailure
            // is called only when the dialog closes without the button.
            applier.apply(this.themeName);
        } else if (this.callback != null)
        {
            this.callback.onFailure();
        }
    }

    @Override
    protected final View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup)
    {
        // The theme icon goes into a container inside the parent's content view, so contentView
        // must already exist when this runs.
        this.themeIconView = new ImageView(getContext());
        ((ViewGroup) this.contentView.findViewById(2131887527)).addView(this.themeIconView, -1, -2);
        return super.createContentView(layoutInflater, viewGroup);
    }

    @Override
    protected final void setupIcon()
    {
        this.themeIconView.setImageDrawable(getIcon());
        Drawable drawable = ContextCompat.getDrawable(getContext(), 2130837841);
        this.iconView.setImageDrawable(drawable);
        // The padding depends on the frame's laid-out height, so it is set in a posted task: a 200
        // px frame gives top padding 28 px (200*0.1415=28.3) and bottom padding 25 px
        // (200*0.126=25.2).
        this.iconView.post(new Runnable()
        {
            @Override
            public final void run()
            {
                float height = ThemeDialog.this.iconView.getHeight();
                ThemeDialog.this.themeIconView.setPadding(0, (int) (height * 0.1415), 0, (int) (height * 0.126));
            }
        });
    }

    public static void show(Context context, String themeName, ThemeDialogCallback themeDialogCallback)
    {
        new ThemeDialog(context, themeName, themeDialogCallback).show();
    }

    public static boolean showIfAvailable(Context context, final Runnable runnable)
    {
        String candidate;
        // Both outcomes run the same runnable, so the caller continues whether or not the theme is
        // applied.
        ThemeDialogCallback themeDialogCallback = new ThemeDialogCallback()
        {
            @Override
            public final void onFailure()
            {
                runnable.run();
            }

            @Override
            public final void onSuccess()
            {
                runnable.run();
            }
        };
        Set<String> keySet = ((Map) OnlineConfig.getValues("Themes").get("OnlineDescriptions")).keySet();
        long latestInstallTime = 0;
        String latestTheme = "";
        // Pick the most recently installed theme that is available
        for (String packageName : keySet)
        {
            if (DialogHelper.isInstalled(packageName) && DisplayUtils.hasTheme(packageName))
            {
                long installTime = DisplayUtils.getInstallTime(packageName);
                // The comparison is strict, so the first of equal install times is kept, and a
                // package whose install time is 0 is never picked.
                if (latestInstallTime < installTime)
                {
                    latestInstallTime = installTime;
                    candidate = packageName;
                } else
                {
                    candidate = latestTheme;
                }
                latestTheme = candidate;
            }
        }
        // The dialog is shown only when a candidate was found and the current icon-pack item is
        // absent or not applied; otherwise the runnable runs at once and false is returned.
        if (!latestTheme.isEmpty())
        {
            ItemData itemData = AppInfoManager.getInstance().iconPackManager.currentItem;
            if (itemData == null || !itemData.isApplied())
            {
                new ThemeDialog(context, latestTheme, themeDialogCallback).show();
                return true;
            }
        }
        runnable.run();
        return false;
    }
}
