package cn.newmoneyfun.traffic.client;

import cn.newmoneyfun.traffic.common.ResponseHeadClient;

/**
 * Stand-in (request envelope library): a reply envelope as the client reads it, the head and the
 * body as JSON text (may be empty).
 */
public class ResponseModelClient {
    private ResponseHeadClient head;
    private String body;

    public ResponseHeadClient getHead() {
        return head;
    }

    public void setHead(ResponseHeadClient head) {
        this.head = head;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
