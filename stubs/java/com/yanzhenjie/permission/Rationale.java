/** Stand-in for AndPermission's Rationale: a small working replacement written from this app's callers. */
package com.yanzhenjie.permission;

import android.content.Context;

import java.util.List;

/** Explains why the permissions are needed, then continues or cancels through the executor. */
public interface Rationale {
    void showRationale(Context context, List<String> permissions, RequestExecutor executor);
}
