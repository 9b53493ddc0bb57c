/*
 * Bundles one ClfwqInfo with a list of ClfQlrInfo so they can be returned together, with plain
 * accessors and no logic.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.spfxshtxx;

import cn.syvatec.estateplat.olcommon.entity.jyxt.ClfQlrInfo;
import cn.syvatec.estateplat.olcommon.entity.jyxt.ClfwqInfo;

import java.util.List;

/**
 * <p>Class: GetClfHtLsinfoResult</p>
 * <p>Description:客户端获取存量房历史信息返回实体</p>
 */
public class GetClfHtLsinfoResult {
    /**
     * Both fields are package-private, so code in this package can read or replace them without
     * the accessors.
     */
    ClfwqInfo clfwqinfo;
    List<ClfQlrInfo> clfqlrinfo;

    public ClfwqInfo getClfwqinfo() {
        return clfwqinfo;
    }

    public void setClfwqinfo(ClfwqInfo clfwqinfo) {
        this.clfwqinfo = clfwqinfo;
    }

    public List<ClfQlrInfo> getClfqlrinfo() {
        return clfqlrinfo;
    }

    public void setClfqlrinfo(List<ClfQlrInfo> clfqlrinfo) {
        this.clfqlrinfo = clfqlrinfo;
    }
}
