/*
 * Maps one row of table gx_yy_org to a Lombok @Data bean, so getters, setters, equals, hashCode
 * and toString are generated for every field. Each field is bound to a column by @Column. Some
 * fields also carry @Crypt, tagged with version "v1.0" and separator ",", and some carry
 * @Desensitized with a SensitiveTypeEnum type.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.user;

import cn.syvatec.estateplat.register.common.annotation.Desensitized;
import cn.syvatec.estateplat.register.common.entity.desensitize.SensitiveTypeEnum;
import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Table(name = "gx_yy_org")
public class GxYyOrganizeDO {

    @Id
    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "ORG_NAME")
    @Crypt(versions = "v1.0", separator = ",")
    private String orgName;

    @Column(name = "PARENT_ORG_ID")
    private String parentOrgId;

    @Column(name = "ORG_DESCRIPTION")
    private String orgDescription;

    @Column(name = "ORG_NUMBER")
    private String orgNumber;

    @Column(name = "ORG_XZQDM")
    private String orgXzqdm;

    @Column(name = "ORG_TYXYDM")
    @Crypt(versions = "v1.0", separator = ",")
    @Desensitized(type = SensitiveTypeEnum.ID_CARD)
    private String orgTyxydm;

    @Column(name = "ORG_TYXYDM_TM")
    private String orgTyxydmTm;

    @Column(name = "ORG_ZJLX")
    private String orgZjlx;

    @Column(name = "ORG_FDDBR")
    @Crypt(versions = "v1.0", separator = ",")
    @Desensitized(type = SensitiveTypeEnum.CHINESE_NAME)
    private String orgFddbr;

    @Column(name = "ORG_FDDBRDH")
    @Desensitized(type = SensitiveTypeEnum.MOBILE_PHONE)
    private String orgFddbrdh;

    @Column(name = "ORG_FDDBRZJH")
    @Desensitized(type = SensitiveTypeEnum.ID_CARD)
    private String orgFddbrzjh;

    @Column(name = "ORG_FDDBRZJLX")
    private String orgFddbrzjlx;

    @Column(name = "ORG_FDDBR_TM")
    private String orgFddbrTm;

    @Column(name = "ORG_FDDBRDH_TM")
    private String orgFddbrdhTm;

    @Column(name = "ORG_FDDBRZJH_TM")
    private String orgFddbrzjhTm;

    @Column(name = "ORG_ROLE")
    private String orgRole;

    @Column(name = "ORG_DZ")
    @Desensitized(type = SensitiveTypeEnum.ADDRESS)
    private String orgDz;

    @Column(name = "ORG_DZ_TM")
    private String orgDzTm;

    @Column(name = "ORG_SZSHI")
    private String orgSzshi;

    @Column(name = "ORG_SZSHENG")
    private String orgSzsheng;

    @Column(name = "ORG_SZXIAN")
    private String orgSzxian;

    @Column(name = "LQFS")
    private String lqfs;

    /**
     * fastjson reads and writes this Date with the pattern yyyy-MM-dd, so the time of day is not
     * kept in JSON.
     */
    @Column(name = "ORG_JZRQ")
    @JSONField(format = "yyyy-MM-dd")
    private Date orgJzrq;

    /**
     * A boxed Integer, so a null column stays null instead of becoming 0.
     */
    @Column(name = "ORG_DQTXSJ")
    private Integer orgDqtxsj;

    @Column(name = "ORG_LXDH")
    @Desensitized(type = SensitiveTypeEnum.FIXED_PHONE)
    private String orgLxdh;

    @Column(name = "ORG_LXDH_TM")
    private String orgLxdhTm;

    @Column(name = "SFJZJF")
    private String sfjzjf;

    @Column(name = "sfyj")
    private String sfyj;

    @Column(name = "shzt")
    private String shzt;

    @Column(name = "org_dlr")
    private String orgDlr;

    @Column(name = "org_dlrzjlx")
    private String orgDlrzjlx;

    @Column(name = "org_dlrzjh")
    private String orgDlrzjh;

    @Column(name = "org_dlrlxdh")
    private String orgDlrlxdh;

    @Column(name = "ZFCXISUPLOAD")
    private String zfcxisupload;

    @Column(name = "jffs")
    private String jffs;

    @Column(name = "org_yb")
    private String orgYb;

}
