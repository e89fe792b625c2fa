/*
 * Stand-in for the school's servers, written for this project (not part of the app): one HTTP
 * server on 127.0.0.1 that serves the SOAP endpoints the app calls (service_url,
 * report_card_service_url, enquiry_service_url) and the web pages it shows in WebViews
 * (report_card_main_url, payonline_url). Records come from the seed file, are kept in memory and
 * every answer is computed from the request and those records.
 *
 * Start: java -cp <classes>:gson-2.8.5.jar stubserver.StubServer [port [seed.json]]
 *        (defaults 8765 and stubs/server/seed.json, or -Dstubserver.seed=FILE)
 * Tests: StubServer.start(8765) ... stop().
 *
 * Adding an operation: put one service.add("OpName", new Operation() {...}) in the register
 * method of its feature-area class (AccountOperations, MenuOperations, ...); a new area gets its
 * own class and one register line in the constructor below.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StubServer {

	public static final int DEFAULT_PORT = 8765;
	public static final String SEED_PROPERTY = "stubserver.seed";
	public static final String DEFAULT_SEED = "stubs/server/seed.json";
	public static final String API_KEY = "YOUR_API_KEY";
	public static final String ENQUIRY_API_KEY = "YOUR_ENQUIRY_API_KEY";

	/** Running servers of this JVM by port, so a second start on a port returns the first. */
	private static final Map<Integer, StubServer> RUNNING = new HashMap<Integer, StubServer>();

	private final HttpServer server;
	private final ExecutorService executor;
	/** The records, as the operations keep them. */
	public final Store store;

	private StubServer(int port, Store store) throws IOException {
		this.store = store;
		SoapEndpoint service = new SoapEndpoint(API_KEY, store);
		AccountOperations.register(service, store);
		MenuOperations.register(service, store);

		SoapEndpoint reportCard = new SoapEndpoint(API_KEY, store);

		SoapEndpoint enquiry = new SoapEndpoint(ENQUIRY_API_KEY, store);
		ProfileOperations.register(service, reportCard, enquiry, store);
		EnquiryOperations.register(service, reportCard, enquiry, store);
		HomeOperations.register(service, reportCard, enquiry, store);
		AcademicOperations.register(service, reportCard, enquiry, store);
		CommunicationOperations.register(service, reportCard, enquiry, store);
		RecordOperations.register(service, reportCard, enquiry, store);
		FeeOperations.register(service, reportCard, enquiry, store);
		StoreOperations.register(service, reportCard, enquiry, store);
		LearningOperations.register(service, reportCard, enquiry, store);
		ExamOperations.register(service, reportCard, enquiry, store);

		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/service/Service.asmx", service);
		server.createContext("/reportcard/Service.asmx", reportCard);
		server.createContext("/enquiry/Service.asmx", enquiry);
		server.createContext("/reportcard/", new PageHandler("Report card", store));
		server.createContext("/payonline", new PageHandler("Online payment", store));
		server.createContext("/api/", LearningOperations.api(store));
		server.createContext("/files/", AcademicOperations.files());
		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable runnable) {
				Thread thread = new Thread(runnable, "stubserver");
				thread.setDaemon(true);
				return thread;
			}
		});
		server.setExecutor(executor);
	}

	/** Starts a server on the port with the seed from -Dstubserver.seed or the default file. */
	public static StubServer start(int port) throws IOException {
		return start(port, System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
	}

	/**
	 * Starts a server on the port with the given seed file. If this JVM already runs one on that
	 * port, that one is returned (with its current records).
	 */
	public static synchronized StubServer start(int port, String seedFile) throws IOException {
		StubServer running = RUNNING.get(port);
		if (running != null) {
			return running;
		}
		StubServer stubServer = new StubServer(port, Store.load(new File(seedFile)));
		stubServer.server.start();
		RUNNING.put(stubServer.getPort(), stubServer);
		return stubServer;
	}

	public synchronized void stop() {
		synchronized (StubServer.class) {
			RUNNING.remove(getPort());
		}
		server.stop(0);
		executor.shutdownNow();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		String seed = args.length > 1 ? args[1] : System.getProperty(SEED_PROPERTY, DEFAULT_SEED);
		StubServer stubServer = start(port, seed);
		System.out.println("stub server listening on http://127.0.0.1:" + stubServer.getPort() + "/ (seed " + seed + ")");
	}
}
