package com.torteren.antivirus.boost.cleaner.customize.theme.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A theme campaign: its window (start and end times as text), its video url, its image and the
 * themes it shows.
 */
public class CampaignBean implements Parcelable {
    public String startTime;
    public String endTime;
    public String url;
    public String imageUrl;
    /**
     * Never null: readStringList fills this existing list.
     */
    public List<String> themePackages = new ArrayList<>();

    public static final Creator<CampaignBean> CREATOR = new Creator<CampaignBean>() {
        @Override
        public CampaignBean createFromParcel(Parcel in) {
            CampaignBean bean = new CampaignBean();
            // Read order must match writeToParcel exactly.
            bean.startTime = in.readString();
            bean.endTime = in.readString();
            bean.url = in.readString();
            bean.imageUrl = in.readString();
            in.readStringList(bean.themePackages);
            return bean;
        }

        @Override
        public CampaignBean[] newArray(int size) {
            return new CampaignBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(startTime);
        out.writeString(endTime);
        out.writeString(url);
        out.writeString(imageUrl);
        out.writeStringList(themePackages);
    }
}
