/*
 * Carries a single cxbh string and, unlike most request models here, has no XML root annotation.
 */
package cn.syvatec.estateplat.analysis.webservice.model;

/**
 * 根据查询编号查询查询结果的参数
 */
public class CxjgCheckParam {

    String cxbh;


    public String getCxbh() {
        return cxbh;
    }

    public void setCxbh(String cxbh) {
        this.cxbh = cxbh;
    }

}
