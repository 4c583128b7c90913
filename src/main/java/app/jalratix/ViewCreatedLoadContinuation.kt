/*
 * A suspending wrapper whose only step is calling MeFragment's checkTeam.
 */
package app.jalratix


suspend fun MeFragment.viewCreatedLoad() {
    checkTeam()
}
