package org.drarevex.game.sprites;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.drarevex.gameDoc.utils.FactoryException;

/**
 * This class will convert an object from one type to another.  This allows
 * the experienced developer to create any type of object at an early time within
 * their code and use it to create a new object.
 */
public class SpriteConverterFactory
{
    /**
     * This method will convert a Decor into another type.  The new type
     * must be a subclass of Decor and the constructor of the new class can
     * only have one input and must be a SpriteSize.  From this Decor
     * all relevent information will be "transfered" to the new one and that
     * Decor will be returned.
     * @param clazz - the new Decor type
     * @param decor - the Decor to convert
     * @return - the new Decor
     */
    public static Decor convertDecor(Class<? extends Decor> clazz,Decor decor)
    {
        Decor newDecor = null;
        // A null decor fails here with a NullPointerException, before the try block, so it is not
        // wrapped in a FactoryException.
        SpriteSize size = decor.getSize();
        // Only a public constructor whose single parameter is exactly SpriteSize is found. A
        // constructor taking a supertype of SpriteSize, or extra parameters, gives
        // NoSuchMethodException.
        Class[] clazzes ={SpriteSize.class};
        Object[] args = {size};

        try
        {
            Constructor constr = clazz.getConstructor(clazzes);

            // The new object is built with only the size. Everything else arrives through copyBase
            // afterwards, so this step must come first.
            newDecor = (Decor)constr.newInstance(args);
            // State is copied from the old decor into the new one. The new object is returned,
            // never the decor that was passed in.
            decor.copyBase(newDecor);
            return newDecor;
        }
        catch (SecurityException ex)
        {
            // Every reflective failure becomes a FactoryException with the cause kept, so callers
            // need to handle only one exception type.
            throw new FactoryException("Not enough Security permission to get constructor " +clazz.getName(), ex);
        }
        catch (NoSuchMethodException ex)
        {
            throw new FactoryException("The Decor class does not have the correct constructor./r/n",ex);
        }
        catch (InvocationTargetException ex)
        {
            // Exceptions thrown inside the target constructor arrive here wrapped. The real cause
            // is ex.getCause().
            throw new FactoryException("Unable to create a new Instance of " + clazz.getName(), ex);
        }
        catch (IllegalArgumentException ex)
        {
            throw new FactoryException("The Decor class does not have the correct constructor./r/n",ex);
        }
        catch (IllegalAccessException ex)
        {
            throw new FactoryException("The Constructor is not accessable in " + clazz.getName(),ex);
        }
        catch (InstantiationException ex)
        {
            throw new FactoryException("Unable to create a new Instance of " + clazz.getName(), ex);
        }
    }

    /**
     * This method will convert an Actor into another type.  The new type
     * must be a subclass of BaseActor and the constructor of the new class can
     * only have one input and must be a SpriteSize.  From this Actor
     * all relevent information will be "transfered" to the new one and that
     * Actor will be returned.
     * @param clazz - the new Actor type
     * @param actor - the Actor to convert
     * @return - the new Actor
     */
    public static Actor convertActor(Class<? extends BaseActor> clazz,Actor actor)
    {
        BaseActor newActor = null;
        // A null actor fails here with a NullPointerException, outside the try block.
        SpriteSize size = actor.getSize();
        Class[] clazzes ={SpriteSize.class};
        Object[] args = {size};

        try
        {
            Constructor constr = clazz.getConstructor(clazzes);

            newActor = (BaseActor)constr.newInstance(args);
            // The result is typed BaseActor but returned as Actor. That only compiles because
            // BaseActor is assignable to Actor.
            actor.copyBase(newActor);
            return newActor;
        }
        catch (SecurityException ex)
        {
            throw new FactoryException("Not enough Security permission to get constructor " +clazz.getName(), ex);
        }
        catch (NoSuchMethodException ex)
        {
            throw new FactoryException("The Actor class does not have the correct constructor./r/n",ex);
        }
        catch (InvocationTargetException ex)
        {
            throw new FactoryException("Unable to create a new Instance of " + clazz.getName(), ex);
        }
        catch (IllegalArgumentException ex)
        {
            throw new FactoryException("The Actor class does not have the correct constructor./r/n",ex);
        }
        catch (IllegalAccessException ex)
        {
            throw new FactoryException("The Constructor is not accessable in " + clazz.getName(),ex);
        }
        catch (InstantiationException ex)
        {
            throw new FactoryException("Unable to create a new Instance of " + clazz.getName(), ex);
        }
    }
}
