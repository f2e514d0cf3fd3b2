/*
 * Marker interface with no members; ServiceConnectionRecord implements it.
 */
package app.gms.support;

public interface ConnectionRecordListener {
}
