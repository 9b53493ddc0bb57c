/*
 * Holder of three Strings, bdcdyh, msg and yzlx. yzlx is declared after its own accessors, which
 * changes nothing at run time.
 */
package cn.syvatec.estateplat.olcommon.entity;

public class Sfcjyz {

    private String bdcdyh;//bdcdyh
    private String msg;//msg

    public String getYzlx() {
        return yzlx;
    }

    public void setYzlx(String yzlx) {
        this.yzlx = yzlx;
    }

    private String yzlx;//yzlx


    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
