/*
 * Supplies RxJava's shared computation and IO schedulers and the Android main-thread scheduler
 * behind SchedulerProviderInterface, so code holding the interface can be given other schedulers.
 */
package com.brivaza.xtreme.media.player.utils.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerProvider implements SchedulerProviderInterface {

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
