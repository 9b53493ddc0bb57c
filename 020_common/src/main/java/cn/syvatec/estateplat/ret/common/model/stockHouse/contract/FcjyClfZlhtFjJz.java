/*
 * Holds one row of the table fcjy_clf_zlhtfj_jz as a mutable bean of 160 String fields, each with
 * a plain getter and setter and no other logic. The table name and the key field are given by
 * javax.persistence annotations, so whatever layer maps this class finds both through them;
 * nothing in the class touches a database itself. Data goes in only through setters and comes out
 * only through getters, with no validation, conversion or cross-field check, so any rule that ties
 * fields together belongs to the callers. Fields are declared in families that share a prefix and
 * differ by a fixed set of suffixes, and the accessors follow the same order. The only ordering
 * need is that id be set before the row is written.
 */
package cn.syvatec.estateplat.ret.common.model.stockHouse.contract;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The string must equal the database table name exactly, since changing it points every read and
 * write of this class at another table. No field carries a column annotation, so each column name
 * comes from the mapping layer's default naming of the field. Because every field name is lower
 * case, renaming a field changes the column it binds to.
 */
@Table(name = "fcjy_clf_zlhtfj_jz")
public class FcjyClfZlhtFjJz implements InsertVo {
    /**
     * No generation strategy is declared beside the key, so the stored key is whatever setId last
     * put here. An instance saved while id is still null carries no key value from this class.
     */
    @Id
    private String id;
    /**
     * zlhtid is an ordinary column, separate from the key. Nothing here requires it to be set or
     * checks it against any other row, so callers that link rows through it must fill it
     * themselves.
     */
    private String zlhtid;
    private String xmzlqk;
    private String ktsyqk;
    private String cfsyqk;
    private String wsjsyqk;
    private String ytsyqk;
    private String dxssyqk;
    private String dxsbh;
    private String cwsyqk;
    private String cwbh;
    private String ccssyqk;
    private String ccsbh;
    private String xfsyqk;
    private String xfbh;
    /**
     * From here to wlkdfbz the fields come in jnr/bz pairs, one pair for each of nine prefixes:
     * sf, df, rqf, gnf, wyfwf, fzfwf, gydf, gysf and wlkdf. Each half is stored on its own, so
     * setting one never fills or clears the other.
     */
    private String sfjnr;
    private String sfbz;
    private String dfjnr;
    private String dfbz;
    private String rqfjnr;
    private String rqfbz;
    private String gnfjnr;
    private String gnfbz;
    private String wyfwfjnr;
    private String wyfwfbz;
    private String fzfwfjnr;
    private String fzfwfbz;
    private String gydfjnr;
    private String gydfbz;
    private String gysfjnr;
    private String gysfbz;
    private String wlkdfjnr;
    private String wlkdfbz;
    /**
     * Sixteen four-field groups follow, each ending in pp, sl, xh and zk in that order. Their
     * prefixes are dsj, kt, bx, wbl, rqz, cyyj, xxj, rsq, c, sz, yg, sf, cj, cz and zbq, and the
     * last group uses fdmq on its first field and fdm on the other three. The prefixes kt and sf
     * also head fields in other families (ktsyqk, ktdblx, sfjnr, sfdw), so a prefix alone does not
     * pick out one group.
     */
    private String dsjpp;
    private String dsjsl;
    private String dsjxh;
    private String dsjzk;
    private String ktpp;
    private String ktsl;
    private String ktxh;
    private String ktzk;
    private String bxpp;
    private String bxsl;
    private String bxxh;
    private String bxzk;
    private String wblpp;
    private String wblsl;
    private String wblxh;
    private String wblzk;
    private String rqzpp;
    private String rqzsl;
    private String rqzxh;
    private String rqzzk;
    private String cyyjpp;
    private String cyyjsl;
    private String cyyjxh;
    private String cyyjzk;
    private String xxjpp;
    private String xxjsl;
    private String xxjxh;
    private String xxjzk;
    private String rsqpp;
    private String rsqsl;
    private String rsqxh;
    private String rsqzk;
    /**
     * The single-letter prefix c gives cpp, csl, cxh and czk. czk belongs to this group and not to
     * the cz group below, whose matching field is czzk, so a search on cz finds fields of both.
     */
    private String cpp;
    private String csl;
    private String cxh;
    private String czk;
    private String szpp;
    private String szsl;
    private String szxh;
    private String szzk;
    private String ygpp;
    private String ygsl;
    private String ygxh;
    private String ygzk;
    private String sfpp;
    private String sfsl;
    private String sfxh;
    private String sfzk;
    private String cjpp;
    private String cjsl;
    private String cjxh;
    private String cjzk;
    private String czpp;
    private String czsl;
    private String czxh;
    private String czzk;
    private String zbqpp;
    private String zbqsl;
    private String zbqxh;
    private String zbqzk;
    private String fdmqpp;
    private String fdmsl;
    private String fdmxh;
    private String fdmzk;
    private String ktdblx;
    private String ktdbzk;
    private String wsdblx;
    private String wsdbzk;
    private String cwdblx;
    private String cwdbzk;
    private String chlx;
    private String chzk;
    private String ytlx;
    private String ytzk;
    private String ykqzk;
    private String mjkzk;
    private String yczk;
    private String skzk;
    private String dkzk;
    /**
     * The six fields ending in dh, wyfwdh to qtbxdh, stand alone with no partner suffix.
     */
    private String wyfwdh;
    private String ysbxdh;
    private String wlbxdh;
    private String rqbxdh;
    private String ydbxdh;
    private String qtbxdh;
    private String sfdw;
    private String sfdj;
    private String sfjjsj;
    private String sfjjds;
    private String dfdw;
    private String dfdj;
    private String dfjjsj;
    private String dfjjds;
    private String rqfdw;
    private String rqfdj;
    private String rqfqjsj;
    private String rqfqjds;
    private String ggyddw;
    private String ggyddj;
    private String ggydqjsj;
    private String ggydqjds;
    private String ggysdw;
    private String ggysdj;
    private String ggysqjsj;
    private String ggysqjds;
    private String wlkdfdw;
    private String wlkdfdj;
    private String wlkdfqjsj;
    private String wlkdfqjds;
    private String gnfdw;
    private String gnfdj;
    private String gnfqjsj;
    private String gnfqjds;
    private String wyfwfdw;
    private String wyfwfdj;
    private String wyfwfqjsj;
    private String wyfwfqjds;
    private String fzfwfdw;
    private String fzfwfdj;
    private String fzfwfqjsj;
    private String fzfwfqjds;
    private String cwfdw;
    private String cwfdj;
    private String cwfqjsj;
    private String cwfqjds;
    /**
     * qtyd and qtsm close the field list outside any group. Here, as with every field, an empty
     * string and null are kept as different values, so callers that treat them alike must
     * normalise before setting.
     */
    private String qtyd;
    private String qtsm;

