package org.drarevex.gameDoc.document;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

/**
 * Contains information about a sound from the game document: its class and
 * the ids of the audios it plays.
 */
public class SoundXml
{
    public static final String AUDIO = "au";
    private Element soundXml;

    /**
     * Creates a new sound document object
     * @param soundXml - the sound document
     */
    public SoundXml(Element soundXml)
    {
        this.soundXml = soundXml;
    }

    /**
     * Gets an attribute of the sound element, such as "continuous"
     * @param name - the attribute name
     * @return - the value, null if absent
     */
    public String getAdditionalData(String name)
    {
        return soundXml.attributeValue(name);
    }

    /**
     * Gets the ids of the audios of this sound, in document order
     * @return - the audio ids
     */
    public List<String> getAudioIds()
    {
        List<String> audioIds = new ArrayList<String>();
        Iterator<Element> iter = soundXml.elements(AUDIO).iterator();

        while (iter.hasNext())
        {
            audioIds.add(iter.next().getText());
        }

        return audioIds;
    }

    public String getClassName()
    {
        return soundXml.elementText(DocumentAttributes.CLASS);
    }

    public String getId()
    {
        return soundXml.attributeValue(DocumentAttributes.ID);
    }
}
