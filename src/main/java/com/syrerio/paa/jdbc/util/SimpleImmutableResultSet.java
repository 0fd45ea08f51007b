package com.syrerio.paa.jdbc.util;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * an immutable, optionally one-way only ResultSet based on a DataProvider.
 * 
 * Implements all methods that can optimally be implemented based on getObject(),
 * findColumn(), and nextRow(), without instantiating or maintaing multiple
 * copies of the data rows.
 * 
 * Implements bidirectional cursor movement if the DataProvider is a
 * ScrollableDataProvider.
 */
public class SimpleImmutableResultSet extends AbstractImmutableResultSet
{
  /**
   * create an immutable copy of a ResultSet.
   * 
   * Note that reading a ResultSet fully will likely result in having to keep
   * two copies of the data in memory at the same time.  To avoid that, use
   * createCopyOf(ResultSet, int) with a maximum number of rows to read in.
   * 
   * If original is a SimpleImmutableResultSet backed by an
   * ObjectArrayDataProvider, its row data is shared instead of being read again.
   * 
   * @param original the ResultSet to be copied
   * @return an immutable ResultSet
   * @throws SQLException
   */
  public static SimpleImmutableResultSet createCopyOf(ResultSet original) throws SQLException {
    // -1 means no row limit.
    return createCopyOf(original, -1);
  }

  /**
   * create an immutable copy of a ResultSet, but with a maximum of maxRows rows copied.
   * 
   * Note that reading a ResultSet fully will likely result in having to keep
   * two copies of the data in memory at the same time.  To avoid that, pass in
   * a maxRows maximum number of rows to read in.
   * 
   * If original is a SimpleImmutableResultSet backed by an
   * ObjectArrayDataProvider, its row data is shared instead of being read again.
   * Otherwise the rows are read from original, advancing its cursor.
   * 
   * @param original the ResultSet to be copied
   * @param maxRows maximum number of rows to be copied.  If negative, no limit is imposed.
   * @return an immutable ResultSet
   * @throws SQLException
   */
  public static SimpleImmutableResultSet createCopyOf(ResultSet original, int maxRows) throws SQLException {
    DataProvider dp;
    if (original instanceof SimpleImmutableResultSet
      && ((SimpleImmutableResultSet)original).dp instanceof ObjectArrayDataProvider) {
      // Takes the row data from the other provider's array instead of reading through the
      // original's cursor, so the original's position is left unchanged.
      dp = new ObjectArrayDataProvider((ObjectArrayDataProvider)((SimpleImmutableResultSet)original).dp, maxRows);
    }
    else {
      // Reads rows from original's current position onward and advances its cursor.
      dp = new ObjectArrayDataProvider(original, maxRows);
    }
    return new SimpleImmutableResultSet(dp);
  }

  // current position, rowData, and column metadata
  protected int row = 0;
  /**
   * row is the one-based cursor position: 0 before the first row, and row count + 1 after reading
   * past the last. rowData is null whenever no row is current.
   */
  protected Object[] rowData;
  protected boolean wasNull;
  protected ResultSetMetaData metadata;

  // for ResultSet API
  protected String cursorName;
  protected Statement statement;
  protected List columnNames;

  /**
   * a source of rows and metadata for a SimpleImmutableResultSet.
   */
  public interface DataProvider {
    /**
     * get the current row data.
     * 
     * Only called after a call to nextRow() returned true.  Might be called multiple times.
     */
    Object[] getRowData() throws SQLException;

    /**
     * move to next row, returning true if successful and false if there are no more rows.
     */
    boolean nextRow() throws SQLException;

    /**
     * determine whether moving to the next row would succeed.
     */
    boolean hasNextRow() throws SQLException;

    /**
     * get metadata for the provided columns.
     * 
     * getMetaData() may get called multiple times.
     */
    ResultSetMetaData getMetaData() throws SQLException;

    /**
     * close the associated datasource.
     */
    void close() throws SQLException;
  }

