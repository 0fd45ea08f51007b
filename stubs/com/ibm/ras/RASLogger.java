/*
 * Stand-in for WebSphere's JRas logging API, which ships only with the application server.
 * It holds just what WASJDBCUtilServiceability uses.
 */
package com.ibm.ras;

/**
 * Base of the stand-in loggers.
 */
public class RASLogger {

  /**
   * True when the system property named by the logger's name is "true".
   */
  public boolean isLogging;

  public RASLogger(String name) {
    isLogging = Boolean.getBoolean(name);
  }
}
