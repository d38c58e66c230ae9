/*
 * Stateless static helpers for strings and string grids; the methods are independent except that
 * combine(4 args) delegates to combine(5 args). The two pattern-kind checks run the same
 * quote-aware scan, one against TIME_CHARS and one against DATE_CHARS. splitTo2DArray turns tab-
 * and newline-separated text into a ragged String[][], and combine can then lay that grid onto
 * another grid at a given row and column offset.
 */
package com.veldabex.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * SimpleDateFormat letters for time-of-day and zone fields; isDateOnlyPattern fails on any of
     * them outside quotes.
     */
    private static final Set<Character> TIME_CHARS = Set.of(
        'H', 'k', 'K', 'h', 'm', 's', 'S', 'a', 'z', 'Z', 'X'
    );

    private static final Set<Character> DATE_CHARS = Set.of(
        'y', 'Y', 'M', 'L', 'd', 'D', 'F', 'E', 'u', 'w', 'W', 'G'
    );

	public static boolean isValidHex(String str) {
		if (str == null) {
			return false;
		}
		// matches needs the whole string to fit: six hex digits, optionally two more, with an
		// optional leading '#'. "#FF00AA" and "ff00aa80" pass; "#FFF" fails.
		return str.matches("#?[0-9A-Fa-f]{6}([0-9A-Fa-f]{2})?");
	}

	public static String convertStringToPathWithSep(String str, String sep) {
		String res = "";
		// sep is a regular expression, and every piece gets a trailing File.separator. With sep
		// "/", "a/b" gives "a" + separator + "b" + separator.
		String arr[] = str.split(sep);
		for (int i = 0; i < arr.length; i += 1) {
			res += arr[i] + File.separator;
		}
		return res;
	}

	public static boolean checkForExtension(String str, String extension) {
		if (str == null || extension == null) {
			return false;
		}

		// An equal length returns false, so "txt" does not count as having the extension "txt";
		// the check is case-sensitive.
		if (str.length() <= extension.length()) {
			return false;
		}

		if (!(str.substring(str.length() - extension.length(), str.length()).equals(extension))) {
			return false;
		}

		return true;
	}

	public static String convertEpochStringToDateString(String epochStr) {
		Long date_time = null;
		try {
			// The text is read as milliseconds since the epoch and formatted in the default time
			// zone; text that cannot be parsed returns "NaN".
			date_time = Long.parseLong(epochStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (date_time != null) {
			Date date = new Date(date_time.longValue());
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return dateFormat.format(date);
		}
		return "NaN";
	}

	public static int culcLevenshteinDistance(String s, String t) {
		// dp[i][j] holds the distance between the first i chars of s and the first j chars of t.
		// Row 0 and column 0 are pure insertions or deletions; for example, "kitten" and "sitting"
		// give 3.
		int[][] dp = new int[s.length() + 1][t.length() + 1];

		for (int i = 0; i <= s.length(); i++) {
		    for (int j = 0; j <= t.length(); j++) {
		        if (i == 0) {
		            dp[i][j] = j;
		        } else if (j == 0) {
		            dp[i][j] = i;
		        } else {
		            dp[i][j] = Math.min(dp[i - 1][j] + 1, // deletion
		                Math.min(dp[i][j - 1] + 1, // insertion
		                    dp[i - 1][j - 1] + // substitution
		                    (s.charAt(i - 1) == t.charAt(j - 1) ? 0 : 1)));
		        }
		    }
		}

		return dp[s.length()][t.length()];
	}

	public static List<String> getUniqueByStrValue(List<String> list) {
		List<String> unique = new ArrayList<>();
		if (list == null) {
			return unique;
		}

		// Scans for an equal earlier item and keeps the first occurrence in input order, so
		// ["b","a","b"] gives ["b","a"]. The cost grows with the square of the list length.
		for (String item: list) {
			boolean found = false;
			for (String saved: unique) {
				if (item.equals(saved)) {
					found = true;
					break;
				}
			}
			if (!found) {
				unique.add(item);
			}
		}
		return unique;
	}

	public static String getIntegerStrAtTheEnd(String str) {
		if (str == null) {
			return "";
		}

		// Takes only the final run of digits: "file12" gives "12", "v1.5" gives "5", "abc" gives
		// "".
		String pattern1 = "(\\d+)$";
		Pattern pattern = Pattern.compile(pattern1);
		Matcher matcher = pattern.matcher(str);

		if (matcher.find()) {
			String group = matcher.group(1);
			if (group == null) {
				group = "";
			}
			return group;
		} else {
			return "";
		}
	}

	public static String getFloatStrAtTheEnd(String str) {
		if (str == null) {
			return "";
		}

		// The fraction is optional, but there must be a digit on each side of the dot: "v1.5"
		// gives "1.5", "a10." gives "", and "x.5" gives "5".
		String pattern1 = "(\\d+(?:\\.\\d+)?)$";
		Pattern pattern = Pattern.compile(pattern1);
		Matcher matcher = pattern.matcher(str);

		if (matcher.find()) {
			String group = matcher.group(1);
			if (group == null) {
				group = "";
			}
			return group;
		} else {
			return "";
		}
	}

	public static String removeIntegerStrFromTheEnd(String str) {
		if (str == null) {
			return "";
		}

		// The lazy prefix with greedy digits strips every trailing digit: "item042" gives "item",
		// "123" gives "", and "abc" comes back unchanged.
		String pattern1 = "^(.*?)(\\d+)$";
		Pattern pattern = Pattern.compile(pattern1);
		Matcher matcher = pattern.matcher(str);

		if (matcher.find()) {
			String group = matcher.group(1);
			if (group == null) {
				group = str;
			}
			return group;
		} else {
			return str;
		}
	}

    /**
     * Returns true if the given pattern contains ONLY date fields
     * (no hours, minutes, seconds, time zone, etc.).
     */
	public static boolean isDateOnlyPattern(String pattern) {
        boolean inQuote = false;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            // Handle quoted text
            if (c == '\'') {
                // A quote toggles literal mode, so letters inside quotes are ignored; the escape
                // '' toggles twice and leaves the mode unchanged. An empty pattern returns true.
                inQuote = !inQuote;
                continue;
            }
            if (!inQuote && TIME_CHARS.contains(c)) {
                // Found a time-related symbol
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true if the given pattern contains ONLY time fields
     * (no year, month, day, era, etc.).
     */
    public static boolean isTimeOnlyPattern(String pattern) {
        boolean inQuote = false;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            // Handle quoted text
            if (c == '\'') {
                inQuote = !inQuote;
                continue;
            }
            // "HH:mm" passes; "HH 'on' dd" fails at the 'd' outside the quotes.
            if (!inQuote && DATE_CHARS.contains(c)) {
                // Found a date-related symbol
                return false;
            }
        }
        return true;
    }

	public static String[][] splitTo2DArray(String input) {
		String[][] result;

		if (input == null || input.isEmpty()) {
			// Null or empty text gives a 0x0 array, not one row holding one empty cell.
			return new String[0][0]; // garbage input test
		}

		// Split into rows (handles \r, \n, or \r\n)
		String[] rows = input.split("\\r\\n|\\n|\\r", -1);

		result = new String[rows.length][];

		// Split each row into columns by tab character
		for (int i = 0; i < rows.length; i++) {
			result[i] = rows[i].split("\\t", -1);
		}

		return result;
	}

    /**
     * Merges source[][] into a copy of target[][] starting at row i, column j.
     * Rules:
     * - i, j must be >= 0 otherwise return null
     * - if source is null or source.length == 0 return original target
     * - null rows in source or target are skipped
     * - result size = max(source.length + i, target.length)
     *   x max(j, source[row].length + j for all rows, max(target[row].length))
     * - with withStrict set, empty strings in source do not overwrite target
     */
    public static String[][] combine(String[][] target, String[][] source, int i, int j) {
		return combine(target, source, i, j, false);
	}

    /**
     * Builds a new rectangular grid and copies target rows into it, so the target arrays are not
     * written to. For a 2x2 target and a 1x3 source at (1,1), the result is max(2,2)=2 rows by
     * max(2,4)=4 columns.
     */
    public static String[][] combine(String[][] target, String[][] source, int i, int j, boolean withStrict) {

        if (i < 0 || j < 0) {
            return null;
        }

        if (source == null || source.length == 0) {
            // This returns the caller's own target reference, possibly null, not a copy.
            return target;
        }

        int srcRowsUsed = source.length + i;
        int srcColsUsed = j;

        for (String[] row : source) {
            srcColsUsed = row != null ? Math.max(srcColsUsed, j + row.length) : srcColsUsed;
        }

        // --- Compute target row/col size ---
        int targetRowsBase = (target == null) ? 0 : target.length;
        int targetColsBase = 0;

		if (target != null) {
        	for (String[] row : target) {
	            targetColsBase = row != null ? Math.max(targetColsBase, row.length) : targetColsBase;
	        }
    	}

        // --- Compute result size ---
        int resultRows = Math.max(targetRowsBase, srcRowsUsed);
        int resultCols = Math.max(targetColsBase, srcColsUsed);

        // --- Prepare result array ---
        String[][] result = new String[resultRows][resultCols];

        // Fill result with empty strings
        for (String[] row : result) {
            // Every cell starts as "", so positions covered by neither grid read as empty strings,
            // not null.
            Arrays.fill(row, "");
        }

        // --- Copy target into result ---
        if (target != null) {
	        for (int r = 0; r < target.length; r++) {
	            if (target[r] == null) continue;
	            // Copies cell references, including null target cells, over the "" fill.
	            System.arraycopy(target[r], 0, result[r], 0, target[r].length);
	        }
	    }

        // --- Copy source into result ---
        for (int r = 0; r < source.length; r++) {
            if (source[r] == null) continue;

            for (int c = 0; c < source[r].length; c++) {
				String data = source[r][c];
                // Strict mode skips only empty strings; null source cells still overwrite the
                // target.
                if (withStrict == true && "".equals(data)) {
					continue;
				}
                result[i + r][j + c] = data;
            }
        }

        return result;
    }
}