  /**
   * a DataProvider that allows random access to its rows.
   */
  public interface ScrollableDataProvider extends DataProvider {
    /**
     * move the cursor to the nth row.
     * 
     * @param n index of the row where the cursor should be moved.
     * 1 means the first row, and 0 means before the first row.
     *
     * @return true if the cursor is on an existing row, and false
     * if the requested row is out of bounds.
     */
    boolean nthRow(int n) throws SQLException;
  }

  /**
   * a default implementation of ScrollableDataProvider.
   */
  public static class ObjectArrayDataProvider implements ScrollableDataProvider {
    protected Object[][] data;
    protected ResultSetMetaData metadata;
    protected int row = -1; // current row, [0..data.length), or -1 to indicate before first row

    public ObjectArrayDataProvider(Object[][] data, ResultSetMetaData metadata) {
      this.data = data;
      this.metadata = metadata;

      if (JDBCUtilServiceability.serviceability.isTraceActive()) {
        JDBCUtilServiceability.serviceability.trace(JDBCUtilServiceability.TRACE_MAX, this, "<init>"
        , "created "+this.data.length+"x"+(this.data.length==0||this.data[0]==null?0:this.data[0].length) // protect against empty resultsets
        +" ObjectArrayDataProvider from raw data"
        );
      }
    }

    public ObjectArrayDataProvider(ObjectArrayDataProvider oadp, int maxRows) {
      // Only a limit smaller than the row count makes a new outer array, holding the first maxRows
      // row references. Otherwise the whole array is shared. In both cases the row arrays
      // themselves are shared with oadp. With 10 rows and maxRows 3 the copy has 3 rows; with
      // maxRows -1 or 20 it uses the same array.
      if (maxRows >= 0 && oadp.data.length > maxRows) {
        data = new Object[maxRows][];
        System.arraycopy(oadp.data, 0, data, 0, maxRows);
      }
      else {
        data = oadp.data;
      }
      metadata = oadp.metadata;

      if (JDBCUtilServiceability.serviceability.isTraceActive()) {
        int columns = -1;
        try {
          // With no rows, or a first row that is null, the column count comes from the metadata
          // instead.
          columns = data.length == 0 || data[0] == null ? metadata.getColumnCount() : data[0].length;
        }
        catch (SQLException sqle) {
          // column count unavailable, trace -1
        }
        JDBCUtilServiceability.serviceability.trace(JDBCUtilServiceability.TRACE_MAX, this, "<init>"
        , "created "+data.length+"x"+columns
        +" ObjectArrayDataProvider from existing ObjectArrayDataProvider"
        );
      }
    }

    public ObjectArrayDataProvider(ResultSet original, int maxRows) throws SQLException {
      // Metadata is taken before any row is read.
      metadata = new ParameterizedResultSetMetaData(original.getMetaData());
      int columnCount = metadata.getColumnCount();
      List data = new ArrayList();
      // The row limit is checked before original.next(). So when the limit stops the loop, the
      // original is left on the last copied row, and the next read starts with the first row not
      // copied. With maxRows 2, next() is called twice; with maxRows 0, it is not called at all.
      for (int count = 0; (maxRows < 0 || count < maxRows) && original.next(); count++) {
        Object[] row = new Object[columnCount];
        for (int i = 0; i < columnCount; i++) {
          // JDBC column indexes are one-based; the row array is zero-based.
          row[i] = original.getObject(i + 1);
        }
        data.add(row);
      }
      this.data = (Object[][])data.toArray(new Object[data.size()][]);

      if (JDBCUtilServiceability.serviceability.isTraceActive()) {
        JDBCUtilServiceability.serviceability.trace(JDBCUtilServiceability.TRACE_MAX, this, "<init>"
        , "created "+this.data.length+"x"+columnCount
        +" ObjectArrayDataProvider from existing ResultSet"
        );
      }
    }

    public ResultSetMetaData getMetaData() throws SQLException {
      return metadata;
    }

    public boolean nextRow() throws SQLException {
      // Stopping at data.length keeps repeated calls after the end at the after-last position
      // instead of letting row grow.
      if (row < data.length) {
        row++;
      }
      return row < data.length;
    }

    public boolean hasNextRow() throws SQLException {
      // Before the first row (-1) this is true only if data has at least one row; on the last row
      // it is false.
      return row < data.length - 1;
    }

