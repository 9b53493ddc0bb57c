/*
 * Maps one row of table gx_yy_sqxx_hq to a serializable record per fetched case number (slbh) and
 * user, holding SMS sending status, ID certification, signing and confirmation flags with their
 * timestamps.
 */
package cn.syvatec.estateplat.register.core.common.entity.sqxx;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

@Table(name = "gx_yy_sqxx_hq")
@Data
public class GxYySqxxHq implements Serializable{

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable; changing it breaks
     * their deserialization.
     */
    private static final long serialVersionUID = 9101219676016982612L;
    /**
     * 获取的接件编号
     */
    @Column(name = "SLBH")
    private String slbh;
    /**
     * 获取的业户
     */
    @Column(name = "USER_GUID")
    private String userGuid;
    /**
     * 短信发送状态
     */
    @Column(name = "SMS_SEND_STATUS")
    private Integer smsSendStatus;
    /**
     * 权利人ID
     */
    @Column(name = "QLRID")
    private String qlrid;
    /**
     * 登记人证件信息是否认证
     */
    @Column(name = "SFRZ")
    private Integer sfrz;
    /**
     * 创建时间
     */
    @Column(name = "CREATE_TIME")
    private Date createTime;
    /**
     * 登记人证件信息认证时间
     */
    @Column(name = "RZ_TIME")
    private Date rzTime;
    /**
     * 法定代表人或负责人ID
     */
    @Column(name = "FDDBRHFZRID")
    private String fddbrhfzrid;
    /**
     * 是否签字签章
     */
    @Column(name = "SFQZ")
    private String sfqz;
    /**
     * 签章时间
     */
    @Column(name = "QZ_TIME")
    private Date qzTime;
    /**
     * 签字签章业户
     */
    @Column(name = "QZ_USER_GUID")
    private String qzUserGuid;
    /**
     * 申请信息是否确认
     */
    @Column(name = "SFQR")
    private String sfqr;
    /**
     * Kept as a String like sfqz and sfqr, unlike the Integer flags sfrz and smsSendStatus.
     */
    @Column(name = "SFCKSFQD")
    private String sfcksfqd;
    /**
     * 签字原因描述
     */
    @Column(name = "QZYYMS")
    private String qzyyms;

}
