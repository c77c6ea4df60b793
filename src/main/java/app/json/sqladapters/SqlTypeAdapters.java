/*
 * Probes at class-load time whether the java.sql classes can be loaded and publishes the SQL date
 * types and adapter factories as static fields. When the probe fails, every field except
 * HAS_SQL_TYPES is null, so callers should check HAS_SQL_TYPES first.
 */
package app.json.sqladapters;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.DefaultDateTypeAdapter;

public final class SqlTypeAdapters {

  public static final boolean HAS_SQL_TYPES;
  public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> dateFactory;
  public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> timestampFactory;
  public static TypeAdapterFactory sqlDateAdapterFactory;
  public static TypeAdapterFactory sqlTimeAdapterFactory;
  public static TypeAdapterFactory sqlTimestampAdapterFactory;

  static {
    boolean sqlTypesSupported;
    try {
      // Loading by name means a missing class shows up as a ClassNotFoundException caught here
      // rather than as a failure of this class.
      Class.forName("java.sql.Date");
      sqlTypesSupported = true;
    } catch (ClassNotFoundException classNotFound) {
      sqlTypesSupported = false;
    }

    HAS_SQL_TYPES = sqlTypesSupported;

    if (HAS_SQL_TYPES) {
      // Each override of deserialize rebuilds the SQL subtype from the millisecond value of a
      // java.util.Date.
      dateFactory = new DefaultDateTypeAdapter.DateType<java.sql.Date>(java.sql.Date.class) {
        @Override protected java.sql.Date deserialize(java.util.Date date) {
          return new java.sql.Date(date.getTime());
        }
      };

      timestampFactory = new DefaultDateTypeAdapter.DateType<java.sql.Timestamp>(java.sql.Timestamp.class) {
        @Override protected java.sql.Timestamp deserialize(java.util.Date date) {
          return new java.sql.Timestamp(date.getTime());
        }
      };
      // These reuse the single shared FACTORY instance of each adapter class rather than creating
      // new factories.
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
