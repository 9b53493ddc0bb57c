package cn.syvatec.estateplat.service.exchange;

import cn.syvatec.estateplat.model.server.core.BdcXm;

/**
 * 国家汇交报文适配: picks the national access message service of a project by its registration kind and right.
 */
public interface NationalAccessXmlAdapterService {

    /** The message service of the project bdcXm's kind; null when none fits. */
    NationalAccessXmlService getNationalAccessXmlService(BdcXm bdcXm);
}
