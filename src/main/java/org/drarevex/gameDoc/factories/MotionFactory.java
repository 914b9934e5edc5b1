/*
 * Creates Motion subclasses by reflection from one or more animations, wrapping reflection
 * failures in a GameException with the cause. A one-element array is routed to the class's
 * (Animation) constructor, while any other length, including zero, goes to its (Animation[])
 * constructor, so a Motion class that may receive a single animation must offer both forms.
 */
package org.drarevex.gameDoc.factories;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.drarevex.game.animation.Animation;
import org.drarevex.game.exception.GameException;
import org.drarevex.game.motion.Motion;

public class MotionFactory {

    public <T extends Motion> T createMotion(Class<T> motionClass, Animation[] animations) {
        T motion = null;

        try {
            // With exactly one animation the single-Animation constructor is used instead, so {
            // walk } calls new Motion(walk) rather than new Motion(new Animation[]{ walk }).
            if (animations.length == 1) {
                return createMotion(motionClass, animations[0]);
            }

            // Animation[].class matches only a constructor declared with an Animation array or
            // varargs parameter.
            Class[] clazz = new Class[]{Animation[].class};
            Object[] args = new Object[]{animations};

            //setup constructor class
            Constructor<T> constr = motionClass.getConstructor(clazz);

            //get the new instance
            motion = constr.newInstance(args);
        } catch (SecurityException ex) {
            throw new GameException("Not enough Security permission to get constructor " + motionClass.getName(), ex);
        } catch (NoSuchMethodException | IllegalArgumentException ex) {
            throw new GameException("The Motion class does not have the correct constructor./r/n"
                    + "Needs a constructor that takes an Animation array.", ex);
        } catch (InvocationTargetException | InstantiationException ex) {
            throw new GameException("Unable to create a new Instance of " + motionClass.getName(), ex);
        } catch (IllegalAccessException ex) {
            throw new GameException("The Constructor is not accessable in " + motionClass.getName(), ex);
        }

        return motion;
    }

    /**
     * Only a missing constructor or a bad argument is wrapped here; the other reflection
     * exceptions propagate to the public createMotion, whose try block maps them to GameException.
     */
    private <T extends Motion>T createMotion(Class<T> motionClass, Animation animation) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {

        T motion = null;
        Class[] clazz = new Class[]{Animation.class};
        Object[] args = new Object[]{animation};

        //setup constructor class
        try {
            Constructor<T> constr = motionClass.getConstructor(clazz);

            //get the new instance
            motion = constr.newInstance(args);
        } catch (NoSuchMethodException | IllegalArgumentException ex) {
            throw new GameException("The Motion class does not have the correct constructor./r/n"
                    + "Needs a constructor that takes an Animation.", ex);
        }

        return motion;
    }
}
