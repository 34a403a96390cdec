/*
 * One order record, as held in the OrderListModel lists. It implements Serializable, and so do its
 * nested ShareActModel and ShareInfoBean, so a whole order can go into an Intent or Bundle. The
 * bitmap in ShareInfoBean is transient and is lost when the order is serialized.
 */
package com.garvavik.datapandora.model;

import java.io.Serializable;

@SuppressWarnings("all")
public class OrderInfoModel implements Serializable {

    public String  order_no;
    public String  flow_order_no;
    public String  user_id;
    public String  area_id;
    public String  act_ids;
    public ShareActModel shareAct;
    public Integer order_from;
    public String  mobile;
    public String  prod_id;
    public String  prod_type;
    public String  prod_name;
    public String  scheme;
    public String  office_price;
    public String  app_price;
    public String  vip_level;
    public Integer is_comment;
    public String  carrier_id;
    public Integer par_value;
    public String  pay_type;
    public String  pay_price;
    public String  create_time;
    public String  user_bill;
    public String  area_name;
    public String  carrier_name;
    public Integer order_status;//订单状态
    public String result_code;//充值结果
    public String result_msg;//充值结果备注
    public String pay_order_no;//支付id
    public Integer if_comment;//是否有评论
    public String  disc_max;//可得星币
    public ShareInfoBean shareInfo;//分享信息
    public String refund_status;//退款状态
    public String  recharge_type;//商品类型

    /**
     * The one field with an initializer, so a new instance starts at 0 rather than null unless
     * deserialization overwrites it.
     */
    public Integer itemType = 0;

    public String buy_id;
    public String oprice;
    public String giftParValue;
}
