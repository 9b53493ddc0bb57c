/*
 * Three-String holder like Sfcjyz but with sfcf in place of msg. The two classes share no
 * supertype, so values move between them only by copying bdcdyh and yzlx field by field.
 */
package cn.syvatec.estateplat.olcommon.entity;

public class SfcjyzPo {

    private String bdcdyh;//bdcdyh
    private String yzlx;//yzlx
    private String sfcf;


    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getSfcf() {
        return sfcf;
    }

    public void setSfcf(String sfcf) {
        this.sfcf = sfcf;
    }

    public String getYzlx() {
        return yzlx;
    }

    public void setYzlx(String yzlx) {
        this.yzlx = yzlx;
    }
}
