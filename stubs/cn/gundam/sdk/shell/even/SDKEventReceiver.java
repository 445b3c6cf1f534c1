/*
 * STAND-IN for the UC game SDK (a sign-in and billing service that no registry serves): only the
 * members that AliImpl calls, so the channel runs here.
 */
package cn.gundam.sdk.shell.even;

/**
 * Receives the SDK's events in its methods marked with {@link Subscribe}.
 */
public abstract class SDKEventReceiver {
}
