package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 合同主体信息表
 */
@Table(name="fcjy_xjspf_mmht_zt")
public class FcjyXjspfMmhtZt implements Serializable {
    /** ID */
	@Id
    private String ztid;

    /** 合同ID */
    private String htid;

    /** 主体类别 */
    private String ztlb;

    /** 主体姓名 */
    private String ztxm;

    /** 地址 */
    private String dz;

    /** 邮编 */
    private String yb;

    /** 代理人姓名 */
    private String dlrxm;

    /** 证件类别 */
    private String dlrzjlb;

    /** 国籍省 */
    private String dlrgsd;

    /** 证件号码 */
    private String dlrzjhm;

    /** 地址 */
    private String dlrdz;

    /** 联系电话 */
    private String dlrlxdh;

    /** 邮编 */
    private String dlryb;

    /** 国籍 */
    private String dlrgj;

    /** 出生日期 */
    private Date dlrcsrq;

    /** 性别 */
    private String dlrxb;

    /** 代理人国籍地区类型 */
    private String dlrgjdqlx;

    /** 代理人国籍地区 */
    private String dlrgjdq;

    /** 代表人姓名 */
    private String dbrxm;

    /** 证件类别 */
    private String dbrzjlb;

    /** 国籍省 */
    private String dbrgsd;

    /**代表人省市县*/
    private String dbrssxz;

    /** 证件号码 */
    private String dbrzjhm;

    /** 地址 */
    private String dbrdz;

    /** 联系电话 */
    private String dbrlxdh;

    /** 邮编 */
    private String dbryb;

    /** 国籍 */
    private String dbrgj;

    /** 出生日期 */
    private Date dbrcsrq;

    /** 性别 */
    private String dbrxb;

    /** 代表人国籍地区类型 */
    private String dbrgjdqlx;

    /** 代表人国籍地区 */
    private String dbrgjdq;

    /** 营业执照号码 */
    private String yyzzzch;

    /** 统一社会信用代码证号 */
    private String qyzzzsh;

    /** 委托销售经纪机构 */
    private String wtxsjjjg;

    /** 经纪机构备案证明号 */
    private String jjjgbazmh;

    /** 代表人类型 */
    private String dbrlx;
    /**代理人类型*/
    private String dlrlx;
    /**经纪机构通讯地址*/
    private String jjjgtxdz;
    /**经纪机构邮政编码*/
    private String jjjgyzbm;
    /**经纪机构营业执照号*/
    private String jjjgyyzzzch;
    /**排序字段*/
    private Integer sxh;
    private String dbrsqxzlx;
    /**
    经纪机构信息
      */
    private String jjjgfddbr;
    private String jjjglxdh;

    private String dlrgmfs;
    private String dlrszqy;

    /**
     * This accessor pair, like every one below, only reads or writes its field. Null, blank or
     * badly formed values, such as ID numbers, postal codes or phone numbers, are stored as given.
     */
    public String getDlrgmfs() {
        return dlrgmfs;
    }

    public void setDlrgmfs(String dlrgmfs) {
        this.dlrgmfs = dlrgmfs;
    }

    public String getDlrszqy() {
        return dlrszqy;
    }

    public void setDlrszqy(String dlrszqy) {
        this.dlrszqy = dlrszqy;
    }

    public String getJjjglxdh() {
        return jjjglxdh;
    }

    public void setJjjglxdh(String jjjglxdh) {
        this.jjjglxdh = jjjglxdh;
    }

    /**
     * @return ztid ID
     */
    public String getZtid() {
        // ztid is the only @Id field and has no @GeneratedValue, so nothing in this class assigns
        // it. Callers must set the key themselves.
        return ztid;
    }

    /**
     * @param ztid ID
     */
    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    /**
     * @return htid 合同ID
     */
    public String getHtid() {
        // Only ztid is the key. Nothing in this class makes htid unique or checks that the
        // contract it names exists.
        return htid;
    }

    /**
     * @param htid 合同ID
     */
    public void setHtid(String htid) {
        this.htid = htid;
    }

    /**
     * @return ztlb 主体类别
     */
    public String getZtlb() {
        return ztlb;
    }

