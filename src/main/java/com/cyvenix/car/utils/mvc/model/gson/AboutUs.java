package com.cyvenix.car.utils.mvc.model.gson;

import com.cyvenix.car.bean.BaseBean;

/**
 * About-us answer. No field of it is read yet.
 */
public class AboutUs extends BaseBean {
}
