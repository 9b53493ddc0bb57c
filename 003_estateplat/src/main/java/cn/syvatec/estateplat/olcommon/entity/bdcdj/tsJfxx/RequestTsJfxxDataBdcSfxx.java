/*
 * Groups the parts of one fee request: a single RequestTsJfxxDataBdcSlSfxx, a single
 * RequestTsJfxxDataDsfSfxx and a list of RequestTsJfxxDataBdcSlSfxm items, each read and written
 * through its own getter and setter. The class does no checks, so any part that was never set is
 * read back as null.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tsJfxx;

import java.util.List;

/**
 * <p>征收金额分割</p>
 *
 */
public class RequestTsJfxxDataBdcSfxx {
    private RequestTsJfxxDataBdcSlSfxx bdcSlSfxxDO;
    private RequestTsJfxxDataDsfSfxx dsfSfxxDTO;
    /**
     * The setter stores the caller's list reference, and the getter returns that same list, so
     * changes made through either one show up in the other.
     */
    private List<RequestTsJfxxDataBdcSlSfxm> bdcSlSfxmDOS;

    public RequestTsJfxxDataBdcSlSfxx getBdcSlSfxxDO() {
        return bdcSlSfxxDO;
    }

    public void setBdcSlSfxxDO(RequestTsJfxxDataBdcSlSfxx bdcSlSfxxDO) {
        this.bdcSlSfxxDO = bdcSlSfxxDO;
    }

    public RequestTsJfxxDataDsfSfxx getDsfSfxxDTO() {
        return dsfSfxxDTO;
    }

    public void setDsfSfxxDTO(RequestTsJfxxDataDsfSfxx dsfSfxxDTO) {
        this.dsfSfxxDTO = dsfSfxxDTO;
    }

    public List<RequestTsJfxxDataBdcSlSfxm> getBdcSlSfxmDOS() {
        return bdcSlSfxmDOS;
    }

    public void setBdcSlSfxmDOS(List<RequestTsJfxxDataBdcSlSfxm> bdcSlSfxmDOS) {
        this.bdcSlSfxmDOS = bdcSlSfxmDOS;
    }
}
