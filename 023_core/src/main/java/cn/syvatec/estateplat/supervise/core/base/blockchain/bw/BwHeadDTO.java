/*
 * Carries the header of an exchange message, mapped to JSON through fastjson2 upper-case names and
 * to the XML element Head through JAXB field access, with Lombok generating the accessors. The
 * four fields marked XmlTransient appear only in JSON and are skipped in XML. mergeExtInfo uses
 * reflection to copy each non-null source value into a target field only when that target field is
 * still blank, so values the target already has are kept.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.bw;

import cn.syvatec.estateplat.supervise.core.enums.ErrorEnum;
import cn.syvatec.estateplat.supervise.core.exception.BizException;

import com.alibaba.fastjson2.annotation.JSONField;

import java.lang.reflect.Field;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import lombok.Data;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

//报文头
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Head")
@Data
public class BwHeadDTO {
    //业务报文ID
    @JSONField(name = "BIZMSGID")
    @XmlElement(name = "BizMsgID")
    private String bizMsgID;
    //数字签名
    @JSONField(name = "DIGITALSIGN")
    @XmlElement(name = "DigitalSign")
    private String digitalSign;
    @JSONField(name = "ASID")
    @XmlElement(name = "ASID")
    private String asid;
    @JSONField(name = "AREACODE")
    @XmlElement(name = "AreaCode")
    private String areaCode;
    @JSONField(name = "RECTYPE")
    @XmlElement(name = "RecType")
    private String recType;
        //权利类型
    @JSONField(name = "RIGHTTYPE")
    @XmlElement(name = "RightType")
    private String rightType;
        //登记类型
    @JSONField(name = "REGTYPE")
    @XmlElement(name = "RegType")
    private String regType;
    @JSONField(name = "CREATEDATE")
    @XmlElement(name = "CreateDate")
    private String createDate;
    @JSONField(name = "RECFLOWID")
    @XmlElement(name = "RecFlowID")
    private String recFlowID;
    @JSONField(name = "REGORGID")
    @XmlElement(name = "RegOrgID")
    private String regOrgID;
    @JSONField(name = "PARCELID")
    @XmlElement(name = "ParcelID")
    private String parcelID;
    @JSONField(name = "ESTATENUM")
    @XmlElement(name = "EstateNum")
    private String estateNum;
    @JSONField(name = "PREESTATENUM")
    @XmlElement(name = "PreEstateNum")
    private String preEstateNum;
    @JSONField(name = "PRECERTID")
    @XmlElement(name = "PreCertID")
    private String preCertID;
    @JSONField(name = "CERTCOUNT")
    @XmlElement(name = "CertCount")
    private String certCount;
    @JSONField(name = "PROOFCOUNT")
    @XmlElement(name = "ProofCount")
    private String proofCount;
    @JSONField(name = "PRERECFLOWID")
    @XmlElement(name = "PreRecFlowID")
    private String preRecFlowID;
    @JSONField(name = "CERTCHECK")
    @XmlElement(name = "CertCheck")
    private String certCheck;
    @JSONField(name = "PROJECTION")
    @XmlElement(name = "Projection")
    private String projection;
    @JSONField(name = "QLID")
    @XmlElement(name = "QLID")
    private String qlid;
    @JSONField(name = "GLID")
    @XmlElement(name = "GLID")
    private String glid;
        //区域代码
    @JSONField(name = "QXDM")
    @XmlTransient
    private String qxdm;
        //不动产单元号
    @JSONField(name = "BDCDYH")
    @XmlTransient
    private String bdcdyh;
        //业务号
    @JSONField(name = "YWH")
    @XmlTransient
    private String ywh;
    /**
     * Like qxdm, bdcdyh and ywh above, this value is written to JSON under its upper-case name but
     * left out of the XML Head element.
     */
    @JSONField(name = "ZLSJBS")
    @XmlTransient
    private String zlsjbs;

    // 用source中的值填充target中为空的属性
    public void mergeExtInfo(BwHeadDTO source,BwHeadDTO target) {
        // Only fields declared on BwHeadDTO itself are visited. The method reads and writes only
        // its two arguments and never this object. Both arguments must be non-null, because
        // Field.get on a null object throws NullPointerException.
        Field[] fields = BwHeadDTO.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                // 允许反射访问私有属性
                field.setAccessible(true);
                Object sourceValue = field.get(source);
                Object targetValue = field.get(target);
                // A null source value never overwrites anything, so target keeps its own value,
                // whether it is null or not.
                if (sourceValue != null) {
                    if(sourceValue instanceof String) {
                        // StringUtils.isEmpty treats null and the empty string as blank, but not
                        // whitespace. So a target areaCode of "" with a source of "440300" becomes
                        // "440300", while a target of " " stays " ".
                        if(StringUtils.isEmpty((String) targetValue)){
                            field.set(target,sourceValue);
                        }
                    }else if(sourceValue instanceof List) {
                        if(CollectionUtils.isEmpty((List<?>) targetValue)) {
                            field.set(target,sourceValue);
                        }
                    }else if(targetValue == null){
                        field.set(target,sourceValue);
                    }
                }
            } catch (IllegalAccessException e) {
                // Any access failure stops the loop and is reported as an internal server error;
                // fields copied before the failure stay changed in target.
                throw new BizException(ErrorEnum.INTERNAL_SERVER_ERROR.getCode(),"合并扩展报文头内容错误");
            }
        }
    }
}
