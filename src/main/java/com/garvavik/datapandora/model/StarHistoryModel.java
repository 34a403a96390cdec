/*
 * Two record lists, chips and coins, plus a map of source types keyed by string.
 */
package com.garvavik.datapandora.model;

import java.util.HashMap;
import java.util.List;

public class StarHistoryModel {

    public List<StarItemModel> chipList;
    public List<StarItemModel> coinList;
    public HashMap<String, String>   sourceTypes;

}