    /**
     * @param ztlb 主体类别
     */
    public void setZtlb(String ztlb) {
        this.ztlb = ztlb;
    }

    /**
     * @return ztxm 主体姓名
     */
    public String getZtxm() {
        return ztxm;
    }

    /**
     * @param ztxm 主体姓名
     */
    public void setZtxm(String ztxm) {
        this.ztxm = ztxm;
    }

    /**
     * @return dz 地址
     */
    public String getDz() {
        return dz;
    }

    /**
     * @param dz 地址
     */
    public void setDz(String dz) {
        this.dz = dz;
    }

    /**
     * @return yb 邮编
     */
    public String getYb() {
        return yb;
    }

    /**
     * @param yb 邮编
     */
    public void setYb(String yb) {
        this.yb = yb;
    }

    /**
     * @return dlrxm 代理人姓名
     */
    public String getDlrxm() {
        return dlrxm;
    }

    /**
     * @param dlrxm 代理人姓名
     */
    public void setDlrxm(String dlrxm) {
        this.dlrxm = dlrxm;
    }

    /**
     * @return dlrzjlb 证件类别
     */
    public String getDlrzjlb() {
        return dlrzjlb;
    }

    /**
     * @param dlrzjlb 证件类别
     */
    public void setDlrzjlb(String dlrzjlb) {
        this.dlrzjlb = dlrzjlb;
    }

    /**
     * @return dlrgsd 国籍省
     */
    public String getDlrgsd() {
        return dlrgsd;
    }

    /**
     * @param dlrgsd 国籍省
     */
    public void setDlrgsd(String dlrgsd) {
        this.dlrgsd = dlrgsd;
    }

    /**
     * @return dlrzjhm 证件号码
     */
    public String getDlrzjhm() {
        return dlrzjhm;
    }

    /**
     * @param dlrzjhm 证件号码
     */
    public void setDlrzjhm(String dlrzjhm) {
        this.dlrzjhm = dlrzjhm;
    }

    /**
     * @return dlrdz 地址
     */
    public String getDlrdz() {
        return dlrdz;
    }

    /**
     * @param dlrdz 地址
     */
    public void setDlrdz(String dlrdz) {
        this.dlrdz = dlrdz;
    }

    /**
     * @return dlrlxdh 联系电话
     */
    public String getDlrlxdh() {
        return dlrlxdh;
    }

    /**
     * @param dlrlxdh 联系电话
     */
    public void setDlrlxdh(String dlrlxdh) {
        this.dlrlxdh = dlrlxdh;
    }

    /**
     * @return dlryb 邮编
     */
    public String getDlryb() {
        return dlryb;
    }

    /**
     * @param dlryb 邮编
     */
    public void setDlryb(String dlryb) {
        this.dlryb = dlryb;
    }

    /**
     * @return dlrgj 国籍
     */
    public String getDlrgj() {
        return dlrgj;
    }

    /**
     * @param dlrgj 国籍
     */
    public void setDlrgj(String dlrgj) {
        this.dlrgj = dlrgj;
    }

    /**
     * @return dlrcsrq 出生日期
     */
    public Date getDlrcsrq() {
        // Returns the stored Date object itself, not a copy, so a caller that changes it also
        // changes this record.
        return dlrcsrq;
    }

    /**
     * @param dlrcsrq 出生日期
     */
    public void setDlrcsrq(Date dlrcsrq) {
        // Keeps the caller's Date reference; later changes made to that object through the caller
        // show up in this record too.
        this.dlrcsrq = dlrcsrq;
    }

    /**
     * @return dlrxb 性别
     */
    public String getDlrxb() {
        return dlrxb;
    }

    /**
     * @param dlrxb 性别
     */
    public void setDlrxb(String dlrxb) {
        this.dlrxb = dlrxb;
    }

    /**
     * @return dbrxm 代表人姓名
     */
    public String getDbrxm() {
        return dbrxm;
    }

    /**
     * @param dbrxm 代表人姓名
     */
    public void setDbrxm(String dbrxm) {
        this.dbrxm = dbrxm;
    }

