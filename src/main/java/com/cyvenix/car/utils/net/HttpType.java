/*
 * The four request kinds; POST is handled by the default branch of MyHttpUtils' switch.
 */
package com.cyvenix.car.utils.net;

/**
 * How MyHttpUtils sends a request. FILE is a multipart POST.
 */
public enum HttpType {
    GET, POST, PUT, FILE
}
