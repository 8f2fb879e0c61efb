package viewmodel

import androidx.databinding.BaseObservable

/** The observable state of a provider row. */
class ProviderViewModel : BaseObservable()
