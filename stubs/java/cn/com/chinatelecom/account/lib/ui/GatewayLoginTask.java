// Stand-in for the China Telecom account SDK (not served): the carrier's gateway sign-in. No
// gateway answers here, so the page always hears a failure: -8000 without a network, -8102
// without a China Telecom SIM, else -8101.
package cn.com.chinatelecom.account.lib.ui;

import cn.com.chinatelecom.account.lib.utils.DeviceInfoHelper;
import cn.com.chinatelecom.account.lib.utils.NetworkUtil;

public class GatewayLoginTask implements Runnable {
    private final AuthActivity$JSKitOnClient client;

    public GatewayLoginTask(AuthActivity$JSKitOnClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        AuthActivity activity = client.activity;
        int result;
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            result = -8000;
        } else if (!"3".equals(DeviceInfoHelper.getOperatorType(activity))) {
            result = -8102;
        } else {
            result = -8101;
        }
        activity.notifyGatewayLoginCallback(result);
    }
}
