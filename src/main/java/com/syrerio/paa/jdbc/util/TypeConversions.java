/*
 * Converts arbitrary Java values into the primitive, decimal, byte-array and date/time types that
 * JDBC accessors return, through static methods on a holder class that cannot be instantiated.
 * Most converters check the runtime type of the value first, take a direct path for a Number,
 * java.util.Date, Long or byte array, and otherwise parse the value's string form. A failed
 * numeric parse gives 0 and a failed date parse gives null rather than an exception. The methods
 * share no state and can be called in any order.
 */
package com.syrerio.paa.jdbc.util;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Map;

/**
 * This class defines the implementations used to convert Java objects to JDBC types.  The
 * implementations attempt to provide some understanding on how values could be converted
 * to the available JDBC types.  They may not be implemented the way you want them to.
 *
 * All type conversions are isolated into this single class.
 */
class TypeConversions {

  /** No public constructor, not intended to be callable. */
  private TypeConversions() {}

  /**
   * Calls toString directly, so a null value throws NullPointerException; so does every converter
   * below that falls back to value.toString().
   */
  static String toString(final Object value)
  {
    return value.toString();
  }

  static boolean toBoolean(final Object value)
  {
    if (value instanceof Boolean) {
      return ((Boolean) value).booleanValue();
    } else {
      // Boolean(String) yields true only for the text "true" in any letter case, so strings such
      // as "yes" or "1" give false.
      return new Boolean(value.toString()).booleanValue();
    }
  }

  static byte toByte(final Object value)
  {
    // Number input is narrowed without a range check, so an Integer 300 becomes 44 (300 - 256),
    // its low eight bits.
    if (value instanceof Number) {
      return ((Number) value).byteValue();
    } else {
      try {
        // Strings are parsed as decimal integers; text outside -128..127 such as "300", or text
        // such as "1.5", throws NumberFormatException and falls through to return 0.
        return (new Byte(value.toString())).byteValue();
      } catch (NumberFormatException nfe) {
        // 0 -- but, should throw an exception?
      }
    }
    return 0;
  }

  static short toShort(final Object value)
  {
    if (value instanceof Number) {
      return ((Number) value).shortValue();
    } else {
      try {
        return (new Short(value.toString())).shortValue();
      } catch (NumberFormatException nfe) {
        // 0 -- but, should throw an exception?
      }
    }
    return 0;
  }

  static int toInt(final Object value)
  {
    if (value instanceof Number) {
      return ((Number) value).intValue();
    } else {
      try {
        // Follows the same parse-or-zero rule as the other integral types, so "12.5" is not an int
        // literal and yields 0, not 12.
        return (new Integer(value.toString())).intValue();
      } catch (NumberFormatException nfe) {
        // 0 -- but, should throw an exception?
      }
    }
    return 0;
  }

  static long toLong(final Object value)
  {
    if (value instanceof Number) {
      return ((Number) value).longValue();
    } else {
      try {
        return (new Long(value.toString())).longValue();
      } catch (NumberFormatException nfe) {
        // 0 -- but, should throw an exception?
      }
    }
    return 0;
  }

  static float toFloat(final Object value)
  {
    if (value instanceof Number) {
      return ((Number) value).floatValue();
    } else {
      try {
        return (new Float(value.toString())).floatValue();
      } catch (NumberFormatException nfe) {
        // 0 -- but, should throw an exception?
      }
    }
    return 0;
  }

  static double toDouble(final Object value)
  {
    if (value instanceof Number) {
      return ((Number) value).doubleValue();
    } else {
      try {
        // Double(String) accepts forms such as "1e3" (1000.0) and "NaN"; any text it cannot read
        // yields 0.0.
        return (new Double(value.toString())).doubleValue();
      } catch (NumberFormatException nfe) {
        // 0 -- but, should throw an exception?
      }
    }
    return 0;
  }

  static BigDecimal toBigDecimal(final Object value, final int scale)
  {
    BigDecimal bd = toBigDecimal(value);
    if (bd != null) {
      // setScale without a rounding mode throws ArithmeticException when digits would be dropped:
      // 1.25 at scale 1 fails, while 1.2 at scale 3 becomes 1.200. A null from the one-argument
      // overload is returned as is.
      bd = bd.setScale(scale);
    }
    return bd;
  }

  static byte[] toBytes(final Object value)
  {
    // The same array object is returned, so the caller and the source share its contents.
    if (value instanceof byte[]) {
      return (byte[]) value;
    }
    return null;
  }

