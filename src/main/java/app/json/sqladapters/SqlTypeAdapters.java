package app.json.sqladapters;

import com.google.gson.TypeAdapterFactory;

/**
 * Exposes SQL date factories and adapters only when java.sql.Date can be loaded; otherwise every
 * field below is null.
 */
public final class SqlTypeAdapters {

  public static final boolean HAS_SQL_TYPES;
  /**
   * These stay null whenever HAS_SQL_TYPES is false, so callers must check for null before use.
   */
  public static o9.d_2.b_2<? extends java.util.Date> dateFactory;
  public static o9.d_2.b_2<? extends java.util.Date> timestampFactory;
  public static TypeAdapterFactory sqlDateAdapterFactory;
  public static TypeAdapterFactory sqlTimeAdapterFactory;
  public static TypeAdapterFactory sqlTimestampAdapterFactory;

  static {
    boolean sqlTypesSupported;
    try {
      // Loading by name turns a missing class into a ClassNotFoundException that can be caught.
      Class.forName("java.sql.Date");
      sqlTypesSupported = true;
    } catch (ClassNotFoundException classNotFound) {
      sqlTypesSupported = false;
    }

    HAS_SQL_TYPES = sqlTypesSupported;

    if (HAS_SQL_TYPES) {
      // Each override of d rebuilds the SQL subtype from the millisecond value of a
      // java.util.Date.
      dateFactory = new o9.d_2.b_2<java.sql.Date>(java.sql.Date.class) {
        @Override protected java.sql.Date d(java.util.Date date) {
          return new java.sql.Date(date.getTime());
        }
      };

      timestampFactory = new o9.d_2.b_2<java.sql.Timestamp>(java.sql.Timestamp.class) {
        @Override protected java.sql.Timestamp d(java.util.Date date) {
          return new java.sql.Timestamp(date.getTime());
        }
      };
      sqlDateAdapterFactory = SqlDateTypeAdapter.FACTORY;
      sqlTimeAdapterFactory = SqlTimeTypeAdapter.FACTORY;
      sqlTimestampAdapterFactory = SqlTimestampTypeAdapter.FACTORY;
    } else {
      dateFactory = null;
      timestampFactory = null;
      sqlDateAdapterFactory = null;
      sqlTimeAdapterFactory = null;
      sqlTimestampAdapterFactory = null;
    }
  }
}
