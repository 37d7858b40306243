/*
 * Replaces the stored topics with a given list.
 */
package com.selravel.bean.repository;

import com.minovex.library.base.CollectionUtils;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.plan.entity.Topic;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class TopicRepository {
    public static void saveTopics(List<Topic> topicList){
        // A null or empty list returns before deleting, so the existing topics remain. Otherwise
        // every row is deleted, and the new list is then inserted in its own transaction.
        if (CollectionUtils.isEmpty(topicList)){
            return;
        }
        AbstractDao topicDao = DbManager.getDaoSession().getTopicDao();
        topicDao.deleteAll();
        topicDao.insertOrReplaceInTx(topicList);
    }
}
