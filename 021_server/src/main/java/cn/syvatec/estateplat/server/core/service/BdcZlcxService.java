/*
 * Three HashMap-based methods: getCxcs and getCxxx return maps for a given proid, and saveCxxx
 * stores such a map together with qlr, qlrzjh and zl.
 */
package cn.syvatec.estateplat.server.core.service;

import java.util.HashMap;

/**
 * 宗地宗海、在建工程自然幢宗地号和零星权利service
 */
public interface BdcZlcxService {

    HashMap getCxcs(String djdzMmyd, String type,String proid);

    void saveCxxx(HashMap cxxx, String proid, String qlr, String qlrzjh, String zl);

    HashMap getCxxx(String djdzMmyd,String proid);
}
