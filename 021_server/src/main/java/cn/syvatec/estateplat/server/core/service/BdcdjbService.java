package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;

import java.util.List;

/**
 * 不动产登记簿: the registers of the registration. the books of a parcel.
 */
public interface BdcdjbService {

    /**
     * The registers (bdc_bdcdjb) of the parcel zdzhh; none for a blank one.
     */
    List<BdcBdcdjb> selectBdcdjb(String zdzhh);
}
