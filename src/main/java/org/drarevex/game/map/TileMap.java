package org.drarevex.game.map;

/**
 * A game map laid out as a grid of tiles.
 */
public class TileMap extends GameMap
{
    public TileMap(MapSize mapSize)
    {
        super(mapSize);
    }
}
