/*
 * Holds one row of the bdc_xm table as a mutable bean. Each private field has a public getter and
 * setter, and each accessor only reads or assigns the field, with no validation, defaulting or
 * conversion. Code that works through the Xmxx, InsertVo or BdcProid interfaces reaches the same
 * object; the overridden getProid and setProid expose the primary key to at least one of them.
 * Every field starts as null, including the boxed Integer, Double and Date ones, so callers must
 * treat each value as optional. Three fields carry the @Crypt annotation, so whatever reads that
 * annotation acts on them outside this class.
 */
package cn.syvatec.estateplat.model.server.core;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcProid;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "bdc_xm")
public class BdcXm implements Xmxx, Serializable,InsertVo,BdcProid {
    /**
     * 项目id
     */
    @Id
    @Column
    private String proid;
    /**
     * 项目编号
     */
    @Column
    private String bh;
    /**
     * 权利类型
     */
    @Column
    private String qllx;
    /**
     * 登记类型
     */
    @Column
    private String djlx;
    /**
     * 登记原因
     */
    @Column
    private String djyy;
    /**
     * 申请证书份数
     */
    @Column
    private String sqzsbs;
    /**
     * 申请附表份数
     */
    @Column
    private String sqfbcz;
    /**
     * 备注
     */
    @Column
    private String bz;
    /**
     * 申请人说明
     */
    @Column
    private String sqrsm;
    /**
     * 项目状态
     */
    @Column
    private String xmzt;
    /**
     * 单位代码
     */
    @Column
    private String dwdm;
    /**
     * 创建时间
     */
    @Column
    private Date cjsj;
    /**
     * 创建人
     */
    @Column
    private String cjr;
    /**
     * 项目来源
     */
    @Column
    private String xmly;
    /**
     * 办结时间
     */
    @Column
    private Date bjsj;
    /**
     * 流水号
     */
    @Column
    private String lsh;
    /**
     * 年份
     */
    @Column
    private String nf;
    /**
     * 项目名称
     */
    @Column
    private String xmmc;
    /**
     * 申请类型
     */
    @Column
    private String sqlx;
    /**
     * 不动产单元Code
     */
    @Column
    private String bdcdyid;
    /**
     * 登记簿上页
     */
    @Column
    private String djsy;
    /**
     * 抵押登记类型
     */
    @Column
    private String dydjlx;
    /**
     * 不动产类型
     */
    @Column
    private String bdclx;
    /**
     * 坐落
     */
    @Column
    private String zl;
    /**
     * 原不动产权证号
     */
    @Column
    private String ybdcqzh;
    /**
     * 原宗地宗海
     */
    @Column
    private String ybh;
    /**
     * 托收凭证（背页号）
     */
    @Column
    private String blyzh;
    /**
     * 登记中心
     */
    @Column
    private String djzx;
    @Column
    private String wiid;
    /**
     * 是否预抵押
     */
    @Column
    private String sfydbj;
    /**
     * 所属县乡
     */
    @Column
    private String ssxz;
    /**
     * 商品房预售登记号
     */
    @Column
    private String spxtywh;
    /**
     * 产权归属
     */
    @Column
    private String cqgs;
    /**
     * 原分层分户子号
     */
    @Column
    private String yfczh;
    /**
     * 原土地证号
     */
    @Column
    private String ytdzh;
    /**
     * 领证日期
     */
    @Column
    private Date lzrq;
    /**
     * 领证人
     */
    @Column
    private String lzr;
    @Column
    private String xnbh;
    @Column
    private String lclb;
    /**
     * 是否同权属证书
     */
    @Column
    private String sftqsczs;
    /**
     * 登记机构
     */
    @Column
    private String djjg;
    /**
     * 房证机构抵押状态 是,否
     */
    private String fzjldyzt;

    /**
     * 一户式系统业务号
     */
    @Column
    private String yhsqywh;
    /**
     * 领证期限
     */
    @Column
    private Integer lzqx;

