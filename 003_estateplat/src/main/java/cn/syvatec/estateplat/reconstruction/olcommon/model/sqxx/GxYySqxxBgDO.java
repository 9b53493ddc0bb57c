/*
 * Holds one row of the gx_yy_sqxx_bg table, keyed by sqid, carrying application, property, owner
 * and mortgage details as plain fields. Lombok's @Data generates the accessors, equals, hashCode
 * and toString, so the class has no hand-written logic. Fields tagged @Desensitized or @Crypt are
 * handled by those annotations' processors, not by this class.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import cn.syvatec.estateplat.register.common.annotation.Desensitized;
import cn.syvatec.estateplat.register.common.entity.desensitize.SensitiveTypeEnum;
import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * @ClassName GxYySqxxBgDO
 * @Description 申请信息变更类
 **/
@Data
@Table(name = "gx_yy_sqxx_bg")
public class GxYySqxxBgDO implements Serializable {
    /**
     * Keeps serialized instances compatible across builds; changing it makes previously serialized
     * objects fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 2308642186462383325L;

    /**
     * 申请id
     */
    @Id
    private String sqid;

    /**
     * 受理编号
     */
    private String slbh;

    /**
     * 坐落
     */
    @Desensitized(type = SensitiveTypeEnum.ADDRESS)
    private String zl;

    /**
     * 面积
     */
    private Double mj;

    /**
     * 权利人
     */
    @Desensitized(type = SensitiveTypeEnum.CHINESE_NAME)
    private String qlrmc;

    /**
     * 权利人证件号码
     */
    @Desensitized(type = SensitiveTypeEnum.ID_CARD)
    private String qlrsfzjhm;

    /**
     * 规划用途代码
     */
    private String ghytdm;

    /**
     * 土地使用权类型代码
     */
    private String tdsyqlxdm;

    /**
     * 房屋结构代码
     */
    private String fwjgdm;

    private String zlTm;

    private String qlrmcTm;

    private String qlrsfzjhmTm;

    /**
     * 抵押方式
     */
    private String dyfs;

    /**
     * 债权数额
     */
    private Double bdbzzqse;

    /**
     * 债务起始日期
     */
    private Date zwlxqxksrq;

    /**
     * 债务结束日期
     */
    private Date zwlxqxjsrq;

    /**
     * 土地抵押面积
     */
    private String tddymj;

    /**
     * 贷款方式代码
     */
    private String dkfsdm;

    /**
     * 不动产单元号
     */
    private String bdcdyh;

    /**
     * 权利类型
     */
    private String qllx;

    /**
     * 宗地宗海权利性质
     */
    private String zdzhqlxz;

    /**
     * 房屋权利性质
     */
    private String fwqlxz;

    /**
     * 土地用途
     */
    private String tdyt;

    /**
     * 房屋用途
     */
    private String fwyt;

    /**
     * 宗地面积
     */
    private String zdmj;

    /**
     * 房屋建筑面积
     */
    private String fwjzmj;

    /**
     * 实测套内面积
     */
    private String sctnmj;

    /**
     * 实测分摊面积
     */
    private String scftmj;

    /**
     * 使用期限
     */
    private String syqx;

    /**
     * 房屋总层数
     */
    private String fwzcs;

    /**
     * 房屋所在层
     */
    private String fwszc;

    /**
     * 建筑年份
     */
    private String jznf;

    /**
     * 产权来源
     */
    private String cqly;

    /**
     * 土地使用权面积
     */
    private String tdsyqmj;

    /**
     * 构筑物面积
     */
    private String gzwmj;

    /**
     * 构筑物规划用途代码
     */
    private String gzwghytdm;

    /**
     * 构筑物规划用途名称
     */
    private String gzwghytmc;

    /**
     * Marked for the MyBatis plugin's Crypt handling, with version tag v1.0 and a comma as
     * separator.
     */
    @Crypt(versions = "v1.0", separator = ",")
    private String xydqlrmc;

    /**
     * Uses the same Crypt settings as xydqlrmc, so both fields must be changed together to stay
     * consistent.
     */
    @Crypt(versions = "v1.0", separator = ",")
    private String gydqlrmc;

    /**
     * 抵押权内容
     */
    private String dyqnr;

}