    public Object[] getRowData() throws SQLException {
      // Valid only while row is within [0, data.length), that is after nextRow() or nthRow()
      // returned true.
      return data[row];
    }

    public void close() throws SQLException {
      // nothing
    }

    public boolean nthRow(int n) throws SQLException {
      // n is one-based. Out-of-range values clamp to before the first row (-1) or after the last
      // row (data.length), so nextRow() and hasNextRow() keep working from there.
      if (n <= 0) {
        row = -1;
        return false;
      }
      if (n > data.length) {
        row = data.length;
        return false;
      }
      row = n - 1;
      return true;
    }
  }

  /**
   * a DataProvider joining the columns of multiple DataProviders side by side.
   * 
   * The number of rows will be the smallest of the number of rows in the
   * individual DataProviders.
   */
  public static class AggregateDataProvider implements DataProvider {
    DataProvider[] constituents;
    int[] startingColumns;
    int totalColumns;
    ResultSetMetaData metadata;

    public AggregateDataProvider(DataProvider[] constituents) throws SQLException {
      this.constituents = constituents;
      // startingColumns[i] is the zero-based offset of constituent i's first column in an
      // aggregate row, a running sum of the earlier column counts. For constituents with 2, 3 and
      // 1 columns it is {0, 2, 5} and totalColumns is 6.
      startingColumns = new int[constituents.length];
      totalColumns = 0;
      for (int i = 0; i < constituents.length; i++) {
        int constituentColumns = constituents[i].getMetaData().getColumnCount();
        if (i == 0) {
          startingColumns[0] = 0;
        }
        // The last constituent has no following slot, so writing i + 1 for it would overrun the
        // array.
        if (i < constituents.length - 1) {
          startingColumns[i + 1] = startingColumns[i] + constituentColumns;
        }
        totalColumns += constituentColumns;
      }
      // calculate metadata
      Object[][] aggregateMetadata = new Object[totalColumns][];
      Object[][] constituentMetadata;
      for (int i = 0; i < constituents.length; i++) {
        constituentMetadata = ParameterizedResultSetMetaData.extractParameterizedMetaData(constituents[i].getMetaData());
        // Placing each constituent's metadata at its starting column keeps metadata column
        // positions aligned with getRowData().
        System.arraycopy(constituentMetadata, 0, aggregateMetadata, startingColumns[i], constituentMetadata.length);
      }
      metadata = new ParameterizedResultSetMetaData(aggregateMetadata);

      if (JDBCUtilServiceability.serviceability.isTraceActive()) {
        JDBCUtilServiceability.serviceability.trace(JDBCUtilServiceability.TRACE_MAX, this, "<init>"
        , "created "+totalColumns+" column AggregateDataProvider from "
        + this.constituents.length+" constituents"
        );
      }
    }

    public ResultSetMetaData getMetaData() throws SQLException {
      return metadata;
    }

    /**
     * Rows end as soon as any constituent runs out, so the row count is the smallest of the
     * constituents'. Constituents after the first one that returns false are not advanced.
     */
    public boolean nextRow() throws SQLException {
      for (int i = 0; i < constituents.length; i++) {
        if (!constituents[i].nextRow())
          return false;
      }
      return true;
    }

    public boolean hasNextRow() throws SQLException {
      for (int i = 0; i < constituents.length; i++) {
        if (!constituents[i].hasNextRow()) {
          return false;
        }
      }
      return true;
    }

    /**
     * Builds a new array on every call, filling each constituent's values in at its starting
     * column.
     */
    public Object[] getRowData() throws SQLException {
      Object[] result = new Object[totalColumns];
      for (int i = 0; i < constituents.length; i++) {
        Object[] constituentData = constituents[i].getRowData();
        System.arraycopy(constituentData, 0, result, startingColumns[i], constituentData.length);
      }
      return result;
    }

    public void close() throws SQLException {
      // close all of them, even if we hit exceptions while closing; the last exception is rethrown
      SQLException throwMe = null;
      for (int i = 0; i < constituents.length; i++) {
        try {
          constituents[i].close();
        }
        catch (SQLException sqle) {
          throwMe = sqle;
        }
      }
      if (throwMe != null)
        throw throwMe;
    }
  }

