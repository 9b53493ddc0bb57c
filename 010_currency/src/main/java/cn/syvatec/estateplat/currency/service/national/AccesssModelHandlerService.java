/*
 * Declares the steps that turn a project into an access-log XML message. A
 * NationalAccessXmlService is obtained for a proid, and a MessageModel is built from it. The
 * model's lists are filled through setYgdjList and getZttGyQlrs, and getAccessXML then renders the
 * model as an XML string.
 */
package cn.syvatec.estateplat.currency.service.national;

import cn.syvatec.estateplat.model.exchange.national.MessageModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.ZttGyQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.service.exchange.NationalAccessXmlService;

import java.util.List;

/**
 * accessXml处理Service
 */
public interface AccesssModelHandlerService {

    /**
     * 获取全程留痕XML Model
     *
     * @param proid
     * @return
     */
    NationalAccessXmlService getAccessXmlService(String proid);

    /**
     * 获取全程留痕messageModel
     *
     * @return
     */
    MessageModel getMessageModel(NationalAccessXmlService xmlService, String proid);

    /**
     * A variant of getMessageModel that also receives a bdcdyh, which is used when building the
     * model.
     */
    MessageModel getMessageModelWithBdcdyhModel(NationalAccessXmlService xmlService, String proid, String bdcdyh);

    /**
     * 获取异议登簿XML Model
     *
     * @param messageModel
     * @return
     */
    String getAccessXML(MessageModel messageModel);

    /**
     * 获取规则校验MessageModel
     *
     * @param xmlService
     * @return
     */
    MessageModel getGxMessageModel(NationalAccessXmlService xmlService, String proid);

    /**
     * 生成异议登簿列表
     *
     * @param bdcXm       不动产项目
     * @param messageModel 全程起效模型
     */
    void setYgdjList(BdcXm bdcXm, MessageModel messageModel);


    /**
     * @description 生成全程留痕权利人列表
     */
    List<ZttGyQlr> getZttGyQlrs(String proid, BdcXm bdcXm, MessageModel messageModel);
}
