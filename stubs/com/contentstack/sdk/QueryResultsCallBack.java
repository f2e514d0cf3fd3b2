// Stand-in for the Contentstack Android SDK's QueryResultsCallBack (no registry serves it).
package com.contentstack.sdk;

/** Gets a query's result, or its error. */
public abstract class QueryResultsCallBack {
    public abstract void onCompletion(ResponseType responseType, QueryResult result, Error error);
}
