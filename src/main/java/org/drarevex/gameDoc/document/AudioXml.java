package org.drarevex.gameDoc.document;

import org.dom4j.Element;

/**
 * Contains information about an audio from the game document: its class and
 * the file that holds it.
 */
public class AudioXml
{
    public static final String FILE = "f";
    private Element audioXml;

    /**
     * Creates a new audio document object
     * @param audioXml - the audio document
     */
    public AudioXml(Element audioXml)
    {
        this.audioXml = audioXml;
    }

    /**
     * The full class name, ClipAudio or MidiAudio.
     * @return - the class name
     */
    public String getClassName()
    {
        return audioXml.elementText(DocumentAttributes.CLASS);
    }

    public String getFile()
    {
        return audioXml.elementText(FILE);
    }

    public String getId()
    {
        return audioXml.attributeValue(DocumentAttributes.ID);
    }
}
