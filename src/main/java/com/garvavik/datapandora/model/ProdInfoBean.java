/*
 * One product entry, item type 1 in a multi-type list where SectionModel is type 0.
 * summary2ProdInfoBean builds one from a SummaryModel.
 */
package com.garvavik.datapandora.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ProdInfoBean implements MultiItemEntity {

    public String  id;
    public String  prod_id;
    public String  prod_name;
    public Integer prod_scope;
    public String  carrierInfo;
    public String  prod_type;
    public String  valid_date;
    public String  office_price;
    public String  min_price;
    public Integer state;
    public String  area_id;
    public String  carrier_id;
    public String  create_time;
    public String  sale_count;
    public String  no_text;
    public String  act_text;
    public String  act_show_type;

    public Integer par_value;
    public List<ActDetailModel> acts;//活动消息
    public String               act_id; //活动ID
    public String               tag;


    @Override
    public int getItemType() {
        return 1;
    }

    // 由首页摘要数据及其 ext 字段转换为商品信息
    public static ProdInfoBean summary2ProdInfoBean(SummaryModel model) {
        if (model == null) {
            return null;
        } else {
            ProdInfoBean bean = new ProdInfoBean();
            bean.id = model.id;
            bean.prod_name = model.name;
            // The five reads share one try, so the first failure stops the rest and leaves earlier
            // fields set. With officePrice "30", payPrice "29.8" and prodScope "x", office_price
            // and min_price are filled, Integer.valueOf throws on "x", and valid_date and
            // par_value stay null.
            if (model.ext != null) {
                try {
                    bean.office_price = model.ext.get("officePrice");
                    // A missing payPrice key gives the text "null" rather than null, because
                    // String.valueOf(Object) returns that for a null reference.
                    bean.min_price = String.valueOf(model.ext.get("payPrice"));
                    bean.prod_scope = Integer.valueOf(model.ext.get("prodScope"));
                    bean.valid_date = model.ext.get("validDate");
                    bean.par_value = Integer.valueOf(model.ext.get("parVal"));
                } catch (Exception ignored) {

                }
            }
            return bean;
        }
    }
}
