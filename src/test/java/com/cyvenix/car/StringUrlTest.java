package com.cyvenix.car;

import static org.junit.Assert.assertTrue;

import com.cyvenix.car.utils.mvc.StringUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StringUrlTest {
    @Test
    public void formItemCarriesItsCode() {
        assertTrue(StringUrl.getFormItem(7).contains("idValue=7"));
    }
}
