package com.cyvenix.car.utils.setting;

/**
 * Declares no default methods, so every implementer must define all three.
 */
public interface SettingService {
    void execute();
    void execute(int mode);
    void cancel();
}
