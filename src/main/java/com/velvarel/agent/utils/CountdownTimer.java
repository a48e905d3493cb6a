/*
 * Builds RxJava countdowns that emit the seconds left, one value per interval, starting from total
 * minus one and ending at 0. With count 1 the countdown resumes from a start time stored in shared
 * preferences under key. Any other count always runs the full total, and the first value arrives
 * only after one interval.
 */
package com.velvarel.agent.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class CountdownTimer {

    /**
     * 间隔时间
     */
    private int intervalSeconds;

    /**
     * 总倒计时
     */
    private int totalSeconds;

    /**
     * 开始时间
     */
    private long startTime;

    /**
     * 保存时间
     */
    private String key;

    /**
     * A negative total is clamped to 0, which makes the resuming path return an error. startTime
     * is only the fallback used when nothing is stored under key.
     */
    public CountdownTimer(int intervalSeconds, int totalSeconds, String key, long startTime) {
        this.intervalSeconds = intervalSeconds;
        this.totalSeconds = totalSeconds;
        if (this.totalSeconds < 0) {
            this.totalSeconds = 0;
        }
        this.startTime = startTime;
        this.key = key;
    }

    public CountdownTimer(int totalSeconds, String key) {
        this(1, totalSeconds, key, 0);
    }

    public Observable<Long> countdown(int count) {
        if (count == 1) {
            long oldTime = SpHelper.getInstance().get(key, startTime);
            // Example: total 60 with a time stored 15 seconds ago gives 15 elapsed seconds, 45
            // remaining, and values 44, 43 and so on down to 0. Once elapsed reaches the total,
            // the result completes at once with no values.
            long interval = (System.currentTimeMillis() - oldTime) / 1000;
            // A stored time in the future makes the difference negative, so it counts as no time
            // elapsed.
            if (interval < 1) {
                interval = 0;
            }
            if (totalSeconds <= 0) {
                return Observable.error(new Exception("the total time <=0"));
            } else {
                if (interval < totalSeconds) {
                    final long remaining = totalSeconds - interval;
                    return Observable.interval(intervalSeconds, TimeUnit.SECONDS)
                            .map(new Function<Long, Long>() {
                                @Override
                                public Long apply(Long n) throws Exception {
                                    return remaining - n - 1;
                                }
                            })
                            .take((int) remaining);
                } else {
                    return Observable.empty();
                }
            }
        } else {
            // Here stored time is ignored; with a total of 0, take(0) completes without emitting.
            return Observable.interval(intervalSeconds, TimeUnit.SECONDS)
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long n) throws Exception {
                            return (long) totalSeconds - n - 1;
                        }
                    })
                    .take(totalSeconds);
        }
    }
}
