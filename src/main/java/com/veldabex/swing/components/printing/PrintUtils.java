/*
 * Supplies ready-made lists of named paper sizes and turns a page-range string into page numbers.
 * Each list method builds a fresh ArrayList of new MediaPage objects, each pairing a display name
 * with a standard javax.print MediaSize. The exception is A3: every list and getA3 use the one
 * shared PAGE_A3 instance. calcPages does not depend on the page lists.
 */
package com.veldabex.swing.components.printing;

import java.util.ArrayList;
import java.util.List;

import javax.print.attribute.standard.MediaSize;

public class PrintUtils {

    /**
     * Shared by getPages, getAPages and getA3, so all of them hand out this same object; a change
     * made to it through any list is seen by the others.
     */
    private static final MediaPage PAGE_A3 = new MediaPage("A3", MediaSize.ISO.A3, true);

    /**
     * Return List of page sizes for printer.
     * @return List<MediaPage> 
     */
    public static List<MediaPage> getPages() {
        // The order is North American and other sizes, then JIS B4 and B5, then the ISO A sizes
        // from the smallest, A5, up to A0.
        List<MediaPage> ret = new ArrayList<>();
        ret.add(new MediaPage("Letter", MediaSize.NA.LETTER));
        ret.add(new MediaPage("Tabloid", MediaSize.Other.TABLOID));
        ret.add(new MediaPage("Legal", MediaSize.NA.LEGAL));
        ret.add(new MediaPage("Invoice", MediaSize.Other.INVOICE));
        ret.add(new MediaPage("Executive", MediaSize.Other.EXECUTIVE));
        ret.add(new MediaPage("B4", MediaSize.JIS.B4));
        ret.add(new MediaPage("B5", MediaSize.JIS.B5));
        ret.add(new MediaPage("A5", MediaSize.ISO.A5, true));
        ret.add(new MediaPage("A4", MediaSize.ISO.A4, true));
        ret.add(PAGE_A3);
        ret.add(new MediaPage("A2", MediaSize.ISO.A2, true));
        ret.add(new MediaPage("A1", MediaSize.ISO.A1, true));
        ret.add(new MediaPage("A0", MediaSize.ISO.A0, true));
        return ret;
    }
    
    /**
     * Return List with A pages
     * @return List<MediaPage> 
     */
    public static List<MediaPage> getAPages() {
        // The same ISO A sizes as in getPages, but listed from the largest, A0, down to A5.
        List<MediaPage> ret = new ArrayList<>();
        ret.add(new MediaPage("A0", MediaSize.ISO.A0, true));
        ret.add(new MediaPage("A1", MediaSize.ISO.A1, true));
        ret.add(new MediaPage("A2", MediaSize.ISO.A2, true));
        ret.add(PAGE_A3);
        ret.add(new MediaPage("A4", MediaSize.ISO.A4, true));
        ret.add(new MediaPage("A5", MediaSize.ISO.A5, true));
        return ret;
    }
    
    /**
     * Return List with ANSI sizes.
     * 
     * @return List<MediaPage> 
     */
    public static List<MediaPage> getAnsiPages() {
        List<MediaPage> ret = new ArrayList<>();
        // Only ANSI A and B get a sort name shorter than their display name, which also carries
        // the Letter or Tabloid alias.
        MediaPage ansiA = new MediaPage("ANSI A - Letter", MediaSize.Engineering.A);
        ansiA.setSortName("ANSI A");
        MediaPage ansiB = new MediaPage("ANSI B - Tabloid", MediaSize.Engineering.B);
        ansiB.setSortName("ANSI B");
        ret.add(ansiA);
        ret.add(ansiB);
        ret.add(new MediaPage("ANSI C", MediaSize.Engineering.C));
        ret.add(new MediaPage("ANSI D", MediaSize.Engineering.D));
        ret.add(new MediaPage("ANSI E", MediaSize.Engineering.E));
        return ret;
    }
    
    /**
     * Return MediaPage with A3 page size.
     * @return MediaPage
     */
    public static MediaPage getA3() {
        return PAGE_A3;
    }
    
    /**
     * Parse string and return list with all pages that string contain.
     * Parts that can't be parsed are skipped.
     * @param pages String with pages
     * @return List<Integer> with pages, null if string is null.
     */
    public static List<Integer> calcPages(String pages) {
        if(pages == null) return null;
        List<Integer> ret = new ArrayList<>();
        // A run of digits too large for an int makes parseInt or valueOf throw; the catch then
        // ends parsing, and the pages gathered before that part are still returned.
        try {
            String[] splitPages = pages.split(",");
            String s = "";
            for (int i = 0; i < splitPages.length; i++) {
                // Spaces are removed inside each comma part, so " 3 - 5 " becomes "3-5".
                s = splitPages[i].replace(" ", "");
                if(s.contains("-")) {
                    String[] forRange = s.split("-");
                    // String.split drops trailing empty strings, so "3-" yields one piece and "-3"
                    // yields an empty first piece; both are skipped, and so is "1-2-3".
                    if(forRange.length != 2 || !forRange[0].matches("[0-9]+") || !forRange[1].matches("[0-9]+")) continue;
                    Integer from = Integer.valueOf(forRange[0]);
                    Integer to = Integer.valueOf(forRange[1]);
                    // A reversed range adds nothing; for "1, 3-5, x, 7-6" the result is [1, 3, 4,
                    // 5].
                    if(to < from) continue;
                    // Both ends are included and duplicates are kept, so "2, 1-3" gives [2, 1, 2,
                    // 3] in the order written.
                    for(Integer p = from; p <= to; p++) ret.add(p);
                } else if(s.matches("[0-9]+")) {
                    ret.add(Integer.parseInt(s));
                }
            }  
        } catch(Exception e) {e.printStackTrace();}
        
        return ret;
    }
}
