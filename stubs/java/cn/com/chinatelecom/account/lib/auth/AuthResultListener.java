// Stand-in for the China Telecom account SDK (not served): receives the end of a CtAuth sign-in.
package cn.com.chinatelecom.account.lib.auth;

import cn.com.chinatelecom.account.lib.model.AuthResultModel;

public interface AuthResultListener {
    void onSuccess(AuthResultModel resultModel);

    void onFail(AuthResultModel resultModel);

    void onCustomDeal();
}
