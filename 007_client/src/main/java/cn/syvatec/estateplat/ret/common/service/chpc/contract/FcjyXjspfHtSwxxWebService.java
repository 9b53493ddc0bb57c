package cn.syvatec.estateplat.ret.common.service.chpc.contract;

/**
 * The tax data (税务信息) of a sales contract, kept up to date whenever a section of the contract is saved.
 */
public interface FcjyXjspfHtSwxxWebService {

    /**
     * Builds the contract's tax data from its saved sections and keeps it.
     */
    void initSaveHtSwxx(String htid);
}
