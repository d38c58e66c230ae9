/*
 * Stand-in for the outside library com.onemileup.common, which no package registry serves:
 * only the members this project calls, written from how its callers use them.
 *
 * A tagged node with named attribute rows ({name, value}) and ordered children, written to XML
 * and read back. Subclasses fill requiredAttributes and optionalAttributes in their constructor
 * and read or write the rows by index afterwards; the XML reader builds each element as the class
 * registered for its tag and converts every attribute to the type of that row's default value.
 * A class is registered when one of its instances names its tag (setTagName), or when a
 * ServiceLoader listing (META-INF/services/com.onemileup.common.xdo.BaseXDO) names it; listings
 * are read the first time an unknown tag is met, or by Factory.
 */
package com.onemileup.common.xdo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class BaseXDO {
  private static final Map<String, Class<? extends BaseXDO>> TAGS = new ConcurrentHashMap<>();
  private static volatile boolean listingsRead = false;

  protected String componentName = "";
  protected Object[][] requiredAttributes = new Object[0][];
  protected Object[][] optionalAttributes = new Object[0][];

  private String tagName = null;
  private final List<BaseXDO> children = new ArrayList<>();

  public BaseXDO() {
  }

  /** Names this node's tag and registers the constructing class under it. */
  public void setTagName(String tagName) {
    this.tagName = tagName;
    if (getClass() != BaseXDO.class && tagName != null) {
      TAGS.putIfAbsent(tagName, getClass());
    }
  }

  /** Registers every XDO class that the loader's ServiceLoader listings name. */
  public static void registerListed(ClassLoader loader) {
    for (BaseXDO xdo : ServiceLoader.load(BaseXDO.class, loader)) {
      xdo.setTagName(xdo.tagName);
    }
  }

  /** The typed value of the required or optional row with that name, or null. */
  public Object getAttribute(String name) {
    Object[] row = findRow(name);
    return row == null ? null : row[1];
  }

  private Object[] findRow(String name) {
    for (Object[][] rows : new Object[][][] {requiredAttributes, optionalAttributes}) {
      for (Object[] row : rows) {
        if (row[0].equals(name)) {
          return row;
        }
      }
    }
    return null;
  }

  public void add(BaseXDO child) {
    children.add(child);
  }

  public Iterator getChildren() {
    return children.iterator();
  }

  /** The first direct child whose toString equals the text, or null. */
  public BaseXDO matchChildToString(String text) {
    for (BaseXDO child : children) {
      if (child != null && child.toString().equals(text)) {
        return child;
      }
    }
    return null;
  }

  @Override
  public String toString() {
    return tagName != null ? tagName : componentName;
  }

  public String toXML() {
    StringBuilder xml = new StringBuilder();
    writeXML(xml, 0);
    return xml.toString();
  }

  private void writeXML(StringBuilder xml, int depth) {
    String tag = tagName != null ? tagName : componentName;
    xml.append("  ".repeat(depth)).append('<').append(tag);
    for (Object[][] rows : new Object[][][] {requiredAttributes, optionalAttributes}) {
      for (Object[] row : rows) {
        if (row[1] != null) {
          xml.append(' ').append(row[0]).append("=\"").append(escape(row[1].toString()))
              .append('"');
        }
      }
    }
    if (children.stream().allMatch(child -> child == null)) {
      xml.append("/>\n");
      return;
    }
    xml.append(">\n");
    for (BaseXDO child : children) {
      if (child != null) {
        child.writeXML(xml, depth + 1);
      }
    }
    xml.append("  ".repeat(depth)).append("</").append(tag).append(">\n");
  }

  private static String escape(String text) {
    StringBuilder out = new StringBuilder();
    for (char c : text.toCharArray()) {
      switch (c) {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        default:
          if (c < 0x20) {
            out.append("&#").append((int) c).append(';');
          } else {
            out.append(c);
          }
      }
    }
    return out.toString();
  }

  public static BaseXDO initFromXML(String xml) throws InvalidXDO {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setXIncludeAware(false);
      factory.setExpandEntityReferences(false);
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      Element root = factory.newDocumentBuilder()
          .parse(new InputSource(new StringReader(xml))).getDocumentElement();
      return fromElement(root);
    } catch (InvalidXDO e) {
      throw e;
    } catch (Exception e) {
      throw new InvalidXDO("Invalid XDO XML: " + e.getMessage(), e);
    }
  }

  private static BaseXDO fromElement(Element element) throws Exception {
    String tag = element.getTagName();
    Class<? extends BaseXDO> type = TAGS.get(tag);
    if (type == null && !listingsRead) {
      registerListed(Thread.currentThread().getContextClassLoader());
      registerListed(BaseXDO.class.getClassLoader());
      listingsRead = true;
      type = TAGS.get(tag);
    }
    BaseXDO xdo = type != null ? type.getDeclaredConstructor().newInstance() : new BaseXDO();
    xdo.tagName = tag;
    NamedNodeMap attributes = element.getAttributes();
    List<Object[]> unknown = new ArrayList<>();
    for (int i = 0; i < attributes.getLength(); i++) {
      Node attribute = attributes.item(i);
      Object[] row = xdo.findRow(attribute.getNodeName());
      if (row == null) {
        unknown.add(new Object[] {attribute.getNodeName(), attribute.getNodeValue()});
      } else {
        row[1] = convert(attribute.getNodeValue(), row[1], attribute.getNodeName());
      }
    }
    if (!unknown.isEmpty()) {
      List<Object[]> rows = new ArrayList<>(List.of(xdo.optionalAttributes));
      rows.addAll(unknown);
      xdo.optionalAttributes = rows.toArray(new Object[0][]);
    }
    for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node instanceof Element) {
        xdo.add(fromElement((Element) node));
      }
    }
    return xdo;
  }

  private static Object convert(String text, Object defaultValue, String name) throws InvalidXDO {
    try {
      if (defaultValue instanceof Integer) {
        return Integer.valueOf(text);
      } else if (defaultValue instanceof Float) {
        return Float.valueOf(text);
      } else if (defaultValue instanceof Long) {
        return Long.valueOf(text);
      } else if (defaultValue instanceof Double) {
        return Double.valueOf(text);
      } else if (defaultValue instanceof Boolean) {
        if (!text.equals("true") && !text.equals("false")) {
          throw new IllegalArgumentException("not a boolean: " + text);
        }
        return Boolean.valueOf(text);
      }
      return text;
    } catch (IllegalArgumentException e) {
      throw new InvalidXDO("Attribute " + name + " can't take the value " + text, e);
    }
  }
}
