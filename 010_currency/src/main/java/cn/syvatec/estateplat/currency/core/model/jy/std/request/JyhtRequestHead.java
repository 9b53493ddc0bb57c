package cn.syvatec.estateplat.currency.core.model.jy.std.request;

/**
 * The head of a contract query sent to the new houses' contract system (chpc.url + /rest/v1/qbhtxx): organisation, region, page and size
 */
public class JyhtRequestHead {
    private String orgid;
    private Integer regionCode;
    private Integer page;
    private Integer size;

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public Integer getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
