package cn.syvatec.estateplat.ret.common.model.stockHouse.contract;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_clf_zlhtzt")
public class FcjyClfZlhtzt implements InsertVo {
    @Id
    private String ztid;
    /**
     * Plain String. Nothing in this class checks that it names an existing row or that it is
     * unique.
     */
    private String zlhtid;
    private String hbh;    // 编号
    /**
     * The category is stored as text, so lookups must use the exact string. "1" matches, but " 1"
     * or "01" do not.
     */
    private String ztlb;//0：卖方，1：买方，2：代理人，3：担保人
    private String ztxm;//姓名
    /**
     * Kept as a String so the three-digit codes keep their leading zeros. Stored as a number,
     * "001" would read back as 1 and would no longer match any code in this list.
     */
    private String zjlb;//000:身份证 001:户口簿 003:军官证 004:警官证 005:士兵证 006:护照 007:港澳居民来往内地通行证 008:出生证 009:临时身份证 010:港澳同胞回乡证 011:营业执照 012:法定代表人身份证明 013:台湾居民来往大陆通行证 014:中国护照 015:高校毕业证书 016:劳动手册 017:外国人永久居留证 018:中华人民共和国律师执业证 019:农村土地承包合同书 020:集体土地使用证 021:军人证
    private String zjhm;//证件号码
    private String dz;//地址
    private String lxdh;//联系电话
    private String yb;//邮编
    private String dlrxm;//代理人姓名
    /**
     * The dlr- fields repeat the party's own zjlb, zjhm, dz, lxdh and yb for a second person, and
     * add gj, csrq, xb, lx, hjszd and zsd. All start as null, and nothing here requires them to be
     * filled.
     */
    private String dlrzjlb;
    private String dlrzjhm;
    private String dlrdz;
    private String dlrlxdh;
    private String dlryb;
    private String dlrgj;
    /**
     * java.util.Date is mutable, and the getter returns the stored object rather than a copy.
     * Changing the returned Date therefore changes this entity too. The same holds for dbrcsrq.
     */
    private java.util.Date dlrcsrq;
    private String dlrxb;
    private String dlrlx;
    /**
     * The dbr- fields follow the dlr- layout field for field, from xm through hjszd and zsd. A
     * column added to one group has no counterpart in the other unless it is added there too.
     */
    private String dbrxm;
    private String dbrzjlb;
    private String dbrzjhm;
    private String dbrdz;
    private String dbrlxdh;
    private String dbryb;
    private String dbrgj;
    private java.util.Date dbrcsrq;
    private String dbrxb;
    private String dbrlx;
    private String dbrhjszd;
    private String dbrzsd;
    private String dlrhjszd;
    private String dlrzsd;
    /**
     * Free text. Like every field here it has no length check, so any limit is set only by the
     * column itself.
     */
    private String bz;//备注

    /**
     * @return ZTID
     */
    public String getZtid() {
        return ztid;
    }

    /**
     * @param ztid
     */
    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    /**
     * @return ZLHTID
     */
    public String getZlhtid() {
        return zlhtid;
    }

    /**
     * @param zlhtid
     */
    public void setZlhtid(String zlhtid) {
        this.zlhtid = zlhtid;
    }

    /**
     * 获取编号
     *
     * @return HBH - 编号
     */
    public String getHbh() {
        return hbh;
    }

    /**
     * 设置编号
     *
     * @param hbh 编号
     */
    public void setHbh(String hbh) {
        this.hbh = hbh;
    }

    /**
     * @return ZTLB
     */
    public String getZtlb() {
        return ztlb;
    }

    /**
     * @param ztlb
     */
    public void setZtlb(String ztlb) {
        this.ztlb = ztlb;
    }

    /**
     * 获取姓名
     *
     * @return ZTXM - 姓名
     */
    public String getZtxm() {
        return ztxm;
    }

    /**
     * 设置姓名
     *
     * @param ztxm 姓名
     */
    public void setZtxm(String ztxm) {
        this.ztxm = ztxm;
    }

