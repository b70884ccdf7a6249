package com.torteren.antivirus.boost.cleaner.customize.theme.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A theme campaign: its window (start and end times as text), its video url, its image and the
 * themes it shows.
 */
public class CampaignBean {
    public String startTime;
    public String endTime;
    public String url;
    public String imageUrl;
    public List<String> themePackages = new ArrayList<>();
}
