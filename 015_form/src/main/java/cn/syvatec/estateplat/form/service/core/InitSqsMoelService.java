/*
 * Declares the steps that fill a Spring Model for a project's application form. Methods taking a
 * BdcXm work per project and several come in single and Multi pairs. Those returning Model hand
 * back the model for chaining, and those returning String give a String result. getBdbzqseAll
 * writes into the given model and returns nothing. The proid-based methods take the project id,
 * some together with its QllxVo.
 */
package cn.syvatec.estateplat.form.service.core;

import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import org.springframework.ui.Model;

public interface InitSqsMoelService {

    Model initializeZdbforSqsModel(Model model, BdcXm bdcXm);

    Model initializeZdbforMultiSqsModel(Model model, BdcXm bdcXm);

    Model initializeQlrSqsModel(Model model, BdcXm bdcXm);

    Model initializeQlrMultiSqsModel(Model model, BdcXm bdcXm);

    String initializeZxdjSqsModel(Model model, BdcXm bdcXm);

    String initializeCtdSqsModel(Model model, BdcXm bdcXm);

    String initializeDyqSqsModel(Model model, BdcXm bdcXm);

    String initializeYySqsModel(Model model, BdcXm bdcXm);

    String initializeYgSqsModel(Model model, BdcXm bdcXm);

    String initializeCqSqsModel(Model model, BdcXm bdcXm);

    String initializeDyaqSqsModel(Model model, BdcXm bdcXm);

    String initializeCqSqsxxMulti(Model model, BdcXm bdcXm);

    String initializeDyaqSqsxxMulti(Model model, BdcXm bdcXm);

    Model initializeQlqtzkSqsModel(Model model, String proid, QllxVo qllxVo);

    Model initializeFjSqsModel(Model model, String proid, QllxVo qllxVo);

    Model initializeSpxxForSqsModel(Model model, String proid);

    Model initializeSpxxForMultiSqsModel(Model model, String proid);

    void getBdbzqseAll(Model model,BdcXm bdcXm,BdcSpxx bdcSpxx);
}
