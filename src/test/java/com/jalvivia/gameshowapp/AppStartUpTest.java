/*
 * Starts the application under Robolectric with a fresh local game server, then checks that the
 * analytics tracker and the shared RestClient exist and that an active-season request made through
 * that client comes back with response code "200". Host.start before and Host.stop after each test
 * give every test its own server and base URL.
 */
package com.jalvivia.gameshowapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalvivia.gameshowapp.authentication.models.season.GetActiveSeasonResponse;
import com.jalvivia.gameshowapp.volleyclasses.RequestCallBack;
import com.jalvivia.gameshowapp.volleyclasses.RestClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application's start: crash reporting, the analytics tracker and the RestClient the screens use. */
@RunWith(RobolectricTestRunner.class)
public class AppStartUpTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void applicationStartSetsUpTrackerAndRestClient() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.getDefaultTracker());

        RestClient client = MyApplication.getRestClient();
        assertNotNull(client);
        // A one-slot array lets the anonymous callback store a result that the test thread can
        // read, since captured locals must be effectively final.
        final GetActiveSeasonResponse[] answer = new GetActiveSeasonResponse[1];
        client.getActiveSeason(Configuration.BASE_URL + Configuration.GET_ACTIVE_SEASON,
                new RequestCallBack<GetActiveSeasonResponse>() {
                    @Override
                    public void onRestResponse(Exception ex, GetActiveSeasonResponse result) {
                        answer[0] = result;
                    }
                });
        // The callback runs on the main looper, so waitFor keeps idling it until the answer lands.
        // If the callback gets a null result, the slot stays null and this wait fails after 15 s.
        assertTrue(Host.waitFor(() -> answer[0] != null));
        assertEquals("200", answer[0].getResponseCode());
    }
}
