package cn.syvatec.estateplat.currency.core.model.jy.jiangyin.tsjy;

/**
 * One seller entry in JyxxData.sellerlist, built the same way as Buyer.
 */
public class Seller {
    private String sellerauthid;
    private String sellerauthtype;
    private String sellername;


    /**
     * 设置 sellerauthid
     *
     * @param sellerauthid
     */
    public void setSellerauthid(String sellerauthid) {
        // All three fields are Strings stored as given. Null or empty values are accepted, and
        // sellerauthid is not checked against sellerauthtype.
        this.sellerauthid = sellerauthid;
    }


    /**
     * 获取 sellerauthid
     *
     * @return
     */
    public String getSellerauthid() {
        return this.sellerauthid;
    }


    /**
     * 设置 sellerauthtype
     *
     * @param sellerauthtype
     */
    public void setSellerauthtype(String sellerauthtype) {
        this.sellerauthtype = sellerauthtype;
    }


    /**
     * 获取 sellerauthtype
     *
     * @return
     */
    public String getSellerauthtype() {
        return this.sellerauthtype;
    }


    /**
     * 设置 sellername
     *
     * @param sellername
     */
    public void setSellername(String sellername) {
        this.sellername = sellername;
    }


    /**
     * 获取 sellername
     *
     * @return
     */
    public String getSellername() {
        return this.sellername;
    }


}
