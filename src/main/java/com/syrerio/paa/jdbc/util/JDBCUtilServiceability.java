package com.syrerio.paa.jdbc.util;

/**
 * This is the interface that the abstraction layer between the
 * serviceability or logging package and the jdbc farm code uses to do its
 * tracing/logging This generic class allows this farm code to be used with any App
 * Server
 */

public abstract class JDBCUtilServiceability {

    /***** static variables ***************************************************/

    //--------------------------------------------------------------------------
    /**
     * Set this static to the correct implementation of the abstract class
     * that you build to use your own trace/logging facility
     */
    public static JDBCUtilServiceability serviceability = new WASJDBCUtilServiceability();

    /***** trace levels *******************************************************/

    public static int TRACE_MIN = 0;

    /**
     * Trace levels rise from TRACE_MIN at 0 to TRACE_MAX at 2. These fields are not final, so
     * reassigning one changes the level every caller passes.
     */
    public static int TRACE_MID = 1;

    public static int TRACE_MAX = 2;

    //--------------------------------------------------------------------------
    /***** message levels *****************************************************/

    public static int MSG_INFO = 0;

    /**
     * Message severities rise from MSG_INFO at 0 to MSG_ERR at 2. The resource bundles report a
     * missing message key at this level.
     */
    public static int MSG_WARN = 1;

    public static int MSG_ERR = 2;

    /***** methods ***********************************************************/

    public abstract boolean isTraceActive();

    /**
     * Any Object may be passed as obj; with static callers there is no instance, so a class or
     * name may be passed instead.
     */
    public abstract void trace(int level, Object obj, String methodName,
            String message);

    /**
     * Receives exceptions that callers have already handled and do not rethrow, as in the resource
     * bundles' getString.
     */
    public abstract void exception(int msgLevel, String className,
            String methodName, Throwable ex);
}
