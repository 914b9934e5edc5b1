package org.drarevex.gameDoc.document;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.drarevex.gameDoc.utils.NumberUtils;
import org.dom4j.Element;

/**
 * The XML information as it directly relates to a Layout (or Screen). The
 * LayoutXml will contain information about every layout piece that exists in
 * this layout.
 *
 */
public class LayoutXml {

   /**
    * Child element that holds the designed screen size. Its absence is what makes the size getters
    * return -1.
    */
   public static final String SCREEN = "sc";
   public static final String SCREEN_WIDTH = "sw";
   public static final String SCREEN_HEIGHT = "sh";
   public static final String LAYOUT_PIECES = "lps";
   public static final String LAYOUT_PIECE = "lp";
   private Element layoutXml;
   private Element screenXml;
   private List<LayoutPieceXml> layoutPieces = new ArrayList<>();

   /**
    * Constructor for the layoutXml.
    *
    * @param layoutXml The XML element representing this Layout
    */
   public LayoutXml(Element layoutXml) {
      this.layoutXml = layoutXml;
      // The screen element is resolved once here. Later changes to the XML do not alter
      // isScreenSet().
      screenXml = layoutXml.element(SCREEN);
      // Without an lps element the piece list stays empty rather than null.
      Element el = layoutXml.element(LAYOUT_PIECES);
      if (el != null) {
         Iterator<Element> iterL = el.elements(LAYOUT_PIECE).iterator();
         while (iterL.hasNext()) {
            Element layerXml = iterL.next();
            layoutPieces.add(new LayoutPieceXml(layerXml));
         }
      }

   }

   public String getClassName() {
      // Precondition: a class child element must exist, otherwise element() returns null and this
      // throws NullPointerException.
      return layoutXml.element("class").getText();
   }

   public String getId() {
      return layoutXml.attributeValue("id");
   }

   /**
    * Returns the internal list itself, so changes made by callers are seen by this object.
    */
   public List<LayoutPieceXml> getLayoutPieces() {
      return layoutPieces;
   }

   /**
    * This is the designed screen height of the Layout. Note it may not be the
    * extracted height of the Layout -- it is the height that the designer
    * wants.
    *
    * @return Returns -1 if no screen is set by the user for this layout.
    */
   public int getScreenHeight() {
      // A screen element without an sh attribute still counts as set, so -1 only ever means the sc
      // element is missing.
      if (isScreenSet()) {
         return NumberUtils.toInt(screenXml.attributeValue(SCREEN_HEIGHT), 0);
      } else {
         return -1;
      }
   }

   /**
    * This is the designed screen width of the Layout. Note it may not be the
    * extracted width of the Layout -- it is the width that the designer wants.
    *
    * @return Returns -1 if no screen is set by the user for this layout.
    */
   public int getScreenWidth() {
      // Same rule as the height: -1 only when the sc element is absent.
      if (isScreenSet()) {
         return NumberUtils.toInt(screenXml.attributeValue(SCREEN_WIDTH), 0);
      } else {
         return -1;
      }
   }

   /**
    * Denotes if the user has set the screen size for this layout.
    *
    * @return
    */
   public boolean isScreenSet() {
      return screenXml != null;
   }
}
