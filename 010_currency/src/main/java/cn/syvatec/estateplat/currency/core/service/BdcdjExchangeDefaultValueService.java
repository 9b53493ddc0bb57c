/*
 * Declares three members around BdcExchangeDefaultValue. One returns the whole list. One takes any
 * Object with such a list, a wdid and a djzx and returns nothing. One takes and returns a
 * MessageModel.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.exchange.national.BdcExchangeDefaultValue;
import cn.syvatec.estateplat.model.exchange.national.MessageModel;
import java.util.List;

/**
 * 010's service, with the members that BdcdjExchangeDefaultValueServiceImpl implements.
 */
public interface BdcdjExchangeDefaultValueService {

    MessageModel handleDefaultValue(MessageModel messageModel);

    void setObjDefaulValue(Object obj, List<BdcExchangeDefaultValue> defaultValueList, String wdid,String djzx);

    List<BdcExchangeDefaultValue> getAllDefaultValueList();
}
