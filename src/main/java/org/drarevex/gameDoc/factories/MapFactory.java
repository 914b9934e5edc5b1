/*
 * Creates maps, their collision maps and renderers by reflection from caller-chosen classes, each
 * through one fixed public constructor signature. Every reflection failure is rethrown as a
 * GameException with the cause attached. A collision map or renderer takes an existing GameMap, so
 * the map must be created first, and createTileMap is a shortcut for the generic map creation
 * using TileMap.
 */
package org.drarevex.gameDoc.factories;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.drarevex.game.collision.CollisionMap;
import org.drarevex.game.exception.GameException;
import org.drarevex.game.map.GameMap;
import org.drarevex.game.map.MapSize;
import org.drarevex.game.map.TileMap;
import org.drarevex.game.map.renderer.MapRenderer;

public class MapFactory {

    /**
     * Needs a public constructor that takes exactly a GameMap; the map passed in is handed to the
     * new collision object unchanged.
     */
    public <T extends CollisionMap> T createCollision(Class<T> collisionClass, GameMap gameMap) {

        T collision = null;
        Class[] clazz = new Class[]{GameMap.class};
        Object[] args = new Object[]{gameMap};

        try {
            //setup constructor class
            Constructor<T> constr = collisionClass.getConstructor(clazz);

            //get the new instance
            collision = constr.newInstance(args);
        } catch (SecurityException ex) {
            throw new GameException("Not enough Security permission to get constructor " + collisionClass.getName(), ex);
        } catch (NoSuchMethodException | IllegalArgumentException ex) {
            throw new GameException("The MapRenderer class does not have the correct constructor.", ex);
        } catch (InvocationTargetException | InstantiationException ex) {
            throw new GameException("Unable to create a new Instance of " + collisionClass.getName(), ex);
        } catch (IllegalAccessException ex) {
            throw new GameException("The Constructor is not accessable in " + collisionClass.getName(), ex);
        }

        return collision;
    }


    /**
     * Needs a public constructor that takes exactly a MapSize; the map name is not a constructor
     * argument but is set on the instance after it is built.
     */
    public <T extends GameMap> T createGenericGameMap(Class<T> mapClass, MapSize size, String mapName) {
        T map = null;
        Class[] clazz = new Class[]{MapSize.class};
        Object[] args = new Object[]{size};
        
        try {
            //setup constructor class
            Constructor<T> constr = mapClass.getConstructor(clazz);

            //get the new instance
            map = constr.newInstance(args);
            // setName runs inside the try after construction, so a newly built map always has the
            // given name before it is returned.
            map.setName(mapName);
            
        } catch (SecurityException ex) {
            throw new GameException("Not enough Security permission to get constructor " + mapClass.getName(), ex);
        } catch (NoSuchMethodException | IllegalArgumentException ex) {
            throw new GameException("The GameMap class does not have the correct constructor.", ex);
        } catch (InvocationTargetException | InstantiationException ex) {
            throw new GameException("Unable to create a new Instance of " + mapClass.getName(), ex);
        } catch (IllegalAccessException ex) {
            throw new GameException("The Constructor is not accessable in " + mapClass.getName(), ex);
        }

        return map;
    }

    /**
     * Needs a public constructor that takes exactly a GameMap, matching createCollision, so a
     * renderer is always built around an existing map.
     */
    public <T extends MapRenderer> T createMapRenderer(Class<T> mapRenderClass, GameMap gameMap) {

        T mapRender = null;
        Class[] clazz = new Class[]{GameMap.class};
        Object[] args = new Object[]{gameMap};

        try {
            //setup constructor class
            Constructor<T> constr = mapRenderClass.getConstructor(clazz);

            //get the new instance
            mapRender = constr.newInstance(args);
        } catch (SecurityException ex) {
            throw new GameException("Not enough Security permission to get constructor " + mapRenderClass.getName(), ex);
        } catch (NoSuchMethodException | IllegalArgumentException ex) {
            throw new GameException("The MapRenderer class does not have the correct constructor.", ex);
        } catch (InvocationTargetException | InstantiationException ex) {
            throw new GameException("Unable to create a new Instance of " + mapRenderClass.getName(), ex);
        } catch (IllegalAccessException ex) {
            throw new GameException("The Constructor is not accessable in " + mapRenderClass.getName(), ex);
        }

        return mapRender;
    }

    /**
     * A shortcut that always creates a TileMap through createGenericGameMap, so TileMap must offer
     * a public (MapSize) constructor.
     */
    public TileMap createTileMap(MapSize size, String mapName)
    {
        return createGenericGameMap(TileMap.class, size, mapName);
    }
}
