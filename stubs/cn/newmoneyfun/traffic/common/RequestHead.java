package cn.newmoneyfun.traffic.common;

import java.util.Map;

/**
 * Stand-in (request envelope library): head of a request envelope, holding the server action, the
 * request time and the client's version map.
 */
public class RequestHead {
    private String action;
    private long ts;
    private Map<String, ?> version;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public Map<String, ?> getVersion() {
        return version;
    }

    public void setVersion(Map<String, ?> version) {
        this.version = version;
    }
}
