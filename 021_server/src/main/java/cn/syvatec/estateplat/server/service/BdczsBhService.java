package cn.syvatec.estateplat.server.service;

import cn.syvatec.estateplat.model.server.core.BdcXtConfig;

/**
 * 证书号: the numbering of the certificates.
 */
public interface BdczsBhService {

    /**
     * The initial serial of the certificates of the kind zstype this year: the first (lowest) that the system issued,
     * from which its own numbering runs; null before it issued one.
     */
    Integer getBdcqzhInitNumber(String zstype);

    /**
     * The year of the certificates' numbers: the numbering configuration's nf, else this year.
     */
    String getBhYear(BdcXtConfig bdcXtConfig);

    /**
     * The province's short name (省市简称) in the certificates' numbers: the configuration's sqsjc; "" without one.
     */
    String getProvinceShortName(BdcXtConfig bdcXtConfig);

    /**
     * The district's name (所在市县) in the certificates' numbers: the configuration's szsxqc; "" without one.
     */
    String getXzqShortName(BdcXtConfig bdcXtConfig);
}
