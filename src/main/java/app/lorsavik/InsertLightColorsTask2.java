package app.lorsavik;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tw.q_2;

public final class InsertLightColorsTask2 implements Callable {
    public final List colors;
    public final FontDaoImpl dao;

    public InsertLightColorsTask2(FontDaoImpl fontDaoImpl, ArrayList list) {
        this.dao = fontDaoImpl;
        this.colors = list;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase roomDatabase = this.dao.database;
        // Every row in the list is written in a single transaction.
        roomDatabase.c();
        try {
            this.dao.insertionAdapter.f(this.colors);
            // Skipped when insertion throws, so ending the transaction rolls back every row.
            roomDatabase.n();
            return q_2.a;
        } finally {
            roomDatabase.j();
        }
    }
}
