package com.syrerio.paa.jdbc.util;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Wrapper around a {@link ResultSet}.  Common functionality is handled here,
 * including creating the result set metadata, and managing column names.
 */
 public class WrappedResultSet extends AbstractResultSet implements ResultSet
 {

   /* Nested Classes and Interfaces */

   /**
    * Base interface for getting column value and ResultSetMetaData for a
    * single column.
    */
   public interface ColumnHandler {

    /**
     * Value used to indicate that the column is not convertible to the
     * requested type.
     */
    public static final Object COLUMN_NOT_CONVERTIBLE = new Object();

    /**
     * Returns the metadata for this column.
     *
     * @param wrappedRS The wrapped result set object.
     * @throws SQLException if unable to obtain any required state from
     * $wrappedRS.
     */
    public Object[] getMetaData(ResultSet wrappedRS) throws SQLException;

    /**
     * Returns the value of the column.
     *
     * @param wrappedRS The wrapped result set object.
     * @throws SQLException if unable to obtain any required state from
     * $wrappedRS.
     */
    public Object getValue(ResultSet wrappedRS) throws SQLException;

  }

  /**
   * Implements ColumnHandler by mapping to a column in the underlying result
   * set and retrieving the column information from that.
   */

  static class MappedColumnHandler implements ColumnHandler
  {

     /* Instance Fields */

     /** The actual underlying column number */
     int realColumn;

     /**
      * Null until first requested; after that it is cached and reused.
      */
     Object[] metadata;

    /* Methods */

    /**
     * Constructor that retrieves the metadata from the underlying result set.
     *
     * @param realColumn The real column number in the wrapped result set.
     */
    MappedColumnHandler(int realColumn)
    {
      // Null metadata makes getMetaData read it from the wrapped result set on first use.
      this(realColumn, null);
    }

    /**
     * Constructor for mapped columns with specified metadata.
     *
     * @param realColumn The real column number in the wrapped result set.
     * @param metadata Metadata; if null then retrieved from the wrapped result
     * set.
     */
    MappedColumnHandler(int realColumn, Object[] metadata)
    {
      this.realColumn = realColumn;
      this.metadata = metadata;
    }

    public Object[] getMetaData(ResultSet wrappedRS) throws SQLException
    {
      // The metadata is read from the wrapped result set only once. Later calls return the cached
      // array without touching wrappedRS.
      if (metadata == null) {
        metadata = ParameterizedResultSetMetaData.extractParameterizedMetaData(
                            wrappedRS.getMetaData(), realColumn);
      }

      return metadata;
    }

    public Object getValue(ResultSet wrappedRS) throws SQLException
    {
      // The raw object from the wrapped column is returned unconverted; conversion to a requested
      // type happens in the wrapper's typed getters.
      return wrappedRS.getObject(realColumn);
    }

    public String toString()
    {
      return "MappedColumnHandler: realColumn=" + realColumn + ", metadata="
           + (metadata == null ? "(null)" : Arrays.asList(metadata).toString());
    }

  }

  /**
   * Listener interface to receive close, error notifications from the wrapped
   * result set.
   */
  public interface ResultSetListener extends EventListener {

    /**
     * Invoked when the result set is closed.  Will be called immediately before
     * the result set is closed.
     *
     * @param wrapper The wrapper.
     * @param ors The wrapped {@link ResultSet} object.
     * @throws SQLException If an error occurred in processing.
     */
    public void resultSetClosed(WrappedResultSet wrapper, ResultSet ors)
     throws SQLException;

    /**
     * Invoked when an SQL error occurs.  May be used to log the error.
     *
     * @param wrapper The wrapper.
     * @param ors The wrapped {@link ResultSet} object.
     * @param sqlex The error.
     * @return Returns a different exception; if null the original exception is
     * thrown.
     */
    public SQLException sqlExceptionOccurred(WrappedResultSet wrapper,
                                             ResultSet ors, SQLException sqlex);

  }

  /* Instance Fields */

  /** the underlying result set */
  protected ResultSet rs;

  /** list of column handlers: ColumnHandler */
  protected List columnHandlers = new ArrayList(30);

  /** Map of column names to column numbers: Map<String,Integer> */
  protected Map columnNames = new HashMap(37);

  /** result set metadata */
  protected ResultSetMetaData metadata;

  /** the statement returned by getStatement, if one was set */
  protected Statement statement;

  /** the connection that was used to get the statement */
  protected Connection conn;

  /** statement object used to get `rs', if needed to close later */
  protected Statement stmt;

  /** true if the last value retrieved was null */
  protected boolean wasNull;

  /** true if the result set has been closed */
  protected boolean closed;

  /** list of result set listeners */
  protected List resultSetListeners;

  /* Constructors */

  /**
   * Constructor that does not need to ensure the resource it wraps is closed.
   *
   * @param rs The "real" result set.
   */
  public WrappedResultSet(ResultSet rs)
  {
    // With no connection or statement, close() closes only the wrapped result set.
    this(rs, null, null);
  }

  /**
   * Constructor that requires the resources to be closed via the wrapper.
   *
   * @param rs The "real" result set.
   * @param conn The connection used to create the result set, or null.
   * @param stmt The statement used to create the result set, or null.
   */
  public WrappedResultSet(ResultSet rs, Connection conn, Statement stmt)
  {
    this.rs = rs;
    this.conn = conn;
    this.stmt = stmt;
  }

  /* Instance Methods */

  /**
   * Adds all the columns in the base result to this result set.
   *
   * @return The number of the last column added, or the current column count
   * if none was added.
   * @throws SQLException If an error occurs.
   */

  public int addPassthroughColumns() throws SQLException
  {
    synchronized (this) {
      // Starting from the current count means a wrapped result set with zero columns returns the
      // existing column count unchanged.
      int result = columnHandlers.size();

      // Pass-through numbering only lines up with the wrapped result set when no other columns
      // were added first. Each new column maps to the current handler count plus one. With 2
      // handlers already present and 3 wrapped columns, the loop adds columns that read wrapped
      // columns 3, 4 and 5.
      for (int index = 0; index < rs.getMetaData().getColumnCount(); index++) {
        result = addPassthroughColumn();
      }

      return result;
    }
  }


  /**
   * Adds the next pass-through column, that is, one that passes through the
   * value from the column with the same number in the original result set.
   *
   * @return The number of the column just added, starting with 1.
   * @throws SQLException If an error occurs.
   */

  public int addPassthroughColumn() throws SQLException
  {
    synchronized (this) {
      // The real column is the number the new column is about to receive, so wrapper column n
      // reads wrapped column n.
      return addColumn(new MappedColumnHandler(columnHandlers.size() + 1));
    }
  }

  /**
   * Like {@link #addPassthroughColumn()} but with specified metadata.
   * @param metadata The metadata.
   * @throws SQLException If an error occurs.
   * @return The number of the new column
   */

  public int addPassthroughColumn(Object[] metadata) throws SQLException
  {
    synchronized (this) {
      return addColumn(new MappedColumnHandler(columnHandlers.size() + 1,
                                               metadata));
    }
  }

  /**
   * Adds a new column that maps to a specified column in the wrapped
   * {@link ResultSet}.
   *
   * @param wrappedColumn The column in the wrapped result set.
   * @return The number of the column just added, starting with 1.
   * @throws SQLException If an error occurs.
   */

  public int addMappedColumn(int wrappedColumn) throws SQLException
  {
    // No lock is needed here, because the wrapped column does not depend on the handler count.
    // addColumn takes the lock itself.
    return addColumn(new MappedColumnHandler(wrappedColumn));
  }

  /**
   * Like {@link #addMappedColumn(int)} but with specified metadata.
   * @param wrappedColumn The column in the wrapped result set.
   * @param metadata The metadata.
   * @throws SQLException If an error occurs.
   * @return The column number of the new column
   */

  public int addMappedColumn(int wrappedColumn, Object[] metadata) throws SQLException
  {
    return addColumn(new MappedColumnHandler(wrappedColumn, metadata));
  }

  /**
   * Adds a new column.
   *
   * @param handler The column handler implementation.
   * @return The number of the column just added, starting with 1.
   * @throws SQLException If an error occurs.
   */

  public int addColumn(ColumnHandler handler) throws SQLException
  {
    synchronized (this) {
      // The handler is added before its metadata is read. If the lookup below throws, the column
      // still holds its number but has no entry in columnNames, so findColumn cannot find it.
      columnHandlers.add(handler);

      try {
        columnNames.put(handler.getMetaData(rs)[ParameterizedResultSetMetaData.COLUMN_NAME],
                        new Integer(columnHandlers.size()));
      }
      catch (SQLException sqlex) {
        // A listener may substitute a different exception for the one thrown here.
        throw notifySQLException(sqlex);
      }

      // The trace text is only built when tracing is active.
      if (JDBCUtilServiceability.serviceability.isTraceActive()) {
        JDBCUtilServiceability.serviceability.trace(
                                 JDBCUtilServiceability.TRACE_MAX,this, "addColumn",
                                 "added column " + columnHandlers.size() + ": "
                                          + handler);
      }

      return columnHandlers.size();
    }
  }

  /**
   * Adds a new {@link ResultSetListener} to this result set.
   *
   * @param listener The listener to add.
   */

  public void addResultSetListener(ResultSetListener listener)
  {
    synchronized (this) {
      // The listener list is created on first use, so a wrapper with no listeners never allocates
      // it.
      if (resultSetListeners == null) {
        resultSetListeners = new ArrayList(10);
      }

      resultSetListeners.add(listener);
    }
  }

  /**
   * Removes a {@link ResultSetListener} from this result set.
   *
   * @param listener The listener to remove.
   */

  public void removeResultSetListener(ResultSetListener listener)
  {
    synchronized (this) {
      if (resultSetListeners != null) {
        // ArrayList.remove drops only the first equal entry. A listener added twice is notified
        // twice until it is removed twice.
        resultSetListeners.remove(listener);
      }
    }
  }

  /**
   * The copy is taken under the lock and the listeners are called outside it. A listener can then
   * add or remove listeners without disturbing the iteration or holding the wrapper lock. A
   * listener that throws stops the remaining listeners, and the exception propagates.
   */
  protected void notifyClose() throws SQLException
  {
    /*
     * Listeners are called on a copy of the list, outside the lock.
     */

    List listeners = new ArrayList();

    synchronized (this) {
      if (resultSetListeners != null) {
        listeners.addAll(resultSetListeners);
      }
    }

    for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
      ResultSetListener listener = (ResultSetListener) iterator.next();

      listener.resultSetClosed(this, rs);
    }
  }

  protected SQLException notifySQLException(SQLException sqlex)
  {
    /*
     * Listeners are called on a copy of the list, outside the lock.
     */

    SQLException newSQLEx = null;
    List listeners = new ArrayList();

    synchronized (this) {
      if (resultSetListeners != null) {
        listeners.addAll(resultSetListeners);
      }
    }

    for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
      ResultSetListener listener = (ResultSetListener) iterator.next();

      // Every listener is called, even after one has supplied a replacement.
      SQLException listenerSQLEx = listener.sqlExceptionOccurred(this, rs, sqlex);

      // The first non-null replacement wins; replacements from later listeners are ignored.
      if ((newSQLEx == null) && (listenerSQLEx != null)) {
        newSQLEx = listenerSQLEx;
      }
    }

    // When no listener supplies a replacement, the original exception is returned for the caller
    // to throw.
    return newSQLEx == null ? sqlex : newSQLEx;
  }

  public void close() throws SQLException
  {
    SQLException throwMe = null;

    // The closed flag is set under the lock before any resource is touched, so a second or
    // concurrent close() returns at once. This holds even when the first close failed part way, so
    // a failed close is never retried.
    synchronized(this) {
      if (closed)
        return;
      closed = true;
    }

    // Listeners run before the wrapped result set is closed, so they can still read it. If a
    // listener throws, rs.close() still runs, and so do the statement and connection below.
    try {
      try {
        notifyClose();
      }
      finally {
        rs.close();
      }
    }
    catch (SQLException sqlex) {
      throwMe = notifySQLException(sqlex);
    }
    finally {
      // Resources are released in the order result set, then statement, then connection. Each step
      // runs even if an earlier one failed.
      try {
        if (stmt != null) {
          stmt.close();
        }
      }
      catch (SQLException sqlex) {
        // Only the first failure is kept and thrown. Later failures from the statement or
        // connection are dropped. Unlike a result set failure, they are not passed to the
        // listeners.
        if (throwMe == null)
          throwMe = sqlex;
      }
      finally {
        // Nulling the reference drops it even when closing failed. The closed flag already keeps
        // close() from reaching this point again.
        stmt = null;
      }

      try {
        if (conn != null) {
          conn.close();
        }
      }
      catch (SQLException sqlex) {
        if (throwMe == null)
          throwMe = sqlex;
      }
      finally {
        conn = null;
      }
    }

    if (throwMe != null)
      throw throwMe;
  }

  /**
   * The warnings returned are those of the wrapped result set only.
   */
  public SQLWarning getWarnings() throws SQLException
  {
    try {
      return rs.getWarnings();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  public void clearWarnings() throws SQLException
  {
    try {
      rs.clearWarnings();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  // JDBC 2.0 methods for navigation

  public void setFetchDirection(int direction) throws SQLException
  {
    try {
      rs.setFetchDirection(direction);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  public int getFetchDirection() throws SQLException
  {
    try {
      return rs.getFetchDirection();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  public void setFetchSize(int rows) throws SQLException
  {
    try {
      rs.setFetchSize(rows);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  public int getFetchSize() throws SQLException
  {
    try {
      return rs.getFetchSize();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  public boolean next() throws SQLException
  {
    try {
      return rs.next();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  public boolean isBeforeFirst() throws SQLException
  {
    try {
      return rs.isBeforeFirst();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  public boolean isAfterLast() throws SQLException
  {
    try {
      return rs.isAfterLast();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  public boolean isFirst() throws SQLException
  {
    try {
      return rs.isFirst();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  public boolean isLast() throws SQLException
  {
    try {
      return rs.isLast();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  public void beforeFirst() throws SQLException
  {
    try {
      rs.beforeFirst();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  public void afterLast() throws SQLException
  {
    try {
      rs.afterLast();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  public boolean first() throws SQLException
  {
    try {
      return rs.first();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  public boolean last() throws SQLException
  {
    try {
      return rs.last();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  public int getRow() throws SQLException
  {
    try {
      return rs.getRow();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  public boolean absolute(int row) throws SQLException
  {
    try {
      return rs.absolute(row);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  public boolean relative(int rows) throws SQLException
  {
    try {
      return rs.relative(rows);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  public boolean previous() throws SQLException
  {
    try {
      return rs.previous();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Reports the outcome of the last getter call on this wrapper, not the wrapped result set's
   * flag, since values come from the handlers. It is false until a value has been read, and cursor
   * moves do not reset it.
   */
  public boolean wasNull() throws SQLException
  {
    return wasNull;
  }

  /**
   * Passes through {@link ResultSet#getCursorName} to the wrapped object.
   *
   * @return Value returned by calling the wrapped result set's
   * {@link ResultSet#getCursorName} method.
   * @throws SQLException If an error occurs.
   */

  public String getCursorName() throws SQLException
  {
    try {
      return rs.getCursorName();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Returns metadata for this result set, built from the column handlers.
   *
   * @return Result set metadata.
   * @throws SQLException If an error occurs while trying to return the
   * result set metadata.
   */

  public ResultSetMetaData getMetaData() throws SQLException
  {
    synchronized (this) {
      // The metadata is built from the handlers once and cached. Columns added after the first
      // call do not appear in it.
      if (metadata == null) {
        Object[][] columnMetadata = new Object[columnHandlers.size()][];

        for (int index = 0; index < columnHandlers.size(); index++) {
          ColumnHandler handler = (ColumnHandler) columnHandlers.get(index);

          try {
            columnMetadata[index] = handler.getMetaData(rs);
          }
          catch (SQLException sqlex) {
            throw notifySQLException(sqlex);
          }
        }

        metadata = new ParameterizedResultSetMetaData(columnMetadata);
      }
    }

    return metadata;
  }

  /**
   * Finds the column index for a given name.
   *
   * @param columnName The name to locate.
   * @return The corresponding column index, starting at 1.
   * @throws SQLException If the column name is not found.
   */

  public int findColumn(String columnName) throws SQLException
  {
    // The lookup is an exact, case-sensitive match against the names taken from the COLUMN_NAME
    // element of each column's metadata. It reads the map without taking the lock.
    Integer index = (Integer) columnNames.get(columnName);

    if (index == null) {
      throw new SQLException(JDBCUtilResources.format("SQLEX_BAD_COLUMN_NAME",
                                             new Object[] {columnName}));
    }

    return index.intValue();
  }

  public int getType() throws SQLException
  {
    try {
      return rs.getType();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  public int getConcurrency() throws SQLException
  {
    try {
      return rs.getConcurrency();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Retrieves the statement that produced this result set, overwriting
   * generated values if a different statement was set.
   *
   * @return The object that was previously specified via
   * {@link #setStatement(Statement)}, or if none was specified then invokes
   * {@link ResultSet#getStatement} on the wrapped {@link #rs}.
   * @throws SQLException If an error occurs.
   */

  public Statement getStatement() throws SQLException
  {
    // A statement given to setStatement takes precedence over the wrapped result set's own
    // statement.
    if (statement != null) {
      return statement;
    }

    try {
      return rs.getStatement();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Sets the statement to return for {@link ResultSet#getStatement()}.  Does
   * not affect the wrapper result set at all, and in particular, the underlying
   * result set's statement object is not closed.
   *
   * @param statement The statement.
   */

  public void setStatement(Statement statement)
  {
    // This is separate from stmt, the statement that close() closes. Setting it changes only what
    // getStatement returns.
    this.statement = statement;
  }

  /**
   * Returns the handler-specified value for the given column.
   *
   * @param columnIndex The column index to retrieve; if the
   * <code>columnIndex - 1</code> entry in columnHandlers is null, then null is
   * returned.
   * @return The correctly typed value, or null if the value is null or not
   * convertible.
   * @throws SQLException If an error occurs.
   */

  Object getValue(int columnIndex) throws SQLException
  {
    Object value;
    // Column indexes start at 1. An index outside 1 to the column count makes List.get throw
    // IndexOutOfBoundsException rather than SQLException.
    ColumnHandler handler = (ColumnHandler) columnHandlers.get(columnIndex - 1);

    // A null handler entry reads as SQL NULL.
    if (handler == null) {
      wasNull = true;

      return null;
    }

    try {
      // Handler failures go through the listeners, which may replace the exception.
      value = handler.getValue(rs);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }

    if (value == null) {
      wasNull = true;
    }
    else if (value == ColumnHandler.COLUMN_NOT_CONVERTIBLE) {
      // A value the handler cannot convert comes back as null, yet wasNull() reports false, so
      // callers can tell it apart from SQL NULL. The typed getters then return their zero, false
      // or null default.
      wasNull = false;
      value = null;
    }
    else {
      wasNull = false;
    }

    return value;
  }

  public String getString(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    return (value == null) ? null : TypeConversions.toString(value);
  }

  public boolean getBoolean(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    // SQL NULL and values that cannot be converted both read as false here; use wasNull() to tell
    // them apart.
    return (value == null) ? false : TypeConversions.toBoolean(value);
  }

  public byte getByte(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    return (value == null) ? 0 : TypeConversions.toByte(value);
  }

  public short getShort(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    return (value == null) ? 0 : TypeConversions.toShort(value);
  }

  public int getInt(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    return (value == null) ? 0 : TypeConversions.toInt(value);
  }

  public long getLong(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    return (value == null) ? 0l : TypeConversions.toLong(value);
  }

  public float getFloat(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    return (value == null) ? 0f : TypeConversions.toFloat(value);
  }

  public double getDouble(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    return (value == null) ? 0.0 : TypeConversions.toDouble(value);
  }

  public BigDecimal getBigDecimal(int columnIndex, int scale)
   throws SQLException
  {
    Object value = getValue(columnIndex);

    return (value == null) ? null : TypeConversions.toBigDecimal(value, scale);
  }

  public byte[] getBytes(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    return (value == null) ? null : TypeConversions.toBytes(value);
  }

  public Date getDate(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    return (value == null) ? null : TypeConversions.toDate(value);
  }

  public Time getTime(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    return (value == null) ? null : TypeConversions.toTime(value);
  }

  public Timestamp getTimestamp(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    return (value == null) ? null : TypeConversions.toTimestamp(value);
  }

  public InputStream getAsciiStream(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    return (value == null) ? null : TypeConversions.toAsciiStream(value);
  }

  public InputStream getUnicodeStream(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    return (value == null) ? null : TypeConversions.toUnicodeStream(value);
  }

  public InputStream getBinaryStream(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    return (value == null) ? null : TypeConversions.toBinaryStream(value);
  }

  public Object getObject(int columnIndex) throws SQLException
  {
    // Returns the handler value as is, with no conversion; values that cannot be converted come
    // back as null.
    return getValue(columnIndex);
  }

  public Reader getCharacterStream(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    return (value == null) ? null : TypeConversions.toCharacterStream(value);
  }

  public BigDecimal getBigDecimal(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    return (value == null) ? null : TypeConversions.toBigDecimal(value);
  }

  public Object getObject(int columnIndex, Map map) throws SQLException
  {
    Object value = getValue(columnIndex);

    return (value == null) ? null : TypeConversions.toObject(value, map);
  }

  public Ref getRef(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    return value == null ? null : TypeConversions.toRef(value);
  }

  public Blob getBlob(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    return value == null ? null : TypeConversions.toBlob(value);
  }

  public Clob getClob(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    return value == null ? null : TypeConversions.toClob(value);
  }

  public Array getArray(int columnIndex) throws SQLException
  {
    Object value = getValue(columnIndex);

    return value == null ? null : TypeConversions.toArray(value);
  }

  public Date getDate(int columnIndex, Calendar cal) throws SQLException
  {
    Object value = getValue(columnIndex);

    return value == null ? null : TypeConversions.toDate(value, cal);
  }

  public Time getTime(int columnIndex, Calendar cal) throws SQLException
  {
    Object value = getValue(columnIndex);

    return value == null ? null : TypeConversions.toTime(value, cal);
  }

  public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException
  {
    Object value = getValue(columnIndex);

    return value == null ? null : TypeConversions.toTimestamp(value, cal);
  }

  //----------------------------------------------------------------------
  // Advanced features:

  /**
   * Returns whether or not a row has been updated.
   * @return true if the row has been updated.
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public boolean rowUpdated() throws SQLException
  {
    try {
      return rs.rowUpdated();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Returns whether or not a row has been inserted.
   * @return true if the row has been inserted.
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public boolean rowInserted() throws SQLException
  {
    try {
      return rs.rowInserted();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Returns whether or not a row has been deleted.
   * @return true if the row has been deleted.
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public boolean rowDeleted() throws SQLException
  {
    try {
      return rs.rowDeleted();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Updates the database with the contents of the insert row.
   *
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void insertRow() throws SQLException
  {
    try {
      // Row operations act directly on the wrapped result set's current or insert row and do not
      // depend on the column mapping.
      rs.insertRow();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Updates the database with the contents of the current row.
   *
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void updateRow() throws SQLException
  {
    try {
      rs.updateRow();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Deletes the current row from the database.
   *
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void deleteRow() throws SQLException
  {
    try {
      rs.deleteRow();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Refreshes the current row from its value in the current state of
   * the database.
   *
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void refreshRow() throws SQLException
  {
    try {
      rs.refreshRow();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Cancels any updates performed.
   *
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void cancelRowUpdates() throws SQLException
  {
    try {
      rs.cancelRowUpdates();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Sets the cursor to the insert row.
   *
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void moveToInsertRow() throws SQLException
  {
    try {
      rs.moveToInsertRow();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Sets the cursor to the current row.
   *
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void moveToCurrentRow() throws SQLException
  {
    try {
      rs.moveToCurrentRow();
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Finds the real column number for a given index
   *
   * @param columnIndex The column index to look up, starting at 1.
   * @return The real column index
   * @throws SQLException If the entry is null or not a MappedColumnHandler
   */

  int getRealColumn(int columnIndex) throws SQLException
  {
    // Translates a wrapper column number to the wrapped one. If the first column was added with
    // addMappedColumn(5), then updateInt(1, x) writes wrapped column 5. Columns from any other
    // handler type cannot be updated.
    ColumnHandler handler = (ColumnHandler) columnHandlers.get(columnIndex - 1);

    if ((handler == null) || !(handler instanceof MappedColumnHandler)) {
      throw new SQLException(
                 JDBCUtilResources.getString("SQLEX_MAPPED_MODS_ONLY",
                                    "modifications only supported for mapped columns"));
    }

    return ((MappedColumnHandler) handler).realColumn;
  }

  /**
   * Updates a column with a null value.
   *
   * @param columnIndex the first column is 1, the second is 2, ...
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void updateNull(int columnIndex) throws SQLException
  {
    try {
      // getRealColumn is called inside the try block, so its "mapped columns only" error also goes
      // through the listeners.
      rs.updateNull(getRealColumn(columnIndex));
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Updates a column with a boolean value.
   *
   * @param columnIndex the first column is 1, the second is 2, ...
   * @param x the new column value
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void updateBoolean(int columnIndex, boolean x) throws SQLException
  {
    try {
      rs.updateBoolean(getRealColumn(columnIndex), x);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Updates a column with a byte value.
   *
   * @param columnIndex the first column is 1, the second is 2, ...
   * @param x the new column value
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void updateByte(int columnIndex, byte x) throws SQLException
  {
    try {
      rs.updateByte(getRealColumn(columnIndex), x);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Updates a column with a short value.
   *
   * @param columnIndex the first column is 1, the second is 2, ...
   * @param x the new column value
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void updateShort(int columnIndex, short x) throws SQLException
  {
    try {
      rs.updateShort(getRealColumn(columnIndex), x);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Updates a column with an integer value.
   *
   * @param columnIndex the first column is 1, the second is 2, ...
   * @param x the new column value
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void updateInt(int columnIndex, int x) throws SQLException
  {
    try {
      rs.updateInt(getRealColumn(columnIndex), x);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Updates a column with a long value.
   *
   * @param columnIndex the first column is 1, the second is 2, ...
   * @param x the new column value
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void updateLong(int columnIndex, long x) throws SQLException
  {
    try {
      rs.updateLong(getRealColumn(columnIndex), x);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Updates a column with a float value.
   *
   * @param columnIndex the first column is 1, the second is 2, ...
   * @param x the new column value
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void updateFloat(int columnIndex, float x) throws SQLException
  {
    try {
      rs.updateFloat(getRealColumn(columnIndex), x);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Updates a column with a double value.
   *
   * @param columnIndex the first column is 1, the second is 2, ...
   * @param x the new column value
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void updateDouble(int columnIndex, double x) throws SQLException
  {
    try {
      rs.updateDouble(getRealColumn(columnIndex), x);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Updates a column with a BigDecimal value.
   *
   * @param columnIndex the first column is 1, the second is 2, ...
   * @param x the new column value
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void updateBigDecimal(int columnIndex, java.math.BigDecimal x)
   throws SQLException
  {
    try {
      rs.updateBigDecimal(getRealColumn(columnIndex), x);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Updates a column with a String value.
   *
   * @param columnIndex the first column is 1, the second is 2, ...
   * @param x the new column value
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void updateString(int columnIndex, String x) throws SQLException
  {
    try {
      rs.updateString(getRealColumn(columnIndex), x);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Updates a column with a byte array value.
   *
   * @param columnIndex the first column is 1, the second is 2, ...
   * @param x the new column value
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void updateBytes(int columnIndex, byte x[]) throws SQLException
  {
    try {
      rs.updateBytes(getRealColumn(columnIndex), x);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Updates a column with a Date value.
   *
   * @param columnIndex the first column is 1, the second is 2, ...
   * @param x the new column value
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void updateDate(int columnIndex, java.sql.Date x) throws SQLException
  {
    try {
      rs.updateDate(getRealColumn(columnIndex), x);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  public void updateTime(int columnIndex, java.sql.Time x) throws SQLException
  {
    try {
      rs.updateTime(getRealColumn(columnIndex), x);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  public void updateTimestamp(int columnIndex, java.sql.Timestamp x)
   throws SQLException
  {
    try {
      rs.updateTimestamp(getRealColumn(columnIndex), x);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Updates a column with an ascii stream value.  The updateXXX() methods are
   * used to update column values in the current row, or the insert row.  The
   * updateXXX() methods do not update the underlying database, instead the
   * updateRow() or insertRow() methods are called to update the database.
   *
   * @param columnIndex the first column is 1, the second is 2, ...
   * @param x the new column value
   * @param length The length of the stream.
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void updateAsciiStream(int columnIndex,
                                java.io.InputStream x,
                                int length) throws SQLException
  {
    try {
      rs.updateAsciiStream(getRealColumn(columnIndex), x, length);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Updates a column with a binary stream value.  The updateXXX() methods are
   * used to update column values in the current row, or the insert row.  The
   * updateXXX() methods do not update the underlying database, instead the
   * updateRow() or insertRow() methods are called to update the database.
   *
   * @param columnIndex the first column is 1, the second is 2, ...
   * @param x the new column value
   * @param length The length of the stream.
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void updateBinaryStream(int columnIndex,
                                 java.io.InputStream x,
                                 int length) throws SQLException
  {
    try {
      rs.updateBinaryStream(getRealColumn(columnIndex), x, length);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Updates a column with a character stream value.  The updateXXX() methods
   * are used to update column values in the current row, or the insert row.
   * The updateXXX() methods do not update the underlying database, instead
   * the updateRow() or insertRow() methods are called to update the database.
   *
   * @param columnIndex the first column is 1, the second is 2, ...
   * @param x the new column value
   * @param length The length of the stream.
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void updateCharacterStream(int columnIndex,
                                    java.io.Reader x,
                                    int length) throws SQLException
  {
    try {
      rs.updateCharacterStream(getRealColumn(columnIndex), x, length);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Updates a column with an object value.  The updateObject() methods are
   * used to update column values in the current row, or the insert row.  The
   * updateObject() methods do not update the underlying database, instead the
   * updateRow() or insertRow() methods are called to update the database.
   *
   * @param columnIndex the first column is 1, the second is 2, ...
   * @param x the new column value
   * @param scale For DECIMAL and NUMERIC types, this is the number of digits
   * after the decimal point.  For Java Object types InputStream and Reader,
   * this is the length of the data in the stream or reader.  For all other
   * types, this value will be ignored.
   * @throws SQLException If this method in the wrapped
   * {@link ResultSet} is not implemented.
   */

  public void updateObject(int columnIndex, Object x, int scale)
   throws SQLException
  {
    try {
      rs.updateObject(getRealColumn(columnIndex), x, scale);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }

  /**
   * Updates a column with an object value.  The updateObject() methods are
   * used to update column values in the current row, or the insert row.  The
   * updateObject() methods do not update the underlying database, instead the
   * updateRow() or insertRow() methods are called to update the database.
   *
   * @param columnIndex the first column is 1, the second is 2, ...
   * @param x The new column value.
   * @throws SQLException If this method in the wrapped {@link ResultSet}
   * is not implemented.
   */

  public void updateObject(int columnIndex, Object x) throws SQLException
  {
    try {
      rs.updateObject(getRealColumn(columnIndex), x);
    }
    catch (SQLException sqlex) {
      throw notifySQLException(sqlex);
    }
  }


  // URL retrieval is not supported; these methods return null.

  public URL getURL(int columnIndex) throws SQLException
  {
    // These methods bypass getValue, so wasNull() keeps its previous value.
    return null;
  }

  /**
   *
   * @param columnName Name of the column
   * @return  URL for a column
   * @throws SQLException If an error occurs.
   * @see #getURL(int)
   */

  public URL getURL(String columnName) throws SQLException
  {
    return null;
  }

  // Ref, Blob, Clob and Array updates are not supported; these methods do nothing.

  public void updateRef(int columnIndex, Ref x) throws SQLException
  {
  }

  public void updateRef(String columnName, Ref x) throws SQLException
  {
  }

  public void updateBlob(int columnIndex, Blob x) throws SQLException
  {
  }

  public void updateBlob(String columnName, Blob x) throws SQLException
  {
  }

  public void updateClob(int columnIndex, Clob x) throws SQLException
  {
  }

  public void updateClob(String columnName, Clob x) throws SQLException
  {
  }

  public void updateArray(int columnIndex, Array x) throws SQLException
  {
  }

  public void updateArray(String columnName, Array x) throws SQLException
  {
  }

}
