/*
 * Declares members over exchange models: a DataModel handled with a proid, a HeadModel alone, any
 * Object with a list of zdlx names and a proid, and a String result for a dm and zdlx.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.model.exchange.national.HeadModel;
import java.util.List;

/**
 * 010's service, with the members that BdcdjExchangeZddzServiceImpl implements.
 */
public interface BdcdjExchangeZddzService {

    DataModel handleZddz(DataModel dataModel,String proid);

    HeadModel handleHeadZddz(HeadModel headModel);

    void doObj(Object obj, List<String> zdlxList, String proid);

    String getStdmc(String dm,String zdlx);
}
