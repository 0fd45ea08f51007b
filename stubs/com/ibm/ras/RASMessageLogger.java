/*
 * Stand-in for WebSphere's JRas logging API, which ships only with the application server.
 * It holds just what WASJDBCUtilServiceability uses.
 */
package com.ibm.ras;

/**
 * Writes each reported exception as one line to System.err.
 */
public class RASMessageLogger extends RASLogger {

  public RASMessageLogger(String name) {
    super(name);
  }

  public void exception(long type, String className, String method, Throwable cause) {
    System.err.println(type + " " + className + " " + method + " " + cause);
  }
}
