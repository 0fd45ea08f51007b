/*
 * Exercises SimpleImmutableResultSet over rows held in arrays, over copies of H2 result sets, and
 * over providers joined side by side. The helpers build VARCHAR metadata from column names, a
 * one-column set holding 1 to count, and an in-memory ITEM table, and the other test classes of
 * the package reuse them. The tests cover conversion of stored values to the type asked for,
 * cursor moves on scrollable and forward-only sets, edge positions and the empty set, copies with
 * row limits, how AggregateDataProvider joins and closes its providers, and the refusal of changes
 * and later members.
 */
package com.syrerio.paa.jdbc.util;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.syrerio.paa.jdbc.util.SimpleImmutableResultSet.AggregateDataProvider;
import com.syrerio.paa.jdbc.util.SimpleImmutableResultSet.DataProvider;
import com.syrerio.paa.jdbc.util.SimpleImmutableResultSet.ObjectArrayDataProvider;

public class SimpleImmutableResultSetTest {

  /** metadata of VARCHAR columns with the given names */
  static ParameterizedResultSetMetaData metadata(String[] names) {
    Object[][] columns = new Object[names.length][];
    for (int i = 0; i < names.length; i++) {
      // No FLAG_ bits are set in COLUMN_FLAGS, so every flag property of these columns reads
      // false.
      columns[i] = new Object[14];
      columns[i][ParameterizedResultSetMetaData.COLUMN_NAME] = names[i];
      columns[i][ParameterizedResultSetMetaData.COLUMN_TYPE] = Integer.valueOf(Types.VARCHAR);
      columns[i][ParameterizedResultSetMetaData.COLUMN_FLAGS] = Integer.valueOf(0);
    }
    return new ParameterizedResultSetMetaData(columns);
  }

  static SimpleImmutableResultSet numbers(int count) {
    Object[][] rows = new Object[count][];
    for (int i = 0; i < count; i++) {
      // Row i holds i + 1, so numbers(3) reads 1, 2, 3.
      rows[i] = new Object[] { Integer.valueOf(i + 1) };
    }
    return new SimpleImmutableResultSet(rows, metadata(new String[] { "N" }));
  }

  static Connection itemTable() throws SQLException {
    // An unnamed in-memory H2 URL gives each connection its own database, so tests calling this do
    // not share ITEM tables.
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:");
    Statement stmt = conn.createStatement();
    stmt.execute("CREATE TABLE ITEM (ID INT PRIMARY KEY, NAME VARCHAR(20), PRICE DECIMAL(5,2))");
    stmt.execute("INSERT INTO ITEM VALUES (1, 'apple', 1.25), (2, 'pear', 2.50), (3, 'plum', 0.75)");
    return conn;
  }

  @Test
  public void rowsInMemoryReadByIndexAndName() throws SQLException {
    // Values are stored as given and converted when read: "2" is read back as 2L and "2.5" as 2.5.
    SimpleImmutableResultSet rs = new SimpleImmutableResultSet(new Object[][] {
      { Integer.valueOf(1), "ann", "2.5" },
      { "2", null, null } }, metadata(new String[] { "ID", "NAME", "SCORE" }));
    assertTrue(rs.next());
    assertEquals(1, rs.getInt("ID"));
    assertEquals("ann", rs.getString(2));
    assertFalse(rs.wasNull());
    assertEquals(2.5, rs.getDouble("SCORE"), 0);
    assertTrue(rs.next());
    assertEquals(2L, rs.getLong(1));
    assertNull(rs.getString("NAME"));
    // wasNull follows the last getter: NAME in row 2 is null.
    assertTrue(rs.wasNull());
    assertFalse(rs.next());
    assertEquals("SCORE", rs.getMetaData().getColumnName(3));
    assertEquals(2, rs.findColumn("NAME"));
    assertEquals("no column named AGE", assertThrows(SQLException.class, () -> rs.getInt("AGE")).getMessage());
  }

  @Test
  public void gettersConvertAsTypeConversionsSays() throws SQLException {
    // 86400000 ms is one day; 20000 days plus 3723000 ms (1 h 2 min 3 s) gives an instant with a
    // nonzero time of day.
    java.util.Date day = new java.util.Date(86400000L * 20000 + 3723000);
    SimpleImmutableResultSet rs = new SimpleImmutableResultSet(new Object[][] {
      { "abc", "TRUE", "2.345", Long.valueOf(86400000L), DateFormat.getDateInstance().format(day),
        DateFormat.getTimeInstance().format(day), DateFormat.getDateTimeInstance().format(day),
        Long.valueOf((1L << 53) + 1) } },
      metadata(new String[] { "A", "B", "C", "D", "E", "F", "G", "H" }));
    rs.next();
    // "abc" is not a number; the test expects 0 rather than an exception, and false as a boolean.
    assertEquals(0, rs.getInt(1));
    assertFalse(rs.getBoolean(1));
    assertTrue(rs.getBoolean(2));
    // 2.345 at scale 2 gives 2.35, so the dropped final 5 rounds up.
    assertEquals(new BigDecimal("2.35"), rs.getBigDecimal(3, 2));
    // A Long is taken as milliseconds since the epoch: 86400000 is one day after it.
    assertEquals(86400000L, rs.getDate(4).getTime());
    // A date string is parsed with the default DateFormat for the JVM's locale, and the expected
    // value is parsed the same way.
    assertEquals(DateFormat.getDateInstance().parse(rs.getString(5), new java.text.ParsePosition(0)).getTime(),
                 rs.getDate(5).getTime());
    assertEquals(rs.getString(6), DateFormat.getTimeInstance().format(rs.getTime(6)));
    assertEquals(day.getTime(), rs.getTimestamp(7).getTime());
    // 2^53 + 1 is the smallest positive integer a double cannot hold exactly, so this checks the
    // value reaches BigDecimal without passing through double.
    assertEquals(new BigDecimal((1L << 53) + 1), rs.getBigDecimal(8));
  }

