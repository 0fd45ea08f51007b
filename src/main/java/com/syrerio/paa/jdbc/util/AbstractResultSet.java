/*
 * Supplies the parts of ResultSet that need no knowledge of where the rows come from, leaving
 * findColumn, the cursor and the by-index getters abstract. A by-name call resolves its name with
 * the subclass's findColumn before anything else, so an unknown name fails there and the by-index
 * form is never reached. The refused members come in index and name pairs, and neither form calls
 * findColumn, so an unknown name still yields the unsupported message. Both kinds of error are
 * SQLExceptions with text from JDBCUtilResources, so their wording follows the default locale.
 */
package com.syrerio.paa.jdbc.util;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Base of the result sets in this package.
 *
 * Every getter and updater by column name finds the column index with findColumn() and calls the
 * form by index.  The members that later versions of ResultSet added are not supported and throw
 * an SQLException.
 */
public abstract class AbstractResultSet implements ResultSet
{
  /**
   * Builds the exception thrown by the members that are not supported.
   */
  static SQLException unsupported(String methodName) {
    // format fills the {0} of the SQLEX_METHOD_UNSUPP pattern with methodName; the tests expect
    // "method getNString not supported" in English. Overloads pass the same name, so the message
    // does not show which overload was called.
    return new SQLException(JDBCUtilResources.format("SQLEX_METHOD_UNSUPP", new Object[] { methodName }));
  }

  // getters by column name

  public String getString(String columnName) throws SQLException {
    // The value, null included, and whatever the by-index form records for wasNull come from that
    // form unchanged, so a subclass only has to get the index version right.
    return getString(findColumn(columnName));
  }

  public boolean getBoolean(String columnName) throws SQLException {
    return getBoolean(findColumn(columnName));
  }

  public byte getByte(String columnName) throws SQLException {
    return getByte(findColumn(columnName));
  }

  public short getShort(String columnName) throws SQLException {
    return getShort(findColumn(columnName));
  }

  public int getInt(String columnName) throws SQLException {
    return getInt(findColumn(columnName));
  }

  public long getLong(String columnName) throws SQLException {
    return getLong(findColumn(columnName));
  }

  public float getFloat(String columnName) throws SQLException {
    return getFloat(findColumn(columnName));
  }

  public double getDouble(String columnName) throws SQLException {
    return getDouble(findColumn(columnName));
  }

  /**
   * The scale is passed through unchanged; the tests expect "2.345" read at scale 2 to give 2.35.
   */
  public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {
    return getBigDecimal(findColumn(columnName), scale);
  }

  public byte[] getBytes(String columnName) throws SQLException {
    return getBytes(findColumn(columnName));
  }

  public Date getDate(String columnName) throws SQLException {
    return getDate(findColumn(columnName));
  }

  public Time getTime(String columnName) throws SQLException {
    return getTime(findColumn(columnName));
  }

  public Timestamp getTimestamp(String columnName) throws SQLException {
    return getTimestamp(findColumn(columnName));
  }

  public InputStream getAsciiStream(String columnName) throws SQLException {
    return getAsciiStream(findColumn(columnName));
  }

  public InputStream getUnicodeStream(String columnName) throws SQLException {
    return getUnicodeStream(findColumn(columnName));
  }

  public InputStream getBinaryStream(String columnName) throws SQLException {
    return getBinaryStream(findColumn(columnName));
  }

  public Object getObject(String columnName) throws SQLException {
    return getObject(findColumn(columnName));
  }

  public Reader getCharacterStream(String columnName) throws SQLException {
    return getCharacterStream(findColumn(columnName));
  }

  public BigDecimal getBigDecimal(String columnName) throws SQLException {
    return getBigDecimal(findColumn(columnName));
  }

  /**
   * The type map goes to the by-index form as it is, null included.
   */
  public Object getObject(String columnName, Map map) throws SQLException {
    return getObject(findColumn(columnName), map);
  }

  public Ref getRef(String columnName) throws SQLException {
    return getRef(findColumn(columnName));
  }

  public Blob getBlob(String columnName) throws SQLException {
    return getBlob(findColumn(columnName));
  }

  public Clob getClob(String columnName) throws SQLException {
    return getClob(findColumn(columnName));
  }

  public Array getArray(String columnName) throws SQLException {
    return getArray(findColumn(columnName));
  }

  /**
   * The Calendar is not used here; how it shifts the value is up to the by-index form.
   */
  public Date getDate(String columnName, Calendar cal) throws SQLException {
    return getDate(findColumn(columnName), cal);
  }

  public Time getTime(String columnName, Calendar cal) throws SQLException {
    return getTime(findColumn(columnName), cal);
  }

