/*
 * A product section: its SectionModel header and the products under it.
 */
package com.garvavik.datapandora.model;

import java.util.ArrayList;

public class ProdSectionModel {

    public SectionModel                        index;
    public ArrayList<ProdInfoBean> list;



}
