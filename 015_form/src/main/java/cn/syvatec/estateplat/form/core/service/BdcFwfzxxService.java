package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcFwfzxx;

import java.util.List;

/**
 * 房屋分幢信息 (bdc_fwfzxx): the buildings of a several-building house right.
 */
public interface BdcFwfzxxService {
    /**
     * The buildings of the house right qlid, by building number.
     */
    List<BdcFwfzxx> getBdcFwfzxxListByQlid(String qlid);
}
