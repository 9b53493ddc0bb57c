/*
 * Declares the filling of a Spring Model for list pages. Each init method returns nothing, so its
 * results reach the caller only through the Model; getQyidFromSys alone returns a String.
 */
package cn.syvatec.estateplat.employment.subject.service;

import org.springframework.ui.Model;

/**
 * 从业主体查询页面的模型.
 */
public interface SelectCyztService {

    void initCyqyList(Model model);

    void initCyryList(Model model, String qyid, String ly);

    String getQyidFromSys();

    void initshCyqyList(Model model);

    void initshCyryList(Model model);

    void initCyqyglgxList(Model model);
}
