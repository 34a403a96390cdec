// Stand-in for the China Telecom account SDK (not served): an HTTP answer as ResponseParser reads it.
package cn.com.chinatelecom.account.lib.net.http;

public class HttpResponse {
    public int statusCode;
    public String body;
}
