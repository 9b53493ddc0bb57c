/*
 * Joins a ResquestPageIngo with a ResquestZszmxxData; because that data class has no fields, the
 * paging values are the only state an instance can carry.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;

public class ResquestZszmxx implements Serializable {
    private ResquestPageIngo pageIngo;

    public ResquestPageIngo getPageIngo() {
        return pageIngo;
    }

    public void setPageIngo(ResquestPageIngo pageIngo) {
        this.pageIngo = pageIngo;
    }
    private ResquestZszmxxData data;

    public ResquestZszmxxData getData() {
        return data;
    }

    public void setData(ResquestZszmxxData data) {
        this.data = data;
    }
}
