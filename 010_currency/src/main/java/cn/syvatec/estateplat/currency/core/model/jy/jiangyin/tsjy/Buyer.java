package cn.syvatec.estateplat.currency.core.model.jy.jiangyin.tsjy;

/**
 * One buyer entry in JyxxData.buyerlist. Seller has the same three String fields under seller
 * names.
 */
public class Buyer {
    private String buyerauthid;
    private String buyerauthtype;
    private String buyername;


    /**
     * 设置 buyerauthid
     *
     * @param buyerauthid
     */
    public void setBuyerauthid(String buyerauthid) {
        // Values are stored as given. Null or empty strings are accepted, and nothing checks
        // buyerauthid against buyerauthtype.
        this.buyerauthid = buyerauthid;
    }


    /**
     * 获取 buyerauthid
     *
     * @return
     */
    public String getBuyerauthid() {
        return this.buyerauthid;
    }


    /**
     * 设置 buyerauthtype
     *
     * @param buyerauthtype
     */
    public void setBuyerauthtype(String buyerauthtype) {
        this.buyerauthtype = buyerauthtype;
    }


    /**
     * 获取 buyerauthtype
     *
     * @return
     */
    public String getBuyerauthtype() {
        return this.buyerauthtype;
    }


    /**
     * 设置 buyername
     *
     * @param buyername
     */
    public void setBuyername(String buyername) {
        this.buyername = buyername;
    }


    /**
     * 获取 buyername
     *
     * @return
     */
    public String getBuyername() {
        return this.buyername;
    }


}
