/*
 * Pairs gyr and gyrzh as one entry of Bdcdjxx.gyrList, with hand-written accessors and
 * reference-based equals.
 */
package cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx;

import java.io.Serializable;

public class Gyrxx implements Serializable {
    private String gyr;

    public String getGyr() {
        return gyr;
    }

    public void setGyr(String gyr) {
        this.gyr = gyr;
    }
    private String gyrzh;

    public String getGyrzh() {
        return gyrzh;
    }

    public void setGyrzh(String gyrzh) {
        this.gyrzh = gyrzh;
    }
}
