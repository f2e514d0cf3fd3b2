/*
 * Three values declared in the order Right, Left, Neutral, so Right has ordinal 0.
 */
package app.workout2

enum class Side { Right, Left, Neutral }
