/*
 * Serializable holder of three Strings and one list, each behind a plain getter and setter. The
 * list's element type, RequestTsJfxxDataBdcSfxx, is not imported, so it resolves from this tsJfxx
 * package. It is a different class from RequestTsJfxxDataBdcSlSfxx.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tsJfxx;

import java.util.List;
import java.io.Serializable;

public class RequestTsJfxxData implements Serializable {
    private String slbh;
    private String jkfs;
    /**
     * getBdcSfxxDTOS returns this exact list, so edits made through the returned reference are
     * visible in the entity.
     */
    private List<RequestTsJfxxDataBdcSfxx> bdcSfxxDTOS;
    private String kpyh;

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getJkfs() {
        return jkfs;
    }

    public void setJkfs(String jkfs) {
        this.jkfs = jkfs;
    }

    public List<RequestTsJfxxDataBdcSfxx> getBdcSfxxDTOS() {
        return bdcSfxxDTOS;
    }

    public void setBdcSfxxDTOS(List<RequestTsJfxxDataBdcSfxx> bdcSfxxDTOS) {
        this.bdcSfxxDTOS = bdcSfxxDTOS;
    }

    public String getKpyh() {
        return kpyh;
    }

    public void setKpyh(String kpyh) {
        this.kpyh = kpyh;
    }
}