    /**
     * 网上证书 1已打印 2已签发 3已缮证
     */
    @Column
    private String wszt;
    /**
     *  多审系统业务号
     */
    @Column
    private String dsxtywh;
    /**
     * 是否预建证书 是,否
     */
    @Column
    private String sfyjzs;
    /**
     * The underscore is part of the name, so the column defaults to ems_address and the JavaBeans
     * property derived from getEms_address is ems_address. Renaming the field to camelCase would
     * change both the default column name and the property name that any by-name binding looks
     * for. The same applies to ems_dh and ems_name below.
     */
    @Column
    private String ems_address;
    @Column
    private String ems_dh;
    @Column
    private String ems_name;
    /**
     * Held as a String, so a postal code with leading zeros keeps them, which an int would not.
     * The setter checks neither length nor digits.
     */
    @Column
    private String postcode;
    @Column
    private String yzwywh;
    @Column
    private String qmfs;
    @Column
    private String ycslywh;
    @Column
    private String spxtblzt;
    @Column
    private String wwslbh;
    @Column
    private String wwyyh;
    @Column
    private String qctbslbh;
    /**
     *  是否生成预告证明
     */
    @Column
    private String sfscybzs;
    @Column
    private String jjdbh;
    /**
     * 是否直接推送
     */
    @Column
    private String sfzjtg;
    /**
     * A flag stored as text, not a boolean. Null, an empty string and any other text are all
     * accepted, so a test should compare against the expected literal, for example
     * "1".equals(getIsonline()), which also returns false rather than throwing when the field is
     * null.
     */
    @Column
    private String isonline;
    /**
     * 报告查询标识码
     */
    private String bdcdyh;
    /**
     * 不动产编号
     */
    private String bdcdybh;
    /**
     * 是否补充电子证照
     */
    private String sfhcdzzz;
    /**
     * 直接推送属性入库
     */
    private String zjtgxybh;
    /**
     * 登记册卡号
     */
    private String djckh;
    /**
     * 领证人证件号
     */
    @Crypt(versions = {"V1"})
    private String lzrzjh;
    /**
     * 领证证件种类
     */
    private String lzrzjzl;
    /**
     * 单位名称
     */
    private String dwmc;
    /**
     * 联系电话
     */
    @Crypt(versions = {"V1"})
    private String lzrlxdh;
    /**
     * 房证统一代码
     */
    private String fzwddm;
    /**
     * 共有方式
     */
    private Integer gyfs;
    /**
     * 登记时间
     */
    private Date djsj;
    /**
     * 权属状态
     */
    private Integer qszt;
    /**
     * 代办人
     */
    private String dbr;
    /**
     * 不动产权证号
     */
    private String bdcqzh;
    /**
     * 权利人
     */
    private String qlr;
    /**
     * 权利人证件号
     */
    @Crypt(versions = {"V1"})
    private String qlrzjh;
    /**
     * 领证方式
     */
    private String lzfs;
    private String sjwd;
    /**
     * 宗地宗海权利性质
     */
    private String zdzhqlxz;
    /**
     * 原不动产权证明号
     */
    private String ybdcqzmh;
    /**
     * 商品房受理编号
     */
    private String sbjywh;
    /**
     * 处理压缩包下载状态
     */
    private String clyjzt;

    /**
     * 查看权籍编号，用于证书作用单元生成
     */
    private String ckqhbh;
    /**
     * 创建人部门代码
     */
    private String cjrbm;
    /**
     * 合同编号
     */
    private String htbh;
    /**
     * 是否省厅
     */
    private String sfsd;
    /**
     * 是否有证抵发
     */
    private String sfyzdf;
    /**
     * 是否异议
     */
    private String sfyy;
    /**
     * 异议编号
     */
    private String yybh;

    /**
     * 不动产唯一号
     */
    private String xqwywh;
    /**
     * 独立多次证书数量设置
     */
    private Integer dcsjzs;
    /**
     * 预抵押权iproid
     */
    private String ycqproid;
    /**
     * 隔幢ID
     */
    private String fgid;


