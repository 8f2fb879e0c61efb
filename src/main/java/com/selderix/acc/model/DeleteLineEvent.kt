package com.selderix.acc.model

/** EventBus event: a line (device entry) with this id was deleted. */
data class DeleteLineEvent(var id: Int = 0)
