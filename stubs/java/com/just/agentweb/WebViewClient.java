// Stand-in for AgentWeb's WebViewClient (see the class comment).
package com.just.agentweb;

/**
 * Stand-in for AgentWeb's WebViewClient: a small working replacement written from this app's
 * callers. The platform WebViewClient, given to AgentBuilder.setWebViewClient.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
