/*
 * Section header in an expandable list whose children are ProdInfoBean items, carrying par value,
 * price, display texts and state.
 */
package com.garvavik.datapandora.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SectionModel extends AbstractExpandableItem<ProdInfoBean> implements MultiItemEntity {
    public int    par_value;
    public String price;

    public String no_text;
    public String act_text;
    public String act_show_type;

    public int state;
    
    @Override
    public int getItemType() {
        // Header type 0, against 1 for ProdInfoBean items.
        return 0;
    }

    @Override
    public int getLevel() {
        // Puts every header at the top level of the expansion tree.
        return 0;
    }


}
