package org.drarevex.gameDoc.loaders;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.drarevex.game.sound.Sound;
import org.drarevex.game.sound.audio.Audio;
import org.drarevex.game.sound.audio.AudioFactory;
import org.drarevex.game.sound.audio.ClipAudio;
import org.drarevex.game.sound.audio.MidiAudio;
import org.drarevex.gameDoc.document.AudioXml;
import org.drarevex.gameDoc.document.GameDocument;
import org.drarevex.gameDoc.document.SoundXml;
import org.drarevex.gameDoc.factories.SoundFactory;
import org.drarevex.gameDoc.utils.FactoryException;

/**
 * Class to load Audio and Sound Objects.
 */
public class SoundLoader {

    private GameDocument gameDoc;
    private boolean loadAsFile = false;

    private AudioFactory audioFactory = AudioFactory.getInstance();
    private SoundFactory soundFactory = SoundFactory.getInstance();

    /**
     * Loads an AudioXml into an audio object.
     *
     * @param audioXml
     * @return an Audio object from an AudioXml
     */
    public Audio loadAudio(AudioXml audioXml) {
        String fileName = audioXml.getFile();
        String type = audioXml.getClassName();
        Audio audio = null;
        if (MidiAudio.class.getName().equals(type)) {
            // When true, the name is resolved as a File under the audio folder; otherwise the
            // folder and name go to the factory separately.
            if (loadAsFile) {
                File file = new File(gameDoc.getAudioFolder(), fileName);
                audio = audioFactory.loadMidiAudio(file);
            } else {
                audio = audioFactory.loadMidiAudio(gameDoc.getAudioFolder(), fileName);
            }
        } else if (ClipAudio.class.getName().equals(type)) {
            if (loadAsFile) {
                File file = new File(gameDoc.getAudioFolder(), fileName);
                audio = audioFactory.loadClipAudio(file);
            } else {
                audio = audioFactory.loadClipAudio(gameDoc.getAudioFolder(), fileName);
            }
        }
        return audio;
    }

    /**
     * Loads a Sound object from a SoundXml object
     *
     * @param soundXml
     * @param id
     * @return a Sound from the information in the soundXml
     */
    public Sound loadSound(SoundXml soundXml, String id) throws FactoryException {
        Iterator<String> audioIds = soundXml.getAudioIds().iterator();
        List<Audio> audios = new ArrayList<>();
        while (audioIds.hasNext()) {
            audios.add(gameDoc.getAudio(audioIds.next()));
        }
        Sound sound = soundFactory.createSound(soundXml.getClassName(), audios, id);
        // Extra attributes such as "continuous" are applied after construction, to the same Sound
        // instance.
        sound = soundFactory.addAdditionalAttributes(soundXml, sound);
        return sound;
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

    public void setLoadAsFile(boolean loadAsFile) {
        this.loadAsFile = loadAsFile;
    }

}