  @Test
  public void cursorMoves() throws SQLException {
    SimpleImmutableResultSet rs = numbers(3);
    // A set over in-memory rows reports scroll-insensitive.
    assertEquals(ResultSet.TYPE_SCROLL_INSENSITIVE, rs.getType());
    assertTrue(rs.isBeforeFirst());
    assertTrue(rs.last());
    assertTrue(rs.isLast());
    assertEquals(3, rs.getRow());
    assertTrue(rs.previous());
    assertEquals(2, rs.getInt(1));
    assertTrue(rs.first());
    assertTrue(rs.isFirst());
    assertTrue(rs.absolute(3));
    assertEquals(3, rs.getInt(1));
    // A negative absolute position counts from the end: -2 with 3 rows lands on row 2.
    assertTrue(rs.absolute(-2));
    assertEquals(2, rs.getInt(1));
    assertTrue(rs.relative(-1));
    assertEquals(1, rs.getRow());
    assertTrue(rs.relative(2));
    assertEquals(3, rs.getInt(1));
    // From row 3, relative(-4) would reach row -1, so the cursor stops before the first row and
    // the call returns false.
    assertFalse(rs.relative(-4));
    assertTrue(rs.isBeforeFirst());
    // absolute(0) puts the cursor before the first row and returns false.
    assertFalse(rs.absolute(0));
    rs.afterLast();
    assertTrue(rs.isAfterLast());
    assertTrue(rs.previous());
    assertEquals(3, rs.getInt(1));
    rs.beforeFirst();
    assertEquals(0, rs.getRow());

    // Wrapped in an AggregateDataProvider, the set is forward-only even though its single provider
    // holds arrays.
    SimpleImmutableResultSet forward = new SimpleImmutableResultSet(new AggregateDataProvider(
      new DataProvider[] { new ObjectArrayDataProvider(new Object[][] { { "a" }, { "b" } }, metadata(new String[] { "X" })) }));
    assertEquals(ResultSet.TYPE_FORWARD_ONLY, forward.getType());
    assertTrue(forward.next());
    assertEquals("backward scrolling not supported", assertThrows(SQLException.class, () -> forward.previous()).getMessage());
    assertThrows(SQLException.class, () -> forward.absolute(-1));
    assertThrows(SQLException.class, () -> forward.beforeFirst());
    // last() still works forward-only; only moves backward and beforeFirst are refused.
    assertTrue(forward.last());
    assertEquals("b", forward.getString(1));
  }

  @Test
  public void cursorEdges() throws SQLException {
    SimpleImmutableResultSet rs = numbers(3);
    assertTrue(rs.absolute(-1));
    assertEquals(3, rs.getInt(1));
    // Past the end, getRow reports count + 1, here 4, and next leaves it there.
    assertFalse(rs.absolute(5));
    assertTrue(rs.isAfterLast());
    assertEquals(4, rs.getRow());
    assertFalse(rs.next());
    assertEquals(4, rs.getRow());
    assertTrue(rs.last());
    assertEquals(3, rs.getRow());
    // -4 with 3 rows points before the first row, so the cursor moves there and the call returns
    // false.
    assertFalse(rs.absolute(-4));
    assertTrue(rs.isBeforeFirst());
    assertTrue(rs.next());
    assertEquals(1, rs.getInt(1));

    SimpleImmutableResultSet empty = numbers(0);
    // With no rows the cursor already reports after-last, and getRow stays 0.
    assertTrue(empty.isAfterLast());
    assertFalse(empty.next());
    assertFalse(empty.first());
    assertFalse(empty.last());
    assertEquals(0, empty.getRow());
  }

  @Test
  public void copyOutlivesConnection() throws SQLException {
    Connection conn = itemTable();
    SimpleImmutableResultSet copy = SimpleImmutableResultSet.createCopyOf(
      conn.createStatement().executeQuery("SELECT ID, NAME FROM ITEM ORDER BY ID"));
    conn.close();
    assertTrue(copy.getMetaData() instanceof ParameterizedResultSetMetaData);
    assertEquals("NAME", copy.getMetaData().getColumnName(2));
    assertEquals(Types.INTEGER, copy.getMetaData().getColumnType(1));
    assertTrue(copy.last());
    assertEquals(3, copy.getRow());
    assertEquals("plum", copy.getString("NAME"));
    assertTrue(copy.first());
    assertEquals(1, copy.getInt("ID"));
  }

