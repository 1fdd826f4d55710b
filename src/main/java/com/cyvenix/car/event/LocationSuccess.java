package com.cyvenix.car.event;

/**
 * 定位成功 或者默认定位
 */
public class LocationSuccess {
}
