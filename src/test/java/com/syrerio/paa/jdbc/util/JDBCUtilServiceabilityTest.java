/*
 * Checks where the library's trace and exception reports go. The default serviceability object is
 * a WASJDBCUtilServiceability that writes to System.err; errorOutput captures that stream while it
 * creates a two-row result set and looks up a missing key. With the system property
 * com.syrerio.paa.jdbc.util.AbstractJDBC set, the output includes the creation trace; with it
 * cleared, only the missing-key report. Recorder shows that assigning another object to the static
 * field sends the reports to it instead.
 */
package com.syrerio.paa.jdbc.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class JDBCUtilServiceabilityTest {

  /** records what it is handed, one line an entry */
  static class Recorder extends JDBCUtilServiceability {
    /**
     * Trace entries read "level method message" and exception entries "level class method
     * exceptionClass", which is what the tests compare against.
     */
    List entries = new ArrayList();

    public boolean isTraceActive() {
      return true;
    }

    public void trace(int level, Object obj, String methodName, String message) {
      entries.add(level + " " + methodName + " " + message);
    }

    public void exception(int msgLevel, String className, String methodName, Throwable ex) {
      entries.add(msgLevel + " " + className + " " + methodName + " " + ex.getClass().getName());
    }
  }

  static final JDBCUtilServiceability DEFAULT = JDBCUtilServiceability.serviceability;

  @After
  public void restore() {
    JDBCUtilServiceability.serviceability = DEFAULT;
    // The property turns on the creation trace; clearing it keeps it from leaking into other
    // tests.
    System.clearProperty("com.syrerio.paa.jdbc.util.AbstractJDBC");
  }

  /** what the library writes to System.err while it creates a result set and looks up a missing key */
  static String errorOutput() {
    PrintStream err = System.err;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Autoflush, so each line written reaches the buffer before it is read.
    System.setErr(new PrintStream(bytes, true));
    try {
      // A new instance is made inside the capture, after System.err has been replaced.
      JDBCUtilServiceability.serviceability = new WASJDBCUtilServiceability();
      SimpleImmutableResultSetTest.numbers(2);
      JDBCUtilResources.getString("NO_SUCH_KEY", null);
    }
    finally {
      // Restored in finally, so a failing step cannot leave System.err pointing at the buffer.
      System.setErr(err);
    }
    return bytes.toString();
  }

  @Test
  public void traceGoesToJRasWhileItsLoggerIsLogging() {
    assertTrue(DEFAULT instanceof WASJDBCUtilServiceability);
    System.setProperty("com.syrerio.paa.jdbc.util.AbstractJDBC", "true");
    String logged = errorOutput();
    // The first line must be the trace for the two-row, one-column provider at level 8192; (?s)
    // lets the trailing .* run over the rest of the output.
    assertTrue(logged, logged.matches("(?s)8192 \\S*ObjectArrayDataProvider\\S* <init> created 2x1 ObjectArrayDataProvider from raw data\\R.*"));
    assertTrue(logged, logged.contains("2 com.syrerio.paa.jdbc.util.JDBCUtilResources getString java.util.MissingResourceException"));

    // Cleared partway through, to show the creation trace disappear while the missing-key report
    // remains.
    System.clearProperty("com.syrerio.paa.jdbc.util.AbstractJDBC");
    logged = errorOutput();
    assertFalse(logged, logged.contains("created"));
    assertTrue(logged, logged.contains("getString"));
  }

  @Test
  public void anotherImplementationTakesItsPlace() throws Exception {
    Recorder recorder = new Recorder();
    JDBCUtilServiceability.serviceability = recorder;
    SimpleImmutableResultSetTest.numbers(3);
    // The recorder receives level 2 for this trace, where the default implementation printed 8192.
    assertEquals("2 <init> created 3x1 ObjectArrayDataProvider from raw data", recorder.entries.get(0));
  }
}
