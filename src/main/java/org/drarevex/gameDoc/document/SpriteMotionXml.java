package org.drarevex.gameDoc.document;

import org.drarevex.game.sprites.BoundingBox;
import org.drarevex.gameDoc.utils.NumberUtils;
import org.dom4j.Element;

/**
 * The XML information as it relates to a Motion. The SpriteXml will
 * contain information about every Motion that exists for the Sprite it is
 * representing.
 *
 */
public class SpriteMotionXml {

   private Element spriteMotionXml;
   private BoundingBox boundingBox;
   /**
    * True only when a BB child element exists. It guards getBoundingBox(), which is null
    * otherwise.
    */
   private boolean boundBoxSet = false;

   /**
    * Constructor for the MotionXml.
    *
    * @param spriteMotionXml The XML element representing this Motion
    */
   public SpriteMotionXml(Element spriteMotionXml) {
      this.spriteMotionXml = spriteMotionXml;
      // The box is read once at construction, so the getters never re-parse the XML.
      setupBoundingBox();
   }

   /**
    * The boundingbox for this Sprite Motion Xml. Null if none was set.
    *
    * @return the BoundingBox for this SpriteMotion
    */
   public BoundingBox getBoundingBox() {
      // Null when no BB element exists, so check isBoundBoxSet() first.
      return boundingBox;
   }

   /**
    * The id of this SpriteMotionXml. All MotionXml objects are derived from the
    * SpriteXml -- so this id is relative to the SpriteXml parent.
    *
    * @return
    */
   public String getId() {
      return spriteMotionXml.attributeValue("id");
   }

   /**
    * The name of the motion set for this SpriteXml.
    *
    * @return Returns the name of the motion as a String.
    */
   public String getName() {
      // Surrounding whitespace in the element text is dropped.
      return spriteMotionXml.getText().trim();
   }

   /**
    * Denotes if the user has set the boundbox for this sprite.
    *
    * @return
    */
   public boolean isBoundBoxSet() {
      return boundBoxSet;
   }

   /**
    * Set the bounding box for this Motion.
    */
   private void setupBoundingBox() {
      // get the Bounding Box
      Element bb = spriteMotionXml.element("BB");
      if (bb != null) {
         boundBoxSet = true;
         // BB is both the element name and one of its attribute names. Element and attribute
         // lookups are separate in dom4j, so they do not clash.
         int l = NumberUtils.toInt(bb.attributeValue("BL"));
         int t = NumberUtils.toInt(bb.attributeValue("BT"));
         int r = NumberUtils.toInt(bb.attributeValue("BR"));
         int b = NumberUtils.toInt(bb.attributeValue("BB"));
         // Argument order is left, top, right, bottom.
         boundingBox = new BoundingBox(l, t, r, b);
      }
   }
}
