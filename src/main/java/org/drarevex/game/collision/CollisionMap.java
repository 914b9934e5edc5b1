package org.drarevex.game.collision;

import org.drarevex.game.map.GameMap;

/**
 * Plain stand-in for the engine's collision checks: it only holds the map it
 * would check. Nothing in this library checks collisions.
 */
public class CollisionMap
{
    private GameMap gameMap;

    public CollisionMap(GameMap gameMap)
    {
        this.gameMap = gameMap;
    }

    public GameMap getGameMap()
    {
        return gameMap;
    }
}
