package org.drarevex.gameDoc.factories;

import java.awt.Color;
import java.awt.Image;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.swing.JPanel;

import org.drarevex.game.animation.Animation;
import org.drarevex.game.animation.ComplexAnimation;
import org.drarevex.game.animation.LoopedAnimation;
import org.drarevex.game.animation.ShapeAnimation;
import org.drarevex.game.animation.StaticAnimation;
import org.drarevex.game.exception.GameException;
import org.drarevex.game.images.ImageFX;
import org.drarevex.game.images.ImageFactory;
import org.drarevex.game.images.Measurements;

/**
 * Builds Animation instances by reflection. Each target class must declare a public constructor
 * whose parameter types exactly match those requested.
 */
public class AnimationFactory {

   private ImageFactory imageFactory = ImageFactory.getInstance();
   private ImageFX imageFX = new ImageFX(new JPanel());

   /**
    * Create an animation with the given image cut into the given amount of
    * cells.
    *
    * @param <T>
    * @param animationClass
    * @param imageToCut
    * @param measurements A rotation other than 0.0 will denote the animation is
    * rotated this many degrees
    * @param numberOfCells
    * @param durationInMilliseconds
    * @param xOffset
    * @param yOffset
    * @return
    * @throws GameException
    */
   public <T extends Animation> T createAnimation(Class<T> animationClass, Image imageToCut,
           Measurements measurements, int numberOfCells, int durationInMilliseconds, int xOffset, int yOffset)
           throws GameException {
      // getConstructor matches exact types, so the animation class needs (Image, long) with
      // primitive long, not Long.
      Class<?>[] clazz = {Image.class, long.class};
      Image[] imageAry = getImageArray(imageToCut, measurements, numberOfCells);
      // Frames are cut from the image according to the measurements, rotated if the rotation is
      // non-zero, and given equal durations.
      return createAnimation(animationClass, durationInMilliseconds, clazz, imageAry,
              xOffset, yOffset);
   }

   /**
    * Create an animation with the given image cut into cells.
    *
    * @param <T>
    * @param animationClass
    * @param imageToCut
    * @param measurements A rotation other than 0.0 will denote the animation is
    * rotated this many degrees
    * @param durationInMilliseconds
    * @param xOffset
    * @param yOffset
    * @return
    * @throws GameException
    */
   public <T extends Animation> T createAnimation(Class<T> animationClass, Image imageToCut,
           Measurements measurements, int durationInMilliseconds, int xOffset, int yOffset)
           throws GameException {
      Class<?>[] clazz = {Image.class, long.class};
      // The cell count comes from the measurements and the image rather than from the caller.
      Image[] imageAry = getImageArray(imageToCut, measurements);
      return createAnimation(animationClass, durationInMilliseconds, clazz, imageAry,
              xOffset, yOffset);
   }

   /**
    * Create an Animation object
    *
    * @param animationClass
    * @param imageAry
    * @param durationInMilliseconds
    * @param xOffset
    * @param yOffset
    * @return
    * @throws GameException
    */
   public <T extends Animation> T createAnimation(Class<T> animationClass, Image imageAry[],
           int durationInMilliseconds, int xOffset, int yOffset)
           throws GameException {
      Class<?>[] clazz = {Image.class, long.class};
      // The given frames are used as they are. They are neither cut nor rotated here.
      return createAnimation(animationClass, durationInMilliseconds, clazz, imageAry,
              xOffset, yOffset);
   }


   /**
    * Create an animation with a single image.
    *
    * @param <T>
    * @param animationClass
    * @param image
    * @param xOffset
    * @param yOffset
    * @param rotation Other than 0.0 will denote the animation is rotated this
    * many degrees
    * @return
    * @throws GameException
    */
   public <T extends Animation> T createAnimation(Class<T> animationClass, Image image,
           int xOffset, int yOffset, double rotation) throws GameException {
      // This overload needs a public constructor taking only an Image.
      Class<?>[] clazz = {Image.class};
      T animate = null;

      // rotate the image (if a rotation is given)
      if (rotation != 0.0) {
         image = imageFX.getRotatedImage(ImageFX.toBufferedImage(image), rotation);
      }

      Object args[] = {image};
      try {
         Constructor<T> constr = animationClass.getConstructor(clazz);
         animate = constr.newInstance(args);
         return animate;
      } catch (SecurityException ex) {
         // GameException is thrown without a throws clause in some methods here, so it must be
         // unchecked.
         throw new GameException("Not enough Security permission to get constructor "
                 + animationClass.getName(), ex);
      } catch (NoSuchMethodException | IllegalArgumentException ex) {
         throw new GameException("The Animation class does not have the correct constructor./r/n"
                 + "Needs a constructor that takes an Image and a long.", ex);
      } catch (InvocationTargetException | InstantiationException ex) {
         throw new GameException("Unable to create a new Instance of "
                 + animationClass.getName(), ex);
      } catch (IllegalAccessException ex) {
         throw new GameException("The Constructor is not accessable in "
                 + animationClass.getName(), ex);
      }
   }

