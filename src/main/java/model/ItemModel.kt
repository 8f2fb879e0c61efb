package model

/** A profile row: its name, whether it is created yet, when it was last changed (ms) and its size. */
class ItemModel(val name: String, val isCreated: Boolean, val elapsed: Long, val size: Long)
