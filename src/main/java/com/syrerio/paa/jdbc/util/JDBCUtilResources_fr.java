/*
 * Holds the French texts for five message keys as a ListResourceBundle, together with static
 * helpers to fetch and format them. getBundle resolves the JDBCUtilResources bundle family for the
 * default locale, so which translation comes back depends on that locale, not on this class.
 * getString reads a key from that bundle, defaulting when it is absent. format uses getString and
 * applies MessageFormat, or returns the key followed by its arguments.
 */
package com.syrerio.paa.jdbc.util;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class JDBCUtilResources_fr extends ListResourceBundle {

  static final boolean testLocalization = false;

  final static public String SQLEX_BAD_COLUMN_NAME = "SQLEX_BAD_COLUMN_NAME";
  final static public String SQLEX_MAPPED_MODS_ONLY = "SQLEX_MAPPED_MODS_ONLY";
  final static public String SQLEX_METHOD_UNSUPP = "SQLEX_METHOD_UNSUPP";
  final static public String SQLEX_NO_BACK_SCROLL = "SQLEX_NO_BACK_SCROLL";
  final static public String SQLEX_NO_MODS = "SQLEX_NO_MODS";

  /**
   * Key and pattern table; {0} in a pattern is replaced with args[0] by format.
   */
  static final String[][] contents = {
    { SQLEX_BAD_COLUMN_NAME, "aucune colonne intitulée {0}" }, //$NON-NLS-1$
    { SQLEX_MAPPED_MODS_ONLY, "modifications uniquement prises en charge pour les colonnes mappées" }, //$NON-NLS-1$
    { SQLEX_METHOD_UNSUPP, "méthode {0} non prise en charge" }, //$NON-NLS-1$
    { SQLEX_NO_BACK_SCROLL, "défilement arrière non pris en charge" }, //$NON-NLS-1$
    { SQLEX_NO_MODS, "modifications non prises en charge" } //$NON-NLS-1$
  };

  public static ResourceBundle getBundle () {
    try {
      return ResourceBundle.getBundle
        (JDBCUtilResources.class.getName());
    } catch (MissingResourceException mre) {
      // On a missing bundle this prints the stack trace and returns null; callers treat null as
      // having no text.
      mre.printStackTrace();
      return null;
    }
  }

  public static String getString (String key, String def) {
    String result = null;
    try {
      ResourceBundle rb = getBundle();
      if (rb != null)
				result = rb.getString(key);
    } catch (MissingResourceException mre) {
      // A missing key is logged as a warning and is not rethrown, so the default below takes over.
      JDBCUtilServiceability.serviceability.
        exception(JDBCUtilServiceability.MSG_WARN,
                  JDBCUtilResources.class.getName(),
                  "getString", //$NON-NLS-1$
                  mre);
    }
    // Reached with null both when no bundle loaded and when the key was missing.
    if (result == null) result = def;
    
		return result;
	}

  /**
   * Only a non-null pattern together with non-null args goes through MessageFormat; every other
   * case returns raw text or the key.
   */
  public static String format (String key, Object [] args) {
    String result = null;
    String format = getString(key, null);
    if (format != null && args != null)
			result = MessageFormat.format(format, args);
		else {
      // no message text: fall back to the key followed by the arguments
      if ((args != null)) {
        // Example of the fallback: key "K" with args {"a"} gives "K: a", and with {"a","b"} gives
        // "K: a, b".
        StringBuffer sb = new StringBuffer(100);
        sb.append(key);
        sb.append(":"); //$NON-NLS-1$
        for (int i = 0; i < args.length; i++) {
          sb.append(" "); //$NON-NLS-1$
          sb.append(args[i]);
          if (i < args.length-1) sb.append(","); //$NON-NLS-1$
        }
        result = sb.toString();
      }
      else result = (format == null ? key : format);
    }

		return result;
	}

  /**
   * ListResourceBundle serves key lookups from this array.
   */
  protected Object[][] getContents() { return contents; }

}
