/*
 * Holds the Brazilian Portuguese message texts for the JDBC utility keys, along with static lookup
 * and formatting helpers. ListResourceBundle reads the five pairs through getContents. The helpers
 * resolve keys through the JDBCUtilResources bundle family for the default locale, not through
 * this class directly. format depends on getString, and getString depends on getBundle, so a
 * failure at any step degrades to a default value instead of an exception.
 */
package com.syrerio.paa.jdbc.util;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class JDBCUtilResources_pt_BR extends ListResourceBundle {

    static final boolean testLocalization = false;

    public static final String SQLEX_BAD_COLUMN_NAME = "SQLEX_BAD_COLUMN_NAME";
    public static final String SQLEX_MAPPED_MODS_ONLY = "SQLEX_MAPPED_MODS_ONLY";
    public static final String SQLEX_METHOD_UNSUPP = "SQLEX_METHOD_UNSUPP";
    public static final String SQLEX_NO_BACK_SCROLL = "SQLEX_NO_BACK_SCROLL";
    public static final String SQLEX_NO_MODS = "SQLEX_NO_MODS";

    /**
     * Keys must match the constants above exactly. {0} is a MessageFormat placeholder that format
     * fills from args[0].
     */
    static final String[][] contents = new String[][] {
        {
            SQLEX_BAD_COLUMN_NAME, "nenhuma coluna denominada {0}"
        },
        {
            SQLEX_MAPPED_MODS_ONLY, "modificações suportadas apenas para colunas mapeadas"
        },
        {
            SQLEX_METHOD_UNSUPP, "método {0} não suportado"
        },
        {
            SQLEX_NO_BACK_SCROLL, "rolagem de retrocesso não suportada"
        },
        {
            SQLEX_NO_MODS, "modificações não suportadas"
        },
    };

    /**
     * Looks up by JDBCUtilResources' name, so which locale file answers depends on the default
     * locale. When nothing is found the stack trace is printed and null is returned.
     */
    public static ResourceBundle getBundle() {
        try {
            return ResourceBundle.getBundle(JDBCUtilResources.class.getName());
        }
        catch (MissingResourceException e) {
            e.printStackTrace();
            return null; // Give up.
        }
    }

    /**
     * Yields def when the bundle is null or the key is missing. Only the missing-key case is
     * logged at warning level.
     */
    public static String getString(String key, String def) {
        String msg = null;
        try {
            ResourceBundle bundle = getBundle();
            if (bundle != null) {
                msg = bundle.getString(key);
            }
        }
        catch (MissingResourceException e) {
            JDBCUtilServiceability.serviceability.exception(
                JDBCUtilServiceability.MSG_WARN,
                JDBCUtilResources.class.getName(),
                "obter Cadeia", e);
        }
        if (msg == null) {
            msg = def;
        }
        return msg;
    }

    /**
     * Example: SQLEX_BAD_COLUMN_NAME with args {"ID"} puts ID where {0} stands. If args is null,
     * no formatting runs and the stored text is returned as is.
     */
    public static String format(String key, Object[] args) {
        String value = getString(key, null);
        String message = null;
        if (value != null && args != null) {
            message = MessageFormat.format(value, args);
        }
        else {
            // Missing a key or argument
            if (args == null) {
                // Falls back to the key itself so the caller still gets a readable marker.
                message = value == null ? key : value;
            }
            else {
                // no message text for the key: list the key and the raw args
                StringBuffer buff = new StringBuffer(100);
                buff.append(key);
                buff.append(":");
                // Example: args {"x", null} produce "KEY: x, null", because append renders a null
                // element as the text null.
                for (int pos = 0; pos < args.length; ++pos) {
                    buff.append(" ");
                    buff.append(args[pos]);
                    if (pos < args.length - 1) {
                        buff.append(","); //$NON-NLS-1$
                    }
                }
                message = buff.toString();
            }
        }
        return message;
    }

    protected Object[][] getContents() {
        return contents;
    }

}
