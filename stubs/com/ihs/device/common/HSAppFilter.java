// Stand-in for com.ihs.device.common.HSAppFilter, from the maker's device library that cannot
// be had. Only the members the app calls: a() sets the usual filter (system apps and this app
// are left out of device reports).
package com.ihs.device.common;

public class HSAppFilter {
    private boolean excludeSystemApps;
    private boolean excludeSelf;

    public HSAppFilter a() {
        excludeSystemApps = true;
        excludeSelf = true;
        return this;
    }
}