    /**
     * @return dbrzjlb 证件类别
     */
    public String getDbrzjlb() {
        return dbrzjlb;
    }

    /**
     * @param dbrzjlb 证件类别
     */
    public void setDbrzjlb(String dbrzjlb) {
        this.dbrzjlb = dbrzjlb;
    }

    /**
     * @return dbrgsd 国籍省
     */
    public String getDbrgsd() {
        return dbrgsd;
    }

    /**
     * @param dbrgsd 国籍省
     */
    public void setDbrgsd(String dbrgsd) {
        this.dbrgsd = dbrgsd;
    }

    /**
     * @return dbrzjhm 证件号码
     */
    public String getDbrzjhm() {
        return dbrzjhm;
    }

    /**
     * @param dbrzjhm 证件号码
     */
    public void setDbrzjhm(String dbrzjhm) {
        this.dbrzjhm = dbrzjhm;
    }

    /**
     * @return dbrdz 地址
     */
    public String getDbrdz() {
        return dbrdz;
    }

    /**
     * @param dbrdz 地址
     */
    public void setDbrdz(String dbrdz) {
        this.dbrdz = dbrdz;
    }

    /**
     * @return dbrlxdh 联系电话
     */
    public String getDbrlxdh() {
        return dbrlxdh;
    }

    /**
     * @param dbrlxdh 联系电话
     */
    public void setDbrlxdh(String dbrlxdh) {
        this.dbrlxdh = dbrlxdh;
    }

    /**
     * @return dbryb 邮编
     */
    public String getDbryb() {
        return dbryb;
    }

    /**
     * @param dbryb 邮编
     */
    public void setDbryb(String dbryb) {
        this.dbryb = dbryb;
    }

    /**
     * @return dbrgj 国籍
     */
    public String getDbrgj() {
        return dbrgj;
    }

    /**
     * @param dbrgj 国籍
     */
    public void setDbrgj(String dbrgj) {
        this.dbrgj = dbrgj;
    }

    /**
     * @return dbrcsrq 出生日期
     */
    public Date getDbrcsrq() {
        // Like dlrcsrq, this hands out the stored Date itself, so changing the returned object
        // changes this record.
        return dbrcsrq;
    }

    /**
     * @param dbrcsrq 出生日期
     */
    public void setDbrcsrq(Date dbrcsrq) {
        // Stores the given Date reference without copying it, the same as setDlrcsrq.
        this.dbrcsrq = dbrcsrq;
    }

    /**
     * @return dbrxb 性别
     */
    public String getDbrxb() {
        return dbrxb;
    }

    /**
     * @param dbrxb 性别
     */
    public void setDbrxb(String dbrxb) {
        this.dbrxb = dbrxb;
    }

    /**
     * @return yyzzzch 营业执照号码
     */
    public String getYyzzzch() {
        return yyzzzch;
    }

    /**
     * @param yyzzzch 营业执照号码
     */
    public void setYyzzzch(String yyzzzch) {
        this.yyzzzch = yyzzzch;
    }

    /**
     * @return qyzzzsh 统一社会信用代码证号
     */
    public String getQyzzzsh() {
        return qyzzzsh;
    }

    /**
     * @param qyzzzsh 统一社会信用代码证号
     */
    public void setQyzzzsh(String qyzzzsh) {
        this.qyzzzsh = qyzzzsh;
    }

    /**
     * @return wtxsjjjg 委托销售经纪机构
     */
    public String getWtxsjjjg() {
        return wtxsjjjg;
    }

    /**
     * @param wtxsjjjg 委托销售经纪机构
     */
    public void setWtxsjjjg(String wtxsjjjg) {
        this.wtxsjjjg = wtxsjjjg;
    }

    /**
     * @return jjjgbazmh 经纪机构备案证明号
     */
    public String getJjjgbazmh() {
        return jjjgbazmh;
    }

    /**
     * @param jjjgbazmh 经纪机构备案证明号
     */
    public void setJjjgbazmh(String jjjgbazmh) {
        this.jjjgbazmh = jjjgbazmh;
    }

    /**
     * @return dbrlx 代表人类型
     */
    public String getDbrlx() {
        return dbrlx;
    }

