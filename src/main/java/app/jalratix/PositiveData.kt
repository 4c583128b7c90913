/*
 * Immutable pair of a name and a Float value with data-class equality.
 */
package app.jalratix

data class PositiveData(val name:String, val value:Float)