  /**
   * create an immutable ResultSet based on the supplied data.
   * 
   * Might keep the references to the array passed in, so consumers of the SIRS
   * should not modify the array or the individual rows.  Does not copy the
   * array or individual rows.
   * 
   * Does not copy the metadata, either.
   */
  public SimpleImmutableResultSet(Object[][] data, ResultSetMetaData metadata) {
    // The array and its rows are shared, not copied.
    this(new ObjectArrayDataProvider(data, metadata));
  }

  /**
   * create an immutable, optionally forward-only ResultSet view on the passed-in datasource.
   * 
   * If dp is also an instance of ScrollableDataProvider, reverse scrolling is
   * enabled, with the expected penalty of having to move the datasource
   * position based on an index.
   */
  public SimpleImmutableResultSet(DataProvider dp) {
    this.dp = dp;
  }

  /**
   * underlying data source.
   */
  protected DataProvider dp;

  // information methods
  // note: reverse scrolling not supported, unless the DataProvider is a
  // ScrollableDataProvider
  /**
   * get whether the cursor is before the first position.
   * 
   * Immediately after construction, it will be, after getting the first row,
   * isFirst() will return true, isAfterLast() and isBeforeFirst() will return
   * false.
   */
  public boolean isBeforeFirst() throws SQLException {
    return row == 0;
  }

  /**
   * get whether the cursor is after the last position.
   * 
   * True when no row is current and the DataProvider has no further rows.
   */
  public boolean isAfterLast() throws SQLException {
    // rowData is null both before the first row and after the last, so the provider's hasNextRow()
    // tells the two apart. For an empty provider this is true before any call to next().
    return rowData == null && !dp.hasNextRow();
  }

  /**
   * get whether the cursor is at the first row.
   */
  public boolean isFirst() throws SQLException {
    return row == 1;
  }

  /**
   * get whether the cursor is at the last row.
   */
  public boolean isLast() throws SQLException {
    return rowData != null && !dp.hasNextRow();
  }

  // scrolling methods
  // note: reverse scrolling not supported, unless the DataProvider is a
  // ScrollableDataProvider
  /**
   * move the cursor to before the first row.
   */
  public void beforeFirst() throws SQLException {
    // Returning before the scrollability check lets a forward-only set that has not moved yet
    // accept this call.
    if (isBeforeFirst()) {
      return;
    }
    if (!(dp instanceof ScrollableDataProvider)) {
      throw new SQLException(JDBCUtilResources.getString("SQLEX_NO_BACK_SCROLL", "backward scrolling not supported"));
    }
    ((ScrollableDataProvider)dp).nthRow(0);
    rowData = null;
    row = 0;
  }

  /**
   * move the cursor to after the last row.
   * 
   * This is potentially expensive, as the underlying datasource
   * has to run through its remaining rows and throw them away.
   */
  public void afterLast() throws SQLException {
    if (isAfterLast()) {
      return;
    }
    while (dp.nextRow()) {
      row++;
    }
    // Counts the position after the last row, so row ends at row count + 1. With 3 rows, starting
    // before the first, the loop raises row to 3 and this makes it 4. That is the same value
    // next() leaves after reading past the end, so previous() returns to row 3.
    row++;
    rowData = null;
  }

  /**
   * move the cursor to the first row.
   */
  public boolean first() throws SQLException {
    if (isFirst()) {
      return true;
    }
    // For a forward-only provider this throws unless the cursor has not moved yet.
    if (!isBeforeFirst()) {
      beforeFirst();
    }
    return next();
  }

  /**
   * move the cursor to the last row.
   * 
   * This is potentially expensive, as the DataProvider has to run through all
   * remaining rows.  If the cursor is after the last row, it moves back one row.
   */
  public boolean last() throws SQLException {
    if (isLast()) {
      return true;
    }
    // From after the last row, stepping back one reaches the last row; this needs a
    // ScrollableDataProvider.
    if (isAfterLast()) {
      return previous();
    }
    // Checking hasNextRow() first stops the provider on the last row instead of moving past it, so
    // getRowData() below has a current row.
    while (dp.hasNextRow()) {
      dp.nextRow();
      row++;
    }
    rowData = dp.getRowData();
    return true;
  }

