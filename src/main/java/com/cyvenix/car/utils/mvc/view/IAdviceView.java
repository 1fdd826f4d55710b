/*
 * Callbacks for a screen that receives AdviceBean lists and commit confirmations.
 */
package com.cyvenix.car.utils.mvc.view;

import com.cyvenix.car.utils.mvc.model.gson.AdviceBean;

import java.util.List;

public interface IAdviceView extends IBaseView {

    void onAdviceList(List<AdviceBean> adviceBeans);

    /**
     * Carries no data, so the implementer learns only that the commit succeeded.
     */
    void onCommitSuccess();

}
