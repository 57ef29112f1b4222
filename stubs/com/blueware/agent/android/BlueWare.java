// Stand-in for the application-performance (APM) agent's start-up call. The agent is an outside
// service that can't be had here; starting it does nothing.
package com.blueware.agent.android;

import android.content.Context;

public final class BlueWare {

    private BlueWare() {
    }

    public static BlueWare withApplicationToken(String token) {
        return new BlueWare();
    }

    public void start(Context context) {
    }
}