    /**
     * Every getter returns the field as stored, including null when its setter was never called,
     * and none supplies a default.
     */
    public String getId() {
        return this.id;
    }

    /**
     * Every setter overwrites its field with the argument unchanged: there is no trimming, length
     * check or null guard, so passing null clears a value set earlier. The fields are plain and
     * unsynchronised, so an instance shared between threads needs outside coordination.
     */
    public void setId(String value) {
        this.id = value;
    }

    public String getZlhtid() {
        return this.zlhtid;
    }

    /**
     * Reassigning zlhtid after the row is saved changes only this object, because the class holds
     * no link back to a stored row.
     */
    public void setZlhtid(String value) {
        this.zlhtid = value;
    }

    public String getXmzlqk() {
        return this.xmzlqk;
    }

    public void setXmzlqk(String value) {
        this.xmzlqk = value;
    }

    public String getKtsyqk() {
        return this.ktsyqk;
    }

    public void setKtsyqk(String value) {
        this.ktsyqk = value;
    }

    public String getCfsyqk() {
        return this.cfsyqk;
    }

    public void setCfsyqk(String value) {
        this.cfsyqk = value;
    }

    public String getWsjsyqk() {
        return this.wsjsyqk;
    }

    public void setWsjsyqk(String value) {
        this.wsjsyqk = value;
    }

