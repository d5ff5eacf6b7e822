package cn.newmoneyfun.traffic.common;

/**
 * Stand-in request envelope, serialised with fastjson as plain JSON:
 * {"head":{"action":..,"ts":..,"version":{..}},"body":{the action's arguments}}.
 */
public class RequestModel {
    private RequestHead head;
    private Object body;

    public RequestHead getHead() {
        return head;
    }

    public void setHead(RequestHead head) {
        this.head = head;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
