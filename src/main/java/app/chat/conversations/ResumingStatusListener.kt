/*
 * Another name for ContinuationStatusListener in this package.
 */
package app.chat.conversations

typealias ResumingStatusListener = ContinuationStatusListener
