/*
 * Turns a dialog cancel event into a call to DialogHelper.onCancelled, passing along the host,
 * campaign record and callback captured when the listener was built. The constructor is private,
 * so instances come only from the static create factory.
 */
package unnamed;

import android.content.DialogInterface;

final class CampaignDialogCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    private final ActivityHost host;
    private final CampaignRecord config;
    private final DialogHelper.CancelCallback callback;

    public static android.content.DialogInterface.OnCancelListener create(ActivityHost activityhost, CampaignRecord campaignrecord, DialogHelper.CancelCallback cancelcallback)
    {
        return new CampaignDialogCancelListener(activityhost, campaignrecord, cancelcallback);
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        DialogHelper.onCancelled(host, config, callback);
    }

    private CampaignDialogCancelListener(ActivityHost activityhost, CampaignRecord campaignrecord, DialogHelper.CancelCallback cancelcallback)
    {
        host = activityhost;
        config = campaignrecord;
        callback = cancelcallback;
    }
}