    /**
     * 获取证件类别
     *
     * @return ZJLB - 证件类别
     */
    public String getZjlb() {
        return zjlb;
    }

    /**
     * 设置证件类别
     *
     * @param zjlb 证件类别
     */
    public void setZjlb(String zjlb) {
        this.zjlb = zjlb;
    }

    /**
     * 获取证件号码
     *
     * @return ZJHM - 证件号码
     */
    public String getZjhm() {
        return zjhm;
    }

    /**
     * 设置证件号码
     *
     * @param zjhm 证件号码
     */
    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    /**
     * 获取地址
     *
     * @return DZ - 地址
     */
    public String getDz() {
        return dz;
    }

    /**
     * 设置地址
     *
     * @param dz 地址
     */
    public void setDz(String dz) {
        this.dz = dz;
    }

    /**
     * 获取联系电话
     *
     * @return LXDH - 联系电话
     */
    public String getLxdh() {
        return lxdh;
    }

    /**
     * 设置联系电话
     *
     * @param lxdh 联系电话
     */
    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    /**
     * 获取邮编
     *
     * @return YB - 邮编
     */
    public String getYb() {
        return yb;
    }

    /**
     * 设置邮编
     *
     * @param yb 邮编
     */
    public void setYb(String yb) {
        this.yb = yb;
    }

    /**
     * 获取代理人姓名
     *
     * @return DLRXM - 代理人姓名
     */
    public String getDlrxm() {
        return dlrxm;
    }

    /**
     * 设置代理人姓名
     *
     * @param dlrxm 代理人姓名
     */
    public void setDlrxm(String dlrxm) {
        this.dlrxm = dlrxm;
    }

    /**
     * @return DLRZJLB
     */
    public String getDlrzjlb() {
        return dlrzjlb;
    }

    /**
     * @param dlrzjlb
     */
    public void setDlrzjlb(String dlrzjlb) {
        this.dlrzjlb = dlrzjlb;
    }

    /**
     * @return DLRZJHM
     */
    public String getDlrzjhm() {
        return dlrzjhm;
    }

    /**
     * @param dlrzjhm
     */
    public void setDlrzjhm(String dlrzjhm) {
        this.dlrzjhm = dlrzjhm;
    }

    /**
     * @return DLRDZ
     */
    public String getDlrdz() {
        return dlrdz;
    }

    /**
     * @param dlrdz
     */
    public void setDlrdz(String dlrdz) {
        this.dlrdz = dlrdz;
    }

    /**
     * @return DLRLXDH
     */
    public String getDlrlxdh() {
        return dlrlxdh;
    }

    /**
     * @param dlrlxdh
     */
    public void setDlrlxdh(String dlrlxdh) {
        this.dlrlxdh = dlrlxdh;
    }

    /**
     * @return DLRYB
     */
    public String getDlryb() {
        return dlryb;
    }

    /**
     * @param dlryb
     */
    public void setDlryb(String dlryb) {
        this.dlryb = dlryb;
    }

    /**
     * @return DLRGJ
     */
    public String getDlrgj() {
        return dlrgj;
    }

    /**
     * @param dlrgj
     */
    public void setDlrgj(String dlrgj) {
        this.dlrgj = dlrgj;
    }

    /**
     * @return DLRCSRQ
     */
    public java.util.Date getDlrcsrq() {
        return dlrcsrq;
    }

    /**
     * @param dlrcsrq
     */
    public void setDlrcsrq(java.util.Date dlrcsrq) {
        this.dlrcsrq = dlrcsrq;
    }

    /**
     * @return DLRXB
     */
    public String getDlrxb() {
        return dlrxb;
    }

    /**
     * @param dlrxb
     */
    public void setDlrxb(String dlrxb) {
        this.dlrxb = dlrxb;
    }

    /**
     * @return DLRLX
     */
    public String getDlrlx() {
        return dlrlx;
    }

    /**
     * @param dlrlx
     */
    public void setDlrlx(String dlrlx) {
        this.dlrlx = dlrlx;
    }

