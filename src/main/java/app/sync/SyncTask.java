/*
 * Shared base for the sync tasks. It holds the paging cursor, the retry budget, the month-walk
 * state, the listener and the user filter built in the constructor.
 */
package app.sync;

import com.selravel.bean.db.model.AmenInfoDbTableDao;
import com.selravel.bean.repository.FavoriteSyncRepository;
import com.selravel.utils.DateUtils;

import org.greenrobot.greendao.query.WhereCondition;

public abstract class SyncTask<T> implements SyncModule<T> {

    protected String tag;

    /**
     * Each subclass spends this budget on failed page requests and resets it after a successful
     * page.
     */
    protected int retryCount = 3;

    protected String lastSyncTime = "";

    protected String lastSyncObjId = "";

    /**
     * Captured once when the task is built. Its first six characters seed the month walk.
     */
    protected String currentMonth = DateUtils.getTodayString();

    protected String syncMonth = "";

    protected String oldestMonth = "";

    protected long latestLocalMonth = 0;

    protected boolean finished = false;

    protected SyncListener listener;

    /**
     * Filters the amen table by the user ID that was current when the task was built.
     */
    protected WhereCondition userIdFilter;

    public SyncTask(String tag, SyncListener listener) {
        this.tag = tag;
        this.listener = listener;
        userIdFilter = AmenInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId());
        // Runs before the subclass's own field initializers. A subclass field with an initializer
        // would overwrite any value set here, so the state these methods fill lives in fields
        // without initializers.
        initState();
    }

    abstract void initState();

    abstract boolean isFinished();

    abstract void resetFlags();
}
