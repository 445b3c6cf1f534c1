package com.ralnodex.laya.permission;

/**
 * A permission with the text that the dialogs show for it.
 */
public class PermissionParam {

    private final String permission;
    private final String text;

    public PermissionParam(String permission, String text) {
        this.permission = permission;
        this.text = text;
    }

    public String getPermission() {
        return permission;
    }

    /**
     * The denied and the necessary dialog show the same text: the constructor carries one.
     */
    public String getDeniedText() {
        return text;
    }

    public String getNecessaryText() {
        return text;
    }
}
