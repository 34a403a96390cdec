/*
 * Holds the result of an authorization call: the inherited code and message, the token pair and
 * their lifetimes, and the account fields that ResponseParser.parseAuthResult fills from decrypted
 * data.
 */
package cn.com.chinatelecom.account.lib.model;

public class AuthResultModel extends BaseResModel {
    public String accessToken;
    /**
     * Boxed, so it stays null unless a parser assigns it; parseAuthResult stores optLong, which
     * gives 0 for a missing key.
     */
    public Long atExpiresIn;
    public String refreshToken;
    public Long rfExpiresIn;
    public String desenPhone;
    public String confirmCode;
    public String openId;
    public String status;

    public long timeStamp;
    public String loginMode; // 登录方式

    @Override
    public String toString() {
        return "{" +
                "result='" + resultCode + '\'' +
                ", msg=" + resultMsg + "," +
                "accessToken='" + accessToken + '\'' +
                ", atExpiresIn=" + atExpiresIn +
                "', refreshToken='" + refreshToken + '\'' +
                ", rfExpiresIn=" + rfExpiresIn +
                "', timeStamp=" + timeStamp +
                "', desenPhone='" + desenPhone + '\'' +
                ", confirmCode='" + confirmCode + '\'' +
                ", openId='" + openId + '\'' +
                ", status='" + status + '\'' +
                ", loginMode='" + loginMode + '\'' +
                '}';
    }
}
