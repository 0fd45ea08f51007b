package com.syrerio.paa.jdbc.util;

import com.ibm.ras.RASMessageLogger;
import com.ibm.ras.RASTraceLogger;
import com.ibm.websphere.ras.Manager;

/**
 * Serviceability implementation that passes trace output and messages along to WebSphere RAS.
 */
public class WASJDBCUtilServiceability extends JDBCUtilServiceability {

  //
  // Debugging components names - Please leave the names of the traces and messagstrings
  //  consistent to the names that go into RAS.
  //
  static final String RAS_ORGANIZATION = "IBM";

  static final String RAS_PRODUCT = "Tivoli Enterprise Console 3.9";

  static final String RAS_COMPONENT = "AbstractJDBC";

  static final String RAS_TRACE_LOGGER_NAME = "com.syrerio.paa.jdbc.util.AbstractJDBC";

  static final String RAS_MESSAGE_LOGGER_NAME = "com.syrerio.paa.jdbc.util.AbstractJDBC";

  //
  // Map the TCE trace levels into WebSphere trace levels.
  //
  long[] traceTypeMap = new long[] {
    2048L,
    4096L,
    8192L,
  };

  //
  // Map the TCE message level to WebSphere message level.
  //
  long[] messageTypeMap = new long[] {
    1L,
    2L,
    4L,
  };

  //
  // Instance variables.
  //
  RASTraceLogger traceLogger;
  RASMessageLogger messageLogger;

  //
  // Lazy instantiation of the RASTraceLogger.
  //
  RASTraceLogger getTraceLogger() {
    if (traceLogger == null) {
      // Created on first use and reused for every later trace call on this instance.
      traceLogger = Manager.getManager().createRASTraceLogger(RAS_ORGANIZATION,
                                                              RAS_PRODUCT,
                                                              RAS_COMPONENT,
                                                              RAS_TRACE_LOGGER_NAME);
    }
    return traceLogger;
  }

  //
  // Lazy instantiation of the RASMessageLogger.
  //
  RASMessageLogger getMessageLogger() {
    if (messageLogger == null) {
      messageLogger = Manager.getManager().createRASMessageLogger(RAS_ORGANIZATION,
                                                                  RAS_PRODUCT,
                                                                  RAS_COMPONENT,
                                                                  RAS_MESSAGE_LOGGER_NAME);
    }
    return messageLogger;
  }


  public boolean isTraceActive() {
    // The trace logger's isLogging field decides whether tracing is active.
    return getTraceLogger().isLogging;
  }


  public void trace(final int level, final Object source, final String method, final String msg) {
    // level indexes traceTypeMap directly, so only 0, 1 and 2 are valid. Any other value throws
    // ArrayIndexOutOfBoundsException.
    getTraceLogger().trace(traceTypeMap[level], source, method, msg);
  }

  public void exception(final int level, final String className, final String method, final Throwable cause)
  {
    // level indexes messageTypeMap in the same way, so only 0 to 2 are valid.
    getMessageLogger().exception(messageTypeMap[level], className, method, cause);
  }
}
