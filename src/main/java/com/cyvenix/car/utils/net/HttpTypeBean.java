/*
 * Describes one request before MyHttpUtils sends it. Type and url are fixed at construction;
 * everything else is optional and set afterwards. Which fields matter depends on the type: GET
 * uses params, POST and PUT use mediaJson when it is set and params otherwise, and FILE uses
 * params plus singlePath with fileKey, allPaths with fileKeys, or both.
 */
package com.cyvenix.car.utils.net;

import java.util.List;
import java.util.Map;

/**
 * One request for MyHttpUtils: its type and url, plus either form params, a JSON body or the
 * files to upload. fileKeys and allPaths pair up by index.
 */
public class HttpTypeBean {
    private HttpType type;
    private String url;
    /**
     * Values are sent with String.valueOf, so a value need not be a String.
     */
    private Map<String, ?> params;
    /**
     * When non-null it replaces params as the body for POST and PUT and is sent as
     * application/json.
     */
    private String mediaJson;
    /**
     * Part name for singlePath; only read when singlePath is set.
     */
    private String fileKey;
    private String singlePath;
    /**
     * Must be set, and at least as long as allPaths, whenever allPaths is, since entry i names the
     * part of file i.
     */
    private List<String> fileKeys;
    private List<String> allPaths;

    public HttpTypeBean(HttpType type, String url) {
        this.type = type;
        this.url = url;
    }

    public HttpType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, ?> getParams() {
        return params;
    }

    public void setParams(Map<String, ?> params) {
        this.params = params;
    }

    public String getMediaJson() {
        return mediaJson;
    }

    public void setMediaJson(String mediaJson) {
        this.mediaJson = mediaJson;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getSinglePath() {
        return singlePath;
    }

    public void setSinglePath(String singlePath) {
        this.singlePath = singlePath;
    }

    public List<String> getFileKeys() {
        return fileKeys;
    }

    public void setFileKeys(List<String> fileKeys) {
        this.fileKeys = fileKeys;
    }

    public List<String> getAllPaths() {
        return allPaths;
    }

    public void setAllPaths(List<String> allPaths) {
        this.allPaths = allPaths;
    }
}
