package cn.newmoneyfun.traffic.client;

/**
 * The one setting that points the code's fixed server addresses at this machine: the Java system
 * property "zaji.server" (for example "http://127.0.0.1:18080"). When it is set, resolve(url)
 * replaces the scheme, host and port of a request URL (or a bare host such as an OSS endpoint) with
 * it and keeps the path and query; when it is not set, the URL is returned as written. Every
 * request maker calls resolve on its URL.
 */
public final class ServerAddress {
    public static final String PROPERTY = "zaji.server";

    private ServerAddress() {
    }

    public static String resolve(String url) {
        String server = System.getProperty(PROPERTY);
        if (url == null || server == null || server.trim().isEmpty()) {
            return url;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int hostStart = url.indexOf("://");
        hostStart = hostStart < 0 ? 0 : hostStart + 3;
        int rest = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, hostStart);
            if (i >= 0 && i < rest) {
                rest = i;
            }
        }
        return server + url.substring(rest);
    }
}
