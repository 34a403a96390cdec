/*
 * A contact is a name and a phone number, both plain fields. getTarget hands BaseIndexPinyinBean
 * the name, so a contact with no name gives it null.
 */
package com.garvavik.datapandora.model;

import com.garvavik.datapandora.view.indexbar.bean.BaseIndexPinyinBean;

/**
 * 通讯录联系人
 */
public class AddContact extends BaseIndexPinyinBean {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String getTarget() {
        return name;
    }
}