  @Test
  public void copyRowLimitsAndSharing() throws SQLException {
    Connection conn = itemTable();
    Statement stmt = conn.createStatement();
    ResultSet live = stmt.executeQuery("SELECT ID FROM ITEM ORDER BY ID");
    // The limit of 2 reads two rows from live and leaves its cursor there, so live's next row is
    // 3.
    SimpleImmutableResultSet two = SimpleImmutableResultSet.createCopyOf(live, 2);
    assertTrue(live.next());
    assertEquals(3, live.getInt(1));
    assertTrue(two.last());
    assertEquals(2, two.getRow());
    // A limit of 0 copies no rows.
    assertFalse(SimpleImmutableResultSet.createCopyOf(stmt.executeQuery("SELECT ID FROM ITEM"), 0).next());
    conn.close();

    assertTrue(two.first());
    // Copying a SimpleImmutableResultSet leaves the source on row 1 and starts the copy before its
    // first row.
    SimpleImmutableResultSet shared = SimpleImmutableResultSet.createCopyOf(two);
    assertEquals(1, two.getRow());
    assertTrue(shared.next());
    assertEquals(1, shared.getInt(1));
    assertTrue(shared.last());
    assertEquals(2, shared.getRow());
    // A limit of 1 on an in-memory source keeps only its first row.
    SimpleImmutableResultSet one = SimpleImmutableResultSet.createCopyOf(two, 1);
    assertTrue(one.last());
    assertEquals(1, one.getRow());
  }

  @Test
  public void aggregateJoinsProvidersSideBySide() throws SQLException {
    // The first provider has 3 rows and the second 2; next returns false after row 2, the shorter
    // count.
    SimpleImmutableResultSet rs = new SimpleImmutableResultSet(new AggregateDataProvider(new DataProvider[] {
      new ObjectArrayDataProvider(new Object[][] { { "1" }, { "2" }, { "3" } }, metadata(new String[] { "ID" })),
      new ObjectArrayDataProvider(new Object[][] { { "x", "p" }, { "y", "q" } }, metadata(new String[] { "NAME", "CODE" })) }));
    assertEquals(3, rs.getMetaData().getColumnCount());
    // Columns are numbered across the providers in order: ID is 1, NAME 2, CODE 3.
    assertEquals("CODE", rs.getMetaData().getColumnName(3));
    assertTrue(rs.next());
    assertTrue(rs.next());
    assertEquals(2, rs.getInt("ID"));
    assertEquals("y", rs.getString("NAME"));
    assertEquals("q", rs.getString(3));
    assertFalse(rs.next());
  }

  @Test
  public void aggregateCloseClosesAllAndRethrowsTheLastFailure() throws SQLException {
    final List closed = new ArrayList();
    DataProvider[] constituents = new DataProvider[3];
    for (int i = 0; i < 3; i++) {
      final String name = "p" + i;
      // close is overridden to record the order of the calls; p0 and p1 throw, p2 does not.
      constituents[i] = new ObjectArrayDataProvider(new Object[0][], metadata(new String[] { name })) {
        public void close() throws SQLException {
          closed.add(name);
          if (!name.equals("p2")) {
            throw new SQLException(name);
          }
        }
      };
    }
    SimpleImmutableResultSet rs = new SimpleImmutableResultSet(new AggregateDataProvider(constituents));
    // All three providers are closed despite the earlier failures, and the last failure, p1, is
    // the one rethrown.
    assertEquals("p1", assertThrows(SQLException.class, () -> rs.close()).getMessage());
    assertEquals(Arrays.asList(new String[] { "p0", "p1", "p2" }), closed);
  }

  @Test
  public void immutableRefusesChanges() throws SQLException {
    SimpleImmutableResultSet rs = numbers(1);
    rs.next();
    assertEquals(ResultSet.CONCUR_READ_ONLY, rs.getConcurrency());
    assertEquals("modifications not supported", assertThrows(SQLException.class, () -> rs.updateInt(1, 5)).getMessage());
    // By name, N is found first and the refusal follows.
    assertEquals("modifications not supported", assertThrows(SQLException.class, () -> rs.updateString("N", "x")).getMessage());
    assertEquals("modifications not supported", assertThrows(SQLException.class, () -> rs.insertRow()).getMessage());
    assertEquals("modifications not supported", assertThrows(SQLException.class, () -> rs.moveToInsertRow()).getMessage());
  }

  @Test
  public void laterMembersAreRefused() throws SQLException {
    SimpleImmutableResultSet rs = numbers(1);
    assertEquals("method getNString not supported", assertThrows(SQLException.class, () -> rs.getNString("N")).getMessage());
    // The metadata's unwrap gives a message of the same form.
    assertEquals("method unwrap not supported",
                 assertThrows(SQLException.class, () -> rs.getMetaData().unwrap(ResultSet.class)).getMessage());
  }
}
