/*
 * Opens the local database jinfeng.db once per process and builds a greenDAO DaoSession over it,
 * with a single DAO for notification entities. The constructor creates the table on first open,
 * registers that DAO's config and uses a session identity scope. getInstance is synchronized, so
 * concurrent first calls create only one manager.
 */
package com.qualarex.brucezh.jinfengvzhan.db;

import android.content.Context;

import com.qualarex.brucezh.jinfengvzhan.entity.DaoSession;
import com.qualarex.brucezh.jinfengvzhan.entity.InfoNotifyEntityDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地数据库管理（单例），提供 greenDAO 的 DaoSession
 */
public class DBManager {

    private static final String DB_NAME = "jinfeng.db";
    /**
     * The version the open helper compares against the version stored in the database file.
     */
    private static final int SCHEMA_VERSION = 1;

    private static DBManager instance;

    private final DaoSession daoSession;

    private DBManager(Context context) {
        // 首次创建数据库时建表
        DatabaseOpenHelper helper = new DatabaseOpenHelper(context.getApplicationContext(), DB_NAME, SCHEMA_VERSION) {
            @Override
            public void onCreate(Database db) {
                // false means a plain CREATE TABLE; this onCreate only runs for a new database
                // file, so the table cannot already exist.
                InfoNotifyEntityDao.createTable(db, false);
            }
        };
        // Opens or creates the file right away, so the first getInstance call does the disk work.
        Database db = helper.getWritableDb();
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap = new HashMap<>();
        daoConfigMap.put(InfoNotifyEntityDao.class, new DaoConfig(db, InfoNotifyEntityDao.class));
        // With the Session scope, an entity loaded by key within this session comes back as the
        // same object.
        daoSession = new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
