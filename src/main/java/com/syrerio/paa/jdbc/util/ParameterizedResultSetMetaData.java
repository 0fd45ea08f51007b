package com.syrerio.paa.jdbc.util;

/**
 * Each row of metadata must hold 14 entries, indexed by the COLUMN_* constants below.
 */
public class ParameterizedResultSetMetaData implements java.sql.ResultSetMetaData {

    /**
     * The data model for the metadata is an Array of attributes.  Each attribute
     * is an array that describes a single column.  The individual attribute arrays
     * hold the metadata about a column at the COLUMN_* indexes below.  The meanings
     * all match the corresponding values from the similarly named methods in 
     * java.sql.ResultSetMetaData.
     */
    protected Object[][] metadata;
    /**
     * The highest index, COLUMN_LOCALIZER at 13, fixes the row length at 14. A new attribute needs
     * a new index and longer rows, including the array built in extractParameterizedMetaData.
     */
    public static final int COLUMN_CATALOG_NAME = 0;
    public static final int COLUMN_CLASS_NAME = 1;
    public static final int COLUMN_DISPLAY_SIZE = 2;
    public static final int COLUMN_LABEL = 3;
    public static final int COLUMN_NAME = 4;
    public static final int COLUMN_TYPE = 5;
    public static final int COLUMN_TYPE_NAME = 6;
    public static final int COLUMN_PRECISION = 7;
    public static final int COLUMN_SCALE = 8;
    public static final int COLUMN_SCHEMA_NAME = 9;
    public static final int COLUMN_TABLE_NAME = 10;
    public static final int COLUMN_FLAGS = 11;
    public static final int COLUMN_IS_NULLABLE = 12;
    public static final int COLUMN_LOCALIZER = 13;

    /**
     * Bit flags combined in the COLUMN_FLAGS attribute.  They back the
     * <code>isXXX</code> metadata calls, so those results are controlled
     * by the data passed to the constructor.
     */
    public static final int FLAG_IS_AUTO_INCREMENT = 1;
    /**
     * Single-bit values, so they combine with |. For example, a signed, searchable column stores
     * 64 | 32 = 96.
     */
    public static final int FLAG_IS_CASE_SENSITIVE = 2;
    public static final int FLAG_IS_CURRENCY = 4;
    public static final int FLAG_IS_DEFINITELY_WRITABLE = 8;
    public static final int FLAG_IS_READ_ONLY = 16;
    public static final int FLAG_IS_SEARCHABLE = 32;
    public static final int FLAG_IS_SIGNED = 64;
    public static final int FLAG_IS_WRITABLE = 128;

    /**
     * This method can be used if you hold a ResultSetMetaData but know that it is implemented using
     * this class.  The basic implementation is just to return the metadata attribute, but the
     * code handles the case where the instance of ResultSetMetaData is not actually a
     * ParameterizedResultSetMetaData.
     */
    public static Object[] extractParameterizedMetaData(java.sql.ResultSetMetaData metaData, int column)
        throws java.sql.SQLException {
        if (metaData instanceof ParameterizedResultSetMetaData) {
            // Returns the internal row itself, not a copy, so changes to it show up in the source
            // metadata.
            return ((ParameterizedResultSetMetaData) metaData).metadata[column-1];
        } else {
            // Foreign metadata gets a null localizer, so localize leaves these rows unchanged.
            Object rc[] = new Object[14];
            rc[COLUMN_CATALOG_NAME] = metaData.getCatalogName(column);
            rc[COLUMN_CLASS_NAME] = metaData.getColumnClassName(column);
            rc[COLUMN_DISPLAY_SIZE] = new Integer(metaData.getColumnDisplaySize(column));
            rc[COLUMN_LABEL] = metaData.getColumnLabel(column);
            rc[COLUMN_NAME] = metaData.getColumnName(column);
            rc[COLUMN_TYPE] = new Integer(metaData.getColumnType(column));
            rc[COLUMN_TYPE_NAME] = metaData.getColumnTypeName(column);
            rc[COLUMN_PRECISION] = new Integer(metaData.getPrecision(column));
            rc[COLUMN_SCALE] = new Integer(metaData.getScale(column));
            rc[COLUMN_SCHEMA_NAME] = metaData.getSchemaName(column);
            rc[COLUMN_TABLE_NAME] = metaData.getTableName(column);
            // The eight boolean properties are packed into one Integer that testFlag unpacks.
            rc[COLUMN_FLAGS] = new Integer(
                    (metaData.isAutoIncrement(column) ? FLAG_IS_AUTO_INCREMENT : 0)
                    | (metaData.isCaseSensitive(column) ? FLAG_IS_CASE_SENSITIVE : 0)
                    | (metaData.isCurrency(column) ? FLAG_IS_CURRENCY : 0)
                    | (metaData.isDefinitelyWritable(column) ? FLAG_IS_DEFINITELY_WRITABLE : 0)
                    | (metaData.isReadOnly(column) ? FLAG_IS_READ_ONLY : 0)
                    | (metaData.isSearchable(column) ? FLAG_IS_SEARCHABLE : 0)
                    | (metaData.isSigned(column) ? FLAG_IS_SIGNED : 0)
                    | (metaData.isWritable(column) ? FLAG_IS_WRITABLE : 0)
                );
            rc[COLUMN_IS_NULLABLE] = new Integer(metaData.isNullable(column));
            rc[COLUMN_LOCALIZER] = null;
            return rc;
        }
    }

