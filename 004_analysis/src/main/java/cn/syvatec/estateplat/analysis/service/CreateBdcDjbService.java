/*
 * Declares lookups keyed by bdcdyh that return DjbQlPro lists or a HashMap, plus getStartPageBy,
 * which maps a clid and an ind to a String.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.model.server.core.DjbQlPro;

import java.util.HashMap;
import java.util.List;

public interface CreateBdcDjbService {
    public List<DjbQlPro> getQlByBdcdy(String bdcdyh);

    public List<DjbQlPro> getQlByBdcdyForDjdy(String bdcdyh);

    public HashMap<String,Object> getQlPageByBdcdyh(String bdcdyh);

    public String getStartPageBy(String clid, String ind);
}
