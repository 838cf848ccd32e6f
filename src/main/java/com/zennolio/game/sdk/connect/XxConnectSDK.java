package com.zennolio.game.sdk.connect;

public class XxConnectSDK {
    private static final XxConnectSDK INSTANCE = new XxConnectSDK();
    private boolean xinxin = true;

    public static XxConnectSDK getInstance() {
        return INSTANCE;
    }

    /** @return whether the game runs on xinxin's own channel */
    public boolean isXinxin() {
        return xinxin;
    }

    public void setXinxin(boolean xinxin) {
        this.xinxin = xinxin;
    }
}
