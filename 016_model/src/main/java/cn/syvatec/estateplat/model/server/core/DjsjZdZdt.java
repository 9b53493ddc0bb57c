package cn.syvatec.estateplat.model.server.core;

/**
 * A parcel's map (宗地图) of the cadastre (djsj_zd_zdt): the parcel's number (djh) and the image.
 */
public class DjsjZdZdt {
    private String djh;
    private byte[] zdt;

    public String getDjh() {
        return djh;
    }

    public void setDjh(String djh) {
        this.djh = djh;
    }

    public byte[] getZdt() {
        return zdt;
    }

    public void setZdt(byte[] zdt) {
        this.zdt = zdt;
    }
}
