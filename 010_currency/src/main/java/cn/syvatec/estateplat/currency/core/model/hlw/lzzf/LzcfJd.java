/*
 * Holds four values and gives instances a natural order by xh alone.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.lzzf;

public class LzcfJd implements Comparable<LzcfJd> {

    private String mc;
    private String jbr;
    private Integer xh;
    private String signkey;

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getJbr() {
        return jbr;
    }

    public void setJbr(String jbr) {
        this.jbr = jbr;
    }

    public Integer getXh() {
        return xh;
    }

    public void setXh(Integer xh) {
        this.xh = xh;
    }

    public String getSignkey() {
        return signkey;
    }

    public void setSignkey(String signkey) {
        this.signkey = signkey;
    }


    /**
     * Delegates to Integer.compareTo, so xh 2 against 5 gives a negative result and 2 sorts first;
     * a null xh on either side throws NullPointerException, and equal xh values compare as 0
     * whatever mc or the other fields hold.
     */
    @Override
    public int compareTo(LzcfJd o) {
        return this.xh.compareTo(o.getXh());
    }
}
