package com.cyvenix.car.bean;

import java.io.Serializable;

/**
     *   超级父 转换实体类
     *
 */
public class BaseBean implements Serializable{
}
