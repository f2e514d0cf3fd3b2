package com.norvorio.coresdk.data.repository;

import logging.Logger2;

public final class EmptyLogger implements Logger2 {
    @Override
    public final void log(String str) {
    }
}
