/** Stand-in for AndPermission's Action: a small working replacement written from this app's callers. */
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {
    void onAction(List<String> permissions);
}
