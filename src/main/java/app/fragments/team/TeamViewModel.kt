package app.fragments.team

import androidx.lifecycle.ViewModel

/** The team screen's view model; TeamInfoFragment holds it and keeps no state in it yet. */
class TeamViewModel : ViewModel()
