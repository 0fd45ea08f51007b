/*
 * Runs the two main uses end to end against an in-memory H2 table of three items. A
 * WrappedResultSet takes the columns of a live query through addPassthroughColumns and gains one
 * more from a ColumnHandler, which supplies that column's metadata and, for each row, its value;
 * the loop reads all four by name. A second query is then copied with createCopyOf, the connection
 * is closed, and the copy is still scrolled backward. Last, an unknown name shows the SQLException
 * findColumn throws.
 */
package com.syrerio.paa.jdbc.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Shows the library at work on a small table in an in-memory H2 database.
 */
public class Example {

  public static void main(String[] args) throws SQLException {
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:example");
    Statement stmt = conn.createStatement();
    stmt.execute("CREATE TABLE ITEM (ID INT PRIMARY KEY, NAME VARCHAR(20), PRICE INT)");
    stmt.execute("INSERT INTO ITEM VALUES (1, 'apple', 3), (2, 'pear', 4), (3, 'plum', 2)");

    // a live result set reshaped: its own columns plus one computed from them
    WrappedResultSet wrapped = new WrappedResultSet(stmt.executeQuery("SELECT ID, NAME, PRICE FROM ITEM ORDER BY ID"));
    wrapped.addPassthroughColumns();
    wrapped.addColumn(new WrappedResultSet.ColumnHandler() {
      public Object[] getMetaData(ResultSet wrappedRS) throws SQLException {
        // Starts from the description of column 3, PRICE, so the computed column reports the same
        // type, then replaces its name and label.
        Object[] metadata = ParameterizedResultSetMetaData.extractParameterizedMetaData(wrappedRS.getMetaData(), 3);
        metadata[ParameterizedResultSetMetaData.COLUMN_NAME] = "DOUBLE_PRICE";
        metadata[ParameterizedResultSetMetaData.COLUMN_LABEL] = "DOUBLE_PRICE";
        return metadata;
      }

      public Object getValue(ResultSet wrappedRS) throws SQLException {
        // Computed from the wrapped set's current row: for pear, price 4 gives 8.
        return Integer.valueOf(wrappedRS.getInt(3) * 2);
      }
    });
    System.out.println("wrapped:");
    while (wrapped.next()) {
      System.out.println("  " + wrapped.getInt("ID") + " " + wrapped.getString("NAME") + " "
                         + wrapped.getInt("PRICE") + " " + wrapped.getInt("DOUBLE_PRICE"));
    }
    wrapped.close();

    // a copy that outlives the connection
    SimpleImmutableResultSet copy = SimpleImmutableResultSet.createCopyOf(stmt.executeQuery("SELECT ID, NAME FROM ITEM ORDER BY ID"));
    // Closed before the copy is read, to show the copy no longer depends on the connection.
    conn.close();
    System.out.println("copy, last row first:");
    // afterLast then previous walks the rows 3, 2, 1.
    copy.afterLast();
    while (copy.previous()) {
      System.out.println("  " + copy.getInt("ID") + " " + copy.getString("NAME"));
    }

    try {
      copy.findColumn("COLOUR");
    }
    catch (SQLException sqlex) {
      System.out.println("unknown column: " + sqlex.getMessage());
    }
  }
}
