/*
 * Sends scan items to a remote service through CloudClient and turns each returned verdict into a
 * ScanResult. The constructor copies fields of a FileScanConfig into a ScanConfig, along with a
 * retry count, a retry delay and a mode that is passed on every call. scan handles one item and
 * scanAll a batch; both build CloudRequests from item fields and retry on CloudException up to
 * maxRetries times, sleeping between tries. The volatile cancelled flag, set by cancel and cleared
 * by resume, stops further tries and is never reset automatically.
 */
package com.cyroza.engine.scan;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.engine.scan.CloudClient;
import com.cyroza.engine.scan.CloudException;
import com.cyroza.engine.scan.CloudRequest;
import com.cyroza.engine.scan.CloudResult;
import com.cyroza.engine.scan.ScanConfig;
import com.cyroza.engine.scan.ScanConfigBuilder;
import com.cyroza.engine.scan.ScanEvent;
import com.cyroza.engine.event.EventBus;
import com.cyroza.engine.util.EngineLog;
import com.cyroza.engine.util.TextCodec;
import com.cyroza.engine.scan.config.FileScanConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 云端扫描
 */
public final class CloudScanner implements Scanner {

    /**
     * Volatile so that a cancel from another thread is seen by the retry loop condition on its
     * next check.
     */
    private volatile boolean cancelled;
    private final ScanConfig scanConfig;
    private final int maxRetries;
    private final long retryDelayMs;
    private int scanMode;
    private Context context;

    public CloudScanner(Context context, FileScanConfig config) {
        this.context = context;
        // 1. 生成云扫描配置
        this.scanConfig = new ScanConfigBuilder()
                .setVirusName(config.getVirusName())
                .setServerUrl(config.getSha256())
                .setAppKey(config.getSha1())
                .setAppId(config.getMd5())
                .setTimeout(config.getStatus())
                .build();

        // Number of tries. Zero or below means no request is sent at all and every item comes back
        // as FAILURE.
        this.maxRetries = config.getPriority();
        this.retryDelayMs = config.getScanTime();
        this.scanMode = config.getErrorCode();
    }

    /**
     * A null cloud result, meaning no try succeeded, gives FAILURE with no virus name. Only the
     * WHITE and BLACK branches copy the virus name, so TextCodec.parse is reached only for those
     * two.
     */
    private static ScanResult buildResult(ScanItem item, CloudResult cloudResult) {
        ScanResult result = new ScanResult(item);
        if (cloudResult == null) {
            result.setVirusName(null);
            result.setResultType(ResultType.FAILURE);
        } else {
            // 6. 根据云返回结果设置结果判定和病毒名
            byte b = cloudResult.getVerdict();
            if (b == 0) {
                result.setResultType(ResultType.UNKNOWN);
            } else if (b == 3) {
                result.setResultType(ResultType.GREY);
            } else if (b == 2) {
                result.setResultType(ResultType.WHITE);
                result.setVirusName(cloudResult.getVirusName());
            } else if (b == 4) {
                result.setResultType(ResultType.MISS);
            } else {
                // Any verdict other than 0, 2, 3 or 4, for example 1 or 5, falls into this branch
                // and is reported as BLACK.
                result.setResultType(ResultType.BLACK);
                result.setVirusName(cloudResult.getVirusName());
            }
            // 7. 如果病毒名有值，则据此补充结果信息
            String virusName = result.getVirusName();
            if (!TextUtils.isEmpty(virusName)) {
                result.setVirusInfo(TextCodec.parse(virusName));
            }
        }
        return result;
    }

    @Override
    public ScanResult scan(ScanItem item) {
        // 2. 生成云扫描请求
        CloudResult cloudResult = null;
        CloudRequest request = new CloudRequest();
        request.setPath(item.getPath());
        request.setPackageName(item.getPackageName());
        request.setRequestData(item.getRequestData());
        request.setFastHash(item.getFastHash());
        // 3. 在一定次数内重试扫描
        int tryCount = 1;
        // A successful try breaks out before tryCount++, so tryCount then equals the number of
        // tries made. For example, fail, fail, succeed with maxRetries 3 leaves tryCount at 3.
        for (; tryCount <= maxRetries && !cancelled; tryCount++) {
            try {
                // 4. 提交云扫描请求
                List requests = new ArrayList(1);
                requests.add(request);
                List cloudResults = buildRequests(requests);
                // An empty result list leaves cloudResult null, which buildResult reports as
                // FAILURE even though the call itself returned normally.
                cloudResult = cloudResults.isEmpty() ? null : (CloudResult) cloudResults.get(0);
                break;
            } catch (CloudException ex) {
                ex.printStackTrace();
                EngineLog.log("CloudScan", "exception occur when cloud scan with %s try, try scan after %s ms",
                        new Object[]{Integer.valueOf(tryCount), Long.valueOf(retryDelayMs)});
                // 5. 如果扫描失败，等待一定时间后重试
                try {
                    // The sleep follows every failed try, including the last one. A scan whose
                    // tries all fail therefore waits maxRetries × retryDelayMs in total before
                    // returning.
                    Thread.sleep(retryDelayMs);
                } catch (InterruptedException e) {
                }
            }
        }

        ScanResult result = buildResult(item, cloudResult);
        if (cloudResult != null) {
            // Cost is scaled by the number of tries: a reported cost of 120 on the second try
            // becomes 240.
            result.setCostTime(cloudResult.getCostTime() * tryCount);
        }

        return result;
    }

