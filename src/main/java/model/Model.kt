package model

import androidx.databinding.BaseObservable

/** The observable model of a design screen's activity bar. */
class Model : BaseObservable()
