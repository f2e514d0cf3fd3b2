/*
 * A second name, LegalLink, for app.about.legal.LegalUrl.
 */
package legal

typealias LegalLink = app.about.legal.LegalUrl
