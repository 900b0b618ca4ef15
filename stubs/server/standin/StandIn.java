package standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the servers that the app names and that can't be had: HTTP on port 80 and HTTPS
 * on port 443 of this machine (the address in the system property standin.ip, 127.0.0.1 unless
 * set). The JVM resolves the app's host names to it through the hosts file that the build writes
 * (jdk.net.hosts.file), and trusts its certificate through the generated truststore. Each
 * service registers the hosts it answers for; a request goes to the handler of its Host header.
 */
public final class StandIn {
	public static final String IP = System.getProperty("standin.ip", "127.0.0.1");

	/**
	 * Kept in the system properties, not in a static field: each Robolectric sandbox loads this
	 * class anew, and the listener that the first one started must reach the handlers of the
	 * sandbox that runs now.
	 */
	@SuppressWarnings("unchecked")
	private static final Map<String, HttpHandler> ROUTES = (Map<String, HttpHandler>) System.getProperties()
			.computeIfAbsent("standin.routes", k -> new java.util.concurrent.ConcurrentHashMap<String, HttpHandler>());

	private StandIn() {
	}

	/** Starts the servers once for this JVM; later calls do nothing. */
	public static void start() {
		synchronized (ROUTES) {
			if (System.getProperties().containsKey("standin.started")) {
				return;
			}
			listen();
			System.getProperties().put("standin.started", Boolean.TRUE);
		}
	}

	private static void listen() {
		initTls();
		try {
			HttpHandler dispatch = new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					String host = exchange.getRequestHeaders().getFirst("Host");
					host = host == null ? "" : host.replaceAll(":\\d+$", "");
					HttpHandler handler = ROUTES.get(host);
					if (handler == null) {
						exchange.sendResponseHeaders(404, -1);
						exchange.close();
						return;
					}
					handler.handle(exchange);
				}
			};
			HttpServer http = HttpServer.create(new InetSocketAddress(IP, 80), 0);
			http.createContext("/", dispatch);
			http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
			http.start();
			HttpsServer https = HttpsServer.create(new InetSocketAddress(IP, 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			https.createContext("/", dispatch);
			https.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
			https.start();
		} catch (Exception e) {
			throw new IllegalStateException("stand-in servers did not start on " + IP, e);
		}
	}

	/** Sends the requests for these hosts, on both schemes, to the handler. */
	public static void route(HttpHandler handler, String... hosts) {
		for (String host : hosts) {
			ROUTES.put(host, handler);
		}
	}

	/**
	 * Under Robolectric, Conscrypt joins the security providers, and the JDK's TLS server can't set
	 * up its named groups with Conscrypt's EC parameters: they are set up here, without it.
	 */
	private static void initTls() {
		List<java.security.Provider> providers = java.util.Arrays.asList(java.security.Security.getProviders());
		java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
		java.security.Security.removeProvider("Conscrypt");
		try {
			javax.net.ssl.SSLContext context = javax.net.ssl.SSLContext.getInstance("TLS", "SunJSSE");
			context.init(null, null, null);
			context.createSSLEngine();
		} catch (java.security.GeneralSecurityException e) {
			throw new IllegalStateException(e);
		} finally {
			if (conscrypt != null) {
				java.security.Security.insertProviderAt(conscrypt, providers.indexOf(conscrypt) + 1);
			}
		}
	}

	private static SSLContext sslContext() throws Exception {
		String store = System.getProperty("javax.net.ssl.trustStore");
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("JKS");
		FileInputStream in = new FileInputStream(store);
		try {
			keyStore.load(in, password);
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}
}
