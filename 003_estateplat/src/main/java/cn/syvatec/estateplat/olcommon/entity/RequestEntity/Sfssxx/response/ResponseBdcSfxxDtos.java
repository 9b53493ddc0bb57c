/*
 * Pairs one ResponseBdcSlSfxxDO with a list of ResponseBdcSlSfxmDO records in a mutable holder.
 * Both fields start null, and nothing here links the list entries to the single record.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response;

import java.util.List;

public class ResponseBdcSfxxDtos {

    private ResponseBdcSlSfxxDO bdcSlSfxxDO;
    private List<ResponseBdcSlSfxmDO> bdcSlSfxmDOS;

    public ResponseBdcSlSfxxDO getBdcSlSfxxDO() {
        return bdcSlSfxxDO;
    }

    public void setBdcSlSfxxDO(ResponseBdcSlSfxxDO bdcSlSfxxDO) {
        this.bdcSlSfxxDO = bdcSlSfxxDO;
    }

    public List<ResponseBdcSlSfxmDO> getBdcSlSfxmDOS() {
        return bdcSlSfxmDOS;
    }

    public void setBdcSlSfxmDOS(List<ResponseBdcSlSfxmDO> bdcSlSfxmDOS) {
        this.bdcSlSfxmDOS = bdcSlSfxmDOS;
    }
}