  /**
   * get the current row number, 0 before the first row.
   */
  public int getRow() throws SQLException {
    return row;
  }

  /**
   * move the cursor to an absolute row number.
   * 
   * Moves forward using next() and backward using previous(); moving backward
   * requires a ScrollableDataProvider.  Negative row numbers count from the
   * end, which requires running through all remaining rows.
   */
  public boolean absolute(int row) throws SQLException {
    // In this method the parameter row shadows the field; the cursor position is this.row.
    if (row < 0) { // counted from the end, needs backward scrolling
      if (!(dp instanceof ScrollableDataProvider)) {
        throw new SQLException(JDBCUtilResources.getString("SQLEX_NO_BACK_SCROLL", "backward scrolling not supported"));
      }
      // From after the last row, each step back adds one to the parameter until it reaches 0, so
      // -1 lands on the last row and -2 on the one before it. With 3 rows, absolute(-2) leaves the
      // cursor on row 2.
      afterLast();
      for (;;) {
        if (row++ >= 0) {
          return true;
        }
        // Asking for more rows from the end than exist runs past the first row. previous() then
        // returns false and the cursor is left before the first row.
        if (!previous()) {
          return false;
        }
      }
    }
    else if (row == 0) {
      beforeFirst();
      return false;
    }
    else { // row > 0
      // A target at or ahead of the cursor is reached with next(). A target behind it is
      // approached with previous() until it is no longer behind, which only a
      // ScrollableDataProvider allows.
      for (;;) {
        if (row >= this.row) {
          for (;;) {
            if (row <= this.row) {
              return true;
            }
            // Running out of rows leaves the cursor after the last row and returns false.
            if (!next()) {
              return false;
            }
          }
        }
        if (!previous()) {
          return false;
        }
      }
    }
  }

  /**
   * move the cursor forward/backward relative to the current position.
   */
  public boolean relative(int rows) throws SQLException {
    // A move back past the first row stops before it; a negative absolute() counts from the end.
    return absolute(Math.max(row + rows, 0));
  }

  /**
   * move the cursor to the next row.
   */
  public boolean next() throws SQLException {
    // For an empty provider this is already true before the first call, so row stays 0.
    if (isAfterLast()) {
      return false;
    }
    // row is raised even when the provider has no further row. Reading past the end therefore
    // leaves getRow() at row count + 1, and later calls return false through isAfterLast() without
    // moving again.
    row++;
    if (dp.nextRow()) {
      rowData = dp.getRowData();
    }
    else {
      rowData = null;
    }
    return rowData != null;
  }

  /**
   * move the cursor to the previous row.
   * 
   * Only available if the DataProvider implements the ScrollableDataProvider interface.
   */
  public boolean previous() throws SQLException {
    if (!(dp instanceof ScrollableDataProvider)) {
      throw new SQLException(JDBCUtilResources.getString("SQLEX_NO_BACK_SCROLL", "backward scrolling not supported"));
    }
    // Row 0 is before the first row, so there is nowhere further back to go.
    if (row < 1) {
      return false;
    }
    row--;
    // row is one-based like nthRow's argument. Reaching row 0 makes nthRow return false, leaving
    // the cursor before the first row with no current row.
    if (((ScrollableDataProvider)dp).nthRow(row)) {
      rowData = dp.getRowData();
      return true;
    }
    rowData = null;
    return false;
  }

  // data access methods...
  /**
   * get the ResultSetMetaData for the datasource.
   * 
   * The metadata is fetched from the DataProvider on the first call and cached.
   */
  public ResultSetMetaData getMetaData() throws SQLException {
    if (metadata == null) {
      metadata = dp.getMetaData();
    }
    return metadata;
  }

  /**
   * close the data source.
   */
  public void close() throws SQLException {
    dp.close();
  }

