/*
 * STAND-IN for the UC game SDK (a sign-in and billing service that no registry serves): only the
 * members that AliImpl calls, so the channel runs here.
 */
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    LANDSCAPE,
    PORTRAIT
}
