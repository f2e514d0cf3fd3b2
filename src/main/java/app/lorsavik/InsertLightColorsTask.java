package app.lorsavik;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tw.q_2;

public final class InsertLightColorsTask implements Callable {
    public final List colors;
    public final LorsaVikDaoImpl dao;

    public InsertLightColorsTask(LorsaVikDaoImpl dao, ArrayList list) {
        this.dao = dao;
        this.colors = list;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase roomDatabase = this.dao.database;
        // Opens a transaction so the whole list is inserted atomically.
        roomDatabase.c();
        try {
            this.dao.lightColorAdapter.f(this.colors);
            // Marks the transaction successful; if insertion throws first, the finally ends it
            // without this and it rolls back.
            roomDatabase.n();
            return q_2.a;
        } finally {
            roomDatabase.j();
        }
    }
}
