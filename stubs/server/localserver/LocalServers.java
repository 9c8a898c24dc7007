// Starts the local replacements of the app's servers on 127.0.0.1: the API server with its upload store
// (URL_API, URL_OSS = URL_IMG = URL_FILE = URL_API + "oss/") and the IM servers (URL_IM over HTTP, plus the TCP
// push port that the IM login hands out), and the MeCloud server of the library com.obbelix.me (chcmu.url.mecloud).
// Tests start them in-process; main() starts them for the README's start.
package localserver;

import java.io.IOException;

import localserver.api.ApiArea;
import localserver.api.ApiServer;
import localserver.api.Store;
import localserver.im.ImServer;
import localserver.mecloud.MeCloudServer;
import localserver.oss.UploadStore;

public final class LocalServers {

    /** BuildConfig's defaults: http://127.0.0.1:18080/ (API) and http://127.0.0.1:18081/ (IM). */
    public static final int DEFAULT_API_PORT = 18080;
    public static final int DEFAULT_IM_PORT = 18081;
    public static final int DEFAULT_IM_TCP_PORT = 18082;
    public static final int DEFAULT_MECLOUD_PORT = 18083;

    private final ApiServer api;
    private final ImServer im;
    private final MeCloudServer meCloud;

    private LocalServers(ApiServer api, ImServer im, MeCloudServer meCloud) {
        this.api = api;
        this.im = im;
        this.meCloud = meCloud;
    }

    /** Starts all servers on free ports. */
    public static LocalServers start() throws IOException {
        return start(0, 0, 0, 0);
    }

    /** Starts all servers on the given ports (0 = a free port). */
    public static LocalServers start(int apiPort, int imPort, int imTcpPort, int meCloudPort) throws IOException {
        ImServer im = new ImServer(imPort, imTcpPort);
        ApiServer api = new ApiServer(apiPort, im);
        MeCloudServer meCloud = new MeCloudServer(meCloudPort);
        im.start();
        api.start();
        meCloud.start();
        return new LocalServers(api, im, meCloud);
    }

    public void stop() {
        api.stop();
        im.stop();
        meCloud.stop();
    }

    /** URL_API, with a trailing slash. */
    public String apiUrl() {
        return api.url();
    }

    /** URL_OSS (also URL_IMG and URL_FILE): where uploads go and are served from. */
    public String ossUrl() {
        return api.url() + UploadStore.PATH_PREFIX;
    }

    /** URL_IM, with a trailing slash. */
    public String imUrl() {
        return im.url();
    }

    public int imTcpPort() {
        return im.tcpPort();
    }

    /** The MeCloud library's base URL, with a trailing slash. */
    public String meCloudUrl() {
        return meCloud.url();
    }

    /**
     * Points the app's settings at these servers: the system properties that BuildConfig reads (chcmu.url.api,
     * chcmu.url.im; the OSS, image and file URLs follow the API URL). BuildConfig reads them once, when it is
     * loaded, so call this before the app starts. chcmu.url.mecloud is the MeCloud library's base URL.
     */
    public void applyToSystemProperties() {
        System.setProperty("chcmu.url.api", apiUrl());
        System.setProperty("chcmu.url.im", imUrl());
        System.setProperty("chcmu.url.oss", ossUrl());
        System.setProperty("chcmu.url.img", ossUrl());
        System.setProperty("chcmu.url.file", ossUrl());
        System.setProperty("chcmu.url.mecloud", meCloudUrl());
    }

    /** The last SMS code "sent" to the phone (also printed to stdout), or null. */
    public String smsCode(String phone) {
        return api.store().lastSmsCode(phone);
    }

    public ApiServer api() {
        return api;
    }

    public ImServer im() {
        return im;
    }

    public Store store() {
        return api.store();
    }

    public UploadStore uploads() {
        return api.uploads();
    }

    /** An installed API area, for its test hooks, e.g. area(AccountHandlers.class).setAuditStatus(...). */
    public <T extends ApiArea> T area(Class<T> type) {
        return api.area(type);
    }

    /** Starts the servers and keeps running. Arguments: [apiPort imPort imTcpPort meCloudPort], default 18080-18083. */
    public static void main(String[] args) throws Exception {
        int apiPort = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_API_PORT;
        int imPort = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_IM_PORT;
        int tcpPort = args.length > 2 ? Integer.parseInt(args[2]) : DEFAULT_IM_TCP_PORT;
        int meCloudPort = args.length > 3 ? Integer.parseInt(args[3]) : DEFAULT_MECLOUD_PORT;
        LocalServers servers = start(apiPort, imPort, tcpPort, meCloudPort);
        Runtime.getRuntime().addShutdownHook(new Thread(servers::stop));
        System.out.println("API server:   " + servers.apiUrl());
        System.out.println("Upload store: " + servers.ossUrl());
        System.out.println("IM server:    " + servers.imUrl() + " (TCP port " + servers.imTcpPort() + ")");
        System.out.println("MeCloud:      " + servers.meCloudUrl());
        Thread.currentThread().join();
    }
}