  /**
   * get the one-based column index for a named column.
   */
  public int findColumn(String cn) throws SQLException {
    // Names are collected once from the metadata and cached in column order.
    if (columnNames == null) {
      columnNames = new ArrayList();
      ResultSetMetaData rsmd = getMetaData();
      for (int i = 1; i <= rsmd.getColumnCount(); i++) {
        columnNames.add(rsmd.getColumnName(i));
      }
    }
    // indexOf compares with equals, so matching is case-sensitive and a duplicate name resolves to
    // its first column.
    int ci = columnNames.indexOf(cn);

    if (ci < 0) {
      throw new SQLException(JDBCUtilResources.format("SQLEX_BAD_COLUMN_NAME", new Object[] { cn }));
    }

    return ci + 1;
  }

  // convenience method implementations
  /**
   * get whether the last value retrieved was NULL.
   */
  public boolean wasNull() throws SQLException {
    return wasNull;
  }

  /**
   * get the type of resultset; returns TYPE_SCROLL_INSENSITIVE or TYPE_FORWARD_ONLY depending on whether the datasource is a ScrollableDataProvider or not.
   */
  public int getType() throws SQLException {
    // The type follows only from the provider's class.
    return dp instanceof ScrollableDataProvider ? TYPE_SCROLL_INSENSITIVE : TYPE_FORWARD_ONLY;
  }

  // cursor information methods.
  public void setCursorName(String cursorName) throws SQLException {
    this.cursorName = cursorName;
  }

  public String getCursorName() throws SQLException {
    return cursorName;
  }

  /**
   * set the statement associated with this immutable resultset.
   */
  public void setStatement(Statement statement) throws SQLException {
    this.statement = statement;
  }

  /**
   * get the statement associated with this immutable resultset.
   */
  public Statement getStatement() throws SQLException {
    return statement;
  }

