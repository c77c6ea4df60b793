/*
 * Each test queues error replies on a MockWebServer and builds real repositories over the
 * program's Retrofit, pointed at that server. It then drives a presenter whose view is a dynamic
 * proxy, which records each showMessage text. The tests wait for the expected number of messages
 * and compare them, and they check the request paths the server received. The 401 case instead
 * checks that the session token is cleared and that the launcher is started.
 */
package apierror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.address.SaveAddressPresenter;
import app.address.model.AddSaveAddress;
import app.data.remote.AddressRepository;
import app.data.remote.CoreRepository;
import app.data.remote.PocketRepositoryImpl;
import app.data.remote.RidesRepositoryImpl;
import app.data.remote.UserRepositoryImpl;
import app.di5.NetworkModule;
import app.location.view.LocationPresenter;
import app.presentation.pocket.PocketView;
import app.ride3.RideReportIssueTrackRequest;
import app.ui.confirm.ConfirmViewBase;
import app.util2.AndroidUtils;
import io.reactivex.disposables.CompositeDisposable;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import promo.PromoPresenter;
import retrofit2.Retrofit;
import ride.issue.RideIssuePresenter;
import start.AppRun;
import start.AppTest;

/**
 * A server error reaches the screen as the error handler of the repository's family words it:
 * the program's repositories and presenters, against a web server answering the error.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiErrorHandlerTest extends AppTest {

    /**
     * Queued replies answer requests in the order the requests arrive.
     */
    private final MockWebServer web = new MockWebServer();
    private final NetworkModule network = new NetworkModule();
    /**
     * Filled by the proxy view and compared as a list's toString.
     */
    private final List<String> messages = new ArrayList<>();
    private Retrofit retrofit;
    /**
     * Null unless a test builds one; the proxy returns it from getBaseActivity.
     */
    private Activity activity;

    @Before
    public void startWeb() throws Exception {
        // The server has to be started before its URL can be read below.
        web.start();
        // The program's Retrofit (converter, Rx adapter), only at this server's address.
        retrofit = network.provideRetrofit(new OkHttpClient()).newBuilder().baseUrl(web.url("/")).build();
    }

    @After
    public void stopWeb() throws Exception {
        web.shutdown();
    }

    @Test
    public void standardHandlerShowsTheForbiddenErrorOfTheServer() throws Exception {
        web.enqueue(error(403, "{\"error\":\"This address is outside our service area.\"}"));
        SaveAddressPresenter presenter = new SaveAddressPresenter(new CompositeDisposable(),
                new AddressRepository(network.provideAddressApiService(retrofit)));
        presenter.attachView(view(LocationPresenter.class));

        presenter.showSelectedLocation(new AddSaveAddress("42", 1, "Road 7", 23.8, 90.4, null, null, null));

        // takeRequest blocks until the request arrives, so this also waits for the call.
        assertEquals("/v1/me/addresses/42", web.takeRequest().getPath());
        assertEquals("[This address is outside our service area.]", awaitMessages(1));
    }

    @Test
    public void standardHandlerShowsItsOwnTextForAServerFailure() {
        // The server's own text must not reach the screen for a 500.
        web.enqueue(error(500, "{\"error\":\"NullPointerException at line 12\"}"));
        SaveAddressPresenter presenter = new SaveAddressPresenter(new CompositeDisposable(),
                new AddressRepository(network.provideAddressApiService(retrofit)));
        presenter.attachView(view(LocationPresenter.class));

        presenter.showSelectedLocation(new AddSaveAddress("42", 1, "Road 7", 23.8, 90.4, null, null, null));

        assertEquals("[Something went wrong. Please try later.]", awaitMessages(1));
    }

    @Test
    public void detailedHandlerShowsTheMessageOfANotFound() throws Exception {
        // Pocket deals (detailed handler) first; on the first load the presenter goes on to the
        // placements (standard handler), refused here.
        web.enqueue(error(404, "{\"message\":\"No deals in your area yet.\",\"details\":[{\"code\":\"4041\"}]}"));
        web.enqueue(error(403, "{\"error\":\"Offers are paused in your city.\"}"));
        PromoPresenter presenter = new PromoPresenter(new CompositeDisposable(),
                new CoreRepository(network.provideCoreApiService(retrofit)),
                new UserRepositoryImpl(network.provideUserApiService(retrofit)),
                new PocketRepositoryImpl(network.providePocketApiService(retrofit)));
        presenter.attachView(view(PocketView.class));

        presenter.onBackPressed();

        // The messages come in request order: the deals message first, then the placements'.
        assertEquals("[No deals in your area yet., Offers are paused in your city.]", awaitMessages(2));
        assertEquals("/v1/sancus/marketplace/deals", web.takeRequest().getPath());
        // A prefix check, because a query string follows the path.
        assertTrue(web.takeRequest().getPath().startsWith("/v1/search/locations"));
    }

    @Test
    public void rideHandlerShowsTheUnprocessableErrorOfAnIssueReport() throws Exception {
        web.enqueue(error(422, "{\"error\":\"This ride already has an open ticket.\"}"));
        RideIssuePresenter presenter = rideIssuePresenter();

        presenter.showConfirmation("r-1", "Pixel 8", "Driver was rude");

        assertEquals("/v1/me/rides/r-1/ticket", web.takeRequest().getPath());
        assertEquals("[This ride already has an open ticket.]", awaitMessages(1));
    }

    @Test
    public void unauthorizedErrorSignsOutInsteadOfShowingTheServerText() {
        // The token is saved first, so the sign-out can be seen clearing it.
        AndroidUtils.savePreference(AppRun.app(), "token", "t-1");
        // The 401 handling needs an activity to finish and to start the launcher from; the proxy
        // hands it out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        web.enqueue(error(401, "{\"error\":\"invalid_token\",\"message\":\"Please sign in again.\"}"));
        RideIssuePresenter presenter = rideIssuePresenter();

        presenter.showConfirmation("r-1", "Pixel 8", "Driver was rude");

        // runUntil returns whether the condition became true.
        assertTrue(AppRun.runUntil(activity::isFinishing));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppRun.launchIntent().getComponent(), next.getComponent());
        assertEquals("", AndroidUtils.getPreference(AppRun.app(), "token"));
        // A 401 shows no text at all.
        assertTrue(messages.isEmpty());
    }

    private RideIssuePresenter rideIssuePresenter() {
        RideIssuePresenter presenter = new RideIssuePresenter(new CompositeDisposable(),
                new RidesRepositoryImpl(network.provideRidesApiService(retrofit)));
        presenter.attachView(view(ConfirmViewBase.class));
        return presenter;
    }

    private static MockResponse error(int status, String body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json").setBody(body);
    }

    /** The screen: keeps what showMessage is given; its activity is the test's, if any. */
    private <V> V view(Class<V> type) {
        // Every view method goes to this handler; only the cases below give real answers.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "showMessage":
                    messages.add((String) args[0]);
                    return null;
                case "getBaseActivity":
                    return activity;
                case "getContext":
                    return AppRun.app();
                // Gives the proxy a stable identity hash wherever it is hashed.
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    // Boolean methods answer false and all others null, so the presenters see an
                    // idle screen.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }
        }));
    }

    private String awaitMessages(int count) {
        // The result of the wait is ignored; if it times out, the assertion shows whatever
        // messages did arrive.
        AppRun.runUntil(() -> messages.size() >= count);
        return messages.toString();
    }
}
