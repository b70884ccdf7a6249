/*
 * Specialises the update dialog for a package file that is already on the device: the button
 * installs the stored file instead of starting a download, while the icon and content layout come
 * from the parent dialog.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import java.io.File;

@SuppressLint("ViewConstructor")
public final class ApkInstallDialog extends UpdateDialog
{
    private ApkInstallDialog(Context context)
    {
        super(context);
    }

    @Override
    protected final int getButtonTextRes()
    {
        return 2131362451;
    }

    @Override
    protected final CharSequence getMessage()
    {
        return getContext().getResources().getText(2131362452);
    }

    @Override
    protected final void onButtonClick(View view)
    {
        // The file comes from the shared update info, so that info must hold a file before the
        // button is pressed.
        File file = AppComponents.getInstance().updateInfo.apkFile;
        ApkInstaller.install(getContext(), Uri.fromFile(file));
    }

    public static boolean showInstallDialog(Context context)
    {
        return new ApkInstallDialog(context).show();
    }
}
