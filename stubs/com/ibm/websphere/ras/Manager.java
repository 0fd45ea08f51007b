/*
 * Stand-in for WebSphere's JRas logging API, which ships only with the application server.
 * It holds just what WASJDBCUtilServiceability uses.
 */
package com.ibm.websphere.ras;

import com.ibm.ras.RASMessageLogger;
import com.ibm.ras.RASTraceLogger;

/**
 * Hands out the stand-in loggers; the logger's name is also the system property that turns it on.
 */
public class Manager {

  static final Manager manager = new Manager();

  public static Manager getManager() {
    return manager;
  }

  public RASTraceLogger createRASTraceLogger(String organization, String product,
                                             String component, String name) {
    return new RASTraceLogger(name);
  }

  public RASMessageLogger createRASMessageLogger(String organization, String product,
                                                 String component, String name) {
    return new RASMessageLogger(name);
  }
}
