/*
 * Reads one map-key element into fields at construction: the id attribute, the element's trimmed
 * text as the sprite name, a solid flag, and the text of an optional control child as the
 * controller. The setters let solid and controller be changed after parsing.
 */
package org.drarevex.gameDoc.document;

import org.dom4j.Element;

/**
 * The XML information from the given document relating to the Map keys used in
 * the map.
 *
 */
public class MapKeyXml {

   private String controller;
   private String id;
   private String spriteName;
   private boolean solid = false;
   public static final String EMPTY_SPACE = " ";

   public MapKeyXml(Element root, int version) {
      id = root.attributeValue("id");
      spriteName = root.getText().trim();
      // Boolean.parseBoolean gives false for a missing attribute or any text other than "true"
      // (case ignored), so solid stays false unless the XML says exactly true.
      solid = Boolean.parseBoolean(root.attributeValue("solid"));

      // Get the controller (if applicable)
      Element controlXml = root.element("control");
      // With no control child the controller stays null.
      if (controlXml != null) {
         controller = controlXml.getText();
      }
   }

   public String getController() {
      return controller;
   }

   public String getId() {
      return id;
   }

   public String getSpriteName() {
      return spriteName;
   }

   public boolean isSolid() {
      return solid;
   }

   public void setController(String controller) {
      this.controller = controller;
   }

   public void setSolid(boolean solid) {
      this.solid = solid;
   }

   @Override
   public String toString() {
      return "ID: " + id + " Sprite: " + spriteName;
   }
}
