/*
 * A home-page summary node that can nest child nodes in list. Its ext map supplies the
 * officePrice, payPrice, prodScope, validDate and parVal keys that
 * ProdInfoBean.summary2ProdInfoBean reads.
 */
package com.garvavik.datapandora.model;

import java.util.List;
import java.util.Map;

public class SummaryModel {

    public String             id;
    public String             name;
    public String             imgUrl;
    public String             viewType;
    public String             desc;
    public int                height;
    public int                width;
    public Map<String, String>             ext;
    public List<SummaryModel> list;
    public String             schema;

}