    public String getYtsyqk() {
        return this.ytsyqk;
    }

    public void setYtsyqk(String value) {
        this.ytsyqk = value;
    }

    public String getDxssyqk() {
        return this.dxssyqk;
    }

    public void setDxssyqk(String value) {
        this.dxssyqk = value;
    }

    public String getDxsbh() {
        return this.dxsbh;
    }

    public void setDxsbh(String value) {
        this.dxsbh = value;
    }

    public String getCwsyqk() {
        return this.cwsyqk;
    }

    public void setCwsyqk(String value) {
        this.cwsyqk = value;
    }

    public String getCwbh() {
        return this.cwbh;
    }

    public void setCwbh(String value) {
        this.cwbh = value;
    }

    public String getCcssyqk() {
        return this.ccssyqk;
    }

    public void setCcssyqk(String value) {
        this.ccssyqk = value;
    }

    public String getCcsbh() {
        return this.ccsbh;
    }

    public void setCcsbh(String value) {
        this.ccsbh = value;
    }

    public String getXfsyqk() {
        return this.xfsyqk;
    }

    public void setXfsyqk(String value) {
        this.xfsyqk = value;
    }

    public String getXfbh() {
        return this.xfbh;
    }

    public void setXfbh(String value) {
        this.xfbh = value;
    }

    /**
     * Each accessor name is get or set plus the field name with its first letter upper-cased, the
     * JavaBeans form. A field renamed without its two accessors no longer lines up for any tool
     * that finds properties through them.
     */
    public String getSfjnr() {
        return this.sfjnr;
    }

    public void setSfjnr(String value) {
        this.sfjnr = value;
    }

    public String getSfbz() {
        return this.sfbz;
    }

    public void setSfbz(String value) {
        this.sfbz = value;
    }

    public String getDfjnr() {
        return this.dfjnr;
    }

    public void setDfjnr(String value) {
        this.dfjnr = value;
    }

    public String getDfbz() {
        return this.dfbz;
    }

    public void setDfbz(String value) {
        this.dfbz = value;
    }

    public String getRqfjnr() {
        return this.rqfjnr;
    }

    public void setRqfjnr(String value) {
        this.rqfjnr = value;
    }

    public String getRqfbz() {
        return this.rqfbz;
    }

    public void setRqfbz(String value) {
        this.rqfbz = value;
    }

    public String getGnfjnr() {
        return this.gnfjnr;
    }

    public void setGnfjnr(String value) {
        this.gnfjnr = value;
    }

    public String getGnfbz() {
        return this.gnfbz;
    }

    public void setGnfbz(String value) {
        this.gnfbz = value;
    }

    public String getWyfwfjnr() {
        return this.wyfwfjnr;
    }

    public void setWyfwfjnr(String value) {
        this.wyfwfjnr = value;
    }

    public String getWyfwfbz() {
        return this.wyfwfbz;
    }

    public void setWyfwfbz(String value) {
        this.wyfwfbz = value;
    }

    public String getFzfwfjnr() {
        return this.fzfwfjnr;
    }

    public void setFzfwfjnr(String value) {
        this.fzfwfjnr = value;
    }

    public String getFzfwfbz() {
        return this.fzfwfbz;
    }

    public void setFzfwfbz(String value) {
        this.fzfwfbz = value;
    }

    public String getGydfjnr() {
        return this.gydfjnr;
    }

    public void setGydfjnr(String value) {
        this.gydfjnr = value;
    }

    public String getGydfbz() {
        return this.gydfbz;
    }

    public void setGydfbz(String value) {
        this.gydfbz = value;
    }

    public String getGysfjnr() {
        return this.gysfjnr;
    }

    public void setGysfjnr(String value) {
        this.gysfjnr = value;
    }

