/*
 * Record that serializes a report as one semicolon-separated line. The line holds the "#O;"
 * prefix, the fixed version 3, then path, signature, extra info, category and vendor.
 */
package com.cyroza.engine.scan;

import com.cyroza.engine.log.record.RecordBase;

/**
 * Report record serialized as a "#O;" line.
 */
public final class ReportLine extends RecordBase {

    private String sourcePath;
    private String signature;
    private String extraInfo;
    private String category;
    private String vendor;
    private int version = 3;

    public ReportLine(String path, String signature, String info, String category, String vendor) {
        this.sourcePath = path;
        this.signature = signature;
        this.extraInfo = info;
        // A null info is written as an empty field; other null fields are appended by
        // StringBuilder as the text null.
        if (extraInfo == null) {
            extraInfo = "";
        }
        this.category = category;
        this.vendor = vendor;
    }

    @Override
    public String serialize() {
        // 序列化
        StringBuilder serializeStr = new StringBuilder();
        serializeStr.append("#O;").append(version).append(";").append(sourcePath).append(";").append(signature)
                .append(";").append(extraInfo).append(";").append(category).append(";").append(vendor);
        Object[] objects = {
                serializeStr.toString()
        };
        return serializeStr.toString();
    }
}
