package com.cyvenix.car;

import static org.junit.Assert.assertTrue;

import com.cyvenix.car.ui.activity.MainActivity;

import org.junit.Test;

/** The start: launcher, privacy dialog, then the main screen with its home tab filled. */
public class AppStartTest extends AppTest {

    @Test
    public void startsAtLauncherAndFillsHome() {
        MainActivity main = startApp();
        String shown = texts(main);
        System.out.println("MainActivity: " + shown);
        assertTrue(shown, shown.contains("首页"));
    }
}