    public String getGysfbz() {
        return this.gysfbz;
    }

    public void setGysfbz(String value) {
        this.gysfbz = value;
    }

    public String getWlkdfjnr() {
        return this.wlkdfjnr;
    }

    public void setWlkdfjnr(String value) {
        this.wlkdfjnr = value;
    }

    public String getWlkdfbz() {
        return this.wlkdfbz;
    }

    public void setWlkdfbz(String value) {
        this.wlkdfbz = value;
    }

    /**
     * The accessors follow field declaration order, so the accessors of one four-field group fill
     * one run of eight methods. Keeping that order makes a missing or misspelled pair easy to
     * spot.
     */
    public String getDsjpp() {
        return this.dsjpp;
    }

    public void setDsjpp(String value) {
        this.dsjpp = value;
    }

    /**
     * Values come back as the same text that went in, so setDsjsl("2") and setDsjsl("02") leave
     * different values that this class never compares or converts. A caller that needs a number
     * parses the result itself and must handle null or blank text.
     */
    public String getDsjsl() {
        return this.dsjsl;
    }

    public void setDsjsl(String value) {
        this.dsjsl = value;
    }

    public String getDsjxh() {
        return this.dsjxh;
    }

    public void setDsjxh(String value) {
        this.dsjxh = value;
    }

    public String getDsjzk() {
        return this.dsjzk;
    }

    public void setDsjzk(String value) {
        this.dsjzk = value;
    }

    public String getKtpp() {
        return this.ktpp;
    }

    public void setKtpp(String value) {
        this.ktpp = value;
    }

    public String getKtsl() {
        return this.ktsl;
    }

    public void setKtsl(String value) {
        this.ktsl = value;
    }

    public String getKtxh() {
        return this.ktxh;
    }

    public void setKtxh(String value) {
        this.ktxh = value;
    }

    public String getKtzk() {
        return this.ktzk;
    }

    public void setKtzk(String value) {
        this.ktzk = value;
    }

    public String getBxpp() {
        return this.bxpp;
    }

    public void setBxpp(String value) {
        this.bxpp = value;
    }

    public String getBxsl() {
        return this.bxsl;
    }

    public void setBxsl(String value) {
        this.bxsl = value;
    }

    public String getBxxh() {
        return this.bxxh;
    }

    public void setBxxh(String value) {
        this.bxxh = value;
    }

    public String getBxzk() {
        return this.bxzk;
    }

    public void setBxzk(String value) {
        this.bxzk = value;
    }

    public String getWblpp() {
        return this.wblpp;
    }

    public void setWblpp(String value) {
        this.wblpp = value;
    }

    public String getWblsl() {
        return this.wblsl;
    }

    public void setWblsl(String value) {
        this.wblsl = value;
    }

    public String getWblxh() {
        return this.wblxh;
    }

    public void setWblxh(String value) {
        this.wblxh = value;
    }

    public String getWblzk() {
        return this.wblzk;
    }

    public void setWblzk(String value) {
        this.wblzk = value;
    }

    public String getRqzpp() {
        return this.rqzpp;
    }

    public void setRqzpp(String value) {
        this.rqzpp = value;
    }

    public String getRqzsl() {
        return this.rqzsl;
    }

    public void setRqzsl(String value) {
        this.rqzsl = value;
    }

    public String getRqzxh() {
        return this.rqzxh;
    }

    public void setRqzxh(String value) {
        this.rqzxh = value;
    }

    public String getRqzzk() {
        return this.rqzzk;
    }

    public void setRqzzk(String value) {
        this.rqzzk = value;
    }

    public String getCyyjpp() {
        return this.cyyjpp;
    }

    public void setCyyjpp(String value) {
        this.cyyjpp = value;
    }

    public String getCyyjsl() {
        return this.cyyjsl;
    }

    public void setCyyjsl(String value) {
        this.cyyjsl = value;
    }

    public String getCyyjxh() {
        return this.cyyjxh;
    }

