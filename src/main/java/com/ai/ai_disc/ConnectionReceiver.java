/*
 * Opens the InternetNotWorking screen when a received broadcast finds, through NetworkUtil, that
 * the connectivity status is "not_connected"; any other status is ignored.
 */
package com.ai.ai_disc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ConnectionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String status = NetworkUtil.getConnectivityStatus(context);
        if (status.equals("not_connected"))
        {
            Intent myIntent = new Intent(context, InternetNotWorking.class);
            context.startActivity(myIntent);
        }
    }

}
