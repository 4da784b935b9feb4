// Stand-in for the game template's service registry: the game's scripts reach the handler here.
package com.cocos2d.melteno.template;

public class PubShareService {
    private static final PubShareService sInstance = new PubShareService();
    private GameHandlerInterface mGameHandler;

    public static PubShareService getInstance() {
        return sInstance;
    }

    public void setGameHandler(GameHandlerInterface handler) {
        mGameHandler = handler;
    }

    public GameHandlerInterface getGameHandler() {
        return mGameHandler;
    }
}
