package com.torbevio.im;

/**
 * MS 推送、撤回接口的返回：code 为 "000" 表示成功，id、d、v 为服务器分配的消息 id、时间和序号
 */
public class IMResponse {
    private String code;
    private String msg;
    private String id;
    private long d;
    private long v;

    public boolean checkResponseSuccess() {
        return "000".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getId() {
        return id;
    }

    public long getD() {
        return d;
    }

    public long getV() {
        return v;
    }

    @Override
    public String toString() {
        return "IMResponse{code='" + code + "', msg='" + msg + "', id='" + id + "', d=" + d + ", v=" + v + "}";
    }
}