    public void setCyyjxh(String value) {
        this.cyyjxh = value;
    }

    public String getCyyjzk() {
        return this.cyyjzk;
    }

    public void setCyyjzk(String value) {
        this.cyyjzk = value;
    }

    public String getXxjpp() {
        return this.xxjpp;
    }

    public void setXxjpp(String value) {
        this.xxjpp = value;
    }

    public String getXxjsl() {
        return this.xxjsl;
    }

    public void setXxjsl(String value) {
        this.xxjsl = value;
    }

    public String getXxjxh() {
        return this.xxjxh;
    }

    public void setXxjxh(String value) {
        this.xxjxh = value;
    }

    public String getXxjzk() {
        return this.xxjzk;
    }

    public void setXxjzk(String value) {
        this.xxjzk = value;
    }

    public String getRsqpp() {
        return this.rsqpp;
    }

    public void setRsqpp(String value) {
        this.rsqpp = value;
    }

    public String getRsqsl() {
        return this.rsqsl;
    }

    public void setRsqsl(String value) {
        this.rsqsl = value;
    }

    public String getRsqxh() {
        return this.rsqxh;
    }

    public void setRsqxh(String value) {
        this.rsqxh = value;
    }

    public String getRsqzk() {
        return this.rsqzk;
    }

    public void setRsqzk(String value) {
        this.rsqzk = value;
    }

    public String getCpp() {
        return this.cpp;
    }

    public void setCpp(String value) {
        this.cpp = value;
    }

    public String getCsl() {
        return this.csl;
    }

    public void setCsl(String value) {
        this.csl = value;
    }

    public String getCxh() {
        return this.cxh;
    }

    public void setCxh(String value) {
        this.cxh = value;
    }

    /**
     * This getter reads the c group's field. The cz group's counterpart is read through getCzzk
     * further down.
     */
    public String getCzk() {
        return this.czk;
    }

    public void setCzk(String value) {
        this.czk = value;
    }

    public String getSzpp() {
        return this.szpp;
    }

    public void setSzpp(String value) {
        this.szpp = value;
    }

    public String getSzsl() {
        return this.szsl;
    }

    public void setSzsl(String value) {
        this.szsl = value;
    }

    public String getSzxh() {
        return this.szxh;
    }

    public void setSzxh(String value) {
        this.szxh = value;
    }

    public String getSzzk() {
        return this.szzk;
    }

    public void setSzzk(String value) {
        this.szzk = value;
    }

    public String getYgpp() {
        return this.ygpp;
    }

    public void setYgpp(String value) {
        this.ygpp = value;
    }

    public String getYgsl() {
        return this.ygsl;
    }

    public void setYgsl(String value) {
        this.ygsl = value;
    }

    public String getYgxh() {
        return this.ygxh;
    }

    public void setYgxh(String value) {
        this.ygxh = value;
    }

    public String getYgzk() {
        return this.ygzk;
    }

    public void setYgzk(String value) {
        this.ygzk = value;
    }

    public String getSfpp() {
        return this.sfpp;
    }

    public void setSfpp(String value) {
        this.sfpp = value;
    }

    public String getSfsl() {
        return this.sfsl;
    }

    public void setSfsl(String value) {
        this.sfsl = value;
    }

    public String getSfxh() {
        return this.sfxh;
    }

    public void setSfxh(String value) {
        this.sfxh = value;
    }

    public String getSfzk() {
        return this.sfzk;
    }

    public void setSfzk(String value) {
        this.sfzk = value;
    }

    public String getCjpp() {
        return this.cjpp;
    }

    public void setCjpp(String value) {
        this.cjpp = value;
    }

    public String getCjsl() {
        return this.cjsl;
    }

    public void setCjsl(String value) {
        this.cjsl = value;
    }

    public String getCjxh() {
        return this.cjxh;
    }

    public void setCjxh(String value) {
        this.cjxh = value;
    }

    public String getCjzk() {
        return this.cjzk;
    }

    public void setCjzk(String value) {
        this.cjzk = value;
    }

