package app.ui.model

/** The selection state of a list: whether the selection is done and how many items are selected. */
class ItemModel(val isDone: Boolean, val count: Long)