  public Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException {
    return getTimestamp(findColumn(columnName), cal);
  }

  // updaters by column name

  public void updateNull(String columnName) throws SQLException {
    // On a read-only subclass such as AbstractImmutableResultSet the by-index form throws, but
    // only after findColumn has resolved the name, so a misspelt name reports the column error
    // instead of the modifications error.
    updateNull(findColumn(columnName));
  }

  public void updateBoolean(String columnName, boolean x) throws SQLException {
    updateBoolean(findColumn(columnName), x);
  }

  public void updateByte(String columnName, byte x) throws SQLException {
    updateByte(findColumn(columnName), x);
  }

  public void updateShort(String columnName, short x) throws SQLException {
    updateShort(findColumn(columnName), x);
  }

  public void updateInt(String columnName, int x) throws SQLException {
    updateInt(findColumn(columnName), x);
  }

  public void updateLong(String columnName, long x) throws SQLException {
    updateLong(findColumn(columnName), x);
  }

  public void updateFloat(String columnName, float x) throws SQLException {
    updateFloat(findColumn(columnName), x);
  }

  public void updateDouble(String columnName, double x) throws SQLException {
    updateDouble(findColumn(columnName), x);
  }

  public void updateBigDecimal(String columnName, BigDecimal x) throws SQLException {
    updateBigDecimal(findColumn(columnName), x);
  }

  public void updateString(String columnName, String x) throws SQLException {
    updateString(findColumn(columnName), x);
  }

  public void updateBytes(String columnName, byte[] x) throws SQLException {
    updateBytes(findColumn(columnName), x);
  }

  public void updateDate(String columnName, Date x) throws SQLException {
    updateDate(findColumn(columnName), x);
  }

  public void updateTime(String columnName, Time x) throws SQLException {
    updateTime(findColumn(columnName), x);
  }

  public void updateTimestamp(String columnName, Timestamp x) throws SQLException {
    updateTimestamp(findColumn(columnName), x);
  }

  /**
   * The length here is an int; the forms with a long length further down are refused instead of
   * forwarded.
   */
  public void updateAsciiStream(String columnName, InputStream x, int length) throws SQLException {
    updateAsciiStream(findColumn(columnName), x, length);
  }

  public void updateBinaryStream(String columnName, InputStream x, int length) throws SQLException {
    updateBinaryStream(findColumn(columnName), x, length);
  }

  public void updateCharacterStream(String columnName, Reader x, int length) throws SQLException {
    updateCharacterStream(findColumn(columnName), x, length);
  }

  public void updateObject(String columnName, Object x, int scale) throws SQLException {
    updateObject(findColumn(columnName), x, scale);
  }

  public void updateObject(String columnName, Object x) throws SQLException {
    updateObject(findColumn(columnName), x);
  }

  // members added by later versions of ResultSet and Wrapper, not supported

  public int getHoldability() throws SQLException {
    // Each member from here on throws instead of returning a default, so a caller that probes one
    // of them gets an SQLException, not a wrong answer.
    throw unsupported("getHoldability");
  }

  /**
   * Throwing here means code that checks isClosed before use must catch SQLException.
   */
  public boolean isClosed() throws SQLException {
    throw unsupported("isClosed");
  }

  public RowId getRowId(int columnIndex) throws SQLException {
    throw unsupported("getRowId");
  }

  /**
   * This by-name form skips findColumn, so even an unknown column name gives "method getRowId not
   * supported", not the column error.
   */
  public RowId getRowId(String columnName) throws SQLException {
    throw unsupported("getRowId");
  }

  public void updateRowId(int columnIndex, RowId x) throws SQLException {
    throw unsupported("updateRowId");
  }

  public void updateRowId(String columnName, RowId x) throws SQLException {
    throw unsupported("updateRowId");
  }

  public String getNString(int columnIndex) throws SQLException {
    throw unsupported("getNString");
  }

  public String getNString(String columnName) throws SQLException {
    throw unsupported("getNString");
  }

  public void updateNString(int columnIndex, String x) throws SQLException {
    throw unsupported("updateNString");
  }

  public void updateNString(String columnName, String x) throws SQLException {
    throw unsupported("updateNString");
  }

  public NClob getNClob(int columnIndex) throws SQLException {
    throw unsupported("getNClob");
  }

  public NClob getNClob(String columnName) throws SQLException {
    throw unsupported("getNClob");
  }

  public void updateNClob(int columnIndex, NClob x) throws SQLException {
    throw unsupported("updateNClob");
  }

  public void updateNClob(String columnName, NClob x) throws SQLException {
    throw unsupported("updateNClob");
  }

  public SQLXML getSQLXML(int columnIndex) throws SQLException {
    throw unsupported("getSQLXML");
  }

