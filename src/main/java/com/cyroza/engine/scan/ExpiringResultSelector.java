/*
 * Picks one ScanResult from those stored at keys 1 and 2 of a SparseArray. When key 1 is present,
 * the key-2 result wins only if its type is BLACK or WHITE; DISABLE, FAILURE, TIMEOUT, GREY and
 * every other type fall back to key 1. When key 1 is absent, key 2 is returned as it is, possibly
 * null. If key 2 is present in that case, a ReportLine built from its md5 extra, virus name,
 * report value and cost is posted to the EventBus first.
 */
package com.cyroza.engine.scan;

import android.util.SparseArray;

import com.cyroza.engine.event.EventBus;

public final class ExpiringResultSelector implements OutputTruster {

    private final int expireTime;

    public ExpiringResultSelector(int expireTime) {
        // Negative values are rejected when the object is built, so a bad setting fails at once
        // rather than during a merge.
        if (expireTime < 0) {
            throw new IllegalArgumentException("expire is negative");
        }
        this.expireTime = expireTime;
    }

    @Override
    public ScanResult merge(SparseArray results) {
        ScanResult result = (ScanResult) results.get(1);
        ScanResult result2 = (ScanResult) results.get(2);
        ScanResult retResult;
        if (result != null) {
            if (result2 != null && result2.getResultType() != ResultType.DISABLE && result2.getResultType() != ResultType.FAILURE && result2.getResultType() != ResultType.TIMEOUT) {
                if (result2.getResultType() == ResultType.BLACK || result2.getResultType() == ResultType.WHITE) {
                    retResult = result2;
                } else if (result2.getResultType() == ResultType.GREY) {
                    retResult = result;
                } else {
                    retResult = result;                   
                }
            } else {
                retResult = result;
            }
        } else {
            if (result2 != null) {
                // The cost is divided by 1000 with integer division and written in hex; for
                // example, a cost of 26000 gives 26, which is written as "1a".
                ReportLine reportLine = new ReportLine("0x0002", result2.getExtra("md5"), result2.getVirusName(), new StringBuilder().append("").append(result2.getReportValue()).toString(), Long.toHexString(result2.getCostTime() / 1000L));
                EventBus.post(reportLine);
            }
            retResult = result2;
        }
        return retResult;
    }
}
