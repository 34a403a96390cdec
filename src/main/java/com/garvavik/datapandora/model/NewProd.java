/*
 * A product list variant with its own nested MobileInfoBean, separate from the one in
 * DataInfoModel. prodLL groups products under an IndexBean of integer price and par value, and
 * prodHF is List<?>, so its elements need a cast.
 */
package com.garvavik.datapandora.model;

import java.util.List;

public class NewProd {

    public MobileInfoBean    mobileInfo;
    public List<ProdLLBean>  prodLL;
    public List<?>         prodHF;

    public static class MobileInfoBean {
        public String areaName;
        public String carrierName;
    }

    public static class ProdLLBean {

        public IndexBean           index;
        public List<ProdInfoBean> list;

        public static class IndexBean {
            public int price;
            public int par_value;
        }
    }
}