    public String getCzpp() {
        return this.czpp;
    }

    public void setCzpp(String value) {
        this.czpp = value;
    }

    public String getCzsl() {
        return this.czsl;
    }

    public void setCzsl(String value) {
        this.czsl = value;
    }

    public String getCzxh() {
        return this.czxh;
    }

    public void setCzxh(String value) {
        this.czxh = value;
    }

    public String getCzzk() {
        return this.czzk;
    }

    public void setCzzk(String value) {
        this.czzk = value;
    }

    public String getZbqpp() {
        return this.zbqpp;
    }

    public void setZbqpp(String value) {
        this.zbqpp = value;
    }

    public String getZbqsl() {
        return this.zbqsl;
    }

    public void setZbqsl(String value) {
        this.zbqsl = value;
    }

    public String getZbqxh() {
        return this.zbqxh;
    }

    public void setZbqxh(String value) {
        this.zbqxh = value;
    }

    public String getZbqzk() {
        return this.zbqzk;
    }

    public void setZbqzk(String value) {
        this.zbqzk = value;
    }

    /**
     * The accessor keeps the field's spelling, so it is getFdmqpp and not a name built from the
     * fdm prefix shared by getFdmsl, getFdmxh and getFdmzk.
     */
    public String getFdmqpp() {
        return this.fdmqpp;
    }

    public void setFdmqpp(String value) {
        this.fdmqpp = value;
    }

    public String getFdmsl() {
        return this.fdmsl;
    }

    public void setFdmsl(String value) {
        this.fdmsl = value;
    }

    public String getFdmxh() {
        return this.fdmxh;
    }

    public void setFdmxh(String value) {
        this.fdmxh = value;
    }

    public String getFdmzk() {
        return this.fdmzk;
    }

    public void setFdmzk(String value) {
        this.fdmzk = value;
    }

    public String getKtdblx() {
        return this.ktdblx;
    }

    public void setKtdblx(String value) {
        this.ktdblx = value;
    }

    public String getKtdbzk() {
        return this.ktdbzk;
    }

    public void setKtdbzk(String value) {
        this.ktdbzk = value;
    }

    public String getWsdblx() {
        return this.wsdblx;
    }

    public void setWsdblx(String value) {
        this.wsdblx = value;
    }

    public String getWsdbzk() {
        return this.wsdbzk;
    }

    public void setWsdbzk(String value) {
        this.wsdbzk = value;
    }

    public String getCwdblx() {
        return this.cwdblx;
    }

    public void setCwdblx(String value) {
        this.cwdblx = value;
    }

    public String getCwdbzk() {
        return this.cwdbzk;
    }

    public void setCwdbzk(String value) {
        this.cwdbzk = value;
    }

    public String getChlx() {
        return this.chlx;
    }

    public void setChlx(String value) {
        this.chlx = value;
    }

    public String getChzk() {
        return this.chzk;
    }

    public void setChzk(String value) {
        this.chzk = value;
    }

    public String getYtlx() {
        return this.ytlx;
    }

    public void setYtlx(String value) {
        this.ytlx = value;
    }

    public String getYtzk() {
        return this.ytzk;
    }

    public void setYtzk(String value) {
        this.ytzk = value;
    }

    /**
     * Like the other lone zk fields, ykqzk has no lx partner, so setting it needs no companion
     * value.
     */
    public String getYkqzk() {
        return this.ykqzk;
    }

    public void setYkqzk(String value) {
        this.ykqzk = value;
    }

    public String getMjkzk() {
        return this.mjkzk;
    }

    public void setMjkzk(String value) {
        this.mjkzk = value;
    }

    public String getYczk() {
        return this.yczk;
    }

    public void setYczk(String value) {
        this.yczk = value;
    }

    public String getSkzk() {
        return this.skzk;
    }

    public void setSkzk(String value) {
        this.skzk = value;
    }

    public String getDkzk() {
        return this.dkzk;
    }

    public void setDkzk(String value) {
        this.dkzk = value;
    }

