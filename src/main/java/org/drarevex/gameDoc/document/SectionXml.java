package org.drarevex.gameDoc.document;

import org.dom4j.Element;

/**
 * Holds information about a section's xml, which is laid out as a map's.
 */
public class SectionXml extends GameMapXml {

    public SectionXml(Element sectionXml, int version) {
	super(sectionXml, version);
    }
}
