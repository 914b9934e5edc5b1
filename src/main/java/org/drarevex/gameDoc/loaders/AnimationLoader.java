/*
 * Turns AnimationXml entries into animations of three kinds: image-based frames, groups of
 * animations already held by the GameDocument, and plain shapes. Each kind resolves its class
 * through LoaderUtils, which prefers a class mapping for the animation's key over the class name
 * in the XML. setGameDocument must be called before any load, since image folders, sounds and
 * grouped animations are all read from that document. Images come through the ImageFactory from
 * getInstance, opened either as a File or by folder and name depending on loadAsFile.
 */
package org.drarevex.gameDoc.loaders;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.drarevex.game.animation.Animation;
import org.drarevex.game.animation.ComplexAnimation;
import org.drarevex.game.animation.ShapeAnimation;
import org.drarevex.game.exception.GameSetupException;
import org.drarevex.game.images.ImageFX;
import org.drarevex.game.images.ImageFactory;
import org.drarevex.game.images.Measurements;
import org.drarevex.game.sound.Sound;
import org.drarevex.game.sound.TimeListeningSound;
import org.drarevex.gameDoc.document.AnimationXml;
import org.drarevex.gameDoc.document.GameDocument;
import org.drarevex.gameDoc.factories.AnimationFactory;
import org.drarevex.gameDoc.utils.FactoryException;
import org.drarevex.gameDoc.utils.StringUtils;

public class AnimationLoader {

    private GameDocument gameDoc;
    private boolean loadAsFile = false;
    private LoaderUtils loaderUtils;
    private AnimationFactory animationFactory;
    private ImageFactory imageFactory;
    /**
     * Backed by a new JPanel; used only to rotate cut cells.
     */
    private ImageFX imageFX = new ImageFX(new JPanel());

    public AnimationLoader(LoaderUtils loaderUtils) {
        this.loaderUtils = loaderUtils;
        animationFactory = new AnimationFactory();
        imageFactory = ImageFactory.getInstance();
    }

    /**
     * Add an external image that is not associated with the GameDocument
     *
     * @param fileName
     * @param image
     */
    public void addExternalImage(String fileName, BufferedImage image) {
        imageFactory.addImageToStore(fileName, image);
    }

    /**
     *
     * @param animationXml
     * @param key
     * @return
     * @throws FactoryException if one of the supporting objectes cannot be
     * loaded
     */
    public Animation loadAnimation(AnimationXml animationXml, String key) throws FactoryException, GameSetupException {
        // The image is loaded first, so a missing file stops the load with GameSetupException
        // before any class lookup.
        Image image = getImage(gameDoc, animationXml.getFile());
        int height = animationXml.getHeight();
        int width = animationXml.getWidth();
        String className = animationXml.getClassName();
        int duration = animationXml.getDuration();
        int xOffset = animationXml.getXOffset();
        int yOffset = animationXml.getYOffset();
        int xStart = animationXml.getXStart();
        int yStart = animationXml.getYStart();
        double rotation = animationXml.getRotation();
        Class cls = loaderUtils.getClassForName(className, key, GameDocument.ELEMENT.ANIMATION);
        Animation anima;
        int[] cellList = animationXml.getCells();
        // The case is chosen as follows: with cells, those cells are cut from the image; without
        // cells and duration 100, frames are read from a sprite sheet using the measurements;
        // without cells and duration -1, the whole image becomes a single animation with the
        // rotation passed in.
        if (cellList == null || cellList.length == 0) {
            if (duration > -1) {
                //we have to load frames from a sprite sheete
                Measurements m = new Measurements(width, height, xStart, yStart, rotation);
                anima = animationFactory.createAnimation(cls, image, m, duration, xOffset, yOffset);
            } else {
                anima = animationFactory.createAnimation(cls, image, xOffset, yOffset, rotation);
            }
        } else {
            Measurements m = new Measurements(width, height, xStart, yStart, rotation);
            // The cells are cut with no flip; any rotation is added afterwards.
            Image[] images = imageFactory.getCellsFromImage(image, m, cellList, ImageFX.Flipped.NONE);
            // The cells are cut unturned, so the rotation is given to each here.
            if (rotation != 0.0) {
                for (int i = 0; i < images.length; i++) {
                    // Each cell is converted to a BufferedImage because getRotatedImage takes one.
                    images[i] = imageFX.getRotatedImage(ImageFX.toBufferedImage(images[i]), rotation);
                }
            }
            anima = animationFactory.createAnimation(cls, images, duration, xOffset, yOffset);
        }
        // The name is the same key used above for the class mapping lookup.
        anima.setName(key);
        String soundId = animationXml.getSoundId();
        if (StringUtils.isNotBlank(soundId)) {
            Sound sound = gameDoc.getSound(soundId);
            // Stays -1 when duration is 0 or below; with duration 50 and getTotalDuration()
            // returning 4 it becomes 200.
            long totalTime = -1;
            if (duration > 0) {
                totalTime = duration * anima.getTotalDuration();
            }
            // The sound is wrapped with the total time and the play count from the XML.
            TimeListeningSound timeListeningSound = new TimeListeningSound(sound, totalTime, animationXml.getPlayTimes());
            anima.setSound(timeListeningSound);
        }
        return anima;
    }

