/*
 * Wraps a list of coupons in its couponList field.
 */
package com.garvavik.datapandora.model;

import java.util.List;

public class CardCouponsModel {

    public List<CouponsModel> couponList;

}
