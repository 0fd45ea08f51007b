/*
 * Supplies the Korean message table for the JDBC utility layer, plus static helpers that turn a
 * message key into display text. getContents hands the five key/text pairs to ListResourceBundle.
 * getBundle, getString and format look messages up through the bundle family named after
 * JDBCUtilResources, not through this class directly. format calls getString, which calls
 * getBundle. A missing bundle or key falls back to the caller's default, and format then falls
 * back to the key and raw arguments.
 */
package com.syrerio.paa.jdbc.util;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class JDBCUtilResources_ko extends ListResourceBundle {

    static final boolean testLocalization = false;

    public static final String SQLEX_BAD_COLUMN_NAME = "SQLEX_BAD_COLUMN_NAME";
    public static final String SQLEX_MAPPED_MODS_ONLY = "SQLEX_MAPPED_MODS_ONLY";
    public static final String SQLEX_METHOD_UNSUPP = "SQLEX_METHOD_UNSUPP";
    public static final String SQLEX_NO_BACK_SCROLL = "SQLEX_NO_BACK_SCROLL";
    public static final String SQLEX_NO_MODS = "SQLEX_NO_MODS";

    /**
     * Each row pairs a key constant with its text. A {0} in the text marks where format inserts
     * the first argument.
     */
    static final String[][] contents = new String[][] {
        {
            SQLEX_BAD_COLUMN_NAME, "{0}(\uc73c)\ub85c \uc774\ub984 \uc9c0\uc815\ub41c \uceec\ub7fc \uc5c6\uc74c"
        },
        {
            SQLEX_MAPPED_MODS_ONLY, "\uc218\uc815\ub9cc\uc774 \ub9f5\ud551\ub41c \uceec\ub7fc\uc5d0\uc11c \uc9c0\uc6d0\ub428"
        },
        {
            SQLEX_METHOD_UNSUPP, "{0} \uba54\uc18c\ub4dc\uac00 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc74c"
        },
        {
            SQLEX_NO_BACK_SCROLL, "\ub4a4\ub85c \uc2a4\ud06c\ub864\uc774 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc74c"
        },
        {
            SQLEX_NO_MODS, "\uc218\uc815\uc774 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc74c"
        },
    };

    /**
     * The base name is that of JDBCUtilResources, so the variant loaded follows the default
     * locale, not this class. It is called again on every lookup, relying on ResourceBundle's own
     * caching.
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
     * Returns def when no bundle loads or the key is absent. The absent-key case is also reported
     * as a warning through the shared serviceability logger.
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
                "getString", e);
        }
        if (msg == null) {
            msg = def;
        }
        return msg;
    }

    /**
     * Example: key SQLEX_METHOD_UNSUPP with args {"close"} gives the text with {0} replaced by
     * close. With args null the text is returned unformatted, so {0} stays literal.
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
                // With neither text nor args, the key itself becomes the message.
                message = value == null ? key : value;
            }
            else {
                // no message text for the key: list the key and the raw args
                StringBuffer buff = new StringBuffer(100);
                buff.append(key);
                buff.append(":");
                // Example: args {"a", 7} yield "KEY: a, 7", with commas only between items. An
                // empty array yields just "KEY:".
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
