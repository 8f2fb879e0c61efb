/*
 * A prepared SQL statement with index-based binds and column getters. step() advances it, reset()
 * lets it run again, and close() narrows AutoCloseable so it throws no checked exception.
 */
package app.sqlite;

public interface SqlStatement extends AutoCloseable {

    boolean step();

    void reset();

    boolean isNull(int index);

    boolean getBoolean(int index);

    long getLong(int index);

    String getText(int index);

    void bindLong(int index, long value);

    void bindText(int index, String value);

    void bindNull(int index);

    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);

    int getColumnCount();

    String getColumnName(int index);

    @Override
    void close();
}
