/*
 * Key function that returns null for every item it receives.
 */
package com.quanebex.userapp.modules.gymdetails

val GymDetailsNoKey: (Any?) -> Any? = { null }
