/*
 * Shows a campaign card as a dialog fragment. newInstance stores the CampaignBean in the arguments
 * bundle, onCreate reads it back, and onCreateView inflates the card and sends clicks on four
 * views to onClick. Each click is logged with a type label. The image and enter views also open
 * ThemeDissertationActivity with the campaign, and every click then dismisses the dialog. onKey
 * logs back-key presses without consuming them.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torteren.antivirus.boost.cleaner.customize.activity.ThemeDissertationActivity;
import com.torteren.antivirus.boost.cleaner.customize.theme.data.bean.CampaignBean;

public final class CampaignDialogFragment extends DialogFragment
    implements android.content.DialogInterface.OnKeyListener, android.view.View.OnClickListener
{

    private CampaignBean campaign;

    public CampaignDialogFragment()
    {
    }

    public static CampaignDialogFragment newInstance(CampaignBean campaignbean)
    {
        CampaignDialogFragment campaigndialogfragment = new CampaignDialogFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read back in onCreate, or campaign stays null.
        bundle.putParcelable("bundle_key_data_campaign_dialog", campaignbean);
        campaigndialogfragment.setArguments(bundle);
        return campaigndialogfragment;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Style value 1 is DialogFragment.STYLE_NO_TITLE.
        setStyle(1, 2131558838);
        bundle = getArguments();
        // Without arguments campaign stays null, and openDetail then starts nothing.
        if(bundle != null)
            campaign = (CampaignBean)bundle.getParcelable("bundle_key_data_campaign_dialog");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(2130968855, viewgroup, false);
        ImageView imageview = (ImageView)view.findViewById(2131887525);
        imageview.setOnClickListener(this);
        // The drawable is found by name at runtime in the app's own package rather than through a
        // compiled resource id.
        imageview.setImageResource(getResources().getIdentifier("campaign_spring", "drawable", view.getContext().getPackageName()));
        view.findViewById(2131886402).setOnClickListener(this);
        view.findViewById(2131887526).setOnClickListener(this);
        view.findViewById(2131886420).setOnClickListener(this);
        return view;
    }

    @Override
    public final void onClick(View view)
    {
        switch(view.getId())
        {
        // Clicks on views not listed here still reach the dismiss call below.
        default:
            break;

        case 2131886420: 
            trackClick("ClickScreen");
            break;

        case 2131887525: 
            trackClick("ClickImage");
            openDetail();
            break;

        case 2131887526: 
            trackClick("Enter");
            openDetail();
            break;

        case 2131886402: 
            trackClick("ClickOff");
            break;
        }
        // Runs after every case, including default, so any click closes the card. The state-loss
        // variant lets the dismissal go ahead even after the fragment's state has been saved.
        dismissAllowingStateLoss();
    }

    private void openDetail()
    {
        // Both detail-opening clicks share this guard, so a missing campaign means the dialog just
        // closes.
        if(campaign != null)
        {
            Intent intent = new Intent(getActivity(), ThemeDissertationActivity.class);
            intent.putExtra("bundle_key_data_campaign", campaign);
            getActivity().startActivity(intent);
        }
    }

    private static void trackClick(String s)
    {
        // One event name is used for all clicks, with a single "type" key/value pair saying which
        // one.
        Analytics.logEvent("Theme_Campaign_OpenCard_Click", new String[] {
            "type", s
        });
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Returning false leaves the event unconsumed, so the
        // normal back handling still runs.
        if(i == 4)
            trackClick("ClickBack");
        return false;
    }
}
