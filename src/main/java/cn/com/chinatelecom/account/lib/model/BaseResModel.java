/*
 * Base of every response model; a fresh instance reports code -7999 with its matching description.
 */
package cn.com.chinatelecom.account.lib.model;

import cn.com.chinatelecom.account.lib.utils.StateCodeDescription;

public class BaseResModel {
    public int resultCode = -7999;
    public String resultMsg = StateCodeDescription.getDescription(resultCode);
}
