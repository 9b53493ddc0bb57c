/*
 * Declares contract lookups by htbh and imports of contract or attachment data into a project. The
 * response entity returned by getHtxxxxResponseEntityByHtbh is the input that
 * getJyhtxxByHtxxxxResponseEntity converts.
 */
package cn.syvatec.estateplat.currency.service.jy.tc;

import cn.syvatec.estateplat.currency.core.model.jy.tc.JyhtxxResult;
import cn.syvatec.estateplat.currency.core.model.jy.tc.respose.HtxxxxResponseEntity;
import cn.syvatec.estateplat.currency.core.model.jy.tc.respose.JygzsResponseEntity;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface GxJyxxService {
    HtxxxxResponseEntity getHtxxxxResponseEntityByHtbh(String htbh);

    JyhtxxResult getJyhtxxByHtxxxxResponseEntity(HtxxxxResponseEntity htxxxxResponseEntity);
    Map importHtxxxx(String htbh,String proid);
    JygzsResponseEntity getJygzsResponseEntityByHtbh(String htbh);
    /**
     * Takes the already loaded project object instead of a proid.
     */
    Map importJyxx(JSONObject fjxx,BdcXm bdcXmByProid);

}