  public SQLXML getSQLXML(String columnName) throws SQLException {
    throw unsupported("getSQLXML");
  }

  public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException {
    throw unsupported("updateSQLXML");
  }

  public void updateSQLXML(String columnName, SQLXML x) throws SQLException {
    throw unsupported("updateSQLXML");
  }

  public Reader getNCharacterStream(int columnIndex) throws SQLException {
    throw unsupported("getNCharacterStream");
  }

  public Reader getNCharacterStream(String columnName) throws SQLException {
    throw unsupported("getNCharacterStream");
  }

  public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
    throw unsupported("updateNCharacterStream");
  }

  public void updateNCharacterStream(String columnName, Reader x, long length) throws SQLException {
    throw unsupported("updateNCharacterStream");
  }

  /**
   * These long-length stream updaters share names with the int-length forwarders above, and Java
   * picks by the static type of length: updateAsciiStream(1, in, 10) reaches the int form, which
   * on a read-only subclass reports "modifications not supported", while updateAsciiStream(1, in,
   * 10L) lands here and reports "method updateAsciiStream not supported".
   */
  public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
    throw unsupported("updateAsciiStream");
  }

  public void updateAsciiStream(String columnName, InputStream x, long length) throws SQLException {
    throw unsupported("updateAsciiStream");
  }

  public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
    throw unsupported("updateBinaryStream");
  }

  public void updateBinaryStream(String columnName, InputStream x, long length) throws SQLException {
    throw unsupported("updateBinaryStream");
  }

  public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
    throw unsupported("updateCharacterStream");
  }

  public void updateCharacterStream(String columnName, Reader x, long length) throws SQLException {
    throw unsupported("updateCharacterStream");
  }

  public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException {
    throw unsupported("updateBlob");
  }

  public void updateBlob(String columnName, InputStream x, long length) throws SQLException {
    throw unsupported("updateBlob");
  }

  public void updateClob(int columnIndex, Reader x, long length) throws SQLException {
    throw unsupported("updateClob");
  }

  public void updateClob(String columnName, Reader x, long length) throws SQLException {
    throw unsupported("updateClob");
  }

  public void updateNClob(int columnIndex, Reader x, long length) throws SQLException {
    throw unsupported("updateNClob");
  }

  public void updateNClob(String columnName, Reader x, long length) throws SQLException {
    throw unsupported("updateNClob");
  }

  /**
   * The forms without any length are refused the same way, for both index and name.
   */
  public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
    throw unsupported("updateNCharacterStream");
  }

  public void updateNCharacterStream(String columnName, Reader x) throws SQLException {
    throw unsupported("updateNCharacterStream");
  }

  public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
    throw unsupported("updateAsciiStream");
  }

  public void updateAsciiStream(String columnName, InputStream x) throws SQLException {
    throw unsupported("updateAsciiStream");
  }

  public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
    throw unsupported("updateBinaryStream");
  }

  public void updateBinaryStream(String columnName, InputStream x) throws SQLException {
    throw unsupported("updateBinaryStream");
  }

  public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
    throw unsupported("updateCharacterStream");
  }

  public void updateCharacterStream(String columnName, Reader x) throws SQLException {
    throw unsupported("updateCharacterStream");
  }

  public void updateBlob(int columnIndex, InputStream x) throws SQLException {
    throw unsupported("updateBlob");
  }

  public void updateBlob(String columnName, InputStream x) throws SQLException {
    throw unsupported("updateBlob");
  }

  public void updateClob(int columnIndex, Reader x) throws SQLException {
    throw unsupported("updateClob");
  }

  public void updateClob(String columnName, Reader x) throws SQLException {
    throw unsupported("updateClob");
  }

  public void updateNClob(int columnIndex, Reader x) throws SQLException {
    throw unsupported("updateNClob");
  }

  public void updateNClob(String columnName, Reader x) throws SQLException {
    throw unsupported("updateNClob");
  }

  /**
   * Reading with a target class is refused; getObject(int), getObject(String) and the forms that
   * take a type map are the ones that forward.
   */
  public Object getObject(int columnIndex, Class type) throws SQLException {
    throw unsupported("getObject");
  }

  public Object getObject(String columnName, Class type) throws SQLException {
    throw unsupported("getObject");
  }

  /**
   * unwrap throws instead of returning this object even for an interface it implements.
   */
  public Object unwrap(Class iface) throws SQLException {
    throw unsupported("unwrap");
  }

  /**
   * Throws instead of answering false, so it cannot be used to test for an interface either.
   */
  public boolean isWrapperFor(Class iface) throws SQLException {
    throw unsupported("isWrapperFor");
  }

}
