/*
 * Holds an SQL string with optional arguments and binds them to a statement by type when bindTo is
 * called.
 */
package sqlite

import app.sqlite.SqlStatement

class SimpleQuery(override val query: String, private val bindArgs:  Array<Any?>?) : SqlQuery {
    constructor(query: String) : this(query, null)

    companion object {
        // Picks the bind call by runtime type: Float widens to double, Int, Short and Byte widen
        // to long, Boolean becomes 1 or 0, and other types throw IllegalArgumentException.
        fun bindArg(stmt: SqlStatement, index: Int, arg: Any?): Unit = when (arg) {
            null -> stmt.bindNull(index)
            is ByteArray -> stmt.bindBlob(index, arg)
            is Float -> stmt.bindDouble(index, arg.toDouble())
            is Double -> stmt.bindDouble(index, arg)
            is Long -> stmt.bindLong(index, arg)
            is Int -> stmt.bindLong(index, arg.toLong())
            is Short -> stmt.bindLong(index, arg.toLong())
            is Byte -> stmt.bindLong(index, arg.toLong())
            is String -> stmt.bindText(index, arg)
            is Boolean -> stmt.bindLong(index, if (arg) 1 else 0)
            else -> throw IllegalArgumentException("Cannot bind $arg at index $index" + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
        }

        fun bindArgs(stmt: SqlStatement,  bindArgs:  Array<Any?>?) {
            // A null array, as set by the one-argument constructor, binds nothing.
            if (bindArgs == null) {
                return
            }
            // bind indices are 1-based
            bindArgs . forEachIndexed { i, arg -> bindArg(stmt, i + 1, arg) }
        }
    }

    /**
     * Argument i goes to placeholder i + 1, so arrayOf(5, "a") binds 5L at 1 and "a" at 2.
     */
    override fun bindTo(statement: SqlStatement) {
        bindArgs(statement, bindArgs)
    }
}
