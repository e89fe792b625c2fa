/*
 * Completion listener for stopping a remote display on CastRemoteDisplayLocalService. It passes a
 * success or failure message to the service's zzdo, and then in either case calls access$7200 with
 * the service and null.
 */
package com.google.android.gms.cast;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class zzaa implements OnCompleteListener<Void> {
    private CastRemoteDisplayLocalService zzekd;

    zzaa(CastRemoteDisplayLocalService service) {
        zzekd = service;
    }

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            zzekd.zzdo("remote display stopped");
        } else {
            zzekd.zzdo("Unable to stop the remote display, result unsuccessful");
        }
        CastRemoteDisplayLocalService.access$7200(zzekd, null);
    }
}
