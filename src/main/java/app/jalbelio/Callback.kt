/*
 * Shorter generic name for the Play services task success listener.
 */
package app.jalbelio

typealias Callback<T> = com.google.android.gms.tasks.OnSuccessListener<T>
