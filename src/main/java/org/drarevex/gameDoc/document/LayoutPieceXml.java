/*
 * Wraps one layout piece element, giving the id of the component it places and a LayoutLocation
 * built once from its x and y attributes.
 */
package org.drarevex.gameDoc.document;

import org.drarevex.game.component.layout.LayoutLocation;
import org.drarevex.gameDoc.utils.NumberUtils;
import org.dom4j.Element;

/**
 * holds information about a layout piece
 * 
 */
public class LayoutPieceXml {
    private Element layoutPieceXml;
    private LayoutLocation layoutLocation;

    public LayoutPieceXml(Element layoutPieceXml) {
	this.layoutPieceXml = layoutPieceXml;
	// Each coordinate is read with NumberUtils.toInt, which is given 0 as its fallback value.
	int x = NumberUtils.toInt(layoutPieceXml.attributeValue("x"), 0);
	int y = NumberUtils.toInt(layoutPieceXml.attributeValue("y"), 0);
	layoutLocation = new LayoutLocation(x, y);
    }

    public String getComponentId() {
	return layoutPieceXml.attributeValue("id");
    }

    public LayoutLocation getLayoutLocation() {
	return layoutLocation;
    }
}
