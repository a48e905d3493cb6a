/*
 * Sets up the database session that serves AttentionBean records. The constructor takes the
 * AttentionBeanDao config from the shared map, gives this session its own copy with the requested
 * identity scope, builds the DAO on that copy, and registers it so the base session can route
 * entity calls to it.
 */
package com.velvarel.agent.entity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of DAO objects, in the form greenDAO 3.3.0 generates.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig attentionBeanDaoConfig;

    private final AttentionBeanDao attentionBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for AttentionBeanDao. Cloning keeps the identity scope set on
        // the next line from changing the shared config.
        attentionBeanDaoConfig = daoConfigMap.get(AttentionBeanDao.class).clone();
        attentionBeanDaoConfig.initIdentityScope(type);

        attentionBeanDao = new AttentionBeanDao(attentionBeanDaoConfig, this);

        registerDao(AttentionBean.class, attentionBeanDao);
    }

    public AttentionBeanDao getAttentionBeanDao() {
        return attentionBeanDao;
    }

}