    @Override
    public List scanAll(List items) {
        // 2. 生成云扫描请求列表
        List results;
        // Empty input returns an immutable empty list without contacting the service or posting an
        // event.
        if (!items.isEmpty()) {
            long currentTimeMillis = System.currentTimeMillis();
            List requests = new ArrayList();
            Iterator itemsIterator = items.iterator();
            while (itemsIterator.hasNext()) {
                ScanItem item = (ScanItem) itemsIterator.next();
                CloudRequest request = new CloudRequest();
                request.setPath(item.getPath());
                request.setPackageName(item.getPackageName());
                request.setRequestData(item.getRequestData());
                request.setFastHash(item.getFastHash());
                requests.add(request);
            }
            results = new ArrayList();
            // 3. 在一定次数内重试扫描
            List cloudResults = null;
            int tryCount = 1;
            // The whole batch is resent as one list on each try, so one CloudException costs a
            // retry for every item.
            for (; tryCount <= maxRetries && !cancelled; tryCount++) {
                try {
                    // 4. 提交云扫描请求列表
                    cloudResults = buildRequests(requests);
                    break;
                } catch (CloudException ex) {
                    ex.printStackTrace();
                    EngineLog.log("CloudScan", "exception occur when cloud scan with %s try, try scan after %s ms",
                            new Object[]{Integer.valueOf(tryCount), Long.valueOf(retryDelayMs)});
                    // 5. 如果扫描失败，则等待一定时间后重试
                    try {
                        Thread.sleep(retryDelayMs);
                    } catch (InterruptedException e) {
                    }
                }
            }
            // A null list means every try failed or the scan was cancelled, and an empty list
            // means the service returned nothing. In both cases every item is marked FAILURE.
            if (cloudResults != null && !cloudResults.isEmpty()) {
                Iterator itemsIterator2 = items.iterator();
                int i = 0;
                while (itemsIterator2.hasNext()) {
                    // Results are paired with items by position. The service's list must therefore
                    // follow item order and be at least as long as items, or get(i) throws.
                    ScanItem requestItem = (ScanItem) itemsIterator2.next();
                    // 6. 根据云返回结果设置结果判定和病毒名
                    CloudResult cloudResult = (CloudResult) cloudResults.get(i);
                    ScanResult result = buildResult(requestItem, cloudResult);
                    result.setCostTime(cloudResult.getCostTime() * tryCount);
                    results.add(result);
                    i++;
                }
                // 6. 发布扫描事件
                long currentTimeMillis2 = System.currentTimeMillis();
                // Posted only when results came back. The elapsed time covers building the
                // requests plus all retries and sleeps.
                EventBus.post(new ScanEvent(context, scanConfig.getAppId(), cloudResults.size(), currentTimeMillis2 - currentTimeMillis, 10000, "", currentTimeMillis));

            } else {
                Iterator itemsIterator3 = items.iterator();
                while (itemsIterator3.hasNext()) {
                    ScanItem item2 = (ScanItem) itemsIterator3.next();
                    ScanResult result = new ScanResult(item2);
                    result.setVirusName(null);
                    result.setResultType(ResultType.FAILURE);
                    results.add(result);
                }
            }
        } else {
            results = Collections.emptyList();
        }
        return results;
    }

    /**
     * Single call point shared by both scan paths, so the context, config and mode sent to
     * CloudClient are the same for single and batch scans.
     */
    private List buildRequests(List requests) throws CloudException {
        return CloudClient.scan(context, scanConfig, requests, scanMode);
    }


    @Override
    public void cancel() {
        // Only checked between tries, so a request already under way runs to completion.
        this.cancelled = true;
    }

    @Override
    public void resume() {
        this.cancelled = false;
    }
}
