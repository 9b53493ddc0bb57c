package cn.syvatec.estateplat.currency.service;

/**
 * 010's service, with the members that ZhBdcDataServiceImpl implements.
 */
public interface ZhBdcDataService {

    void zhBdcData();

    void instrData(String bsm,String lx);

    void deleteData(String bsm);
}