    /**
     * wyfwdh shares its first letters with the wyfwf fields but is a separate column with its own
     * accessors, and neither is derived from the other.
     */
    public String getWyfwdh() {
        return this.wyfwdh;
    }

    public void setWyfwdh(String value) {
        this.wyfwdh = value;
    }

    public String getYsbxdh() {
        return this.ysbxdh;
    }

    public void setYsbxdh(String value) {
        this.ysbxdh = value;
    }

    public String getWlbxdh() {
        return this.wlbxdh;
    }

    public void setWlbxdh(String value) {
        this.wlbxdh = value;
    }

    public String getRqbxdh() {
        return this.rqbxdh;
    }

    public void setRqbxdh(String value) {
        this.rqbxdh = value;
    }

    public String getYdbxdh() {
        return this.ydbxdh;
    }

    public void setYdbxdh(String value) {
        this.ydbxdh = value;
    }

    public String getQtbxdh() {
        return this.qtbxdh;
    }

    public void setQtbxdh(String value) {
        this.qtbxdh = value;
    }

    public String getSfdw() {
        return this.sfdw;
    }

    public void setSfdw(String value) {
        this.sfdw = value;
    }

    public String getSfdj() {
        return this.sfdj;
    }

    public void setSfdj(String value) {
        this.sfdj = value;
    }

    /**
     * This name is spelled with jj, matching sfjjds and the df group, while the groups from rqf
     * onward use qj, as in getRqfqjsj.
     */
    public String getSfjjsj() {
        return this.sfjjsj;
    }

    public void setSfjjsj(String value) {
        this.sfjjsj = value;
    }

    public String getSfjjds() {
        return this.sfjjds;
    }

    public void setSfjjds(String value) {
        this.sfjjds = value;
    }

    public String getDfdw() {
        return this.dfdw;
    }

    public void setDfdw(String value) {
        this.dfdw = value;
    }

    public String getDfdj() {
        return this.dfdj;
    }

    public void setDfdj(String value) {
        this.dfdj = value;
    }

    public String getDfjjsj() {
        return this.dfjjsj;
    }

    public void setDfjjsj(String value) {
        this.dfjjsj = value;
    }

    public String getDfjjds() {
        return this.dfjjds;
    }

    public void setDfjjds(String value) {
        this.dfjjds = value;
    }

    public String getRqfdw() {
        return this.rqfdw;
    }

    public void setRqfdw(String value) {
        this.rqfdw = value;
    }

    public String getRqfdj() {
        return this.rqfdj;
    }

    public void setRqfdj(String value) {
        this.rqfdj = value;
    }

    public String getRqfqjsj() {
        return this.rqfqjsj;
    }

    public void setRqfqjsj(String value) {
        this.rqfqjsj = value;
    }

    public String getRqfqjds() {
        return this.rqfqjds;
    }

    public void setRqfqjds(String value) {
        this.rqfqjds = value;
    }

    public String getGgyddw() {
        return this.ggyddw;
    }

    public void setGgyddw(String value) {
        this.ggyddw = value;
    }

    public String getGgyddj() {
        return this.ggyddj;
    }

    public void setGgyddj(String value) {
        this.ggyddj = value;
    }

    public String getGgydqjsj() {
        return this.ggydqjsj;
    }

    public void setGgydqjsj(String value) {
        this.ggydqjsj = value;
    }

    public String getGgydqjds() {
        return this.ggydqjds;
    }

    public void setGgydqjds(String value) {
        this.ggydqjds = value;
    }

    public String getGgysdw() {
        return this.ggysdw;
    }

    public void setGgysdw(String value) {
        this.ggysdw = value;
    }

    public String getGgysdj() {
        return this.ggysdj;
    }

    public void setGgysdj(String value) {
        this.ggysdj = value;
    }

    public String getGgysqjsj() {
        return this.ggysqjsj;
    }

    public void setGgysqjsj(String value) {
        this.ggysqjsj = value;
    }

    public String getGgysqjds() {
        return this.ggysqjds;
    }

