/*
 * Receives the result of the instance-ID request started in AnaSayfa.onCreate. On success it
 * stores the token in the activity's pushToken field and logs it; on failure it logs a warning and
 * returns, leaving pushToken at its empty default.
 */
package com.brarivia.catalog.AnaSayfa;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

final class PushTokenListener implements OnCompleteListener<InstanceIdResult> {
    final AnaSayfa activity;

    PushTokenListener(AnaSayfa activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            Log.w("ContentValues", "getInstanceId failed", task.getException());
            return;
        }
        activity.pushToken = task.getResult().getToken();

        Log.d("token: ", activity.pushToken);
    }
}