    /**
     * Method to laod all the Animations that group a bunch of Animations
     * together.
     *
     * @param animationXml
     * @param key
     * @return
     */
    public ComplexAnimation loadAnimationComplex(AnimationXml animationXml, String key) {
        String className = animationXml.getClassName();
        String[] ids = animationXml.getAnimationIds();
        List<Animation> animations = new ArrayList<>();
        // Parts are fetched from the document by id, keeping the order the ids are listed in.
        for (int i = 0; i < ids.length; i++) {
            String animateId = ids[i];
            animations.add(gameDoc.getAnimation(animateId));
        }
        Class cls = loaderUtils.getClassForName(className, key, GameDocument.ELEMENT.ANIMATION);
        ComplexAnimation anima = animationFactory.createComplexAnimation(cls, animations);
        anima.setName(key);
        return anima;
    }

    public Animation loadAnimationShape(AnimationXml animationXml, String key) {
        String className = animationXml.getClassName();
        int width = animationXml.getWidth();
        int height = animationXml.getHeight();
        Color color = animationXml.getColor();
        boolean fill = animationXml.isFill();
        Class cls = loaderUtils.getClassForName(className, key, GameDocument.ELEMENT.ANIMATION);
        // No image is loaded here; only size, color and fill shape the animation.
        ShapeAnimation anima = animationFactory.createShapeAnimation(cls, width, height, color, fill);
        anima.setName(key);
        return anima;
    }

    /**
     * Sets the GameDocument that contains all other dependencies for this
     * object.
     *
     * @param gameDoc
     */
    public void setGameDocument(GameDocument gameDoc) {
        this.gameDoc = gameDoc;
    }

    /**
     * Decides which ImageFactory.loadImage overload getImage uses; false by default.
     */
    public void setLoadAsFile(boolean loadAsFile) {
        this.loadAsFile = loadAsFile;
    }

    private void getComplexAnimations(GameDocument gameDocument) throws FactoryException {
    }

    /**
     *
     * @param gameDocument
     * @param fileStr
     * @return
     * @throws GameSetupException if we can't load an image needed for the
     * animations to load
     */
    private Image getImage(GameDocument gameDocument, String fileStr) throws GameSetupException {
        Image image;
        // Both branches read the folder from the document passed in, which loadAnimation supplies
        // from the gameDoc field.
        if (loadAsFile) {
            File file = new File(gameDocument.getImageFolder(), fileStr);
            image = imageFactory.loadImage(file);
        } else {
            image = imageFactory.loadImage(gameDocument.getImageFolder(), fileStr);
        }
        return image;
    }

}
