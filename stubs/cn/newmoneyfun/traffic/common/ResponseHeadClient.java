package cn.newmoneyfun.traffic.common;

/**
 * Stand-in (request envelope library): head of a reply envelope,
 * {"success":..,"code":..,"message":..,"ts":..}; code 0 is success.
 */
public class ResponseHeadClient {
    private boolean success;
    private int code;
    private String message;
    private long ts;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
