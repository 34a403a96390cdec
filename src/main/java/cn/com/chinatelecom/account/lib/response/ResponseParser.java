/*
 * Turns raw HTTP responses from the account service into typed result models. Every parser starts
 * from a fresh model whose default code is -7999 and returns it untouched when the response is
 * null. Otherwise a non-200 status, an unparsable body or any exception becomes code -8000 with
 * its description. On a 200 response the top-level result and msg keys are copied, and the
 * pre-fetch and auth parsers also decrypt a data payload with the caller's secret to fill their
 * own fields. No parser throws; failures are reported only through resultCode.
 */
package cn.com.chinatelecom.account.lib.response;

import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.crypto.DataCrypto;
import cn.com.chinatelecom.account.lib.net.http.HttpResponse;
import cn.com.chinatelecom.account.lib.model.AuthResultModel;
import cn.com.chinatelecom.account.lib.model.BaseResModel;
import cn.com.chinatelecom.account.lib.model.PreGetMobileResModel;
import cn.com.chinatelecom.account.lib.model.UpdateResourceResModel;
import cn.com.chinatelecom.account.lib.utils.StateCodeDescription;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser {
    private static final String TAG = ResponseParser.class.getSimpleName();

    /**
     * parse update resource response
     */
    public static UpdateResourceResModel parseUpdateResource(HttpResponse result) {
        // Only this parser checks for an empty body before parsing, so an empty 200 body becomes
        // -8000 without going through the exception path.
        UpdateResourceResModel bean = new UpdateResourceResModel();
        if (result != null) {
            try {
                // Any status other than 200, including other 2xx codes such as 204, counts as a
                // failure.
                if (result.statusCode != HttpURLConnection.HTTP_OK) {
                    bean.resultCode = -8000;
                    bean.resultMsg = StateCodeDescription.getDescription(-8000);
                } else {
                    if (TextUtils.isEmpty(result.body)) {
                        bean.resultCode = -8000;
                        bean.resultMsg = StateCodeDescription.getDescription(-8000);
                    } else {
                        JSONObject reponseJsonObj = new JSONObject(result.body);
                        if (null != reponseJsonObj) {
                            // optInt returns 0 when result is absent or not convertible, so a body
                            // without that key reads as success; the string fields become empty
                            // strings when their keys are missing.
                            bean.resultCode = reponseJsonObj.optInt("result");
                            bean.resultMsg = reponseJsonObj.optString("msg");
                            bean.md5 = reponseJsonObj.optString("md5");
                            bean.resourceUrl = reponseJsonObj.optString("resourceUrl");
                            bean.logoUrl = reponseJsonObj.optString("logoUrl");
                            bean.versionCode = reponseJsonObj.optString("versionCode");
                        }
                    }
                }
            } catch (Exception e) {
                // A malformed body throws from the JSONObject constructor and is reported as -8000
                // instead of being propagated.
                e.printStackTrace();
                bean.resultCode = -8000;
                bean.resultMsg = StateCodeDescription.getDescription(-8000);
            }
        }
        
        // A null response skips all checks and returns the default -7999 model.
        return bean;
    }

    /**
     * parse pre get mobile response
     */
    public static PreGetMobileResModel parsePreGetMobile(HttpResponse result, String secret) {
        // Here the try also wraps the null check, but a null response still yields the default
        // -7999 model.
        PreGetMobileResModel preGetMobileResModel = new PreGetMobileResModel();
        try {
            if (result != null) {
                if (result.statusCode != HttpURLConnection.HTTP_OK) {
                    preGetMobileResModel.resultCode = -8000;
                    preGetMobileResModel.resultMsg = StateCodeDescription.getDescription(-8000);
                } else {
                    // An empty body fails to parse here and ends in -8000 through the catch.
                    JSONObject reponseJsonObj = new JSONObject(result.body);
                    if (null != reponseJsonObj) {
                        preGetMobileResModel.resultCode = reponseJsonObj.optInt("result");
                        preGetMobileResModel.resultMsg = reponseJsonObj.optString("msg");
                        String dataStr = reponseJsonObj.optString("data");
                        String jsonStr = "";
                        // 返回成功或者切换认证方式时解密data
                        if ((preGetMobileResModel.resultCode == 0 || preGetMobileResModel.resultCode == 30002) && !TextUtils.isEmpty(dataStr)) {
                            jsonStr = DataCrypto.decrypt(dataStr, secret);
                        }
                        
                        JSONObject dataObj = null;
                        // jsonStr stays empty when decryption was skipped or returned nothing,
                        // which leaves dataObj null; decrypted text that is not valid JSON throws
                        // and becomes -8000.
                        if (!TextUtils.isEmpty(jsonStr)) {
                        	dataObj = new JSONObject(jsonStr);
                        }
                        if (null != dataObj) {
                            if (preGetMobileResModel.resultCode == 0) {
                                // Code 0 example: decrypted {"accessCode":"x","operatorType":"y"}
                                // fills both fields, and a missing key leaves an empty string.
                                preGetMobileResModel.accessCode = dataObj.optString("accessCode");
                                preGetMobileResModel.operatorType = dataObj.optString("operatorType");
                            } else if (preGetMobileResModel.resultCode == 30002) {
                                // Code 30002 collects the urls entries as strings; a missing array
                                // still yields an empty list, so urlList is non-null whenever
                                // decrypted data was present.
                                List list = new ArrayList();
                                JSONArray array = dataObj.optJSONArray("urls");
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        list.add(array.getString(i));
                                    }
                                }
                                preGetMobileResModel.urlList = list;
                            }
                        } else if (preGetMobileResModel.resultCode == 0) {
                            // 成功却没有可解密的data，按请求失败返回
                            preGetMobileResModel.resultCode = -8000;
                            // Only code 0 is downgraded; a 30002 without usable data keeps its
                            // code and leaves urlList null.
                            preGetMobileResModel.resultMsg = StateCodeDescription.getDescription(-8000);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            preGetMobileResModel.resultCode = -8000;
            preGetMobileResModel.resultMsg = StateCodeDescription.getDescription(-8000);
        }

        return preGetMobileResModel;
    }

    /**
     * parse auth result response
     */
    public static AuthResultModel parseAuthResult(HttpResponse result, String secret) {
        AuthResultModel authResultModel = new AuthResultModel();
        if (result != null) {
            try {
                if (result.statusCode != HttpURLConnection.HTTP_OK) {
                    authResultModel.resultCode = -8000;
                    authResultModel.resultMsg = StateCodeDescription.getDescription(-8000);
                } else {
                    JSONObject reponseJsonObj = new JSONObject(result.body);
                    if (null != reponseJsonObj) {
                        authResultModel.resultCode = reponseJsonObj.optInt("result");
                        authResultModel.resultMsg = reponseJsonObj.optString("msg");
                        
                        // decryptData receives the whole response object rather than a data
                        // string, so which key it reads and when it decrypts are decided there;
                        // this method calls it whatever the result code is.
                        JSONObject dataObj = DataCrypto.decryptData(reponseJsonObj, secret);
                        if (null != dataObj) {
                            // Every field comes from the decrypted object, never from the top
                            // level; optString gives empty strings and optLong gives 0 for missing
                            // keys, so atExpiresIn and rfExpiresIn are never null on this path.
                            authResultModel.confirmCode = dataObj.optString("confirmCode");
                            authResultModel.accessToken = dataObj.optString("accessToken");
                            authResultModel.atExpiresIn = dataObj.optLong("atExpiresIn");
                            authResultModel.refreshToken = dataObj.optString("refreshToken");
                            authResultModel.rfExpiresIn = dataObj.optLong("rfExpiresIn");
                            authResultModel.desenPhone = dataObj.optString("desenPhone");
                            authResultModel.status = dataObj.optString("status");
                            authResultModel.openId = dataObj.optString("openId");
                            authResultModel.loginMode = dataObj.optString("loginMode");

                            authResultModel.timeStamp = dataObj.optLong("timeStamp");
                        } else if (authResultModel.resultCode == 0) {
                            // 成功却没有可解密的data，按请求失败返回
                            authResultModel.resultCode = -8000;
                            // A non-zero code without data is returned as the server sent it, with
                            // the token and account fields left null.
                            authResultModel.resultMsg = StateCodeDescription.getDescription(-8000);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                authResultModel.resultCode = -8000;
                authResultModel.resultMsg = StateCodeDescription.getDescription(-8000);
            }
        }
       
        return authResultModel;
    }

    /**
     * parse base response
     */
    public static BaseResModel parseBaseResponse(HttpResponse result) {
        // Reads only the top-level result and msg keys; nothing is decrypted.
        BaseResModel bean = new BaseResModel();
        if (result != null) {
            try {
                if (result.statusCode != HttpURLConnection.HTTP_OK) {
                    bean.resultCode = -8000;
                    bean.resultMsg = StateCodeDescription.getDescription(-8000);
                } else {
                    JSONObject reponseJsonObj = new JSONObject(result.body);
                    if (null != reponseJsonObj) {
                        bean.resultCode = reponseJsonObj.optInt("result");
                        bean.resultMsg = reponseJsonObj.optString("msg");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                bean.resultCode = -8000;
                bean.resultMsg = StateCodeDescription.getDescription(-8000);
            }
        }
      
        return bean;
    }

    /**
     * parse status response
     */
    public static BaseResModel parseStatusResponse(HttpResponse result) {
        // Behaves exactly like parseBaseResponse: same status check, same two keys, same -8000
        // fallback.
        BaseResModel bean = new BaseResModel();
        if (result != null) {
            try {
                if (result.statusCode != HttpURLConnection.HTTP_OK) {
                    bean.resultCode = -8000;
                    bean.resultMsg = StateCodeDescription.getDescription(-8000);
                } else {
                    JSONObject reponseJsonObj = new JSONObject(result.body);
                    if (null != reponseJsonObj) {
                        bean.resultCode = reponseJsonObj.optInt("result");
                        bean.resultMsg = reponseJsonObj.optString("msg");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                bean.resultCode = -8000;
                bean.resultMsg = StateCodeDescription.getDescription(-8000);
            }
        }
       
        return bean;
    }
}
