package org.drarevex.game.map;

import java.util.HashMap;
import java.util.Map;

import org.drarevex.game.sprites.Decor;

/**
 * A named part of a game world: decor tiles placed by location.
 */
public abstract class Section
{
    private MapSize mapSize;
    private String name;
    private Map<GameLocation, Decor> tiles = new HashMap<GameLocation, Decor>();

    public Section(MapSize mapSize)
    {
        this.mapSize = mapSize;
    }

    public MapSize getMapSize()
    {
        return mapSize;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void addTile(Decor decor, GameLocation location)
    {
        tiles.put(location, decor);
    }

    /**
     * @return - the tiles placed, by location
     */
    public Map<GameLocation, Decor> getTiles()
    {
        return tiles;
    }
}