    public void setGgysqjds(String value) {
        this.ggysqjds = value;
    }

    public String getWlkdfdw() {
        return this.wlkdfdw;
    }

    public void setWlkdfdw(String value) {
        this.wlkdfdw = value;
    }

    public String getWlkdfdj() {
        return this.wlkdfdj;
    }

    public void setWlkdfdj(String value) {
        this.wlkdfdj = value;
    }

    public String getWlkdfqjsj() {
        return this.wlkdfqjsj;
    }

    public void setWlkdfqjsj(String value) {
        this.wlkdfqjsj = value;
    }

    public String getWlkdfqjds() {
        return this.wlkdfqjds;
    }

    public void setWlkdfqjds(String value) {
        this.wlkdfqjds = value;
    }

    /**
     * gnf, like rqf, wyfwf, fzfwf and wlkdf, heads both a jnr/bz pair above and a four-field group
     * here. The two sets are separate fields, and nothing copies values between them.
     */
    public String getGnfdw() {
        return this.gnfdw;
    }

    public void setGnfdw(String value) {
        this.gnfdw = value;
    }

    public String getGnfdj() {
        return this.gnfdj;
    }

    public void setGnfdj(String value) {
        this.gnfdj = value;
    }

    public String getGnfqjsj() {
        return this.gnfqjsj;
    }

    public void setGnfqjsj(String value) {
        this.gnfqjsj = value;
    }

    public String getGnfqjds() {
        return this.gnfqjds;
    }

    public void setGnfqjds(String value) {
        this.gnfqjds = value;
    }

    public String getWyfwfdw() {
        return this.wyfwfdw;
    }

    public void setWyfwfdw(String value) {
        this.wyfwfdw = value;
    }

    public String getWyfwfdj() {
        return this.wyfwfdj;
    }

    public void setWyfwfdj(String value) {
        this.wyfwfdj = value;
    }

    public String getWyfwfqjsj() {
        return this.wyfwfqjsj;
    }

    public void setWyfwfqjsj(String value) {
        this.wyfwfqjsj = value;
    }

    public String getWyfwfqjds() {
        return this.wyfwfqjds;
    }

    public void setWyfwfqjds(String value) {
        this.wyfwfqjds = value;
    }

    public String getFzfwfdw() {
        return this.fzfwfdw;
    }

    public void setFzfwfdw(String value) {
        this.fzfwfdw = value;
    }

    public String getFzfwfdj() {
        return this.fzfwfdj;
    }

    public void setFzfwfdj(String value) {
        this.fzfwfdj = value;
    }

    public String getFzfwfqjsj() {
        return this.fzfwfqjsj;
    }

    public void setFzfwfqjsj(String value) {
        this.fzfwfqjsj = value;
    }

    public String getFzfwfqjds() {
        return this.fzfwfqjds;
    }

    public void setFzfwfqjds(String value) {
        this.fzfwfqjds = value;
    }

    public String getCwfdw() {
        return this.cwfdw;
    }

    public void setCwfdw(String value) {
        this.cwfdw = value;
    }

    public String getCwfdj() {
        return this.cwfdj;
    }

    public void setCwfdj(String value) {
        this.cwfdj = value;
    }

    public String getCwfqjsj() {
        return this.cwfqjsj;
    }

    public void setCwfqjsj(String value) {
        this.cwfqjsj = value;
    }

    public String getCwfqjds() {
        return this.cwfqjds;
    }

    public void setCwfqjds(String value) {
        this.cwfqjds = value;
    }

    /**
     * Strings are immutable, so a caller cannot change the field through the returned value and
     * must call the setter to change it.
     */
    public String getQtyd() {
        return this.qtyd;
    }

    public void setQtyd(String value) {
        this.qtyd = value;
    }

    public String getQtsm() {
        return this.qtsm;
    }

    /**
     * No toString override exists, so logging an instance prints only the class name and hash
     * code. Diagnostic output must read the fields through these getters.
     */
    public void setQtsm(String value) {
        this.qtsm = value;
    }
}
