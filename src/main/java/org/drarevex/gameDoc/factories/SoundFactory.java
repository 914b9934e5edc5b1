package org.drarevex.gameDoc.factories;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.drarevex.game.exception.GameException;
import org.drarevex.game.sound.Sound;
import org.drarevex.game.sound.audio.Audio;
import org.drarevex.game.utils.GameLog;
import org.drarevex.gameDoc.document.SoundXml;
import org.drarevex.gameDoc.utils.StringUtils;

/**
 * Holds one lazily created shared instance, which getInstance returns on every call.
 */
public class SoundFactory {

    private static SoundFactory soundFactory;

    private SoundFactory() {
    }

    public static SoundFactory getInstance() {
        if (SoundFactory.soundFactory == null) {
            SoundFactory.soundFactory = new SoundFactory();
        }
        return SoundFactory.soundFactory;
    }

    /**
     * Creates a sound directly using the class name.
     *
     * @param soundClass class name (fully qualified)
     * @param audio default audio
     * @param name id for the Sound
     * @return a new Sound
     * @throws GameException
     */
    public Sound createSound(String soundClass, Audio audio, String name) throws GameException {
        try {
            @SuppressWarnings("unchecked")
            Class<Sound> clazz = (Class<Sound>) Class.forName(soundClass);
            return createSound(clazz, audio, name);
        } catch (ClassNotFoundException ex) {
            throw new GameException("Class not Found for " + soundClass, ex);
        }
    }

    /**
     * The list must hold at least one Audio. The first becomes the default passed to the
     * constructor and the rest are added in list order. An empty list makes the first iter.next()
     * throw NoSuchElementException.
     */
    public Sound createSound(String soundClass, List<Audio> audios, String name) throws GameException {
        Iterator<Audio> iter = audios.iterator();
        Sound sound = createSound(soundClass, iter.next(), name);
        while (iter.hasNext()) {
            Audio audio = iter.next();
            sound.addAudio(audio);
        }
        return sound;
    }

    /**
     * Adds in any additional attributes to the Sound object based on the
     * information in the SoundXml document.
     *
     * @param soundXml
     * @param sound
     * @return same Sound as passed in but with extra information added to it.
     */
    public Sound addAdditionalAttributes(SoundXml soundXml, Sound sound) {
        try {
            String continuous = soundXml.getAdditionalData("continuous");
            if (StringUtils.isNotBlank(continuous)) {
                // Boolean.valueOf gives true only for "true" in any case; every other non-blank
                // value sets false.
                boolean continues = Boolean.valueOf(continuous);
                // This yields "setContinuous"; "continuous" has a single lowercase c.
                String name = "set" + StringUtils.replace("continuous", "c", "C");
                // getMethod sees the public methods of the runtime class, inherited ones included,
                // and needs a primitive boolean parameter. Otherwise it throws
                // NoSuchMethodException, which is logged below.
                Method method = sound.getClass().getMethod(name, boolean.class);
                method.invoke(sound, continues);
            }
        } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
            GameLog.log(getClass(), ex);
        }
        return sound;
    }

    /**
     * Creates a Sound and returns it.
     *
     * @param soundClass the class of the Sound to use
     * @param audio the default audio for the Sound
     * @param name the ID of the Sound
     * @return a new Sound
     * @throws GameException wraps underlying exceptions where needed.
     */
    private <T extends Sound> T createSound(Class<T> soundClass, Audio audio, String name) throws GameException {
        T sound = null;
        try {
            Class<?>[] clazz = {Audio.class, String.class};
            Object[] args = {audio, name};
            Constructor<T> constr = soundClass.getConstructor(clazz);
            sound = constr.newInstance(args);
        } catch (SecurityException ex) {
            throw new GameException("Not enough Security permission to get constructor " + soundClass.getName(), ex);
        } catch (NoSuchMethodException | IllegalArgumentException ex) {
            throw new GameException("The Sound class does not have the correct constructor./r/n", ex);
        } catch (InvocationTargetException | InstantiationException ex) {
            throw new GameException("Unable to create a new Instance of " + soundClass.getName(), ex);
        } catch (IllegalAccessException ex) {
            throw new GameException("The Constructor is not accessable in " + soundClass.getName(), ex);
        }
        return sound;
    }

}
