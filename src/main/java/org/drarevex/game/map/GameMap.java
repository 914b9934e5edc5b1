package org.drarevex.game.map;

import java.util.HashMap;
import java.util.Map;

import org.drarevex.game.collision.CollisionMap;
import org.drarevex.game.map.renderer.MapRenderer;
import org.drarevex.game.sprites.Actor;
import org.drarevex.game.sprites.Sprite;

/**
 * A whole game world: its tiles, the other sprites, the player and where each
 * stands, with the renderer that draws it and the map it collides with.
 */
public class GameMap extends Section
{
    private Map<GameLocation, Sprite> sprites = new HashMap<GameLocation, Sprite>();
    private Actor player;
    private GameLocation playerLocation;
    private MapRenderer mapRenderer;
    private CollisionMap collisionMap;

    public GameMap(MapSize mapSize)
    {
        super(mapSize);
    }

    public void addSprite(Sprite sprite, GameLocation location)
    {
        sprites.put(location, sprite);
    }

    /**
     * @return - the sprites placed that are not tiles, by location
     */
    public Map<GameLocation, Sprite> getSprites()
    {
        return sprites;
    }

    public void setPlayer(Actor player, GameLocation location)
    {
        this.player = player;
        this.playerLocation = location;
    }

    public Actor getPlayer()
    {
        return player;
    }

    public GameLocation getPlayerLocation()
    {
        return playerLocation;
    }

    public void setMapRenderer(MapRenderer mapRenderer)
    {
        this.mapRenderer = mapRenderer;
    }

    public MapRenderer getMapRenderer()
    {
        return mapRenderer;
    }

    public void setCollisionMap(CollisionMap collisionMap)
    {
        this.collisionMap = collisionMap;
    }

    public CollisionMap getCollisionMap()
    {
        return collisionMap;
    }
}
