/*
 * Drawings, text settings, network settings and file references saved to XML
 * and loaded back through the XDO layer.
 */
package com.veldabex.xdo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.onemileup.common.XdoIO;
import com.onemileup.common.xdo.BaseXDO;
import com.onemileup.common.xdo.InvalidXDO;
import com.veldabex.containers.TextSettings;
import com.veldabex.draw.DNLayer;
import com.veldabex.draw.DNRect;
import com.veldabex.draw.table.DNTable;
import com.veldabex.draw.table.TableDataModel;
import com.veldabex.net.NetworkConfigurationsXDO;
import com.veldabex.net.ProxyHelper;
import com.veldabex.utils.FileUtils;
import com.veldabex.utils.filereference.FileReference;
import com.veldabex.utils.filereference.FileReferenceHandler;
import com.veldabex.utils.filereference.ZipReference;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Writes model objects with toXDO and toXML, parses the text back with BaseXDO.initFromXML,
 * restores the values into a fresh object with fromXDO and compares them. The objects are drawing
 * shapes and layers, a table with its cell text and styles, text settings, and file references
 * with their identifiers. Proxy settings take a different path: ProxyHelper saves them to a file
 * and loads them back. The last test shows bad XML raising InvalidXDO from the parser, while
 * XDOUtils.loadXDO returns null for a broken or missing file.
 */
class XdoRoundTripTest {

  /**
   * Goes through the XML text and not only the XDO tree, so escaping and typed reading of
   * attributes are tested too. The caller supplies a fresh target, which is returned for chaining.
   */
  private static <T extends XdoIO> T roundTrip(XdoIO source, T target) throws InvalidXDO {
    target.fromXDO(BaseXDO.initFromXML(source.toXDO().toXML()));
    return target;
  }

  @Test
  void drawingsComeBackWithTheirValues() throws InvalidXDO {
    DNRect rect = new DNRect();
    rect.setPosition(12.5f, 40f);
    rect.setBoundingBox(100f, 30f);
    rect.setRotation(45f);
    rect.setZOrder(3);
    // An alpha of 128 also checks that transparency survives.
    rect.setColor(new Color(10, 20, 30, 128));
    rect.setFill(false);
    DNRect rect2 = roundTrip(rect, new DNRect());
    assertEquals(12.5f, rect2.getPosition().x);
    assertEquals(30f, rect2.getBoundingBox().height);
    assertEquals(45f, rect2.getRotation());
    assertEquals(3, rect2.getZOrder());
    assertEquals(new Color(10, 20, 30, 128), rect2.getColor());
    assertEquals(false, rect2.isFill());

    DNLayer layer = new DNLayer("background", 7);
    layer.setPosition(5f, 6f);
    // fromXDO replaces the empty name and the zero given here, and after that the XML of both
    // layers must match in full.
    DNLayer layer2 = roundTrip(layer, new DNLayer("", 0));
    assertEquals("background", layer2.getName());
    assertEquals(6f, layer2.getPosition().y);
    assertEquals(layer.toXDO().toXML(), layer2.toXDO().toXML());
  }

  @Test
  void tableKeepsItsModelAndMultilineCellText() throws InvalidXDO {
    // BaseXDO writes characters below 0x20 as numeric references such as &#10;, so the newline and
    // tab survive attribute parsing instead of being read back as spaces; the markup and quotes
    // must be escaped and come back unchanged.
    String text = "first line\nsecond <b>&amp; \"quoted\"</b>\ttab";
    TableDataModel model = new TableDataModel();
    // Two rows of three columns, with the difficult text in row 1, column 2.
    model.recalculateTableWithArray(new String[][] {{"a", "b", "c"}, {"d", "e", text}});
    DNTable table = new DNTable();
    table.setModel(model);
    // Bold is set on that one cell after the model is attached, which checks that the settings of
    // a single cell are written.
    table.getTableModel().getDataAtIndex(1, 2).getTextSettings().bold = true;
    DNTable table2 = roundTrip(table, new DNTable());
    assertEquals(2, table2.getTableModel().getNumberOfRows());
    assertEquals(3, table2.getTableModel().getNumberOfColumns());
    assertEquals(text, table2.getTableModel().getDataAtIndex(1, 2).getText());
    assertTrue(table2.getTableModel().getDataAtIndex(1, 2).getTextSettings().bold);
    // Pixel-for-pixel equal renders show that the restored table draws the same as the original.
    assertArrayEquals(render(table), render(table2));
  }

