// Stand-in for the Contentstack Android SDK's Error (no registry serves it).
package com.contentstack.sdk;

public final class Error {
    private final String errorMessage;

    public Error(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
