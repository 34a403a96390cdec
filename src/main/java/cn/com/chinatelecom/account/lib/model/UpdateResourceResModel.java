/*
 * Resource update result: checksum, resource and logo addresses, version code.
 */
package cn.com.chinatelecom.account.lib.model;

public class UpdateResourceResModel extends BaseResModel {
    public String md5;
    public String resourceUrl;
    public String logoUrl;
    public String versionCode;
}
