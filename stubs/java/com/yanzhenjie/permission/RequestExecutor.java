/** Stand-in for AndPermission's RequestExecutor: a small working replacement written from this app's callers. */
package com.yanzhenjie.permission;

public interface RequestExecutor {
    /** Goes on to ask the system for the permissions. */
    void execute();

    /** Gives up: the request ends as denied. */
    void cancel();
}
