/*
 * Checks which message ETException carries when a request from ConnectionManager fails. Each test
 * aims httpsRequest or httpRequest at a local HTTPS server whose path picks the status and whose
 * query picks a header, then reads the exception's message. The server is made fresh on a free
 * port before each test and stopped after it. One test also checks that JSONParser throws
 * ETException on JSON of the wrong shape.
 */
package com.belteria.etransport.plugin.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.belteria.etransport.plugin.profile.managers.ConnectionManager;
import com.belteria.etransport.plugin.profile.managers.ETException;
import com.belteria.etransport.plugin.profile.parser.JSONParser;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

import javax.net.ssl.SSLContext;

/**
 * What the plug-in makes of a server's errors. A small HTTPS server answers "/STATUS?MESSAGE"
 * with that status and, when a message is given, the EmiratesErrorMessage header.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerErrorsTest {

	private final Context mContext = RuntimeEnvironment.getApplication();
	private HttpsServer mServer;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, read back through getAddress when the URL is
		// built.
		mServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		mServer.createContext("/", pExchange -> {
			String lMessage = pExchange.getRequestURI().getQuery();
			if (lMessage != null) {
				pExchange.getResponseHeaders().set("EmiratesErrorMessage", lMessage);
			}
			// The path without its slash is the status, so "/409?Locked" answers 409 with header
			// Locked; -1 sends no body.
			pExchange.sendResponseHeaders(Integer.parseInt(pExchange.getRequestURI().getPath().substring(1)), -1);
			pExchange.close();
		});
		mServer.start();
	}

	@After
	public void stopServer() {
		mServer.stop(0);
	}

	/**
	 * Both branches get an https URL; pHttps only picks which ConnectionManager method runs.
	 * Returns the exception's message; fail throws AssertionError, which the catch does not take,
	 * so a request that succeeds ends the test and the last return is never reached.
	 */
	private String errorOf(boolean pHttps, String pPathAndQuery) {
		String lUrl = "https://localhost:" + mServer.getAddress().getPort() + pPathAndQuery;
		try {
			if (pHttps) {
				ConnectionManager.getInstance().httpsRequest(false, lUrl, null, "GET", mContext);
			} else {
				ConnectionManager.getInstance().httpRequest(false, lUrl, null, "GET", mContext);
			}
			fail("no ETException for " + pPathAndQuery);
		} catch (ETException e) {
			return e.getMessage();
		}
		return null;
	}

	@Test
	public void errorStatusesGiveTheirMessages() {
		assertEquals(mContext.getString(R.string.bad_request), errorOf(true, "/400"));
		assertEquals(mContext.getString(R.string.unauthorized_error), errorOf(true, "/401"));
		assertEquals(mContext.getString(R.string.token_error), errorOf(true, "/403"));
		assertEquals(mContext.getString(R.string.not_found_error), errorOf(true, "/404"));
		assertEquals(mContext.getString(R.string.server_error), errorOf(true, "/409"));
		assertEquals(mContext.getString(R.string.server_error), errorOf(true, "/500"));
		assertEquals(mContext.getString(R.string.unexpected_error), errorOf(true, "/418"));
	}

	@Test
	public void theErrorHeaderWinsOverHttpsStatusesButOnlyOver409And500OverHttp() {
		assertEquals("Locked", errorOf(true, "/400?Locked"));
		assertEquals("Locked", errorOf(false, "/409?Locked"));
		assertEquals("Down", errorOf(false, "/500?Down"));
		assertEquals(mContext.getString(R.string.bad_request), errorOf(false, "/400?Locked"));
	}

	@Test
	public void noServerGivesTheNoNetworkMessage() {
		// Stopping the server first makes the connection fail, which maps to the no-network
		// message, not to a status.
		mServer.stop(0);
		assertEquals(mContext.getString(R.string.txt_error_no_network), errorOf(true, "/200"));
	}

	@Test(expected = ETException.class)
	public void malformedJsonIsAnETException() throws ETException {
		JSONParser.getInstance().parseGetCountriesList("[\"not\", \"an object\"]");
	}
}
