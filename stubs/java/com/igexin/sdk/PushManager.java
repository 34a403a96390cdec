// Stand-in for the Getui push SDK (not served): no Getui server issues a client id here; the id
// is the last one delivered to the app's GTIntentService (see its top comment), kept in the
// preferences "getui" (none before initialize). registerPushIntentService hands a kept id to the
// registered service.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private boolean initialised;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        initialised = true;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        String clientId = getClientid(context);
        if (clientId != null) {
            context.startService(new Intent(context, service).putExtra("gt_type", "clientId")
                    .putExtra("clientId", clientId));
        }
    }

    public String getClientid(Context context) {
        if (!initialised) {
            return null;
        }
        return context.getSharedPreferences("getui", Context.MODE_PRIVATE).getString("clientId", null);
    }

    void saveClientid(Context context, String clientId) {
        context.getSharedPreferences("getui", Context.MODE_PRIVATE).edit().putString("clientId", clientId).apply();
    }
}
