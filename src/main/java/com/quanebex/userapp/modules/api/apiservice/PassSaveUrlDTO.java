/*
 * Immutable wrapper around a single pass save URL string, set at construction and exposed through
 * one getter.
 */
package com.quanebex.userapp.modules.api.apiservice;

public final class PassSaveUrlDTO {
    public static final int $stable = 0;

    private final String passSaveUrl;

    public PassSaveUrlDTO(String passSaveUrl) {
        this.passSaveUrl = passSaveUrl;
    }

    public final String getPassSaveUrl() {
        return this.passSaveUrl;
    }
}
