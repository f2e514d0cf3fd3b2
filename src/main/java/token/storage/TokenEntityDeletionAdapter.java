/*
 * Supplies the SQL and the binding that delete one TokenEntity row by id, for DeleteTokenCallable
 * to execute.
 */
package token.storage;

import androidx.room.RoomDatabase;

import com.okta.authfoundation.credential.storage.TokenEntity;

import persistence.EntityDeletionAdapter;

import sqlite.SqliteStatement;

public final class TokenEntityDeletionAdapter extends EntityDeletionAdapter {
    @Override
    public final String createQuery() {
        return "DELETE FROM `TokenEntity` WHERE `id` = ?";
    }

    @Override
    public final void bind(SqliteStatement sqliteStatement, Object entity) {
        // The entity's field a fills the lone placeholder at index 1, because SQLite parameters
        // count from 1.
        sqliteStatement.bindValue(1, ((TokenEntity) entity).a);
    }

    public TokenEntityDeletionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
