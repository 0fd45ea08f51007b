/*
 * Checks that messages follow the JVM default locale and how lookups fall back. badColumnMessage
 * sets the default locale, builds a one-row set and returns the message of findColumn's
 * unknown-column error. A locale with no text of its own, Russian here, gets the English text of
 * the base bundle. The second test shows a missing key returning the caller's default and being
 * reported to the serviceability object, and format returning the raw pattern, or the key followed
 * by the arguments. restore puts both JVM-wide settings back after each test.
 */
package com.syrerio.paa.jdbc.util;

import static org.junit.Assert.*;

import java.sql.SQLException;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class JDBCUtilResourcesTest {

  /**
   * Taken when the class loads, before any test changes it.
   */
  static final Locale DEFAULT = Locale.getDefault();

  @After
  public void restore() {
    Locale.setDefault(DEFAULT);
    // serviceability is a static field, so a recorder left in place would keep collecting reports
    // from later tests.
    JDBCUtilServiceability.serviceability = JDBCUtilServiceabilityTest.DEFAULT;
  }

  static String badColumnMessage(Locale locale) throws SQLException {
    Locale.setDefault(locale);
    SimpleImmutableResultSet rs = SimpleImmutableResultSetTest.numbers(1);
    return assertThrows(SQLException.class, () -> rs.findColumn("X")).getMessage();
  }

  @Test
  public void messagesFollowTheDefaultLocale() throws SQLException {
    assertEquals("Keine Spalte mit dem Namen X", badColumnMessage(Locale.GERMAN));
    assertEquals("X \u3068\u3044\u3046\u540d\u524d\u306e\u5217\u306f\u3042\u308a\u307e\u305b\u3093", badColumnMessage(Locale.JAPANESE));
    assertEquals("X(\uc73c)\ub85c \uc774\ub984 \uc9c0\uc815\ub41c \uceec\ub7fc \uc5c6\uc74c", badColumnMessage(Locale.KOREAN));
    // Russian gets the English text of the base bundle.
    assertEquals("no column named X", badColumnMessage(new Locale("ru")));
  }

  @Test
  public void missingKeysAndArgumentsFallBack() {
    Locale.setDefault(Locale.ENGLISH);
    JDBCUtilServiceabilityTest.Recorder recorder = new JDBCUtilServiceabilityTest.Recorder();
    JDBCUtilServiceability.serviceability = recorder;
    assertEquals("default", JDBCUtilResources.getString("NO_SUCH_KEY", "default"));
    // The entry reads: the MSG_WARN level, the class and method reporting, then the exception
    // class.
    assertEquals(JDBCUtilServiceability.MSG_WARN + " com.syrerio.paa.jdbc.util.JDBCUtilResources getString java.util.MissingResourceException",
                 recorder.entries.get(0));
    // With null arguments the pattern comes back as stored, with {0} left unfilled.
    assertEquals("no column named {0}", JDBCUtilResources.format("SQLEX_BAD_COLUMN_NAME", null));
    // For a missing key, format joins the key and the arguments, giving "NO_SUCH_KEY: a, b"; with
    // no arguments only the key is left.
    assertEquals("NO_SUCH_KEY: a, b", JDBCUtilResources.format("NO_SUCH_KEY", new Object[] { "a", "b" }));
    assertEquals("NO_SUCH_KEY", JDBCUtilResources.format("NO_SUCH_KEY", null));
  }
}
