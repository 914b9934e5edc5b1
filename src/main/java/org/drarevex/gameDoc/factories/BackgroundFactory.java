package org.drarevex.gameDoc.factories;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.drarevex.game.animation.Animation;
import org.drarevex.game.background.Background;
import org.drarevex.game.exception.GameException;

/**
 * Creates Background instances by reflection through a public constructor taking exactly one
 * Animation.
 */
public class BackgroundFactory {

   /**
    * The default contructor for the BackgroundFactory class. This class creates
    * Background objects that takes an Animation as parameters in the
    * constructor.
    */
   public BackgroundFactory() {
   }

   /**
    * Create the Background object with the given animation for the background
    * animation loop.
    *
    * @param backgroundClass
    * @param animation
    * @return
    */
   public <T extends Background> T createBackground(Class<T> backgroundClass, Animation animation) {
      // This method has no throws clause, so GameException must be unchecked.
      T background = null;
      try {
         // Create the constructor argument parameters and the Object parameters...
         Class<?>[] clazz = {Animation.class};
         Object args[] = {animation};
         // Get the constructor via the newly formed class...
         Constructor<T> constr = backgroundClass.getConstructor(clazz);
         // ...then create the Background object.
         background = constr.newInstance(args);

         return background;
      } catch (SecurityException ex) {
         throw new GameException("Not enough Security permission to get constructor "
                 + backgroundClass.getName(), ex);
      } catch (NoSuchMethodException ex) {
         // Raised when no public constructor with exactly an Animation parameter exists.
         throw new GameException("The Background class does not have the correct constructor./r/n"
                 + "Needs a constructor that takes an Animation array.", ex);
      } catch (InvocationTargetException | InstantiationException ex) {
         throw new GameException("Unable to create a new Instance of "
                 + backgroundClass.getName(), ex);
      } catch (IllegalArgumentException ex) {
         throw new GameException("The Motion class does not have the correct constructor./r/n"
                 + "Needs a constructor that takes an Animation array.", ex);
      } catch (IllegalAccessException ex) {
         throw new GameException("The Constructor is not accessable in "
                 + backgroundClass.getName(), ex);
      }
   }

   /**
    * Create the Background object with the given class and no animation.
    * 
    * @param backgroundClass
    * @return
    * @throws InstantiationException
    * @throws IllegalAccessException
    * @throws IllegalArgumentException
    * @throws InvocationTargetException
    */
   private Background createBackground(Class backgroundClass)
           throws InstantiationException, IllegalAccessException, IllegalArgumentException,
           InvocationTargetException {
      // Needs a public no-argument constructor. Only a missing constructor is wrapped in
      // GameException; the checked reflection exceptions reach the caller unchanged.
      Background background = null;
      try {
         // Get the constructor via the newly formed class...
         Constructor constr = backgroundClass.getConstructor();
         // ...then create the Background object.
         background = (Background) constr.newInstance();
         return background;
      } catch (NoSuchMethodException | IllegalArgumentException ex) {
         throw new GameException("The Background class does not have the correct constructor.", ex);
      }
   }
}
