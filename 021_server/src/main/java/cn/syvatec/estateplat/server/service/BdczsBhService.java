package cn.syvatec.estateplat.server.service;

/**
 * 证书号: the numbering of the certificates.
 */
public interface BdczsBhService {

    /**
     * The initial serial of the certificates of the kind zstype this year: the first (lowest) that the system issued,
     * from which its own numbering runs; null before it issued one.
     */
    Integer getBdcqzhInitNumber(String zstype);
}