  static Date toDate(final Object value)
  {
    // Any java.util.Date subclass, the java.sql types included, is rebuilt from its epoch
    // milliseconds into a new java.sql.Date.
    if (value instanceof java.util.Date) {
      return new Date(((java.util.Date) value).getTime());
    }
    // Only a Long counts as epoch milliseconds; an Integer or any other Number falls through to
    // null.
    if (value instanceof Long) {
      return new Date(((Long) value).longValue());
    }
    if (value instanceof String) {
      try {
        // Parsing uses the default-locale date style, so the text that is accepted depends on the
        // JVM locale; unparseable text returns null.
        final java.util.Date jud = DateFormat.getDateInstance().parse(((String) value));
        return new Date(jud.getTime());
      } catch(ParseException pe) {
      }
    }
    return null;
  }

  static Time toTime(final Object value)
  {
    if (value instanceof java.util.Date) {
      return new Time(((java.util.Date) value).getTime());
    }
    if (value instanceof Long) {
      return new Time(((Long) value).longValue());
    }
    if (value instanceof String) {
      try {
        final java.util.Date jud = DateFormat.getTimeInstance().parse(((String) value));
        return new Time(jud.getTime());
      } catch(ParseException pe) {
      }
    }
    return null;
  }

  static Timestamp toTimestamp(final Object value)
  {
    if (value instanceof java.util.Date) {
      return new Timestamp(((java.util.Date) value).getTime());
    }
    if (value instanceof Long) {
      return new Timestamp(((Long) value).longValue());
    }
    if (value instanceof String) {
      try {
        final java.util.Date jud = DateFormat.getDateTimeInstance().parse(((String) value));
        return new Timestamp(jud.getTime());
      } catch(ParseException pe) {
      }
    }
    return null;
  }

  static InputStream toAsciiStream(final Object value)
  {
    return null;
  }

  static InputStream toUnicodeStream(final Object value)
  {
    return null;
  }

  static InputStream toBinaryStream(final Object value)
  {
    return null;
  }

  static Object toObject(final Object value)
  {
    return value;
  }

  static Reader toCharacterStream(final Object value)
  {
    return null;
  }

  static BigDecimal toBigDecimal(final Object value)
  {
    // Only BigDecimal, Long and String inputs convert. A String that is not a valid decimal throws
    // NumberFormatException from the constructor, unlike in the numeric converters above, which
    // return 0 instead.
    if (value instanceof BigDecimal) {
      return(BigDecimal)value;
    }
    if (value instanceof Long) {
      return new BigDecimal(((Long) value).longValue());
    }
    if (value instanceof String) {
      return new BigDecimal((String) value);
    }
    return null;
  }

  static Object toObject(final Object value, final Map map)
  {
    return null;
  }

  static Ref toRef(final Object value)
  {
    return null;
  }

  static Blob toBlob(final Object value)
  {
    return null;
  }

  static Clob toClob(final Object value)
  {
    return null;
  }

  static Array toArray(final Object value)
  {
    return null;
  }

  static Date toDate(final Object value, final Calendar cal)
  {
    if (value instanceof java.util.Date) {
      return new Date(((java.util.Date) value).getTime());
    }
    if (value instanceof Long) {
      return new Date(((Long) value).longValue());
    }
    if (value instanceof String) {
      try {
        final DateFormat df = DateFormat.getDateTimeInstance();
        // The given calendar replaces the format's own calendar, so its time zone decides which
        // instant the parsed fields map to; Date and Long inputs ignore the calendar.
        df.setCalendar(cal);
        final java.util.Date jud = df.parse(((String) value));
        return new Date(jud.getTime());
      } catch (ParseException pe) {
      }
    }
    return null;
  }

  static Time toTime(final Object value, final Calendar cal)
  {
    if (value instanceof java.util.Date) {
      return new Time(((java.util.Date) value).getTime());
    }
    if (value instanceof Long) {
      return new Time(((Long) value).longValue());
    }
    if (value instanceof String) {
      try {
        final DateFormat df = DateFormat.getDateTimeInstance();
        df.setCalendar(cal);
        final java.util.Date jud = df.parse(((String) value));
        return new Time(jud.getTime());
      } catch (ParseException pe) {
      }
    }
    return null;
  }

  static Timestamp toTimestamp(final Object value, final Calendar cal)
  {
    if (value instanceof java.util.Date) {
      return new Timestamp(((java.util.Date) value).getTime());
    }
    if (value instanceof Long) {
      return new Timestamp(((Long) value).longValue());
    }
    if (value instanceof String) {
      try {
        final DateFormat df = DateFormat.getDateTimeInstance();
        df.setCalendar(cal);
        final java.util.Date jud = df.parse(((String) value));
        return new Timestamp(jud.getTime());
      } catch (ParseException pe) {
      }
    }
    return null;
  }
}
