/*
 * Makes a result set read-only by giving every change method one shared refusal, an SQLException
 * whose text is looked up under SQLEX_NO_MODS with an English fallback. Concurrency reports
 * CONCUR_READ_ONLY, the row-state queries answer false and the row-state commands return with no
 * effect. Fetch direction and fetch size are the only state this class holds; they are stored as
 * given and read back. The cursor, the getters, findColumn and the rest of ResultSet are left to
 * subclasses.
 */
package com.syrerio.paa.jdbc.util;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Base of the read-only result sets.
 *
 * Every change is refused with an SQLException; the by-name updaters reach the refusals here
 * through AbstractResultSet.  No change can be pending and the rows never change, so the row
 * state methods have nothing to do.
 */
public abstract class AbstractImmutableResultSet extends AbstractResultSet
{
  /**
   * Starts at FETCH_FORWARD; setFetchDirection stores whatever int it is given, without checking
   * it against the ResultSet constants.
   */
  protected int fetchDirection = FETCH_FORWARD;
  /**
   * Zero is the JDBC value for letting the implementation choose; in this class it is only stored
   * and returned.
   */
  protected int fetchSize = 0;

  /**
   * Builds the exception thrown by every change.
   */
  static SQLException modificationsNotSupported() {
    // The second argument is the text used when the key cannot be found, so the message still
    // reads "modifications not supported" without a bundle entry; a new exception is built on each
    // call, so each throw carries its own stack trace.
    return new SQLException(JDBCUtilResources.getString("SQLEX_NO_MODS", "modifications not supported"));
  }

  public int getConcurrency() throws SQLException {
    return CONCUR_READ_ONLY;
  }

  public boolean rowUpdated() throws SQLException {
    return false;
  }

  public boolean rowInserted() throws SQLException {
    return false;
  }

  public boolean rowDeleted() throws SQLException {
    return false;
  }

  public void cancelRowUpdates() throws SQLException {
    // no op as no change can be pending
  }

  public void moveToCurrentRow() throws SQLException {
    // no op as the cursor never leaves the current row
  }

  public void refreshRow() throws SQLException {
    // no op as the rows never change
  }

  public SQLWarning getWarnings() throws SQLException {
    // Null is how JDBC reports that no warnings are pending.
    return null;
  }

  public void clearWarnings() throws SQLException {
    // no warnings are kept
  }

  public void setFetchDirection(int direction) throws SQLException {
    fetchDirection = direction;
  }

  public int getFetchDirection() throws SQLException {
    return fetchDirection;
  }

  public void setFetchSize(int rows) throws SQLException {
    fetchSize = rows;
  }

  public int getFetchSize() throws SQLException {
    return fetchSize;
  }

  // changes, all refused

  public void insertRow() throws SQLException {
    // insertRow, updateRow, deleteRow and moveToInsertRow all throw, so the cursor can never reach
    // an insert row; that is why moveToCurrentRow has nothing to undo.
    throw modificationsNotSupported();
  }

  public void updateRow() throws SQLException {
    throw modificationsNotSupported();
  }

  public void deleteRow() throws SQLException {
    throw modificationsNotSupported();
  }

  public void moveToInsertRow() throws SQLException {
    throw modificationsNotSupported();
  }

  /**
   * Each by-index updater throws before it looks at its arguments, so a bad column index or a null
   * value gives the same modifications error, not a column error; the by-name forms differ because
   * findColumn runs first there.
   */
  public void updateNull(int columnIndex) throws SQLException {
    throw modificationsNotSupported();
  }

  public void updateBoolean(int columnIndex, boolean x) throws SQLException {
    throw modificationsNotSupported();
  }

  public void updateByte(int columnIndex, byte x) throws SQLException {
    throw modificationsNotSupported();
  }

  public void updateShort(int columnIndex, short x) throws SQLException {
    throw modificationsNotSupported();
  }

  public void updateInt(int columnIndex, int x) throws SQLException {
    throw modificationsNotSupported();
  }

  public void updateLong(int columnIndex, long x) throws SQLException {
    throw modificationsNotSupported();
  }

  public void updateFloat(int columnIndex, float x) throws SQLException {
    throw modificationsNotSupported();
  }

  public void updateDouble(int columnIndex, double x) throws SQLException {
    throw modificationsNotSupported();
  }

  public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
    throw modificationsNotSupported();
  }

  public void updateString(int columnIndex, String x) throws SQLException {
    throw modificationsNotSupported();
  }

  public void updateBytes(int columnIndex, byte[] x) throws SQLException {
    throw modificationsNotSupported();
  }

  public void updateDate(int columnIndex, Date x) throws SQLException {
    throw modificationsNotSupported();
  }

  public void updateTime(int columnIndex, Time x) throws SQLException {
    throw modificationsNotSupported();
  }

  public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
    throw modificationsNotSupported();
  }

  public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
    throw modificationsNotSupported();
  }

  public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
    throw modificationsNotSupported();
  }

  public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException {
    throw modificationsNotSupported();
  }

  public void updateObject(int columnIndex, Object x, int scale) throws SQLException {
    throw modificationsNotSupported();
  }

  public void updateObject(int columnIndex, Object x) throws SQLException {
    throw modificationsNotSupported();
  }

}
