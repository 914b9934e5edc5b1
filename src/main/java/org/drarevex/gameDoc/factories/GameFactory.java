/*
 * Creates a GameCanvas subclass by reflection through its public (int, int) constructor, turning
 * each reflection failure into a GameException that carries the cause.
 */
package org.drarevex.gameDoc.factories;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.drarevex.game.GameCanvas;
import org.drarevex.game.exception.GameException;

public class GameFactory {
    
    /**
     * The method receives height before width, but the canvas constructor is called with width
     * first, then height.
     */
    public <T extends GameCanvas>T createGenericGameCanvas(Class<T> gameCanvasClass, int screenHeight, int screenWidth)
    {
        T gameCanvas = null;        
        Class[] clazz = new Class[]{int.class, int.class};
        // The order here sets the constructor contract: a canvas's first int is the screen width.
        Object[] args = new Object[]{screenWidth, screenHeight};

        try
        {
            //setup constructor class
            Constructor<T> constr = gameCanvasClass.getConstructor(clazz);

            //get the new instance
            gameCanvas = constr.newInstance(args);
        } catch (SecurityException ex)
        {
            // SecurityException is unchecked, so it is caught here and wrapped like the checked
            // reflection errors.
            throw new GameException("Not enough Security permission to get constructor " + gameCanvasClass.getName(), ex);
        } catch (NoSuchMethodException | IllegalArgumentException ex)
        {
            throw new GameException("The GameCanvas class does not have the correct constructor.", ex);
        } catch (InvocationTargetException | InstantiationException ex)
        {
            throw new GameException("Unable to create a new Instance of " + gameCanvasClass.getName(), ex);
        } catch (IllegalAccessException ex)
        {
            throw new GameException("The Constructor is not accessable in " + gameCanvasClass.getName(), ex);
        }

        return gameCanvas; 
    }
    
    
    
}
