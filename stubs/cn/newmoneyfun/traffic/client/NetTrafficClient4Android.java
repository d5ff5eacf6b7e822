package cn.newmoneyfun.traffic.client;

import cn.newmoneyfun.traffic.common.RequestHead;
import cn.newmoneyfun.traffic.common.RequestModel;
import cn.newmoneyfun.traffic.common.ResponseHeadClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Stand-in for the request envelope library, which no registry serves. It builds and reads the
 * envelope as plain JSON both ways, without any cipher: the key arguments are accepted and unused.
 * The transport (posting the encoded envelope) is the caller's.
 */
public class NetTrafficClient4Android {

    /** Wraps the action and its arguments (a JSON text) in a request envelope stamped with the time. */
    public static RequestModel buildByDES(String action, String args, String key, Map<String, ?> version) {
        RequestHead head = new RequestHead();
        head.setAction(action);
        head.setTs(System.currentTimeMillis());
        head.setVersion(version);
        RequestModel request = new RequestModel();
        request.setHead(head);
        request.setBody(args == null || args.isEmpty() ? null : JSON.parse(args));
        return request;
    }

    /**
     * Reads a reply envelope {"head":{..},"body":..}. A body that is not a string is handed on as
     * its JSON text.
     */
    public static ResponseModelClient analyseResponse(long ts, String result, String key) {
        JSONObject json = result == null || result.trim().isEmpty() ? null : JSON.parseObject(result);
        if (json == null || json.getJSONObject("head") == null) {
            throw new IllegalStateException("服务器返回数据异常");
        }
        ResponseModelClient response = new ResponseModelClient();
        response.setHead(json.getObject("head", ResponseHeadClient.class));
        Object body = json.get("body");
        response.setBody(body == null || body instanceof String ? (String) body : JSON.toJSONString(body));
        return response;
    }
}
