/*
 * Maps InfoNotifyEntity to the INFO_NOTIFY_ENTITY table for greenDAO. Column positions 0 to 4 are
 * shared by the Properties constants, createTable, the bind methods (as parameters 1 to 5) and the
 * cursor readers (as offset plus 0 to 4), so adding or moving a column means changing all of them
 * together. Inserts leave the id unbound when it is null so SQLite assigns one, and
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.qualarex.brucezh.jinfengvzhan.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INFO_NOTIFY_ENTITY".
 */
public class InfoNotifyEntityDao extends AbstractDao<InfoNotifyEntity, Long> {

    public static final String TABLENAME = "INFO_NOTIFY_ENTITY";

    /**
     * Properties of entity InfoNotifyEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key and maps to _id; the other properties name upper-case
         * columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property NotificationId = new Property(4, int.class, "notificationId", false, "NOTIFICATION_ID");
    }


    public InfoNotifyEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS "INFO_NOTIFY_ENTITY", and
        // false gives the plain form.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOTIFICATION_ID is NOT NULL because its int field can never be null; the text columns
        // allow null.
        db.execSQL("CREATE TABLE " + constraint + "\"INFO_NOTIFY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"TIME\" TEXT," + // 3: time
                "\"NOTIFICATION_ID\" INTEGER NOT NULL );"); // 4: notificationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INFO_NOTIFY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InfoNotifyEntity entity) {
        // Clearing first matters because null fields skip their bind; without it, a reused
        // statement would keep the previous entity's value in that slot.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter 1 stays NULL when the id is null, and the AUTOINCREMENT primary key then
            // gets a new row id.
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        // Always bound, because the int has no null case.
        stmt.bindLong(5, entity.getNotificationId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InfoNotifyEntity entity) {
        // Same binding as the DatabaseStatement version, here for the raw Android statement; the
        // two must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        stmt.bindLong(5, entity.getNotificationId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the row start at any column; for example, offset 3 reads the key from column
        // 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public InfoNotifyEntity readEntity(Cursor cursor, int offset) {
        InfoNotifyEntity entity = new InfoNotifyEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InfoNotifyEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No null check here, matching the NOT NULL column.
        entity.setNotificationId(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(InfoNotifyEntity entity, long rowId) {
        // Example: an insert that returns row 7 sets the id to 7, so later updates and deletes
        // find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InfoNotifyEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InfoNotifyEntity entity) {
        // Expects a non-null entity; false means it has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets update calls write changed fields back by key.
        return true;
    }

}
