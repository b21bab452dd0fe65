/*
 * Builds a flare group from an XML description and images in an asset folder. load opens the
 * folder's flareinfo.xml and dispatches on the root's type attribute. "line" yields a
 * SquareMirrorView filled by parseLineFlares and "discrete" yields a LineFlareGroup filled by
 * parseDiscreteFlares. Any other type, or any exception while reading, yields null. Both parsers
 * read each flare's location, image, rotation and alpha, and load images through a cache keyed by
 * file name, so repeated names share one Bitmap.
 */
package com.miribex.stylesquaremirror.view.square.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.miribex.stylesquaremirror.Application.StyleSquareMirrorApplication;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.aurona.lib.bitmap.BitmapUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FlareParser
{
  private Context context;
  private String folder;
  /**
   * Reset on every load; after a successful load it still holds the decoded bitmaps, and after a
   * failed one it is null.
   */
  private Map<String, Bitmap> bitmapCache;

  private SquareMirrorView parseLineFlares(Element root)
  {
    SquareMirrorView lineFlareGroup = new SquareMirrorView();

    // getElementsByTagName searches all descendants, so flare elements nested at any depth are
    // collected in document order.
    NodeList flareNodes = root.getElementsByTagName("flare");
    int i = 0; for (int len = flareNodes.getLength(); i < len; i++) {
      Element flareElement = (Element)flareNodes.item(i);
      RectF rect = new RectF();
      int rotate = 0;
      int alpha = 255;
      Bitmap bitmap = null;

      NodeList childNodes = flareElement.getChildNodes();
      for (int j = 0; j < childNodes.getLength(); j++) {
        Node node = childNodes.item(j);
        // Whitespace text and comments between children are skipped.
        if (node.getNodeType() != Node.ELEMENT_NODE) continue;

        Element childElement = (Element)node;
        if ("location".equals(childElement.getNodeName())) {
          // A child with no text makes getFirstChild return null and the parse throws. load
          // catches that and returns null, as it does for a malformed number or a location with
          // fewer than four comma-separated values.
          String str = childElement.getFirstChild().getNodeValue();
          String[] splits = str.split(",");
          rect.left = Float.valueOf(splits[0]);
          rect.top = Float.valueOf(splits[1]);
          rect.right = Float.valueOf(splits[2]);
          rect.bottom = Float.valueOf(splits[3]);
        } else if ("image".equals(childElement.getNodeName())) {
          String fileName = childElement.getFirstChild().getNodeValue();
          bitmap = (Bitmap)this.bitmapCache.get(fileName);
          // A cached bitmap that was recycled is decoded again and replaces its entry.
          if ((bitmap == null) || (bitmap.isRecycled())) {
            BitmapFactory.Options op = new BitmapFactory.Options();
            // On low-memory devices images are decoded at half width and height in ARGB_4444; only
            // this parser does so, and because the cache is keyed by name, that reduced copy is
            // the one shared.
            if (StyleSquareMirrorApplication.isLowMemoryDevice()) {
              op.inPreferredConfig = Bitmap.Config.ARGB_4444;
              op.inSampleSize = 2;
            }
            bitmap = BitmapUtil.getImageFromAssets(this.context.getResources(), this.folder + fileName, op);
            this.bitmapCache.put(fileName, bitmap);
          }
        } else if ("rotate".equals(childElement.getNodeName())) {
          String rotateStr = childElement.getFirstChild().getNodeValue();
          rotate = Integer.parseInt(rotateStr);
        } else if ("alpha".equals(childElement.getNodeName())) {
            String alphaStr = childElement.getFirstChild().getNodeValue();
            alpha = Integer.parseInt(alphaStr);
        }
      }

      // getAttribute returns an empty string when the attribute is absent, so untyped flares are
      // skipped rather than failing. A headflare becomes the group's layer and a shapeflare a
      // regular flare.
      if (flareElement.getAttribute("type").equals("headflare")) {
        HeadFlare flare = new HeadFlare(rect, rotate, alpha);
        flare.setBitmap(bitmap);
        lineFlareGroup.setLayer(flare);
      } else if (flareElement.getAttribute("type").equals("shapeflare")) {
        Flare flare = new Flare(rect, rotate, alpha);
        flare.setBitmap(bitmap);
        lineFlareGroup.addFlare(flare);
      }
    }

    return lineFlareGroup;
  }

  private LineFlareGroup parseDiscreteFlares(Element root)
  {
    LineFlareGroup discreteFlareGroup = new LineFlareGroup();

    NodeList flareNodes = root.getElementsByTagName("flare");
    int i = 0; for (int len = flareNodes.getLength(); i < len; i++) {
      Element flareElement = (Element)flareNodes.item(i);

      RectF rect = new RectF();
      int rotate = 0;
      int alpha = 255;
      Bitmap bitmap = null;

      NodeList childNodes = flareElement.getChildNodes();
      for (int j = 0; j < childNodes.getLength(); j++) {
        Node node = childNodes.item(j);
        if (node.getNodeType() != Node.ELEMENT_NODE) continue;

        Element childElement = (Element)node;
        if ("location".equals(childElement.getNodeName())) {
          String str = childElement.getFirstChild().getNodeValue();
          String[] splits = str.split(",");
          rect.left = Float.valueOf(splits[0]);
          rect.top = Float.valueOf(splits[1]);
          rect.right = Float.valueOf(splits[2]);
          rect.bottom = Float.valueOf(splits[3]);
        } else if ("image".equals(childElement.getNodeName())) {
          String fileName = childElement.getFirstChild().getNodeValue();
          bitmap = (Bitmap)this.bitmapCache.get(fileName);
          if ((bitmap == null) || (bitmap.isRecycled())) {
            bitmap = BitmapUtil.getImageFromAssets(this.context.getResources(), this.folder + fileName);
            this.bitmapCache.put(fileName, bitmap);
          }
        } else if ("rotate".equals(childElement.getNodeName())) {
          String rotateStr = childElement.getFirstChild().getNodeValue();
          rotate = Integer.parseInt(rotateStr);
        } else if ("alpha".equals(childElement.getNodeName())) {
          String alphaStr = childElement.getFirstChild().getNodeValue();
          alpha = Integer.parseInt(alphaStr);
        }
      }

      // Only shapeflare entries are used here; headflare entries are ignored.
      if (flareElement.getAttribute("type").equals("shapeflare")) {
        Flare flare = new Flare(rect, rotate, alpha);
        flare.setBitmap(bitmap);
        discreteFlareGroup.addFlare(flare);
      }
    }
    return discreteFlareGroup;
  }

  public FlareGroup load(Context context, String folder)
  {
    this.context = context;
    this.folder = folder;

    if (this.bitmapCache != null) {
      this.bitmapCache.clear();
    }
    this.bitmapCache = new HashMap<String, Bitmap>();

    Document doc = null;
    // folder is prefixed as-is, so it must end with its separator: "flares/set1/" opens
    // "flares/set1/flareinfo.xml".
    try (InputStream is = context.getAssets().open(this.folder + "flareinfo.xml")) {

      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

      DocumentBuilder db = dbf.newDocumentBuilder();

      doc = db.parse(is);
      Element root = doc.getDocumentElement();
      if (root.getAttribute("type").equals("line")) {
        return parseLineFlares(root);
      }if (root.getAttribute("type").equals("discrete")) {
        return parseDiscreteFlares(root);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Reached for an unknown root type or after an exception; the cache is dropped so the parser
    // keeps no bitmaps referenced.
    if (this.bitmapCache != null) {
      this.bitmapCache.clear();
    }
    this.bitmapCache = null;
    return null;
  }
}
