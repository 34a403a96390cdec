/*
 * Pre-fetch result: an access code and operator type, or a URL list.
 */
package cn.com.chinatelecom.account.lib.model;

import java.util.List;

public class PreGetMobileResModel extends BaseResModel {
    public String accessCode;
    public String operatorType;
    public List urlList;
}
