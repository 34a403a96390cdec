/*
 * Wraps the payment records in payList.
 */
package com.garvavik.datapandora.model;

import java.util.ArrayList;

public class PayListModel {

    public ArrayList<ChargeInfoModel> payList;

}
