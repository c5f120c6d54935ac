/*
 * Repeats the course-server speed tests on each timer tick until the manager reports a first
 * result through isFirstArrive, then cancels its own timer.
 */
package com.velmeren.room;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

class SpeedTestTask extends TimerTask {
    private final JSONArray news;
    private final String sigHost;
    private final Timer speedTimer;
    private final ConfigResponseTask outer;

    SpeedTestTask(ConfigResponseTask outer, JSONArray news, String sigHost, Timer speedTimer) {
        this.outer=outer;
        this.news=news;
        this.sigHost=sigHost;
        this.speedTimer=speedTimer;
    }

    @Override
    public void run() {
        if (!outer.outer.manager.isFirstArrive) {
            for (int i = 0; i < news.length(); i++) {
                JSONObject temp = news.optJSONObject(i);
                outer.outer.manager.testSpeed(sigHost, temp, outer.outer.onComplete );
            }
        }else{
            // The flag is read only once per tick, so after it turns true the next tick stops the
            // timer without running any further tests.
            speedTimer.cancel();
        }
    }
}
