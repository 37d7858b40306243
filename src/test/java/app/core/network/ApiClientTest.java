package app.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.bean.ServerWeekData;
import com.selravel.bean.db.model.WeekData;
import com.selravel.home.model.BreadBean;
import com.selravel.network.bean.Word;

import app.core.api.WordApi;
import app.prefs.Prefs;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * ApiClient and WordApi against the stand-in server on a free port. (No first-commit caller of
 * ApiClient compiles yet: they wait for ResultSubscriber, DateUtils, Account2 and others.)
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private static StandInServer server;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty(ApiConfig.BASE_URL_PROPERTY, server.getBaseUrl());
        }
    }

    @Test
    public void weekDataUploadedByAUserIsFetchedBackByThatUserOnly() {
        Prefs.putString("userLoginInfoId", "u1");
        WeekData day = new WeekData("20240301", 25, 10, "u1");
        CommonResponse<Void> upload = ApiClient.INSTANCE.uploadWeekData(Collections.singletonList(day)).toBlocking().first();
        assertTrue(upload.isSuccess());

        ServerWeekData page = ApiClient.INSTANCE.fetchWeekData("", "").toBlocking().first().getData();
        assertEquals(1, page.total);
        WeekData fetched = page.weekDataList.get(0);
        assertEquals("20240301", fetched.date);
        assertEquals(25, fetched.minutes);
        assertFalse(fetched.getObj_id().isEmpty());

        ServerWeekData next = ApiClient.INSTANCE.fetchWeekData(String.valueOf(fetched.getU_time()), fetched.getObj_id()).toBlocking().first().getData();
        assertEquals(0, next.total);

        Prefs.putString("userLoginInfoId", "u2");
        assertEquals(0, ApiClient.INSTANCE.fetchWeekData("", "").toBlocking().first().getData().total);
    }

    @Test
    public void likesAndSharesAreCountedAndWordsLookedUp() {
        ApiClient.INSTANCE.postLike("20240301", "DOD").toBlocking().first();
        ApiClient.INSTANCE.postLike("20240301", "DOD").toBlocking().first();
        ApiClient.INSTANCE.postShare("20240301", "DOD").toBlocking().first();
        BreadBean bread = ApiClient.INSTANCE.getBreadInfo("20240301", "DOD").toBlocking().first().getData();
        assertEquals(2, bread.likeCount);
        assertEquals(1, bread.shareCount);

        List<Word> words = WordApi.getInstance().getApi().lookupWord("en", "Firmament").toBlocking().first();
        assertEquals(1, words.size());
        assertTrue(words.get(0).meanings.get(0).getAsJsonObject().has("noun"));
        assertTrue(WordApi.getInstance().getApi().lookupWord("en", "xyzzy").toBlocking().first().isEmpty());
    }
}
