/*
 * When called, deletes one TokenEntity through the storage's e adapter, with calls on the
 * storage's Room database a around the delete. The order is c first, then the delete, then n only
 * if the delete returned normally. j runs after success and after failure alike.
 */
package token.storage;

import androidx.room.RoomDatabase;

import com.okta.authfoundation.credential.storage.TokenEntity;
import com.okta.authfoundation.credential.storage.c_2;

import core.Unit;

import java.util.concurrent.Callable;

import sqlite.SqliteStatement;

public final class DeleteTokenCallable implements Callable {
    public final c_2 tokenStorage;
    public final TokenEntity tokenEntity;

    public DeleteTokenCallable(c_2 tokenStorage, TokenEntity tokenEntity) {
        this.tokenStorage = tokenStorage;
        this.tokenEntity = tokenEntity;
    }

    @Override
    public final Object call() {
        c_2 storage = this.tokenStorage;
        RoomDatabase room = storage.a;
        room.c();
        try {
            TokenEntityDeletionAdapter adapter = storage.e;
            TokenEntity entity = tokenEntity;
            SqliteStatement sqlRequest = adapter.acquire();
            try {
                adapter.bind(sqlRequest, entity);
                sqlRequest.execute();
            } finally {
                // release runs even when bind or execute throws, before the outer finally reaches
                // j.
                adapter.release(sqlRequest);
            }
            room.n();
            return Unit.INSTANCE;
        } finally {
            room.j();
        }
    }
}
