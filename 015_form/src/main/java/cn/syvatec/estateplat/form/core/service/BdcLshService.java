package cn.syvatec.estateplat.form.core.service;

/**
 * 流水号: the serial numbers of a kind of number (e.g. 不动产公告), counted per year and district.
 */
public interface BdcLshService {

    /**
     * The district (区划) code of the user's organ; "" when it has none.
     */
    String getQh(String userid);

    /**
     * The next serial of the kind in the year nf and district qh, six digits.
     */
    String getLsh(String ywlx, String nf, String qh);

    /**
     * The number made of the year, the district and the serial.
     */
    String getBh(String ywlx, String nf, String qh, String lsh);
}