    public static Object[][] extractParameterizedMetaData(java.sql.ResultSetMetaData metaData)
    throws java.sql.SQLException {
        if (metaData instanceof ParameterizedResultSetMetaData) {
            // Shares the outer array; the copy constructor clones it.
            return ((ParameterizedResultSetMetaData) metaData).metadata;
        } else {
            Object[][] rc = new Object[metaData.getColumnCount()][];
            // JDBC columns are 1-based while rc is 0-based, so column i goes into rc[i-1].
            for (int i = 1; i <= metaData.getColumnCount(); ++i) {
                rc[i-1] = extractParameterizedMetaData(metaData, i);
            }
            return rc;
        }
    }

    /**
     * Create the metadata from pre-existing data.  No fooling with the data
     * goes on in the constructor.
     */
    public ParameterizedResultSetMetaData(Object[][] metadata) {
        // The caller's array is kept, not copied. The Integer attributes must be non-null
        // Integers, or the getters throw a NullPointerException or ClassCastException.
        this.metadata = metadata;
    }

    /**
     * Create a copy of a metadata object.
     */
    public ParameterizedResultSetMetaData(java.sql.ResultSetMetaData copyme)
    throws java.sql.SQLException {
        // The outer array is copied, so localize on either instance leaves the other unchanged.
        this((Object[][]) extractParameterizedMetaData(copyme).clone());
    }
	
    /**
     * Implement ResultSetMetaData
     */
    public int getColumnCount() throws java.sql.SQLException {
        return metadata.length;
    }
	
    /**
     * Implement ResultSetMetaData with test method for flag values
     */
    protected boolean testFlag(int column, int flagValue) {
        // Columns are 1-based. An index out of range throws ArrayIndexOutOfBoundsException rather
        // than SQLException.
        return (((Integer) metadata[column-1][COLUMN_FLAGS]).intValue() & flagValue) == flagValue;
    }

    /**
     * Implement ResultSetMetaData
     */
    public boolean isAutoIncrement(int column) throws java.sql.SQLException {
        return testFlag(column, FLAG_IS_AUTO_INCREMENT);
    }
	
    /**
     * Implement ResultSetMetaData
     */
    public boolean isCaseSensitive(int column) throws java.sql.SQLException {
        return testFlag(column, FLAG_IS_CASE_SENSITIVE);
    }
	
    /**
     * Implement ResultSetMetaData
     */
    public boolean isSearchable(int column) throws java.sql.SQLException {
        return testFlag(column, FLAG_IS_SEARCHABLE);
    }

    /**
     * Implement ResultSetMetaData
     */
    public boolean isCurrency(int column) throws java.sql.SQLException {
        return testFlag(column, FLAG_IS_CURRENCY);
    }
	
    /**
     * Implement ResultSetMetaData
     */
    public int isNullable(int column) throws java.sql.SQLException {
        // Holds the int code from the JDBC nullability constants, not a flag bit.
        return ((Integer) metadata[column-1][COLUMN_IS_NULLABLE]).intValue();
    }
	
    /**
     * Implement ResultSetMetaData
     */
    public boolean isSigned(int column) throws java.sql.SQLException {
        return testFlag(column, FLAG_IS_SIGNED);
    }
	
