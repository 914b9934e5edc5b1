/*
 * Builds sprites by reflection, calling a public constructor that takes exactly one SpriteSize,
 * and rethrows every reflection failure as a GameException that keeps the cause. createDecor and
 * createActor pass fixed classes through the same generic path.
 */
package org.drarevex.gameDoc.factories;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.drarevex.game.exception.GameException;
import org.drarevex.game.sprites.BaseActor;
import org.drarevex.game.sprites.Decor;
import org.drarevex.game.sprites.Sprite;
import org.drarevex.game.sprites.SpriteSize;

public class SpriteFactory {

    public <T extends Sprite> T createGenericSprite(Class<T> spriteClass, SpriteSize size) {
        T sprite = null;
        Class<?>[] clazz = {SpriteSize.class};
        Object[] args = {size};
        try {
            // getConstructor matches only a public constructor whose declared parameter type is
            // exactly SpriteSize; a constructor taking a supertype or more parameters is not
            // found.
            Constructor<T> constr = spriteClass.getConstructor(clazz);
            sprite = constr.newInstance(args);
            return sprite;
        } catch (SecurityException ex) {
            throw new GameException("Not enough Security permission to get constructor " + spriteClass.getName(), ex);
        } catch (NoSuchMethodException | IllegalArgumentException ex) {
            throw new GameException("The Sprite class does not have the correct constructor./r/n", ex);
        } catch (InvocationTargetException | InstantiationException ex) {
            throw new GameException("Unable to create a new Instance of " + spriteClass.getName(), ex);
        } catch (IllegalAccessException ex) {
            throw new GameException("The Constructor is not accessable in " + spriteClass.getName(), ex);
        }
    }

    public Decor createDecor(SpriteSize size) {
        return createGenericSprite(Decor.class, size);
    }

    public BaseActor createActor(SpriteSize size) {
        return createGenericSprite(BaseActor.class, size);
    }
}
