/*
 * A greenDAO session holding one DAO, the one for InfoNotifyEntity. The constructor clones the
 * shared config so this session gets its own identity scope, then builds the DAO and registers it
 * by entity class so that the base session's generic methods can find it. clear() empties that
 * identity scope.
 */
package com.qualarex.brucezh.jinfengvzhan.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig infoNotifyEntityDaoConfig;

    private final InfoNotifyEntityDao infoNotifyEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps the identity cache from being shared with other sessions; the map must
        // contain InfoNotifyEntityDao.class, or get returns null and clone throws.
        infoNotifyEntityDaoConfig = daoConfigMap.get(InfoNotifyEntityDao.class).clone();
        infoNotifyEntityDaoConfig.initIdentityScope(type);

        infoNotifyEntityDao = new InfoNotifyEntityDao(infoNotifyEntityDaoConfig, this);

        registerDao(InfoNotifyEntity.class, infoNotifyEntityDao);
    }

    /**
     * Drops the cached entities, so later loads read fresh rows from the database.
     */
    public void clear() {
        infoNotifyEntityDaoConfig.clearIdentityScope();

    }

    public InfoNotifyEntityDao getInfoNotifyEntityDao() {
        return infoNotifyEntityDao;
    }


}
