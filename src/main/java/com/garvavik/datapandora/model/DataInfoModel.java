/*
 * Product page data: mobile area and carrier names, grouped product sections, a separate product
 * list, and a message and URL.
 */
package com.garvavik.datapandora.model;

import java.util.List;

public class DataInfoModel {

    public MobileInfoBean        mobileInfo;
    public List<ProdSectionModel> prodLL;
    public List<ProdInfoBean>     prodHF;

    public String msg;
    public String cpurl;

    public static class MobileInfoBean {
        public String areaName;
        public String carrierName;
    }
}
