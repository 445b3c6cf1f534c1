/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.ralnodex.laya.permission;

/**
 * 权限申请异常
 */
public class AgentPermissionException extends RuntimeException {
    public AgentPermissionException(String message) {
        super(message);
    }
}
