package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

public class BroadcastJob extends ajs {
    @Override
    public ajs.b a(ajs.a jobParams) {
        ajs.b jobResult;
        JobSchedulerManager.Instance.getInstance().adjustJobCount(-1);
        String className = jobParams.c().a("name", "");
        if (TextUtils.isEmpty(className)) {
            jobResult = ajs.b.FAILURE;
        } else {
            try {
                Intent intent = new Intent(c(), Class.forName(className));
                String action = jobParams.c().a("action", "");
                if (!TextUtils.isEmpty(action)) {
                    intent.setAction(action);
                }
                c().sendBroadcast(intent);
                jobResult = ajs.b.SUCCESS;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                jobResult = ajs.b.FAILURE;
            }
        }
        return jobResult;
    }

    static void scheduleNamedJob(String str, long j) {
        try {
            // The bounds are j and j plus 10 minutes, e.g. 7,200,000 ms gives 2 h and 2 h 10 min.
            JobSchedulerManager.Instance.getInstance().scheduleJob(new akc.b(str).a(j, TimeUnit.MINUTES.toMillis(10) + j).a().b(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
