/*
 * Wraps a list of games in its gameList field.
 */
package com.garvavik.datapandora.model;

import java.util.List;

public class GamePlayedList {
    public List<GamesBeanModel> gameList;
}
