/*
 * Checks ParameterizedResultSetMetaData built three ways. From arrays, each column is an Object[]
 * whose slots are picked by the COLUMN_ constants, and the yes-or-no properties are packed as
 * FLAG_ bits into the Integer in COLUMN_FLAGS. From a driver's metadata, each answer the H2 driver
 * gives for the three ITEM columns is compared with the copy, one method at a time. From another
 * ParameterizedResultSetMetaData, the result does not change when the source is localized, because
 * the localizer returns new column arrays for the source.
 */
package com.syrerio.paa.jdbc.util;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Locale;

import org.junit.Test;

public class ParameterizedResultSetMetaDataTest {

  @Test
  public void describesColumnsFromArrays() throws SQLException {
    // Slots that are not set below stay null.
    Object[] column = new Object[14];
    column[ParameterizedResultSetMetaData.COLUMN_NAME] = "PRICE";
    column[ParameterizedResultSetMetaData.COLUMN_TYPE] = Integer.valueOf(Types.DECIMAL);
    column[ParameterizedResultSetMetaData.COLUMN_PRECISION] = Integer.valueOf(5);
    column[ParameterizedResultSetMetaData.COLUMN_IS_NULLABLE] = Integer.valueOf(ResultSetMetaData.columnNullable);
    // Two bits are set, so isSigned and isCurrency read true, while isSearchable and
    // isAutoIncrement, whose bits are clear, read false.
    column[ParameterizedResultSetMetaData.COLUMN_FLAGS] = Integer.valueOf(
      ParameterizedResultSetMetaData.FLAG_IS_SIGNED | ParameterizedResultSetMetaData.FLAG_IS_CURRENCY);
    // One inner array per column; column 1 is index 0.
    ParameterizedResultSetMetaData md = new ParameterizedResultSetMetaData(new Object[][] { column });
    assertEquals(1, md.getColumnCount());
    assertEquals("PRICE", md.getColumnName(1));
    assertEquals(Types.DECIMAL, md.getColumnType(1));
    assertEquals(5, md.getPrecision(1));
    assertEquals(ResultSetMetaData.columnNullable, md.isNullable(1));
    assertTrue(md.isSigned(1));
    assertTrue(md.isCurrency(1));
    assertFalse(md.isSearchable(1));
    assertFalse(md.isAutoIncrement(1));
  }

  @Test
  public void copiesEveryAnswerOfADriver() throws SQLException {
    Connection conn = SimpleImmutableResultSetTest.itemTable();
    // The H2 result set is used only for its metadata, copied while the connection is still open.
    ResultSetMetaData h2 = conn.createStatement().executeQuery("SELECT ID, NAME, PRICE FROM ITEM").getMetaData();
    ParameterizedResultSetMetaData md = new ParameterizedResultSetMetaData(h2);
    assertEquals(3, md.getColumnCount());
    for (int i = 1; i <= 3; i++) {
      assertEquals(h2.getColumnName(i), md.getColumnName(i));
      assertEquals(h2.getColumnLabel(i), md.getColumnLabel(i));
      assertEquals(h2.getColumnType(i), md.getColumnType(i));
      assertEquals(h2.getColumnTypeName(i), md.getColumnTypeName(i));
      assertEquals(h2.getColumnClassName(i), md.getColumnClassName(i));
      assertEquals(h2.getTableName(i), md.getTableName(i));
      assertEquals(h2.getSchemaName(i), md.getSchemaName(i));
      assertEquals(h2.getCatalogName(i), md.getCatalogName(i));
      assertEquals(h2.getPrecision(i), md.getPrecision(i));
      assertEquals(h2.getScale(i), md.getScale(i));
      assertEquals(h2.getColumnDisplaySize(i), md.getColumnDisplaySize(i));
      assertEquals(h2.isNullable(i), md.isNullable(i));
      assertEquals(h2.isAutoIncrement(i), md.isAutoIncrement(i));
      assertEquals(h2.isCaseSensitive(i), md.isCaseSensitive(i));
      assertEquals(h2.isCurrency(i), md.isCurrency(i));
      assertEquals(h2.isDefinitelyWritable(i), md.isDefinitelyWritable(i));
      assertEquals(h2.isReadOnly(i), md.isReadOnly(i));
      assertEquals(h2.isSearchable(i), md.isSearchable(i));
      assertEquals(h2.isSigned(i), md.isSigned(i));
      assertEquals(h2.isWritable(i), md.isWritable(i));
    }
    // ID is an INT and so signed; the test expects the VARCHAR column NAME to be reported
    // unsigned.
    assertTrue(md.isSigned(1));
    assertFalse(md.isSigned(2));
    conn.close();
  }

  @Test
  public void localizeReplacesOnlyColumnsWithALocalizer() throws SQLException {
    Object[][] columns = new Object[2][];
    for (int i = 0; i < 2; i++) {
      columns[i] = new Object[14];
      columns[i][ParameterizedResultSetMetaData.COLUMN_LABEL] = "Name";
    }
    // The localizer sits in the column's own COLUMN_LOCALIZER slot and returns a new array;
    // cloning leaves the stored column untouched.
    columns[0][ParameterizedResultSetMetaData.COLUMN_LOCALIZER] = new ParameterizedResultSetMetaData.Localizer() {
      public Object[] localizeMetadata(Object[] data, Locale locale) {
        Object[] localized = (Object[]) data.clone();
        localized[ParameterizedResultSetMetaData.COLUMN_LABEL] = locale.equals(Locale.FRENCH) ? "Nom" : "?";
        return localized;
      }
    };
    ParameterizedResultSetMetaData md = new ParameterizedResultSetMetaData(columns);
    ParameterizedResultSetMetaData copy = new ParameterizedResultSetMetaData(md);
    // Only column 1 has a localizer: FRENCH turns its label into "Nom" (any other locale would
    // give "?"), while column 2 keeps "Name".
    md.localize(Locale.FRENCH);
    assertEquals("Nom", md.getColumnLabel(1));
    assertEquals("Name", md.getColumnLabel(2));
    assertEquals("Name", copy.getColumnLabel(1));
  }
}
