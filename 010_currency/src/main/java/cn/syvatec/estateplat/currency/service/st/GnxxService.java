/*
 * Declares two lookups that take the same JSONObject input and return lists of Cxjg or HcyxxResult
 * records.
 */
package cn.syvatec.estateplat.currency.service.st;

import cn.syvatec.estateplat.currency.core.model.st.gajg.Cxjg;
import cn.syvatec.estateplat.currency.core.model.st.gajg.HcyxxResult;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public interface GnxxService {
    List<Cxjg> gnxxcx(JSONObject gabsDjjbxx);

    List<HcyxxResult> gnhcyxx(JSONObject gabsDjjbxx);
}