    /**
     * @param dbrlx 代表人类型
     */
    public void setDbrlx(String dbrlx) {
        this.dbrlx = dbrlx;
    }

    /**
     * @return jjjgtxdz 经纪机构通讯地址
     */
    public String getJjjgtxdz() {
        return jjjgtxdz;
    }

    /**
     * @param jjjgtxdz 经纪机构通讯地址
     */
    public void setJjjgtxdz(String jjjgtxdz) {
        this.jjjgtxdz = jjjgtxdz;
    }

    /**
     * @return jjjgyzbm 经纪机构邮政编码
     */
    public String getJjjgyzbm() {
        return jjjgyzbm;
    }

    /**
     * @param jjjgyzbm 经纪机构邮政编码
     */
    public void setJjjgyzbm(String jjjgyzbm) {
        this.jjjgyzbm = jjjgyzbm;
    }

    /**
     * @return jjjgyyzzzch 经纪机构营业执照号
     */
    public String getJjjgyyzzzch() {
        return jjjgyyzzzch;
    }

    /**
     * @param jjjgyyzzzch 经纪机构营业执照号
     */
    public void setJjjgyyzzzch(String jjjgyyzzzch) {
        this.jjjgyyzzzch = jjjgyyzzzch;
    }

    /**
     * @return dlrlx 代理人类型
     */
    public String getDlrlx() {
        return dlrlx;
    }

    /**
     * @param dlrlx 代理人类型
     */
    public void setDlrlx(String dlrlx) {
        this.dlrlx = dlrlx;
    }

    /**
     * @return 代理人国籍地区类型
     */
    public String getDlrgjdqlx() {
        return dlrgjdqlx;
    }

    /**
     * @param dlrgjdqlx 代理人国籍地区类型
     */
    public void setDlrgjdqlx(String dlrgjdqlx) {
        this.dlrgjdqlx = dlrgjdqlx;
    }
    /**
     * @return 代理人国籍地区
     */
    public String getDlrgjdq() {
        return dlrgjdq;
    }

    /**
     * @param dlrgjdq 代理人国籍地区
     */
    public void setDlrgjdq(String dlrgjdq) {
        this.dlrgjdq = dlrgjdq;
    }
    /**
     * @return 代表人国籍地区类型
     */
    public String getDbrgjdqlx() {
        return dbrgjdqlx;
    }

    /**
     * @param dbrgjdqlx 代表人国籍地区类型
     */
    public void setDbrgjdqlx(String dbrgjdqlx) {
        this.dbrgjdqlx = dbrgjdqlx;
    }
    /**
     * @return 代表人国籍地区
     */
    public String getDbrgjdq() {
        return dbrgjdq;
    }

    /**
     * @param dbrgjdq 代表人国籍地区
     */
    public void setDbrgjdq(String dbrgjdq) {
        this.dbrgjdq = dbrgjdq;
    }
    /**
     * @return 排序号
     */
    public Integer getSxh() {
        // sxh is an Integer, not an int, so an unset value reads as null rather than 0. Code that
        // sorts on it or unboxes it must handle null.
        return sxh;
    }
    /**
     * @param sxh 排序号
     */
    public void setSxh(Integer sxh) {
        this.sxh = sxh;
    }

    /**
     * @return 省市县
     */
    public String getDbrssxz() {
        return dbrssxz;
    }
    /**
     * @param dbrssxz 省市县
     */
    public void setDbrssxz(String dbrssxz) {
        this.dbrssxz = dbrssxz;
    }

    public String getDbrsqxzlx() {
        return dbrsqxzlx;
    }

    public void setDbrsqxzlx(String dbrsqxzlx) {
        this.dbrsqxzlx = dbrsqxzlx;
    }

    /**
     * @return 经纪机构法定代表人
     */
    public String getJjjgfddbr() {
        return jjjgfddbr;
    }

    /**
     * @param jjjgfddbr 经纪机构法定代表人
     */
    public void setJjjgfddbr(String jjjgfddbr) {
        this.jjjgfddbr = jjjgfddbr;
    }

}
