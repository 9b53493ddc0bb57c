package cn.syvatec.estateplat.olcommon.entity.esign;

public class FlowDocBean {

    /**
    * @Name docFilekey
    * @Description 文件ID
    * @Required Yes
    */
    private String docFilekey;
    /**
    * @Name docName
    * @Description 文件名
    * @Required Yes
    */
    private String docName;

    /**
    * @Name docOrder
    * @Description 合同文件顺序
    * @Required Yes
    */
    private Integer docOrder;
    /**
    * @Name docPwd
    * @Description 文件加密密码
    * @Required No
    */
    private String docPwd;

    public String getDocFilekey() {
        return docFilekey;
    }

    public void setDocFilekey(String docFilekey) {
        this.docFilekey = docFilekey;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public Integer getDocOrder() {
        return docOrder;
    }

    /**
     * docOrder is an Integer, so an unset order is null, and unboxing it to int throws
     * NullPointerException.
     */
    public void setDocOrder(Integer docOrder) {
        this.docOrder = docOrder;
    }

    public String getDocPwd() {
        return docPwd;
    }

    public void setDocPwd(String docPwd) {
        this.docPwd = docPwd;
    }
}