   /**
    * Create an Animation that is a combination of animations.
    *
    * @param <T>
    * @param animationClass
    * @param animations
    * @return
    * @throws GameException
    */
   public <T extends ComplexAnimation> T createComplexAnimation(Class<T> animationClass,
           List<Animation> animations) throws GameException {
      // The constructor must declare java.util.List exactly. A constructor taking ArrayList would
      // not be found.
      Class<?>[] clazz = {List.class};
      T animate = null;

      Object args[] = {animations};
      try {
         Constructor<T> constr = animationClass.getConstructor(clazz);
         animate = constr.newInstance(args);
         return animate;
      } catch (SecurityException ex) {
         throw new GameException("Not enough Security permission to get constructor "
                 + animationClass.getName(), ex);
      } catch (NoSuchMethodException | IllegalArgumentException ex) {
         throw new GameException("The Animation class does not have the correct constructor./r/n"
                 + "Needs a constructor that takes an Image and a long.", ex);
      } catch (InvocationTargetException | InstantiationException ex) {
         throw new GameException("Unable to create a new Instance of "
                 + animationClass.getName(), ex);
      } catch (IllegalAccessException ex) {
         throw new GameException("The Constructor is not accessable in "
                 + animationClass.getName(), ex);
      }
   }

   /**
    * Create an animation with a shape. Typically for a quick and dirty setup --
    * this isnt rotated.
    *
    * @param <T>
    * @param animationClass
    * @param width
    * @param height
    * @param color
    * @param fill denotes if this shape should be filled or not
    * @return
    * @throws GameException
    */
   public <T extends ShapeAnimation> T createShapeAnimation(Class<T> animationClass,
           int width, int height, Color color, boolean fill) {
      // Primitive int and boolean parameter types are required. newInstance unboxes the boxed
      // arguments to match them.
      Class<?>[] clazz = {int.class, int.class, Color.class, boolean.class};
      T animate = null;

      Object args[] = {width, height, color, fill};
      try {
         Constructor<T> constr = animationClass.getConstructor(clazz);
         animate = constr.newInstance(args);
         return animate;
      } catch (SecurityException ex) {
         throw new GameException("Not enough Security permission to get constructor "
                 + animationClass.getName(), ex);
      } catch (NoSuchMethodException | IllegalArgumentException ex) {
         throw new GameException("The Animation class does not have the correct constructor./r/n"
                 + "Needs a constructor that takes an Image and a long.", ex);
      } catch (InvocationTargetException | InstantiationException ex) {
         throw new GameException("Unable to create a new Instance of "
                 + animationClass.getName(), ex);
      } catch (IllegalAccessException ex) {
         throw new GameException("The Constructor is not accessable in "
                 + animationClass.getName(), ex);
      }
   }

   /**
    * Create a StaticAnimation object.
    *
    * @param image
    * @return
    */
   public Animation createStaticAnimation(Image image) {
      return new StaticAnimation(image);
   }

   /**
    * Create a LoopedAnimation object.
    *
    * @param imageToCut
    * @param measurements
    * @param numberOfCells
    * @param durationInMilliseconds
    * @return  
    */
   public Animation createLoopedAnimation(Image imageToCut,
           Measurements measurements, int numberOfCells, int durationInMilliseconds) {
      Image[] imageAry = getImageArray(imageToCut, measurements, numberOfCells);
      // The first frame goes to the constructor and the rest are appended, each shown for the same
      // duration, e.g. 4 cells at 100 ms loop every 400 ms.
      LoopedAnimation animation = new LoopedAnimation(imageAry[0], durationInMilliseconds);
      for (int i = 1; i < imageAry.length; i++) {
         animation.addFrame(imageAry[i], durationInMilliseconds);
      }
      return animation;
   }

