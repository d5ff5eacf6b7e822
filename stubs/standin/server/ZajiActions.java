package standin.server;

import com.alibaba.fastjson.JSONObject;

class ZajiActions implements StandInServer.Actions {
    private final StandInServer server;

    ZajiActions(StandInServer server) {
        this.server = server;
    }

    @Override
    public StandInServer.Reply handle(String action, JSONObject args) {
        return StandInServer.Reply.fail(1000, "未知操作: " + action);
    }
}
