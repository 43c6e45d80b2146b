package com.brivaza.xtreme.media.player.utils.scheduler;

import io.reactivex.Scheduler;

/**
 * Construct rx java scheduler.
 */

public interface SchedulerProviderInterface {
    /**
     * Construct computation scheduler.
     *
     * @return Computation scheduler.
     */
    Scheduler computation();

    /**
     * Construct io scheduler.
     *
     * @return IO scheduler.
     */
    Scheduler io();

    /**
     * Construct main scheduler.
     *
     * @return MAIN scheduler.
     */
    Scheduler ui();
}