  /**
   * Draws the table at scale 1 into a 300 by 200 ARGB image and returns its pixels row by row with
   * a scan width of 300.
   */
  private static int[] render(DNTable table) {
    BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    table.draw(g, 1f);
    g.dispose();
    return image.getRGB(0, 0, 300, 200, null, 0, 300);
  }

  @Test
  void textSettingsKeepStyleColoursAndText() throws InvalidXDO {
    TextSettings settings = new TextSettings();
    settings.italic = true;
    settings.underline = true;
    settings.size = 17f;
    settings.marginLeft = 3f;
    settings.textColor = Color.RED;
    TextSettings settings2 = roundTrip(settings, new TextSettings());
    // bold is never set, so it must come back false rather than pick up the other flags.
    assertTrue(settings2.italic && settings2.underline && !settings2.bold);
    assertEquals(17f, settings2.size);
    assertEquals(3f, settings2.marginLeft);
    assertEquals(Color.RED, settings2.textColor);

    // Vertical alignment was never set, yet it still appears as 0.0, so unchanged values are
    // written too.
    settings.horizontalAlign = 1f;
    String xml = settings.toXDO().toXML();
    // The XML is passed as the failure message, so a mismatch shows the whole output.
    assertTrue(xml.contains("textAlignmentHorizontal=\"1.0\""), xml);
    assertTrue(xml.contains("textAlignmentVertical=\"0.0\""), xml);
  }

  @Test
  void networkSettingsSavedByProxyHelperLoadBack(@TempDir Path dir) {
    NetworkConfigurationsXDO conf = new NetworkConfigurationsXDO();
    conf.setType("proxy");
    // The '&' checks escaping in the saved file, and the backslashes in the path below must not be
    // read as escapes.
    conf.setHttpsAddress("proxy.local & co");
    conf.setHttpsPort(3128);
    conf.setAutoPath("C:\\scripts\\proxy.pac");
    ProxyHelper helper = new ProxyHelper();
    // The sub folder doesn't exist yet, so the load below succeeds only if saving creates it.
    String path = dir.resolve("sub/networkConf.xml").toString();
    helper.saveNetworkConfigurations(path, conf);
    NetworkConfigurationsXDO loaded = helper.loadNetworkConfigurations(path);
    assertEquals("proxy", loaded.getType());
    assertEquals("proxy.local & co", loaded.getHttpsAddress());
    assertEquals(3128, loaded.getHttpsPort());
    assertEquals("C:\\scripts\\proxy.pac", loaded.getAutoPath());
    // A missing file gives null instead of an exception.
    assertNull(helper.loadNetworkConfigurations(dir.resolve("missing.xml").toString()));
  }

  @Test
  void fileReferencesSurviveTheRoundTrip() throws InvalidXDO {
    FileReferenceHandler handler = new FileReferenceHandler();
    handler.setName("refs");
    handler.addReference(new FileReference("/data/a.png"));
    handler.addReference(new ZipReference("/data/b.zip", "img/c.png"));
    FileReferenceHandler handler2 = roundTrip(handler, new FileReferenceHandler());
    assertEquals("refs", handler2.getName());
    Set<String> ids = handler2.getRefList().stream().map(r -> r.getIdentifier())
        .collect(Collectors.toSet());
    // An identifier is the reference number, '@' and the path, plus '@' and the entry path for a
    // zip reference. The numbers follow the order in which the references were added, and the set
    // makes the order of getRefList irrelevant.
    assertEquals(Set.of("1@/data/a.png", "2@/data/b.zip@img/c.png"), ids);
  }

  @Test
  void malformedXmlIsRefused(@TempDir Path dir) {
    // An unclosed tag fails at parsing.
    assertThrows(InvalidXDO.class, () -> BaseXDO.initFromXML("<DNLayer name=\"a\""));
    // The XML is well formed, but id is read as the type of its default value, so the text "seven"
    // is refused.
    assertThrows(InvalidXDO.class, () -> BaseXDO.initFromXML("<DNLayer id=\"seven\"/>"));
    String path = dir.resolve("broken.xml").toString();
    // Mismatched tags make the file unreadable, and loadXDO reports that with null, as it does for
    // the missing file below.
    FileUtils.WriteFile("<TextSettings><oops></TextSettings>", path);
    assertNull(XDOUtils.loadXDO(path));
    assertNull(XDOUtils.loadXDO(new File(dir.toFile(), "none.xml").getPath()));
  }
}
