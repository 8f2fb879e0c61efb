package sqlite

import app.sqlite.SqlStatement

/** A query's SQL and the binding of its arguments to a prepared statement. */
interface SqlQuery {
    val query: String

    fun bindTo(statement: SqlStatement)
}
