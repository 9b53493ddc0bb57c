/*
 * saveCxxx returns a list of BdcZfcxxx built from a raw map, a proid and cxdx. updateDjkcxjg
 * accepts that list type plus a proid and returns nothing.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.analysis.model.BdcZfcxxx;
import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcDjkcxServiceImpl.
 */
public interface BdcDjkcxService {
    List<BdcZfcxxx> saveCxxx(Map map, String proid, String cxdx);
    void updateDjkcxjg(List<BdcZfcxxx> bdcZfcxxxList, String proid);
}
