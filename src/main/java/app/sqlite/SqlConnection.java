/*
 * A closable database connection that compiles SQL text into SqlStatement objects; close() throws
 * no checked exception.
 */
package app.sqlite;

public interface SqlConnection extends AutoCloseable {

    SqlStatement prepareStatement(String sql);

    @Override
    void close();
}
