package org.drarevex.gameDoc.document;

import java.util.Arrays;

import org.drarevex.gameDoc.utils.StringUtils;
import org.dom4j.Element;

/**
 * The XML information from the given document relating to a MapLayer. The
 * MapContainer keeps track of one or many layers -- the layer that is being
 * represented by this object will contain information about its map.
 *
 */
public class MapLayerXml {

   private int layer;
   private String[] rows;

   public MapLayerXml(Element root, int version) {
      // The ll attribute is required. If it is missing or not an integer, Integer.parseInt throws
      // NumberFormatException.
      layer = Integer.parseInt(root.attributeValue("ll"));
      rows = StringUtils.split(root.getText(), "\n");
   }

   public int getLayer() {
      return layer;
   }

   public String[] getRows() {
      // Returns the array held by this object, not a copy.
      return rows;
   }

   @Override
   public String toString() {
      return "Layer: " + layer + " Row Data: " + Arrays.toString(rows);
   }
}
