package cn.syvatec.estateplat.service.exchange;

import cn.syvatec.estateplat.model.exchange.national.HeadModel;

/**
 * 国家汇交报文头: the head of a national access message of a project, and the keeping of a message sent.
 */
public interface NationalAccessHeadModelService {

    /** The head of the message of the project (business number) ywh; null without one. */
    HeadModel getAccessHeadModel(String ywh);

    /** The head of the message of the project ywh, only for the unit bdcdyh where one is given. */
    HeadModel getAccessHeadModel(String ywh, String bdcdyh);

    /** Keeps the national message xml with its head. */
    void saveAccessHeadData(HeadModel headModel, String xml);

    /** Keeps the provincial message xml with its head. */
    void saveProvinceAccessHeadData(HeadModel headModel, String xml);
}
