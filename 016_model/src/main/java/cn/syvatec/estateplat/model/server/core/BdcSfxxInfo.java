/*
 * Holds one row of BDC_SFXX_INFO as a plain bean keyed by orderno, with a getter and setter per
 * field and no logic. Every field is a String, including those whose comments mark them as amounts
 * and times, so the class neither checks nor converts their formats and callers must parse them.
 * Fields start as null and remain so until set.
 */
package cn.syvatec.estateplat.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "BDC_SFXX_INFO")
public class BdcSfxxInfo {
    @Id
    private String orderno;//主键-订单号
    /**
     * sfxxid is the one field name this class shares with BdcSfxm.
     */
    private String sfxxid;//收费ID
    private String unitno;
    private String unitname;
    /**
     * receiveableamt, receivedamt and overdueamount are Strings, so comparing or summing them
     * needs parsing first: Double.parseDouble("100.00") gives 100.0, while a non-numeric value
     * throws NumberFormatException.
     */
    private String receiveableamt;//应收金额
    /**
     * createtime and paidtime are Strings with no fixed format here, and comparing them as text
     * goes by characters, so "9:30" sorts after "10:15" because '9' is greater than '1'.
     */
    private String createtime;//创建时间
    /**
     * status holds any text; no set of allowed values is defined in this class.
     */
    private String status;//状态
    private String payername;//付款人姓名
    /**
     * The payer fields and the payee fields below are parallel sets; setting one side never
     * touches the other.
     */
    private String payeraccountno;//付款人账号
    private String payerbankname;//付款人银行名称
    private String payertel;//付款人电话
    private String payeename;//收款人姓名
    private String payeeaccountno;//收款人账号
    private String payeebankname;//收款人银行名称
    private String createuserid;//创建人
    private String remark;//备注信息
    private String attachinfo;//附加信息
    private String uniquemark;
    /**
     * qrcodeurl is stored exactly as given, with no URL check.
     */
    private String qrcodeurl;//二维码链接
    private String billcode;//票据代码
    private String billno;//票据号码
    private String random;
    private String paidtime;//付款时间
    private String overdueamount;
    private String receivedamt;//实收金额
    private String serialno;//流水号
    private String image;
    /**
     * fpbh and fpyh are separate Strings; nothing here derives one from the other.
     */
    private String fpbh;//发票编号
    private String fpyh;
    private String cpr;
    private String fkfs;//付款方式
    private String acquire;
    private String remark2;//备注
    /**
     * payInfo is the only mixed-case field name; its accessors getPayInfo and setPayInfo give it
     * the bean property name payInfo.
     */
    private String payInfo;
    private String payerno;
    private String filetype;

    /**
     * These accessors and those for payerno sit ahead of the rest and out of field order; the
     * order has no effect on the mapping.
     */
    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
    public String getPayerno() {
        return payerno;
    }

    public void setPayerno(String payerno) {
        this.payerno = payerno;
    }

    public String getSfxxid() {
        return sfxxid;
    }

    public void setSfxxid(String sfxxid) {
        this.sfxxid = sfxxid;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getUnitno() {
        return unitno;
    }

    public void setUnitno(String unitno) {
        this.unitno = unitno;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getReceiveableamt() {
        return receiveableamt;
    }

    public void setReceiveableamt(String receiveableamt) {
        this.receiveableamt = receiveableamt;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayername() {
        return payername;
    }

    public void setPayername(String payername) {
        this.payername = payername;
    }

    public String getPayeraccountno() {
        return payeraccountno;
    }

    public void setPayeraccountno(String payeraccountno) {
        this.payeraccountno = payeraccountno;
    }

    public String getPayerbankname() {
        return payerbankname;
    }

    public void setPayerbankname(String payerbankname) {
        this.payerbankname = payerbankname;
    }

    public String getPayertel() {
        return payertel;
    }

    public void setPayertel(String payertel) {
        this.payertel = payertel;
    }

    public String getPayeename() {
        return payeename;
    }

    public void setPayeename(String payeename) {
        this.payeename = payeename;
    }

    public String getPayeeaccountno() {
        return payeeaccountno;
    }

    public void setPayeeaccountno(String payeeaccountno) {
        this.payeeaccountno = payeeaccountno;
    }

    public String getPayeebankname() {
        return payeebankname;
    }

    public void setPayeebankname(String payeebankname) {
        this.payeebankname = payeebankname;
    }

    public String getCreateuserid() {
        return createuserid;
    }

    public void setCreateuserid(String createuserid) {
        this.createuserid = createuserid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAttachinfo() {
        return attachinfo;
    }

    public void setAttachinfo(String attachinfo) {
        this.attachinfo = attachinfo;
    }

    public String getUniquemark() {
        return uniquemark;
    }

    public void setUniquemark(String uniquemark) {
        this.uniquemark = uniquemark;
    }

    public String getQrcodeurl() {
        return qrcodeurl;
    }

    public void setQrcodeurl(String qrcodeurl) {
        this.qrcodeurl = qrcodeurl;
    }

    public String getBillcode() {
        return billcode;
    }

    public void setBillcode(String billcode) {
        this.billcode = billcode;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getPaidtime() {
        return paidtime;
    }

    public void setPaidtime(String paidtime) {
        this.paidtime = paidtime;
    }

    public String getOverdueamount() {
        return overdueamount;
    }

    public void setOverdueamount(String overdueamount) {
        this.overdueamount = overdueamount;
    }

    public String getReceivedamt() {
        return receivedamt;
    }

    public void setReceivedamt(String receivedamt) {
        this.receivedamt = receivedamt;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFpbh() {
        return fpbh;
    }

    public void setFpbh(String fpbh) {
        this.fpbh = fpbh;
    }

    public String getFpyh() {
        return fpyh;
    }

    public void setFpyh(String fpyh) {
        this.fpyh = fpyh;
    }

    public String getCpr() {
        return cpr;
    }

    public void setCpr(String cpr) {
        this.cpr = cpr;
    }

    public String getFkfs() {
        return fkfs;
    }

    public void setFkfs(String fkfs) {
        this.fkfs = fkfs;
    }

    public String getAcquire() {
        return acquire;
    }

    public void setAcquire(String acquire) {
        this.acquire = acquire;
    }

    /**
     * remark2 and remark are independent fields; setting one leaves the other unchanged.
     */
    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    /**
     * filetype is a bare String; this class does not check it against image or any list of types.
     */
    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }
}
