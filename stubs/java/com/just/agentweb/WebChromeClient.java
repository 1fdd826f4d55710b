// Stand-in for AgentWeb's WebChromeClient (see the class comment).
package com.just.agentweb;

/**
 * Stand-in for AgentWeb's WebChromeClient: a small working replacement written from this app's
 * callers. The platform WebChromeClient, given to AgentBuilder.setWebChromeClient.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
