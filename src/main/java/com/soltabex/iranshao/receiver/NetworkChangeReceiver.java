package com.soltabex.iranshao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soltabex.iranshao.events.NetworkChangeEvent;
import com.soltabex.iranshao.rest.utils.NetUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the screens when the network comes or goes (registered for connectivity changes by the
 * main screen).
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new NetworkChangeEvent(NetUtils.checkIfHasNetwork(context)));
    }
}
