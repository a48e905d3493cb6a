/*
 * Writes and reads stored AttentionBean rows through the app's DAO session. updateShop first
 * deletes every row, then inserts the new list in one transaction, so the table ends holding only
 * that list. queryAll loads every stored row.
 */
package com.velvarel.agent.entity;

import com.velvarel.agent.AgentApp;

import java.util.List;

public class SqlMcShopDao {

    public static void updateShop(List<AttentionBean> list) {
        AgentApp.getInstance().getDaoSession().getAttentionBeanDao().deleteAll();
        AgentApp.getInstance().getDaoSession().getAttentionBeanDao().insertInTx(list);
    }

    public static List<AttentionBean> queryAll(){
        return AgentApp.getInstance().getDaoSession().getAttentionBeanDao().loadAll();
    }
}
