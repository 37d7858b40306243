/*
 * Declares the storage operations for scheduled push records and their notification content,
 * covering lookups by id, event id and pending state, plus single and batch inserts.
 */
package com.minovex.push.local.data.db;

import java.util.List;

public interface PushDao {
    List<PushEntity> getAll();
    List<PushEntity> getPending();
    NotificationContentEntity getContentById(String contentId);
    long insert(PushEntity pushEntity);
    void delete(PushEntity pushEntity);
    PushEntity getById(int id);
    PushEntity getByEventId(String eventId);

    void insertAll(List<PushEntity> pushEntities);
    void insertContent(NotificationContentEntity notificationContentEntity);
}
