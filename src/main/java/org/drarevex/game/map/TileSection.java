package org.drarevex.game.map;

/**
 * A section laid out as a grid of tiles.
 */
public class TileSection extends Section
{
    public TileSection(MapSize mapSize)
    {
        super(mapSize);
    }
}