   /**
    * Create a bounce animation, built as a LoopedAnimation object.
    *
    * @param imageToCut
    * @param measurements A rotation other than 0.0 will denote the animation is
    * rotated this many degrees
    * @param numberOfCells
    * @param durationInMilliseconds
    * @return
    */
   public Animation createBounceAnimation(Image imageToCut,
           Measurements measurements, int numberOfCells, int durationInMilliseconds) {
      Image[] imageAry = getImageArray(imageToCut, measurements, numberOfCells);
      // Frames play in the order they were cut and then back, with one duration for all.
      LoopedAnimation animation = new LoopedAnimation(imageAry[0], durationInMilliseconds);
      for (int i = 1; i < imageAry.length; i++) {
         animation.addFrame(imageAry[i], durationInMilliseconds);
      }
      for (int i = imageAry.length - 2; i > 0; i--) {
         animation.addFrame(imageAry[i], durationInMilliseconds);
      }
      return animation;
   }

   /**
    * Create an Animation object
    *
    * @param animationClass
    * @param durationInMilliseconds
    * @param clazz
    * @param imageAry
    * @param xOffset
    * @param yOffset
    * @return
    * @throws GameException
    */
   private <T extends Animation> T createAnimation(Class<T> animationClass, int durationInMilliseconds,
           Class<?>[] clazz, Image imageAry[], int xOffset, int yOffset) throws GameException {
      T animate = null;

      // create the parameters to pass to the Constructor
      // The duration is cast to long to match the long constructor parameter.
      Object args[] = {imageAry[0], (long) durationInMilliseconds};
      try {
         Constructor<T> constr = animationClass.getConstructor(clazz);
         animate = constr.newInstance(args);  // created with the first frame
         // Add the rest of the frames
         for (int i = 1; i < imageAry.length; i++) {
            animate.addFrame(imageAry[i], durationInMilliseconds);
         }
         // Offsets are applied once, after all frames have been added.
         animate.setOffsets(xOffset, yOffset);
         return animate;
      } catch (SecurityException ex) {
         throw new GameException("Not enough Security permission to get constructor "
                 + animationClass.getName(), ex);
      } catch (NoSuchMethodException | IllegalArgumentException ex) {
         throw new GameException("The Animation class does not have the correct constructor./r/n"
                 + "Needs a constructor that takes an Image and a long.", ex);
      } catch (InvocationTargetException | InstantiationException ex) {
         throw new GameException("Unable to create a new Instance of "
                 + animationClass.getName(), ex);
      } catch (IllegalAccessException ex) {
         throw new GameException("The Constructor is not accessable in "
                 + animationClass.getName(), ex);
      }
   }

   /**
    * Create the image array based on the given measurements.
    *
    * @param imageToCut
    * @param measurements
    * @param numberOfCells
    * @return
    */
   private Image[] getImageArray(Image imageToCut, Measurements measurements, int numberOfCells) {
      Image[] imageAry;
      // Flipped.NONE keeps the cells in their original orientation. Rotation, if any, is applied
      // afterwards.
      imageAry = imageFactory.getCellsFromImage(imageToCut, measurements, numberOfCells, ImageFX.Flipped.NONE);

      getRotatedImages(measurements, imageAry);
      return imageAry;
   }

   /**
    * Create the image array based on no specified cell amount.
    *
    * @param imageToCut
    * @param measurements
    * @return
    */
   private Image[] getImageArray(Image imageToCut, Measurements measurements) {
      Image[] images = imageFactory.getCellsFromImage(imageToCut, measurements, ImageFX.Flipped.NONE);

      // rotate the image (if a rotation parm exists that says we should)
      getRotatedImages(measurements, images);

      return images;
   }

   /**
    * Rotates the array in place, replacing every entry. A rotation of 0.0 leaves the array
    * untouched.
    */
   private void getRotatedImages(Measurements measurements, Image[] images) {
      if (measurements.getRotation() != 0.0) {
         for (int i = 0; i < images.length; i++) {
            Image image = images[i];
            images[i] = imageFX.getRotatedImage(ImageFX.toBufferedImage(image), measurements.getRotation());
         }
      }
   }
}