    /**
     * 是否首登
     */
    private String sfss;
    /**
     * 是否查封
     */
    private String sfcf;
    /**
     * 是否查冻
     */
    private String sfcl;
    /**
     * 是否有抵押冻结
     */
    private String sfydydf;
    /**
     * 是否限制区域
     */
    private String sfxwqy;
    /**
     * Like sjwd, no annotation, so it is a default-mapped String column. Its accessors sit far
     * below, next to getLclb.
     */
    private String kfjd;
    /**
     * 法院编号，隔离，查封控制
     */
    private String fybh;
    /**
     * 财统号，草地隔离
     */
    private String cthth;
    /**
     * 减免金额，用于收费中处理
     */
    private Double jmje;
    /**
     * 权属界址分图后，生成至图纸的不动产编号
     */
    private String qsbjwybh;
    /**
     * 是否打包中心
     */
    private String sfdbzx;
    /**
     * 是否更新观察数据
     */
    private String sfygxcjsj;
    /**
     * 是否阶招积分
     */
    private String sfjzjf;

    /**
     * 一体化网上业务号
     */
    private String ythwwslbh;
    /**
     * 虚拟不动产单元号
     */
    private String xnbdcdyh;
    /**
     * 跨地县受理编号
     */
    private String kdxfslbh;
    /**
     * 业务来源
     */
    @Column
    private String ywly;
    /**
     * 使用权限
     */
    private String syqx;
    /**
     * 是否打印证书证明
     */
    private String sfdyzzzs;

    /**
     * 是否综合自助一体机
     */
    private String sfzzdz;
    /**
     * 预抵押iid
     */
    private String yjsid;

    /**
     * 是否改地
     */
    private String sfgd;
    /**
     *土地使用权证
     */
    private String tdsyqz;
    /**
     * 业务来源简称
     */
    @Column
    private String ywlyjc;
    /**
     * 可调用注销预告建设用地证数量
     */
    private String sfzxycqz;
    /**
     * 待发号号
     */
    private String dfhh;
    /**
     * 权属性质标志
     */
    private String qsxzbz;
    private String trqhh;
    /**
     * 是否互换
     */
    private String sfhh;
    /**
     * 证名数量
     */
    private String zmsl;
    /**
     * 人力授权业务号
     */
    private String rlsbyz;
    /**
     * 人力授权信息
     */
    private String rlsbxx;
    private String rqhh;
    /**
     * 乡镇登记人员
     */
    private String cjzdbsc;
    private String cjzbjsc;
    /**
     * 户籍资料
     */
    private String hjzzda_syd;
    /**
     * hjzzda and hjzzda_syd, two lines above, are separate columns. The underscore stays in the
     * property name, so getHjzzda_syd and setHjzzda_syd, not a camelCase pair, are the accessors
     * for the other one.
     */
    private String hjzzda;
    private String ywxthq;

    /**
     * The accessors come before the hhlsh declaration a few lines down. Java resolves field names
     * inside method bodies regardless of where the field is declared, so this order compiles and
     * has no effect on mapping.
     */
    public String getHhlsh() {
        return hhlsh;
    }

    public void setHhlsh(String hhlsh) {
        this.hhlsh = hhlsh;
    }

    /**
     * 合并流水号，用于一个组合多种产权的时候使用
     */
    private String hhlsh;
    /**
     * 项目标识
     */
    @Column
    private String xmbs;

    /**
     * Placed next to its field rather than in the main accessor block. Member order in the class
     * body changes neither behaviour nor column mapping.
     */
    public String getXmbs() {
        return xmbs;
    }
    public void setXmbs(String xmbs) {
        this.xmbs = xmbs;
    }

    /**
     * 登记方式
     */
    @Column
    private String djfs;

    public String getDjfs() {
        return djfs;
    }

    public void setDjfs(String djfs) {
        this.djfs = djfs;
    }

    public String getZyyd() {
        return zyyd;
    }

    public void setZyyd(String zyyd) {
        this.zyyd = zyyd;
    }

    @Column
    private String zyyd;


    @Column
    private String sfjzzy;

    /**
     * Held as a String, unlike cjsj, bjsj and lzrq, which are Date. No parsing happens on the way
     * in, so any text, including an empty string, is stored as given.
     */
    @Column
    private String ycsjd;


    public String getSfjzzy() {
        return sfjzzy;
    }

    public void setSfjzzy(String sfjzzy) {
        this.sfjzzy = sfjzzy;
    }


    /**
     * 约登号
     */
    @Column
    private String ydh;

