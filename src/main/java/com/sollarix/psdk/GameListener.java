package com.sollarix.psdk;

/**
 * SDK results for the game. Codes: 1000 = success, 1001 = failure.
 */
public interface GameListener {

    void onInit(int code);

    void onLogin(int code, String token);

    void onPay(int code, String msg);

    void onLogout();

    void onRealName(int code);

    void onAntiAddiction(int code);

    void onExit();
}
