/*
 * Maps AttentionBean to one SQLite table for greenDAO. createTable and dropTable manage the
 * schema, and bindValues writes an entity's fields into an insert or update statement. readEntity
 * fills an entity back from a cursor row, and updateKeyAfterInsert copies the new row id into the
 * entity. Columns, bind indexes and cursor indexes must all follow the order in Properties; moving
 * a field in one place but not the others would mix up values.
 */
package com.velvarel.agent.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ATTENTION_BEAN", in the form greenDAO 3.3.0 generates for entity AttentionBean.
 */
public class AttentionBeanDao extends AbstractDao<AttentionBean, Long> {

    public static final String TABLENAME = "ATTENTION_BEAN";

    /**
     * Properties of entity AttentionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, the same index readEntity uses; id is
         * stored in column _id and is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NoteCode = new Property(1, String.class, "noteCode", false, "NOTE_CODE");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property IndexImage = new Property(3, String.class, "indexImage", false, "INDEX_IMAGE");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property HeadPortrait = new Property(5, String.class, "headPortrait", false, "HEAD_PORTRAIT");
        public final static Property MaxRate = new Property(6, String.class, "maxRate", false, "MAX_RATE");
        public final static Property TenantId = new Property(7, int.class, "tenantId", false, "TENANT_ID");
        public final static Property LikeCount = new Property(8, int.class, "likeCount", false, "LIKE_COUNT");
        public final static Property Select = new Property(9, boolean.class, "select", false, "SELECT");
    }


    public AttentionBeanDao(DaoConfig config) {
        super(config);
    }

    public AttentionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists makes creation a no-op when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Quoting the names also lets SELECT, a SQL keyword, serve as a column name. AUTOINCREMENT
        // keeps used ids from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"ATTENTION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NOTE_CODE\" TEXT," + // 1: noteCode
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"INDEX_IMAGE\" TEXT," + // 3: indexImage
                "\"TITLE\" TEXT," + // 4: title
                "\"HEAD_PORTRAIT\" TEXT," + // 5: headPortrait
                "\"MAX_RATE\" TEXT," + // 6: maxRate
                "\"TENANT_ID\" INTEGER NOT NULL ," + // 7: tenantId
                "\"LIKE_COUNT\" INTEGER NOT NULL ," + // 8: likeCount
                "\"SELECT\" INTEGER NOT NULL );"); // 9: select
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTENTION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AttentionBean entity) {
        // Clearing first matters because null fields are skipped below; without it, a value bound
        // for the previous entity would stay in that slot.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so it goes in as NULL and SQLite picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The six text columns in table order. Bind indexes start at 1 and id takes 1, so text i
        // goes to i + 2: noteCode to 2 and so on up to maxRate at 7.
        String[] texts = {entity.getNoteCode(), entity.getNickName(), entity.getIndexImage(),
                entity.getTitle(), entity.getHeadPortrait(), entity.getMaxRate()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
        // Primitive columns always get a value, and select is written as 1 or 0.
        stmt.bindLong(8, entity.getTenantId());
        stmt.bindLong(9, entity.getLikeCount());
        stmt.bindLong(10, entity.isSelect() ? 1L: 0L);
    }

    /**
     * Same binding for the platform SQLiteStatement; both versions must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AttentionBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String[] texts = {entity.getNoteCode(), entity.getNickName(), entity.getIndexImage(),
                entity.getTitle(), entity.getHeadPortrait(), entity.getMaxRate()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
        stmt.bindLong(8, entity.getTenantId());
        stmt.bindLong(9, entity.getLikeCount());
        stmt.bindLong(10, entity.isSelect() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is its first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AttentionBean readEntity(Cursor cursor, int offset) {
        AttentionBean entity = new AttentionBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AttentionBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNoteCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIndexImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeadPortrait(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMaxRate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // These columns are NOT NULL, so no null check is needed.
        entity.setTenantId(cursor.getInt(offset + 7));
        entity.setLikeCount(cursor.getInt(offset + 8));
        // Any nonzero value reads as true.
        entity.setSelect(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(AttentionBean entity, long rowId) {
        // Runs after an insert: the entity takes the new row id, so a later update finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AttentionBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AttentionBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update existing rows from changed entities.
        return true;
    }

}
