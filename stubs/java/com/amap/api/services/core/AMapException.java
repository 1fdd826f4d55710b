/** Stand-in for the AMap search SDK's AMapException: a small working replacement written from this app's callers. */
package com.amap.api.services.core;

/** A search that could not be set up. */
public class AMapException extends Exception {
}