    public String getYdh() {
        return ydh;
    }

    public void setYdh(String ydh) {
        this.ydh = ydh;
    }

    public String getSjwd() {
        return sjwd;
    }

    public void setSjwd(String sjwd) {
        this.sjwd = sjwd;
    }

    public String getTrqhh() {
        return trqhh;
    }

    public void setTrqhh(String trqhh) {
        this.trqhh = trqhh;
    }

    public String getSfhh() {
        return sfhh;
    }

    public void setSfhh(String sfhh) {
        this.sfhh = sfhh;
    }

    public String getQsxzbz() {
        return qsxzbz;
    }

    public void setQsxzbz(String qsxzbz) {
        this.qsxzbz = qsxzbz;
    }

    public String getYwlyjc() {
        return ywlyjc;
    }

    public void setYwlyjc(String ywlyjc) {
        this.ywlyjc = ywlyjc;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getBdcdybh() {
        return bdcdybh;
    }

    public void setBdcdybh(String bdcdybh) {
        this.bdcdybh = bdcdybh;
    }

    public String getYbdcqzh() {
        return ybdcqzh;
    }

    public void setYbdcqzh(String ybdcqzh) {
        this.ybdcqzh = ybdcqzh;
    }

    public String getYbh() {
        return ybh;
    }

    public void setYbh(String ybh) {
        this.ybh = ybh;
    }

    public String getBlyzh() {
        return blyzh;
    }

    public void setBlyzh(String blyzh) {
        this.blyzh = blyzh;
    }

    public String getWiid() {
        return wiid;
    }

    public void setWiid(String wiid) {
        this.wiid = wiid;
    }

    @Override
    public String getProid() {
        return proid;
    }

    /**
     * Accepts any value, including null or an empty string. Nothing here enforces uniqueness, so a
     * duplicate key only surfaces when the row is written against the table's key.
     */
    @Override
    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public String getDjlx() {
        return djlx;
    }

    public void setDjlx(String djlx) {
        this.djlx = djlx;
    }

    public String getDjyy() {
        return djyy;
    }

    public void setDjyy(String djyy) {
        this.djyy = djyy;
    }

    /**
     * The requested copy count is held as text. Code that needs a number must parse it: "2" gives
     * 2 through Integer.parseInt, while null or "" makes parseInt throw NumberFormatException, so
     * those cases need a check first.
     */
    public String getSqzsbs() {
        return sqzsbs;
    }

    public void setSqzsbs(String sqzsbs) {
        this.sqzsbs = sqzsbs;
    }

    public String getSqfbcz() {
        return sqfbcz;
    }

    public void setSqfbcz(String sqfbcz) {
        this.sqfbcz = sqfbcz;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getSqrsm() {
        return sqrsm;
    }

    public void setSqrsm(String sqrsm) {
        this.sqrsm = sqrsm;
    }

    public String getXmzt() {
        return xmzt;
    }

    public void setXmzt(String xmzt) {
        this.xmzt = xmzt;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    /**
     * Returns the stored Date object itself, not a copy. Because Date is mutable, a caller calling
     * setTime on the result changes this entity's creation time as well.
     */
    public Date getCjsj() {
        return cjsj;
    }

    /**
     * Stores the caller's reference directly. If the caller later mutates that Date, the change
     * shows up here too; passing new Date(d.getTime()) keeps the two apart.
     */
    public void setCjsj(Date cjsj) {
        this.cjsj = cjsj;
    }

    public String getCjr() {
        return cjr;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }

    public String getXmly() {
        return xmly;
    }

    public void setXmly(String xmly) {
        this.xmly = xmly;
    }

    public Date getBjsj() {
        return bjsj;
    }

    public void setBjsj(Date bjsj) {
        this.bjsj = bjsj;
    }

    public String getLsh() {
        return lsh;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public String getNf() {
        return nf;
    }

    public void setNf(String nf) {
        this.nf = nf;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getBdcdyid() {
        return bdcdyid;
    }

    public void setBdcdyid(String bdcdyid) {
        this.bdcdyid = bdcdyid;
    }

    public String getDjsy() {
        return djsy;
    }

    public void setDjsy(String djsy) {
        this.djsy = djsy;
    }


    public String getDydjlx() {
        return dydjlx;
    }

    public void setDydjlx(String dydjlx) {
        this.dydjlx = dydjlx;
    }

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getDjzx() {
        return djzx;
    }

    public void setDjzx(String djzx) {
        this.djzx = djzx;
    }


    public String getSfydbj() {
        return sfydbj;
    }

    public void setSfydbj(String sfydbj) {
        this.sfydbj = sfydbj;
    }

    public String getSsxz() {
        return ssxz;
    }

    public void setSsxz(String ssxz) {
        this.ssxz = ssxz;
    }

    public String getSpxtywh() {
        return spxtywh;
    }

    public void setSpxtywh(String spxtywh) {
        this.spxtywh = spxtywh;
    }

    public String getCqgs() {
        return cqgs;
    }

    public void setCqgs(String cqgs) {
        this.cqgs = cqgs;
    }

    public String getYfczh() {
        return yfczh;
    }

    public void setYfczh(String yfczh) {
        this.yfczh = yfczh;
    }

    public String getYtdzh() {
        return ytdzh;
    }

    public void setYtdzh(String ytdzh) {
        this.ytdzh = ytdzh;
    }

    /**
     * Same reference behaviour as getCjsj: the returned Date is the one held in lzrq.
     */
    public Date getLzrq() {
        return lzrq;
    }

    public void setLzrq(Date lzrq) {
        this.lzrq = lzrq;
    }

    public String getSftqsczs() {
        return sftqsczs;
    }

    public void setSftqsczs(String sftqsczs) {
        this.sftqsczs = sftqsczs;
    }

    public String getDjjg() {
        return djjg;
    }

    public void setDjjg(String djjg) {
        this.djjg = djjg;
    }

    /**
     * Its javadoc names the values 是 and 否, but the setter accepts any string. Comparisons should
     * be written as literal.equals(value) so that a null field returns false instead of throwing.
     */
    public String getFzjldyzt() {
        return fzjldyzt;
    }

    public void setFzjldyzt(String fzjldyzt) {
        this.fzjldyzt = fzjldyzt;
    }

    /**
     * Returns a boxed Integer that is null until set. Assigning it to an int, as in int d =
     * getLzqx(), auto-unboxes and throws NullPointerException when the field is null, so check
     * first.
     */
    public Integer getLzqx() {
        return lzqx;
    }

    public void setLzqx(Integer lzqx) {
        this.lzqx = lzqx;
    }

    public String getYhsqywh() {
        return yhsqywh;
    }

    public void setYhsqywh(String yhsqywh) {
        this.yhsqywh = yhsqywh;
    }

    public String getLzr() {
        return lzr;
    }

    public void setLzr(String lzr) {
        this.lzr = lzr;
    }

    /**
     * The status codes in the field's javadoc are strings, so "2".equals(getWszt()) matches, while
     * comparing with the int 2 never does. An unset field stays null.
     */
    public String getWszt() {
        return wszt;
    }

    public void setWszt(String wszt) {
        this.wszt = wszt;
    }

    public String getDsxtywh() {
        return dsxtywh;
    }

    public void setDsxtywh(String dsxtywh) {
        this.dsxtywh = dsxtywh;
    }

    /**
     * Another 是/否 flag held as free text. The caller decides what a null or unexpected value
     * means.
     */
    public String getSfyjzs() {
        return sfyjzs;
    }

    public void setSfyjzs(String sfyjzs) {
        this.sfyjzs = sfyjzs;
    }

    public String getYzwywh() {
        return yzwywh;
    }

    public void setYzwywh(String yzwywh) {
        this.yzwywh = yzwywh;
    }

    public String getQmfs() {
        return qmfs;
    }

    public void setQmfs(String qmfs) {
        this.qmfs = qmfs;
    }

    public String getYcslywh() {
        return ycslywh;
    }

    public void setYcslywh(String ycslywh) {
        this.ycslywh = ycslywh;
    }

    public String getSpxtblzt() {
        return spxtblzt;
    }

    public void setSpxtblzt(String spxtblzt) {
        this.spxtblzt = spxtblzt;
    }

    public String getWwslbh() {
        return wwslbh;
    }

    public void setWwslbh(String wwslbh) {
        this.wwslbh = wwslbh;
    }

    public String getWwyyh() {
        return wwyyh;
    }

    public void setWwyyh(String wwyyh) {
        this.wwyyh = wwyyh;
    }

    public String getQctbslbh() {
        return qctbslbh;
    }

    public void setQctbslbh(String qctbslbh) {
        this.qctbslbh = qctbslbh;
    }

    public String getSfscybzs() {
        return sfscybzs;
    }

    public void setSfscybzs(String sfscybzs) {
        this.sfscybzs = sfscybzs;
    }

    public String getJjdbh() {
        return jjdbh;
    }

    public void setJjdbh(String jjdbh) {
        this.jjdbh = jjdbh;
    }

    public String getSfhcdzzz() {
        return sfhcdzzz;
    }

    public void setSfhcdzzz(String sfhcdzzz) {
        this.sfhcdzzz = sfhcdzzz;
    }

    public String getSfzjtg() {
        return sfzjtg;
    }

    public void setSfzjtg(String sfzjtg) {
        this.sfzjtg = sfzjtg;
    }

    public String getZjtgxybh() {
        return zjtgxybh;
    }

    public void setZjtgxybh(String zjtgxybh) {
        this.zjtgxybh = zjtgxybh;
    }

    public String getDjckh() {
        return djckh;
    }

    public void setDjckh(String djckh) {
        this.djckh = djckh;
    }

    public String getLzrzjh() {
        return lzrzjh;
    }

    public void setLzrzjh(String lzrzjh) {
        this.lzrzjh = lzrzjh;
    }

    public String getLzrzjzl() {
        return lzrzjzl;
    }

    public void setLzrzjzl(String lzrzjzl) {
        this.lzrzjzl = lzrzjzl;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getLzrlxdh() {
        return lzrlxdh;
    }

    public void setLzrlxdh(String lzrlxdh) {
        this.lzrlxdh = lzrlxdh;
    }

    public String getFzwddm() {
        return fzwddm;
    }

    public void setFzwddm(String fzwddm) {
        this.fzwddm = fzwddm;
    }

    /**
     * Boxed Integer with no default, so unboxing a null value throws NullPointerException. The
     * setter does not restrict the range.
     */
    public Integer getGyfs() {
        return gyfs;
    }

    public void setGyfs(Integer gyfs) {
        this.gyfs = gyfs;
    }

    /**
     * Returns the stored mutable Date reference, as getCjsj does.
     */
    public Date getDjsj() {
        return djsj;
    }

    public void setDjsj(Date djsj) {
        this.djsj = djsj;
    }

    /**
     * Nullable Integer. Code that switches on it must handle null first, because switch on a null
     * Integer throws NullPointerException.
     */
    public Integer getQszt() {
        return qszt;
    }

    public void setQszt(Integer qszt) {
        this.qszt = qszt;
    }

    public String getDbr() {
        return dbr;
    }

    public void setDbr(String dbr) {
        this.dbr = dbr;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getLzfs() {
        return lzfs;
    }

    public void setLzfs(String lzfs) {
        this.lzfs = lzfs;
    }

    public String getYbdcqzmh() {
        return ybdcqzmh;
    }

    public void setYbdcqzmh(String ybdcqzmh) {
        this.ybdcqzmh = ybdcqzmh;
    }

    public String getSbjywh() {
        return sbjywh;
    }

    public void setSbjywh(String sbjywh) {
        this.sbjywh = sbjywh;
    }

    public String getClyjzt() {
        return clyjzt;
    }

    public void setClyjzt(String clyjzt) {
        this.clyjzt = clyjzt;
    }

    public String getCkqhbh() {
        return ckqhbh;
    }

    public void setCkqhbh(String ckqhbh) {
        this.ckqhbh = ckqhbh;
    }

    public String getCjrbm() {
        return cjrbm;
    }

    public void setCjrbm(String cjrbm) {
        this.cjrbm = cjrbm;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getXnbh() {
        return xnbh;
    }

    public void setXnbh(String xnbh) {
        this.xnbh = xnbh;
    }

    public String getSfsd() {
        return sfsd;
    }

    public void setSfsd(String sfsd) {
        this.sfsd = sfsd;
    }

    public String getSfyzdf() {
        return sfyzdf;
    }

    public void setSfyzdf(String sfyzdf) {
        this.sfyzdf = sfyzdf;
    }

    public String getSfyy() {
        return sfyy;
    }

    public void setSfyy(String sfyy) {
        this.sfyy = sfyy;
    }

    public String getYybh() {
        return yybh;
    }

    public void setYybh(String yybh) {
        this.yybh = yybh;
    }

    public String getXqwywh() {
        return xqwywh;
    }

    public void setXqwywh(String xqwywh) {
        this.xqwywh = xqwywh;
    }

    /**
     * Nullable Integer holding a count. A null value means it was never set, not zero; treat it as
     * 0 only where that is intended.
     */
    public Integer getDcsjzs() {
        return dcsjzs;
    }

    public void setDcsjzs(Integer dcsjzs) {
        this.dcsjzs = dcsjzs;
    }

    public String getYcqproid() {
        return ycqproid;
    }

    public void setYcqproid(String ycqproid) {
        this.ycqproid = ycqproid;
    }

    public String getFgid() {
        return fgid;
    }

    public void setFgid(String fgid) {
        this.fgid = fgid;
    }

    public String getSfss() {
        return sfss;
    }

    public void setSfss(String sfss) {
        this.sfss = sfss;
    }

    public String getSfcf() {
        return sfcf;
    }

    public void setSfcf(String sfcf) {
        this.sfcf = sfcf;
    }

    public String getSfcl() {
        return sfcl;
    }

    public void setSfcl(String sfcl) {
        this.sfcl = sfcl;
    }

    public String getSfydydf() {
        return sfydydf;
    }

    public void setSfydydf(String sfydydf) {
        this.sfydydf = sfydydf;
    }

    public String getSfxwqy() {
        return sfxwqy;
    }

    public void setSfxwqy(String sfxwqy) {
        this.sfxwqy = sfxwqy;
    }

    public String getKfjd() {
        return kfjd;
    }

    public void setKfjd(String kfjd) {
        this.kfjd = kfjd;
    }

    public String getLclb() {
        return lclb;
    }

    public void setLclb(String lclb) {
        this.lclb = lclb;
    }

    public String getCthth() {
        return cthth;
    }

    public void setCthth(String cthth) {
        this.cthth = cthth;
    }

    /**
     * Boxed Double, null until set. Unboxing a null value, as in double d = getJmje(), throws
     * NullPointerException.
     */
    public Double getJmje() {
        return jmje;
    }

    public void setJmje(Double jmje) {
        this.jmje = jmje;
    }

    public String getQsbjwybh() {
        return qsbjwybh;
    }

    public void setQsbjwybh(String qsbjwybh) {
        this.qsbjwybh = qsbjwybh;
    }

    public String getSfygxcjsj() {
        return sfygxcjsj;
    }

    public void setSfygxcjsj(String sfygxcjsj) {
        this.sfygxcjsj = sfygxcjsj;
    }

    public String getSfdbzx() {
        return sfdbzx;
    }

    public void setSfdbzx(String sfdbzx) {
        this.sfdbzx = sfdbzx;
    }

    public String getSfjzjf() {
        return sfjzjf;
    }

    public void setSfjzjf(String sfjzjf) {
        this.sfjzjf = sfjzjf;
    }

    public String getYthwwslbh() {
        return ythwwslbh;
    }

    public void setYthwwslbh(String ythwwslbh) {
        this.ythwwslbh = ythwwslbh;
    }

    public String getFybh() {
        return fybh;
    }

    public void setFybh(String fybh) {
        this.fybh = fybh;
    }

    public String getXnbdcdyh() {
        return xnbdcdyh;
    }

    public void setXnbdcdyh(String xnbdcdyh) {
        this.xnbdcdyh = xnbdcdyh;
    }

    public String getKdxfslbh() {
        return kdxfslbh;
    }

    public void setKdxfslbh(String kdxfslbh) {
        this.kdxfslbh = kdxfslbh;
    }

    public String getYwly() {
        return ywly;
    }

    public void setYwly(String ywly) {
        this.ywly = ywly;
    }

    public String getSyqx() {
        return syqx;
    }

    public void setSyqx(String syqx) {
        this.syqx = syqx;
    }

    public String getSfdyzzzs() {
        return sfdyzzzs;
    }

    public void setSfdyzzzs(String sfdyzzzs) {
        this.sfdyzzzs = sfdyzzzs;
    }

    public String getSfzzdz() {
        return sfzzdz;
    }

    public void setSfzzdz(String sfzzdz) {
        this.sfzzdz = sfzzdz;
    }

    public String getYjsid() {
        return yjsid;
    }

    public void setYjsid(String yjsid) {
        this.yjsid = yjsid;
    }

    public String getSfgd() {
        return sfgd;
    }

    public void setSfgd(String sfgd) {
        this.sfgd = sfgd;
    }

    public String getTdsyqz() {
        return tdsyqz;
    }

    public void setTdsyqz(String tdsyqz) {
        this.tdsyqz = tdsyqz;
    }

    public String getSfzxycqz() {
        return sfzxycqz;
    }

    public void setSfzxycqz(String sfzxycqz) {
        this.sfzxycqz = sfzxycqz;
    }

    public String getDfhh() {
        return dfhh;
    }

    public void setDfhh(String dfhh) {
        this.dfhh = dfhh;
    }

    /**
     * Returns the text as stored. Turning it into a date is left to the caller.
     */
    public String getYcsjd() {
        return ycsjd;
    }

    public void setYcsjd(String ycsjd) {
        this.ycsjd = ycsjd;
    }

    /**
     * Getter name follows the underscored field, so bean tools see a property named ems_address.
     */
    public String getEms_address() {
        return ems_address;
    }

    public void setEms_address(String ems_address) {
        this.ems_address = ems_address;
    }

    public String getEms_dh() {
        return ems_dh;
    }

    public void setEms_dh(String ems_dh) {
        this.ems_dh = ems_dh;
    }

    public String getEms_name() {
        return ems_name;
    }

    public void setEms_name(String ems_name) {
        this.ems_name = ems_name;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    /**
     * Returns the raw flag text. An unset field yields null, not "0" or false.
     */
    public String getIsonline() {
        return isonline;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    public String getZmsl() {
        return zmsl;
    }

    public void setZmsl(String zmsl) {
        this.zmsl = zmsl;
    }

    public String getRlsbyz() {
        return rlsbyz;
    }

    public void setRlsbyz(String rlsbyz) {
        this.rlsbyz = rlsbyz;
    }

    public String getRlsbxx() {
        return rlsbxx;
    }

    public void setRlsbxx(String rlsbxx) {
        this.rlsbxx = rlsbxx;
    }

    public String getRqhh() {
        return rqhh;
    }

    public void setRqhh(String rqhh) {
        this.rqhh = rqhh;
    }

    public String getCjzdbsc() {
        return cjzdbsc;
    }

    public void setCjzdbsc(String cjzdbsc) {
        this.cjzdbsc = cjzdbsc;
    }

    public String getCjzbjsc() {
        return cjzbjsc;
    }

    public void setCjzbjsc(String cjzbjsc) {
        this.cjzbjsc = cjzbjsc;
    }

    /**
     * Accessor pair for the underscored field. Renaming either the field or these methods breaks
     * the by-name match between them.
     */
    public String getHjzzda_syd() {
        return hjzzda_syd;
    }

    public void setHjzzda_syd(String hjzzda_syd) {
        this.hjzzda_syd = hjzzda_syd;
    }

    public String getHjzzda() {
        return hjzzda;
    }

    public void setHjzzda(String hjzzda) {
        this.hjzzda = hjzzda;
    }

    public String getZdzhqlxz() {
        return zdzhqlxz;
    }

    public void setZdzhqlxz(String zdzhqlxz) {
        this.zdzhqlxz = zdzhqlxz;
    }

    /**
     * Like the accessors above it, this returns the field directly; an unset value is null.
     */
    public String getYwxthq() {
        return ywxthq;
    }

    public void setYwxthq(String ywxthq) {
        this.ywxthq = ywxthq;
    }
}
