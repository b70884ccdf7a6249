/*
 * Plain holder for three campaign flags and a list of CampaignBean items, with no logic.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.customize.theme.data.bean.CampaignBean;

import java.util.List;

public final class CampaignResult
{

    public boolean enabled;
    public boolean visible;
    public boolean loaded;
    public List<CampaignBean> campaigns;

    public CampaignResult()
    {
    }
}
