package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import lombok.Data;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * @功能描述: 土地申请信息表
 */
@Data
@Table(name = "gx_yy_sqxx_tdxx")
public class GxYySqxxTdxxDO {
    /**
     * 受理编号
     */
    private String slbh;
    /**
     * 宗地号
     */
    private String zdh;
    /**
     * 宗地面积
     */
    private String zdmj;
    /**
     * 土地使用权类型
     */
    private String tdsyqlx;
    /**
     * 土地用途
     */
    private String tdyt;
    /**
     * 申请ID
     */
    @Id
    private String sqid;
    /**
     * 土地证号
     */
    private String tdzh;
    /**
     * 土地使用权人
     */
    private String tdsyqr;
    /**
     * 土地使用权面积
     */
    private String tdsyqmj;
    /**
     * 独有土地面积
     */
    private String dytdmj;
    /**
     * 分摊土地面积
     */
    private String fttdmj;
    /**
     * 项目id
     */
    private String xmid;
    /**
     * 证书来源
     */
    private String zsly;
    /**
     * 不动产单元号
     */
    private String bdcdyh;
    /**
     * 附记
     */
    private String fj;
    /**
     * 土地使用起始时间
     */
    private String tdsyqssj;
    /**
     * 土地使用结束时间
     */
    private String tdsyjssj;
    /**
     * 土地坐落
     */
    private String tdzl;
    /**
     * 宗地四至东
     */
    private String zdszd;
    /**
     * 宗地四至南
     */
    private String zdszn;
    /**
     * 宗地四至西
     */
    private String zdszx;
    /**
     * 宗地四至北
     */
    private String zdszb;
    /**
     * 土地用途2
     */
    private String tdyt2;
    /**
     * 土地用途3
     */
    private String tdyt3;
    /**
     * 土地使用权开始时间2
     */
    private String tdsyqssj2;
    /**
     * 土地使用权开始时间3
     */
    private String tdsyqssj3;
    /**
     * 土地使用权结束时间2
     */
    private String tdsyjssj2;
    /**
     * 土地使用权结束时间3
     */
    private String tdsyjssj3;
    /**
     * 批准面积
     */
    private String pzmj;
    /**
     * 农用地面积
     */
    private String nydmj;
    /**
     * 建设用地面积
     */
    private String jsydmj;
    /**
     * 未利用地面积
     */
    private String wlydmj;
    /**
     * 耕地面积
     */
    private String gdmj;
    /**
     * 林地面积
     */
    private String ldmj;
    /**
     * 草地面积
     */
    private String cdmj;
    /**
     * 其他面积
     */
    private String qtmj;
    /**
     * 宗地宗海权利类型
     */
    private String zdzhqllx;
}
