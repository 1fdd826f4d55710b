package com.cyvenix.car.event;

/**
 * 首页 热销车源瀑布展示
 */
public class ShowCheapCar {
}
