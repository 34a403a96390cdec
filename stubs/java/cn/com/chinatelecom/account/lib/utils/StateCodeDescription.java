// Stand-in for the China Telecom account SDK (not served): texts for the result codes this
// project's copy of the SDK uses.
package cn.com.chinatelecom.account.lib.utils;

public class StateCodeDescription {
    public static String getDescription(int code) {
        switch (code) {
            case 0:
                return "成功";
            case -7002:
                return "用户取消登录";
            case -7005:
                return "登录结果解析失败";
            case -71001:
                return "未获取到登录结果";
            case -8000:
                return "网络请求失败";
            case -8101:
                return "电信网关登录不可用";
            case -8102:
                return "非电信手机卡";
            default:
                return "未知错误(" + code + ")";
        }
    }
}