    /**
     * Implement ResultSetMetaData
     */
    public int getColumnDisplaySize(int column) throws java.sql.SQLException {
        return ((Integer) metadata[column-1][COLUMN_DISPLAY_SIZE]).intValue();
    }
	
    /**
     * Implement ResultSetMetaData
     */
    public String getColumnLabel(int column) throws java.sql.SQLException {
        return (String) metadata[column-1][COLUMN_LABEL];
    }
	
    /**
     * Implement ResultSetMetaData
     */
    public String getColumnName(int column) throws java.sql.SQLException {
        return (String) metadata[column-1][COLUMN_NAME];
    }
	
    /**
     * Implement ResultSetMetaData
     */
    public String getSchemaName(int column) throws java.sql.SQLException {
        return (String) metadata[column-1][COLUMN_SCHEMA_NAME];
    }
	
    /**
     * Implement ResultSetMetaData
     */
    public int getPrecision(int column) throws java.sql.SQLException {
        return ((Integer) metadata[column-1][COLUMN_PRECISION]).intValue();
    }
	
    /**
     * Implement ResultSetMetaData
     */
    public int getScale(int column) throws java.sql.SQLException {
        return ((Integer) metadata[column-1][COLUMN_SCALE]).intValue();
    }
	
    /**
     * Implement ResultSetMetaData
     */
    public String getTableName(int column) throws java.sql.SQLException {
        return (String) metadata[column-1][COLUMN_TABLE_NAME];
    }
	
    /**
     * Implement ResultSetMetaData
     */
    public String getCatalogName(int column) throws java.sql.SQLException {
        return (String) metadata[column-1][COLUMN_CATALOG_NAME];
    }
	
    /**
     * Implement ResultSetMetaData
     */
    public int getColumnType(int column) throws java.sql.SQLException {
        return ((Integer) metadata[column-1][COLUMN_TYPE]).intValue();
    }
	
    /**
     * Implement ResultSetMetaData
     */
    public String getColumnTypeName(int column) throws java.sql.SQLException {
        return (String) metadata[column-1][COLUMN_TYPE_NAME];
    }
	
    /**
     * Implement ResultSetMetaData
     */
    public boolean isReadOnly(int column) throws java.sql.SQLException {
        return testFlag(column, FLAG_IS_READ_ONLY);
    }

    /**
     * Implement ResultSetMetaData
     */
    public boolean isWritable(int column) throws java.sql.SQLException {
        return testFlag(column, FLAG_IS_WRITABLE);
    }

    /**
     * Implement ResultSetMetaData
     */
    public boolean isDefinitelyWritable(int column) throws java.sql.SQLException {
        return testFlag(column, FLAG_IS_DEFINITELY_WRITABLE);
    }

    /**
     * Implement ResultSetMetaData
     */
    public String getColumnClassName(int column) throws java.sql.SQLException {
        return (String) metadata[column-1][COLUMN_CLASS_NAME];
    }

    /**
     * Implement Wrapper: not supported
     */
    public Object unwrap(Class iface) throws java.sql.SQLException {
        throw AbstractResultSet.unsupported("unwrap");
    }

    /**
     * Implement Wrapper: not supported
     */
    public boolean isWrapperFor(Class iface) throws java.sql.SQLException {
        throw AbstractResultSet.unsupported("isWrapperFor");
    }

    /**
     * Interface to be implemented by all localizers.  A localizer stored in
     * the COLUMN_LOCALIZER attribute of a column supplies its localized metadata.
     */ 
    public interface Localizer {
        /** 
         * Go out and get the local text for these fields.
         */  
        Object[] localizeMetadata(Object[] data, java.util.Locale locale);
    };

    /**
     * Localize our strings.  Each column that has a localizer gets its
     * attribute array replaced by the localizer's result.
     */
    public void localize(java.util.Locale locale) {
        for (int i = 0; i < metadata.length; ++i) {
            // The attribute must hold a Localizer or null; any other value throws
            // ClassCastException.
            Localizer localizer = (Localizer) metadata[i][COLUMN_LOCALIZER];
            if (localizer != null) {
                // Load the string(s) from the localizer
                metadata[i] = localizer.localizeMetadata(metadata[i], locale);
            }
        }
    }

}