    /**
     * @return DBRXM
     */
    public String getDbrxm() {
        return dbrxm;
    }

    /**
     * @param dbrxm
     */
    public void setDbrxm(String dbrxm) {
        this.dbrxm = dbrxm;
    }

    /**
     * @return DBRZJLB
     */
    public String getDbrzjlb() {
        return dbrzjlb;
    }

    /**
     * @param dbrzjlb
     */
    public void setDbrzjlb(String dbrzjlb) {
        this.dbrzjlb = dbrzjlb;
    }

    /**
     * @return DBRZJHM
     */
    public String getDbrzjhm() {
        return dbrzjhm;
    }

    /**
     * @param dbrzjhm
     */
    public void setDbrzjhm(String dbrzjhm) {
        this.dbrzjhm = dbrzjhm;
    }

    /**
     * @return DBRDZ
     */
    public String getDbrdz() {
        return dbrdz;
    }

    /**
     * @param dbrdz
     */
    public void setDbrdz(String dbrdz) {
        this.dbrdz = dbrdz;
    }

    /**
     * @return DBRLXDH
     */
    public String getDbrlxdh() {
        return dbrlxdh;
    }

    /**
     * @param dbrlxdh
     */
    public void setDbrlxdh(String dbrlxdh) {
        this.dbrlxdh = dbrlxdh;
    }

    /**
     * @return DBRYB
     */
    public String getDbryb() {
        return dbryb;
    }

    /**
     * @param dbryb
     */
    public void setDbryb(String dbryb) {
        this.dbryb = dbryb;
    }

    /**
     * @return DBRGJ
     */
    public String getDbrgj() {
        return dbrgj;
    }

    /**
     * @param dbrgj
     */
    public void setDbrgj(String dbrgj) {
        this.dbrgj = dbrgj;
    }

    /**
     * @return DBRCSRQ
     */
    public java.util.Date getDbrcsrq() {
        return dbrcsrq;
    }

    /**
     * @param dbrcsrq
     */
    public void setDbrcsrq(java.util.Date dbrcsrq) {
        this.dbrcsrq = dbrcsrq;
    }

    /**
     * @return DBRXB
     */
    public String getDbrxb() {
        return dbrxb;
    }

    /**
     * @param dbrxb
     */
    public void setDbrxb(String dbrxb) {
        this.dbrxb = dbrxb;
    }

    /**
     * @return DBRLX
     */
    public String getDbrlx() {
        return dbrlx;
    }

    /**
     * @param dbrlx
     */
    public void setDbrlx(String dbrlx) {
        this.dbrlx = dbrlx;
    }

    /**
     * @return DBRHJSZD
     */
    public String getDbrhjszd() {
        return dbrhjszd;
    }

    /**
     * @param dbrhjszd
     */
    public void setDbrhjszd(String dbrhjszd) {
        this.dbrhjszd = dbrhjszd;
    }

    /**
     * @return DBRZSD
     */
    public String getDbrzsd() {
        return dbrzsd;
    }

    /**
     * @param dbrzsd
     */
    public void setDbrzsd(String dbrzsd) {
        this.dbrzsd = dbrzsd;
    }

    /**
     * @return DLRHJSZD
     */
    public String getDlrhjszd() {
        return dlrhjszd;
    }

    /**
     * @param dlrhjszd
     */
    public void setDlrhjszd(String dlrhjszd) {
        this.dlrhjszd = dlrhjszd;
    }

    /**
     * @return DLRZSD
     */
    public String getDlrzsd() {
        return dlrzsd;
    }

    /**
     * @param dlrzsd
     */
    public void setDlrzsd(String dlrzsd) {
        this.dlrzsd = dlrzsd;
    }

    /**
     * 获取备注
     *
     * @return BZ - 备注
     */
    public String getBz() {
        return bz;
    }

    /**
     * 设置备注
     *
     * @param bz 备注
     */
    public void setBz(String bz) {
        this.bz = bz;
    }
}
