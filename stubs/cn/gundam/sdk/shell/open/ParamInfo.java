/*
 * STAND-IN for the UC game SDK (a sign-in and billing service that no registry serves): only the
 * members that AliImpl calls, so the channel runs here.
 */
package cn.gundam.sdk.shell.open;

/**
 * The game's parameters for initSdk.
 */
public class ParamInfo {

    private int gameId;
    private UCOrientation orientation;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }

    @Override
    public String toString() {
        return "ParamInfo{gameId=" + gameId + ", orientation=" + orientation + "}";
    }
}
