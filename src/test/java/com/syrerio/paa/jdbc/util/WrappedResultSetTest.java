/*
 * Tests WrappedResultSet against the ITEM table connection from
 * SimpleImmutableResultSetTest.itemTable(), opening a fresh connection before each test and
 * closing it after. The tests cover reshaping columns (passthrough, mapped and computed through a
 * ColumnHandler), scaled BigDecimal reads, updates written through mapped columns, and the close
 * sequence with its listeners. Dynamic proxies that record each call let the close tests force
 * failures and check the order of closes.
 */
package com.syrerio.paa.jdbc.util;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WrappedResultSetTest {

  Connection conn;

  @Before
  public void createTable() throws SQLException {
    conn = SimpleImmutableResultSetTest.itemTable();
  }

  @After
  public void dropTable() throws SQLException {
    conn.close();
  }

  /** a computed column LABEL: NAME#ID, or not convertible for ID 2 */
  static WrappedResultSet.ColumnHandler label = new WrappedResultSet.ColumnHandler() {
    public Object[] getMetaData(ResultSet wrappedRS) throws SQLException {
      // Copies the metadata of wrapped column 2 and only renames it, so LABEL reports the same
      // type details as NAME.
      Object[] metadata = ParameterizedResultSetMetaData.extractParameterizedMetaData(wrappedRS.getMetaData(), 2);
      metadata[ParameterizedResultSetMetaData.COLUMN_NAME] = "LABEL";
      return metadata;
    }

    public Object getValue(ResultSet wrappedRS) throws SQLException {
      // Returning COLUMN_NOT_CONVERTIBLE for ID 2 is what makes row 2's LABEL read as null in
      // reshapesLiveResultSet.
      if (wrappedRS.getInt(1) == 2) {
        return COLUMN_NOT_CONVERTIBLE;
      }
      return wrappedRS.getString(2) + "#" + wrappedRS.getInt(1);
    }
  };

  /** a stand-in for a driver object that records its close and may fail it */
  static Object closeable(Class type, final String name, final List calls, final boolean fail) {
    // The proxy implements only the given interface; any method called on it, close included, is
    // logged as "name.method", then either throws an SQLException whose message is the name or
    // returns null.
    return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler() {
      public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        calls.add(name + "." + method.getName());
        if (fail) {
          throw new SQLException(name);
        }
        return null;
      }
    });
  }

  @Test
  public void reshapesLiveResultSet() throws SQLException {
    ResultSet rs = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)
      .executeQuery("SELECT ID, NAME, PRICE FROM ITEM ORDER BY ID");
    WrappedResultSet w = new WrappedResultSet(rs);
    // Each add returns the new wrapper column index: ID becomes 1, wrapped column 3 (PRICE)
    // becomes 2, and the computed LABEL becomes 3.
    assertEquals(1, w.addPassthroughColumn());
    assertEquals(2, w.addMappedColumn(3));
    assertEquals(3, w.addColumn(label));
    assertEquals(3, w.getMetaData().getColumnCount());
    assertEquals("PRICE", w.getMetaData().getColumnName(2));
    assertEquals("LABEL", w.getMetaData().getColumnName(3));
    assertTrue(w.next());
    assertEquals("1", w.getString(1));
    assertEquals(1.25, w.getDouble("PRICE"), 0);
    assertEquals("apple#1", w.getString("LABEL"));
    assertTrue(w.next());
    // On row 2 the handler declines the value, so getString gives null, yet wasNull stays false.
    assertNull(w.getString("LABEL"));
    assertFalse(w.wasNull());
    assertTrue(w.last());
    assertEquals(3, w.getRow());
    assertTrue(w.absolute(1));
    // Positioning the wrapper also moves the wrapped result set, so reading rs directly sees ID 1.
    assertEquals(1, rs.getInt(1));
    assertThrows(SQLException.class, () -> w.setFetchSize(-1));
    assertEquals(rs.getFetchDirection(), w.getFetchDirection());
    assertEquals(rs.getType(), w.getType());
    assertNull(w.getWarnings());
    assertEquals("no column named COST", assertThrows(SQLException.class, () -> w.getInt("COST")).getMessage());
  }

  @Test
  public void bigDecimalWithScaleThrowsWhereDigitsWouldDrop() throws SQLException {
    WrappedResultSet w = new WrappedResultSet(conn.createStatement().executeQuery("SELECT PRICE FROM ITEM ORDER BY ID"));
    // The query has one column, so adding all passthrough columns adds exactly one.
    assertEquals(1, w.addPassthroughColumns());
    w.next();
    // Rescaling 1.25 to scale 3 pads it to 1.250. Scale 1 would drop the trailing 5, and that
    // throws instead of rounding.
    assertEquals(new BigDecimal("1.250"), w.getBigDecimal(1, 3));
    assertThrows(ArithmeticException.class, () -> w.getBigDecimal(1, 1));
  }

  @Test
  public void writesThroughMappedColumns() throws SQLException {
    WrappedResultSet w = new WrappedResultSet(conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE)
      .executeQuery("SELECT ID, NAME FROM ITEM ORDER BY ID"));
    // The mapping order swaps the columns: wrapper column 1 is NAME and column 2 is ID, which is
    // why updateInt(2, 4) sets the ID of the inserted row.
    w.addMappedColumn(2);
    w.addMappedColumn(1);
    w.addColumn(label);
    assertTrue(w.next());
    w.updateString("NAME", "quince");
    w.updateRow();
    w.moveToInsertRow();
    w.updateInt(2, 4);
    w.updateString(1, "fig");
    w.insertRow();
    w.moveToCurrentRow();
    assertTrue(w.absolute(2));
    w.deleteRow();
    // Column 3 is the computed LABEL, which has no wrapped column to write to, so the update is
    // refused.
    assertEquals("modifications only supported for mapped columns",
                 assertThrows(SQLException.class, () -> w.updateString(3, "x")).getMessage());

    ResultSet check = conn.createStatement().executeQuery("SELECT ID, NAME FROM ITEM ORDER BY ID");
    List rows = new ArrayList();
    while (check.next()) {
      rows.add(check.getInt(1) + " " + check.getString(2));
    }
    // Row 1 was renamed, ID 2 was deleted, ID 3 is untouched, and ID 4 was inserted.
    assertEquals(Arrays.asList(new String[] { "1 quince", "3 plum", "4 fig" }), rows);
  }

  @Test
  public void closeTellsListenersThenClosesAllOnce() throws SQLException {
    Statement stmt = conn.createStatement();
    final ResultSet rs = stmt.executeQuery("SELECT ID FROM ITEM");
    WrappedResultSet w = new WrappedResultSet(rs, conn, stmt);
    final List told = new ArrayList();
    w.addResultSetListener(new WrappedResultSet.ResultSetListener() {
      public void resultSetClosed(WrappedResultSet wrapper, ResultSet ors) throws SQLException {
        // Records whether the wrapped result set was already closed when the listener ran. The
        // expected FALSE shows listeners hear of the close before rs itself is closed.
        told.add(Boolean.valueOf(ors.isClosed()));
      }

      public SQLException sqlExceptionOccurred(WrappedResultSet wrapper, ResultSet ors, SQLException sqlex) {
        return null;
      }
    });
    Statement other = conn.createStatement();
    w.setStatement(other);
    assertSame(other, w.getStatement());
    w.close();
    // The second close must do nothing, since told expects a single notification.
    w.close();
    assertEquals(Arrays.asList(new Boolean[] { Boolean.FALSE }), told);
    assertTrue(rs.isClosed());
    assertTrue(stmt.isClosed());
    assertTrue(conn.isClosed());
  }

  @Test
  public void closeGoesOnAfterFailuresAndTheFirstReplacementWins() throws SQLException {
    List calls = new ArrayList();
    // The result set and statement proxies fail on close and the connection proxy succeeds, so the
    // test can show close carries on past failures.
    WrappedResultSet w = new WrappedResultSet((ResultSet) closeable(ResultSet.class, "rs", calls, true),
                                              (Connection) closeable(Connection.class, "conn", calls, false),
                                              (Statement) closeable(Statement.class, "stmt", calls, true));
    final SQLException first = new SQLException("first");
    final List seen = new ArrayList();
    for (int i = 0; i < 2; i++) {
      final SQLException replacement = i == 0 ? first : new SQLException("second");
      w.addResultSetListener(new WrappedResultSet.ResultSetListener() {
        public void resultSetClosed(WrappedResultSet wrapper, ResultSet ors) {
        }

        public SQLException sqlExceptionOccurred(WrappedResultSet wrapper, ResultSet ors, SQLException sqlex) {
          seen.add(sqlex.getMessage());
          return replacement;
        }
      });
    }
    // The rs failure reaches both listeners in order, and the first listener's replacement is the
    // exception thrown. No stmt entry appears in seen.
    assertSame(first, assertThrows(SQLException.class, () -> w.close()));
    // After a failed close, closing again throws nothing and makes no further close calls, so each
    // close appears once in calls.
    w.close();
    assertEquals(Arrays.asList(new String[] { "rs.close", "stmt.close", "conn.close" }), calls);
    assertEquals(Arrays.asList(new String[] { "rs", "rs" }), seen);

    WrappedResultSet.ColumnHandler broken = new WrappedResultSet.ColumnHandler() {
      public Object[] getMetaData(ResultSet wrappedRS) throws SQLException {
        throw new SQLException("no metadata");
      }

      public Object getValue(ResultSet wrappedRS) throws SQLException {
        return null;
      }
    };
    // A metadata failure in addColumn also goes through the listeners. The first replacement wins
    // again, and seen[2] holds the first listener's view of that failure.
    assertSame(first, assertThrows(SQLException.class, () -> w.addColumn(broken)));
    assertEquals("no metadata", seen.get(2));
  }
}
