package viewmodel

import androidx.databinding.BaseObservable
import model.DesignStateModel

/** The activity bar's model: the insets the screen pads by ([designState]) and its bar ([theValue]). */
class ActivityBarViewModel(val designState: DesignStateModel?, val theValue: DesignStateModel?) : BaseObservable()
