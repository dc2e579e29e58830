package com.lantatec.zuisuda;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Waits for work that the app does on its own threads, such as its campus API calls. */
final class TestUtil {

	private static final ProxySelector SYSTEM = ProxySelector.getDefault();

	static void startCampusApi() throws Exception {
		campusapi.CampusApiServer.start();
	}

	/** Runs the main looper until the condition holds, for at most 20 s. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Runs check on the requesting thread before each HTTP request (every one asks the default ProxySelector). */
	static void beforeEachRequest(Runnable check) {
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				check.run();
				return SYSTEM.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				SYSTEM.connectFailed(uri, address, e);
			}
		});
	}

	static void plainRequests() {
		ProxySelector.setDefault(SYSTEM);
	}
}
