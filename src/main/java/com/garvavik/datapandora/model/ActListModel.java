/*
 * Wraps a list of activity details in its actList field.
 */
package com.garvavik.datapandora.model;

import java.util.List;

public class ActListModel {

    public List<ActDetailModel> actList;

}