  /**
   * get a column value, by index number, as a converted String instance.
   * 
   * Conversion is done by TypeConversions.
   */
  public String getString(int ci) throws SQLException {
    // ci is one-based and a current row is required. wasNull is set before conversion, so it
    // describes this column even if the conversion throws.
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return null;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toString(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, as a converted boolean.
   * 
   * Conversion is done by TypeConversions.
   */
  public boolean getBoolean(int ci) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return false;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toBoolean(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, as a converted byte.
   * 
   * Conversion is done by TypeConversions.
   */
  public byte getByte(int ci) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return 0;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toByte(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, as a converted short.
   * 
   * Conversion is done by TypeConversions.
   */
  public short getShort(int ci) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return 0;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toShort(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, as a converted integer.
   * 
   * Conversion is done by TypeConversions.
   */
  public int getInt(int ci) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return 0;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toInt(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, as a converted long.
   * 
   * Conversion is done by TypeConversions.
   */
  public long getLong(int ci) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return 0l;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toLong(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, as a converted float.
   * 
   * Conversion is done by TypeConversions.
   */
  public float getFloat(int ci) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return 0.0f;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toFloat(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, as a converted double.
   * 
   * Conversion is done by TypeConversions.
   */
  public double getDouble(int ci) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return 0.0d;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toDouble(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, as a converted BigDecimal, with a specified scale.
   * 
   * Conversion is done by TypeConversions.
   */
  public BigDecimal getBigDecimal(int ci, int scale) throws SQLException {
    // getBigDecimal(ci) already sets wasNull. Rounding is HALF_UP: 2.345 at scale 2 becomes 2.35,
    // and 2.344 becomes 2.34.
    BigDecimal bd = getBigDecimal(ci);
    if (bd != null)
      bd = bd.setScale(scale, RoundingMode.HALF_UP);
    return bd;
  }

  /**
   * get a column value, by index number, as a converted byte array.
   * 
   * Conversion is done by TypeConversions.
   */
  public byte[] getBytes(int ci) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return null;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toBytes(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, as a converted Date.
   * 
   * Conversion is done by TypeConversions.
   */
  public Date getDate(int ci) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return null;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toDate(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, as a converted Time.
   * 
   * Conversion is done by TypeConversions.
   */
  public Time getTime(int ci) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return null;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toTime(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, as a converted Timestamp.
   * 
   * Conversion is done by TypeConversions.
   */
  public Timestamp getTimestamp(int ci) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return null;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toTimestamp(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, as an ascii InputStream.
   * 
   * Conversion is done by TypeConversions.
   */
  public InputStream getAsciiStream(int ci) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return null;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toAsciiStream(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, as a (deprecated) unicode InputStream.
   * 
   * Conversion is done by TypeConversions.
   */
  public InputStream getUnicodeStream(int ci) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return null;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toUnicodeStream(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, as a binary InputStream.
   * 
   * Conversion is done by TypeConversions.
   */
  public InputStream getBinaryStream(int ci) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return null;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toBinaryStream(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, as an object.
   * 
   * No conversion is performed.
   */
  public Object getObject(int ci) throws SQLException {
    // Returns the stored element itself, so a mutable value is shared with the provider's data.
    wasNull = rowData[ci - 1] == null;
    return rowData[ci - 1];
  }

  /**
   * get a column value, by index number, as a Reader.
   * 
   * Conversion is done by TypeConversions.
   */
  public Reader getCharacterStream(int ci) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return null;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toCharacterStream(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, as a BigDecimal.
   * 
   * Conversion is done by TypeConversions.
   */
  public BigDecimal getBigDecimal(int ci) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return null;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toBigDecimal(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, converted using the given type map.
   */
  public Object getObject(int ci, Map map) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return null;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toObject(rowData[ci - 1], map);
  }

  /**
   * get a column value, by index number, as a Ref.
   * 
   * Conversion is done by TypeConversions.
   */
  public Ref getRef(int ci) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return null;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toRef(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, as a Blob.
   * 
   * Conversion is done by TypeConversions.
   */
  public Blob getBlob(int ci) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return null;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toBlob(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, as a Clob.
   * 
   * Conversion is done by TypeConversions.
   */
  public Clob getClob(int ci) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return null;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toClob(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, as an Array.
   * 
   * Conversion is done by TypeConversions.
   */
  public Array getArray(int ci) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return null;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toArray(rowData[ci - 1]);
  }

  /**
   * get a column value, by index number, as a Date, using the given Calendar.
   * 
   * Conversion is done by TypeConversions.
   */
  public Date getDate(int ci, Calendar cal) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return null;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toDate(rowData[ci - 1], cal);
  }

  /**
   * get a column value, by index number, as a Time, using the given Calendar.
   * 
   * Conversion is done by TypeConversions.
   */
  public Time getTime(int ci, Calendar cal) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return null;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toTime(rowData[ci - 1], cal);
  }

  /**
   * get a column value, by index number, as a Timestamp, using the given Calendar.
   * 
   * Conversion is done by TypeConversions.
   */
  public Timestamp getTimestamp(int ci, Calendar cal) throws SQLException {
    if (rowData[ci - 1] == null) {
      wasNull = true;
      return null;
    }
    else {
      wasNull = false;
    }
    return TypeConversions.toTimestamp(rowData[ci - 1], cal);
  }

  public URL getURL(int columnIndex) throws SQLException {
    return null;
  }

  public URL getURL(String columnName) throws SQLException {
    return null;
  }

  public void updateRef(int columnIndex, Ref x) throws SQLException {
    // no op as the ResultSet cannot be updated
  }

  public void updateRef(String columnName, Ref x) throws SQLException {
    // no op as the ResultSet cannot be updated
  }

  public void updateBlob(int columnIndex, Blob x) throws SQLException {
    // no op as the ResultSet cannot be updated
  }

  public void updateBlob(String columnName, Blob x) throws SQLException {
    // no op as the ResultSet cannot be updated
  }

  public void updateClob(int columnIndex, Clob x) throws SQLException {
    // no op as the ResultSet cannot be updated
  }

  public void updateClob(String columnName, Clob x) throws SQLException {
    // no op as the ResultSet cannot be updated
  }

  public void updateArray(int columnIndex, Array x) throws SQLException {
    // no op as the ResultSet cannot be updated
  }

  public void updateArray(String columnName, Array x) throws SQLException {
    // no op as the ResultSet cannot be updated
  }

}
