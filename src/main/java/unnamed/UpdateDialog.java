/*
 * Tip dialog prompting for an app update. Its content shows a message, which subclasses can
 * replace through getMessage, and a description built from a config list inside a scroll area
 * limited in height. The button starts the update download and the close button closes the dialog;
 * both log analytics only when the update status is TOOLKIT. ApkInstallDialog overrides the button
 * text, the message and the click.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

@SuppressLint("ViewConstructor")
public class UpdateDialog extends TipDialog
{
    public UpdateDialog(Context context)
    {
        super(context);
    }

    @Override
    protected int getButtonTextRes()
    {
        return 2131362328;
    }

    @Override
    protected final Drawable getIcon()
    {
        if (this.icon == null)
        {
            // Loaded once and cached in the inherited field.
            this.icon = ContextCompat.getDrawable(this.activity, 2130839125);
        }
        return this.icon;
    }

    protected CharSequence getMessage()
    {
        return this.activity.getResources().getText(2131362897);
    }

    @Override
    protected void onButtonClick(View view)
    {
        if (UpdateStatusChecker.getUpdateStatus(getContext()) == UpdateStatusChecker.TOOLKIT)
        {
            Analytics.logEvent("Toolkit_Update_Dialog_BtnClicked", "type", "Download");
        }
        // The download starts before the parent's handling of the click.
        UpdateDownloader.startDownload();
        super.onButtonClick(view);
    }

    @Override
    protected final void onCloseClick(View view)
    {
        if (UpdateStatusChecker.getUpdateStatus(getContext()) == UpdateStatusChecker.TOOLKIT)
        {
            Analytics.logEvent("Toolkit_Update_Dialog_BtnClicked", "type", "Cancel");
        }
        super.onCloseClick(view);
    }

    public static boolean show(Context context)
    {
        return new UpdateDialog(context).show();
    }

    @Override
    protected final View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup)
    {
        View root = layoutInflater.inflate(2130968744, viewGroup, false);
        TextView descriptionView = (TextView) root.findViewById(2131887161);
        TextView messageView = (TextView) root.findViewById(2131887160);
        ScrollView scrollView = (ScrollView) root.findViewById(2131887159);
        messageView.setText(getMessage());
        List valuesList = ConfigReader.getList("Application", "Update", "Description");
        StringBuilder sb = new StringBuilder();
        // Each config entry becomes one formatted line; an empty list leaves the description
        // blank.
        for (Map map : (List<Map>) valuesList)
        {
            sb.append(DescriptionFormatter.format(map));
            sb.append("\n");
        }
        // Removes the trailing newline, so entries A and B give A, a newline, then B, with nothing
        // after B.
        if (sb.length() > 0)
        {
            sb.delete(sb.length() - 1, sb.length());
        }
        descriptionView.setText(sb.toString());
        // Posted so the scroll view has been measured before its height is read: on a 2400 px
        // screen the limit is 800 px, and shorter content keeps its measured height.
        descriptionView.post(new Runnable()
        {
            @Override
            public final void run()
            {
                // Cap the scroll area at a third of the screen height
                scrollView.getLayoutParams().height = Math.min(scrollView.getMeasuredHeight(), DensityUtils.getScreenHeight(UpdateDialog.this.getContext()) / 3);
                scrollView.requestLayout();
            }
        });
        return root;
    }
}
