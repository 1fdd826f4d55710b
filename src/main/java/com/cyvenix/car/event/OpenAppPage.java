/*
 * Immutable event: page is set once by the constructor and has no setter, only getPage.
 */
package com.cyvenix.car.event;

/**
 * Posted when a push notification is opened. page is the notification's "type" extra.
 */
public class OpenAppPage {
    private String page;

    public OpenAppPage(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }
}
