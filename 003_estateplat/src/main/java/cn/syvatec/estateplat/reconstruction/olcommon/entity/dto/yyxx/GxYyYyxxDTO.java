/*
 * Holds one appointment record with its applicant, agent, review and registration-centre details,
 * plus whatever PageModel adds; Lombok generates the accessors, and the class runs no logic of its
 * own.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx;

import cn.syvatec.estateplat.reconstruction.olcommon.common.base.PageModel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import java.util.Date;
import java.util.List;

@Getter
@Setter
@Data
public class GxYyYyxxDTO extends PageModel {
    /**
     * 预约号
     */
    private String yyh;

    /**
     * 预约人标识
     */
    private String yyrbs;

    /**
     * 预约人名称
     */
    private String yyrmc;

    /**
     *预约人证件号
     */
    private String yyrzjh;

    /**
     * 联系电话
     */
    private String lxdh;

    /**
     * 预约时间
     */
    private Date yysj;

    /**
     * 预约状态
     */
    private String yyzt;

    /**
     * 取消时间
     */
    private Date qxsj;

    /**
     * 登记中心代码
     */
    private String djzxdm;

    private String yysddm;

    /**
     * 登记类型代码
     */
    private String djlxdm;

    /**
     *登记事项
     */
    private String djsx;

    private Date czsj;

    /**
     * 预约来源
     */
    private String yyly;

    /**
     * 区域代码
     */
    private String qydm;

    /**
     * 取消预约人
     */
    private String qxyyr;

    /**
     * yyrmcTm, yyrzjhTm and lxdhTm are separate from yyrmc, yyrzjh and lxdh; nothing here keeps
     * each pair in step.
     */
    private String yyrmcTm;

    private String yyrzjhTm;

    /**
     * 受理编号
     */
    private String slbh;

    private String lxdhTm;
    /**
     * 机构id
     */
    private String orgId;
    /**
     * 合同编号或产权证号
     */
    private String htbhhcqzh;
    /**
     * 合同编号
     */
    private String htbh;
    /**
     * 产权证号
     */
    private String cqzh;
    /**
     * 是否委托
     */
    private String sfwt;
    /**
     * 委托人联系电话
     */
    private String wtrlxdh;
    /**
     * 委托人名称
     */
    private String wtrmc;

    /**
     * Likewise, the wtr…Tm fields are set independently of their plain counterparts.
     */
    private String wtrmcTm;

    private String wtrlxdhTm;
    /**
     * 坐落
     */
    private String zl;
    /**
     * 委托人证件号码
     */
    private String wtrsfzjhm;

    private String wtrsfzjhmTm;
    /**
     * 审核状态
     */
    private String shzt;
    /**
     * 审核意见
     */
    private String shyj;

    private String yyfpsd;

    private String tdzh;

    private String sqlxdm;

    private String yysbgjyczt;

    private String yyqxsbgjyczt;

    private String sqlxId;

    /**
     * sqlx is a boxed Integer, so it stays null until set, and unboxing it then throws
     * NullPointerException.
     */
    private Integer sqlx;

    private String shrId;

    private Date shsj;

    private String yysd;

    private String  ywbm;

    private String ywxtslbh;
    /**
     * 申请类型name
     */
    private String  sqlxmc;
    /**
     * 登记中心name
     */
    private String djzxmc;
    /**
     * 登记中心电话
     */
    private String djzxdh;

    private String djzxdz;

    /**
     * qssj and jssj are strings, unlike the Date fields yyqssj and yyjssj, and this class converts
     * neither.
     */
    private String qssj;

    private String jssj;

    private String yzm;

    /**
     * txrList has no initializer, so it is null rather than empty until set, as is pjxx.
     */
    private List<GxYyYyxxTxrDTO> txrList;

    /**
     * 登记类型
     */
    private String djlxmc;
    /**
     * 预约状态名称
     */
    private String yyztmc;
    /**
     * 评价信息
     */
    private GxYyPjDTO pjxx;

    private String qymc;

    private Date yyqssj;
    private Date yyjssj;

    private String sfgq;
}
