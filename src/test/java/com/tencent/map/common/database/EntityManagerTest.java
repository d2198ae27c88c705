/*
 * Robolectric tests of EntityManager over SQLite, run under a plain Application. open builds an
 * anonymous EntityManagerFactory named "notes". Its build method makes a platform SQLiteOpenHelper
 * for version 1 of name plus ".db", whose onCreate runs TableBuilder's CREATE statement for
 * NoteEntity, and wraps it once. Each test takes a manager from open, then stores NoteEntity rows
 * and reads them back through persist, find with ? selections, update, query, remove,
 * persistOrReplace, drop and clear.
 */
package com.tencent.map.common.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Entities stored in SQLite through EntityManager: every column type round-trips, selections bind values. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntityManagerTest {

    /**
     * One public field per column type (String, int, long, double, boolean, byte[]), so a single
     * row checks every mapping. The id comes from Entity.
     */
    public static class NoteEntity extends Entity {
        public String title;
        public int count;
        public long time;
        public double ratio;
        public boolean done;
        public byte[] blob;
    }

    private static EntityManager open() {
        final Context context = RuntimeEnvironment.getApplication();
        EntityManagerFactory factory = new EntityManagerFactory("notes") {
            // Cached in the factory, so every later build call returns the first helper whatever
            // name it is passed.
            private SQLiteOpenHelper helper;

            @Override
            public SQLiteOpenHelper build(String name) {
                if (helper == null) {
                    helper = new SQLiteOpenHelper(new android.database.sqlite.SQLiteOpenHelper(context, name + ".db", null, 1) {
                        @Override
                        public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                            db.execSQL(TableBuilder.createSQLStatement(new NoteEntity()));
                        }

                        @Override
                        public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int o, int n) {
                        }
                    });
                }
                return helper;
            }
        };
        return factory.createEntityManager();
    }

    private static NoteEntity note(String title, int count) {
        NoteEntity n = new NoteEntity();
        n.title = title;
        n.count = count;
        // This long is too large for an int, so a truncating column would show. A ratio of 0.25 is
        // exact in binary, so the later compare uses delta 0.
        n.time = 1234567890123L;
        n.ratio = 0.25;
        n.done = true;
        n.blob = new byte[] {1, 2, 3};
        return n;
    }

    @Test
    public void persistFindUpdateRemoveRoundTrip() {
        EntityManager em = open();
        // Single and double quotes in the title check that values are bound through ? arguments
        // rather than pasted into SQL.
        NoteEntity a = note("it's a \"quoted\" title", 3);
        em.persist(a);
        em.persist(note("other", 7));
        assertTrue(a.getId() > 0);

        NoteEntity found = em.find(NoteEntity.class, "title=?", new String[] {"it's a \"quoted\" title"});
        assertNotNull(found);
        assertEquals(a.getId(), found.getId());
        assertEquals(3, found.count);
        assertEquals(1234567890123L, found.time);
        assertEquals(0.25, found.ratio, 0);
        assertTrue(found.done);
        assertArrayEquals(new byte[] {1, 2, 3}, found.blob);

        found.count = 4;
        found.done = false;
        found.title = null;
        // update returns the number of rows changed, here 1. The nulled title must come back as
        // null.
        assertEquals(1, em.update(found));
        NoteEntity again = em.find(NoteEntity.class, "_id=?", new String[] {String.valueOf(a.getId())});
        assertEquals(4, again.count);
        assertFalse(again.done);
        assertNull(again.title);

        // Ordered by "count DESC", the counts 4 and 7 give 7 first.
        List<NoteEntity> all = em.query(NoteEntity.class, false, null, null, null, null, "count DESC", null);
        assertEquals(2, all.size());
        assertEquals(7, all.get(0).count);

        em.remove(again);
        assertNull(em.find(NoteEntity.class, "_id=?", new String[] {String.valueOf(a.getId())}));
        // After the remove, only the "other" row is left.
        assertEquals(1, em.query(NoteEntity.class, false, null, null, null, null, null, null).size());
    }

    @Test
    public void persistOrReplaceKeepsOneRowAndDropEmptiesTheTable() {
        EntityManager em = open();
        NoteEntity n = note("x", 1);
        em.persistOrReplace(n);
        long id = n.getId();
        n.count = 2;
        // A second persistOrReplace of the same entity keeps its id and leaves one row, now with
        // count 2.
        em.persistOrReplace(n);
        assertEquals(id, n.getId());
        List<NoteEntity> rows = em.query(NoteEntity.class, false, null, null, null, null, null, null);
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).count);

        em.drop(NoteEntity.class);
        // After drop, find with no selection returns null. The test then expects persist to work
        // again.
        assertNull(em.find(NoteEntity.class, null, null));
        em.persist(note("after drop", 5));
        assertEquals(5, em.find(NoteEntity.class, null, null).count);
        // clear returns the number of rows deleted, here the single row stored after the drop.
        assertEquals(1, em.clear(NoteEntity.class));
        assertNull(em.find(NoteEntity.class, null, null));
    }
}
