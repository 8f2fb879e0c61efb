package model

import androidx.databinding.BaseObservable

/** The observable state of a profile row (the current time its elapsed texts are counted to). */
class ProfileItemModel : BaseObservable()
