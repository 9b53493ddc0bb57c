/*
 * Declares two methods that fill a Spring Model for a project's form and return a String: one for
 * a single project, one for several.
 */
package cn.syvatec.estateplat.form.service;

import org.springframework.ui.Model;

public interface BdcModelManageService {

    String getBdcSqsModel(Model model, String proid, String title, String qlid, String wiid);

    String getBdcMultiSqsModel(Model model, String proid, String title, String qlid, String wiid);
}
