/*
 * Input for splitting by location: a list of property entries, a property certificate number and a
 * district code, each stored as given.
 */
package cn.syvatec.estateplat.olcommon.entity.dzzz.zmfb;

import java.util.List;

/**
 * @desc 座落分宗入参实体类
 */
public class ZmfbEntity {
    private List<ZmfbCqxxEntity> cqxx;
    /**
     * 不动产权证号
     */
    private String bdcqzh;
    /**
     * 区县国土代码
     */
    private String qjgldm;

    public List<ZmfbCqxxEntity> getCqxx() {
        return cqxx;
    }

    /**
     * Stores the list reference rather than a copy.
     */
    public void setCqxx(List<ZmfbCqxxEntity> cqxx) {
        this.cqxx = cqxx;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }

    public String getQjgldm() {
        return qjgldm;
    }

    public void setQjgldm(String qjgldm) {
        this.qjgldm = qjgldm;
    }
}
