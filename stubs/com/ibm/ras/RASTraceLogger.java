/*
 * Stand-in for WebSphere's JRas logging API, which ships only with the application server.
 * It holds just what WASJDBCUtilServiceability uses.
 */
package com.ibm.ras;

/**
 * Writes each trace entry as one line to System.err.
 */
public class RASTraceLogger extends RASLogger {

  public RASTraceLogger(String name) {
    super(name);
  }

  public void trace(long type, Object source, String method, String text) {
    System.err.println(type + " " + source + " " + method + " " + text);
  }
}
