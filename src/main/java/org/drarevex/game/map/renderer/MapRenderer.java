package org.drarevex.game.map.renderer;

import org.drarevex.game.map.GameMap;

/**
 * Plain stand-in for the engine's map renderer: it only holds the map it
 * would draw. Nothing in this library draws.
 */
public class MapRenderer
{
    private GameMap gameMap;

    public MapRenderer(GameMap gameMap)
    {
        this.gameMap = gameMap;
    }

    public GameMap getGameMap()
    {
        return gameMap;
    }
}
