/*
 * Maps codes from server data to the Chinese labels shown for recharge, refund, payment,
 * membership, sharing and channels. Each mapper is a switch, and they differ in their fallback:
 * most return an empty string for unknown codes, recharge status returns the failure label, and
 * member level returns the lowest tier.
 */
package com.garvavik.datapandora.utils;

/**
 * 业务相关逻辑
 */
public class BusinessUtils {
    /**
     * Codes 1 and 3 both read as in progress, 0 as order placed and 4 as success. Any other code,
     * such as 2 or a negative value, shows failure.
     */
    public static String getRechargeStatusText(int st) {
        String stText = "";
        switch (st) {
            case 0:
                stText = "下单";
                break;
            case 1:
                stText = "充值中...";
                break;
            case 3:
                stText = "充值中...";
                break;
            case 4:
                stText = "充值成功";
                break;
            default:
                stText = "充值失败";
                break;
        }
        return stText;
    }

    /**
     * The refund code arrives as a string and is parsed first. A null or non-numeric value throws
     * inside the try and leaves the empty string. For example, "2" gives the success label wrapped
     * in parentheses, while "abc" gives "".
     */
    public static String getRefundStatusText(String rfsn){
        String rf_status = "";
        try {
            switch (Integer.valueOf(rfsn)){
                case 1:
                    rf_status = "(退款中)";
                    break;
                case 2:
                    rf_status = "(退款成功)";
                    break;
                case 3:
                    rf_status = "(退款失败)";
                    break;
                default:
                    rf_status = "";
            }
        }catch (Exception ex){

        }
        return rf_status;
    }
    /**
     * 获取支付方式
     * @param ptid 支付方式id
     * @return 对应支付方式名称
     */
    public static String getPayTypeName(int ptid) {
        // Unknown ids, including 0, return the empty string. Id 6 sets its label and then runs
        // into the default branch, which only breaks, so that label is returned.
        String ptName = "";
        switch (ptid) {
            case 1:
                ptName = "支付宝";
                break;
            case 2:
                ptName = "微信";
                break;
            case 3:
                ptName = "支付宝网页版";
                break;
            case 4:
                ptName = "微信网页版";
                break;
            case 5://星币支付
                ptName = "星币支付";
                break;
            case 6://碎片支付
                ptName = "碎片支付";
            default:
                break;
        }
        return ptName;
    }

    /*
     *  * * 充值类型转名称
     *   **/
    public static String getRechargeTypeName(int recharge_type) {
        // There is no default branch, so any code outside 1 to 6 returns the empty string.
        String chName = "";
        switch (recharge_type) {
            case 1:
                chName = "app直充";
                break;
            case 2:
                chName = "app活动";
                break;
            case 3:
                chName = "h5直充";
                break;
            case 4:
                chName = "微信直充";
                break;
            case 5:
                chName = "微信活动";
                break;
            case 6:
                chName = "h5活动";
                break;
        }
        return chName;
    }
    /*
     *  * * 用户会员等级转名称
     *   **/
    public static String getMemberLevelName(int uml) {
        // Unknown levels, including 0, fall back to the bronze tier, the same label as level 1.
        String levelName = "";
        switch (uml) {
            case 1:
                levelName = "青铜会员";
                break;
            case 2:
                levelName = "白银会员";
                break;
            case 3:
                levelName = "黄金会员";
                break;
            case 4:
                levelName = "铂金会员";
                break;
            case 5:
                levelName = "钻石会员";
                break;
            default:
                levelName = "青铜会员";
                break;
        }
        return levelName;
    }
    /*
     *  * * 分享渠道转名称
     *   **/
    public static String getShareChannelName(String ch) {
        // A switch on a String calls hashCode on it, so a null channel throws
        // NullPointerException. Unrecognised keys return the empty string.
        String chName = "";
        switch (ch) {
            case "timeline":
                chName = "朋友圈";
                break;
            case "wxfriend":
                chName = "微信";
                break;
            case "qq":
                chName = "QQ";
                break;
            case "qzone":
                chName = "QQ空间";
                break;
            case "refresh":
                chName = "刷新";
                break;
            case "home":
                chName = "首页";
                break;
            case "browser":
                chName = "浏览器";
                break;
            case "copyurl":
                chName = "复制网址";
                break;
            default:
                chName = "";
                break;
        }
        return chName;
    }
    /*
     *  * * 充值渠道转名称
     *   **/
    public static String getRechargeChannelName(String ch) {
        // Channel codes arrive as the strings "1" and "2". As with the share mapper, null throws,
        // and any other value returns the empty string.
        String chName = "";
        switch (ch) {
            case "1":
                chName = "H5充值";
                break;
            case "2":
                chName = "App充值";
                break;
            default:
                chName = "";
                break;
        }
        return chName;
    }
}
