/*
 * Wraps a single game's details in gameInfo.
 */
package com.garvavik.datapandora.model;

public class GameDetail {
    public GamesBeanModel gameInfo;
}
