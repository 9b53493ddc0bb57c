/*
 * Holds one ResponseBdcSlHsxxDO together with a list of ResponseBdcSlHsxxMxDO entries, both null
 * until set.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response;

import java.util.List;

/**
 * @description: 完税实体
 */
public class ResponseBdcSwxxDtos {
    private ResponseBdcSlHsxxDO bdcSlHsxxDO;
    /**
     * Stored by reference: the setter keeps the caller's list, so later changes to that list show
     * through the getter.
     */
    private List<ResponseBdcSlHsxxMxDO> bdcSlHsxxMxDOList;

    public ResponseBdcSlHsxxDO getBdcSlHsxxDO() {
        return bdcSlHsxxDO;
    }

    public void setBdcSlHsxxDO(ResponseBdcSlHsxxDO bdcSlHsxxDO) {
        this.bdcSlHsxxDO = bdcSlHsxxDO;
    }

    public List<ResponseBdcSlHsxxMxDO> getBdcSlHsxxMxDOList() {
        return bdcSlHsxxMxDOList;
    }

    public void setBdcSlHsxxMxDOList(List<ResponseBdcSlHsxxMxDO> bdcSlHsxxMxDOList) {
        this.bdcSlHsxxMxDOList = bdcSlHsxxMxDOList;
    }
}
