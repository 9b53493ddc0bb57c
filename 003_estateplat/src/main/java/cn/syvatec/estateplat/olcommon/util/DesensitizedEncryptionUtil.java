/*
 * Prepares application, right-holder, family-member, user and seizure-query records for output by
 * filling masked copies of personal fields and replacing the plain fields with encrypted values.
 * FormatSqxxModelList is the entry for application bundles: it sends each Sqxx to FormatSqxx, each
 * Qlr to FormatQlr (which handles its family members through FormatQlrJtcies) and each share
 * record to FormatGxYySqxxGhxx. Masking goes through DesensitizedUtils and encryption through
 * Encryption, which calls EncrypterUtils. The methods change the passed objects in place, and
 * those that return a value return the same object. Each object should go through once, since a
 * second pass encrypts text that is already encrypted.
 */
package cn.syvatec.estateplat.olcommon.util;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDyxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description : 脱敏、加密
 */
public class DesensitizedEncryptionUtil {

    /**
     * 申请信息list处理，脱敏、加密
    */
    public static List<SqxxModel> FormatSqxxModelList(List<SqxxModel> sqxxModelList) {
        // The list itself must not be null; its elements are changed in place and the same list is
        // returned.
        for (SqxxModel sqxxModel : sqxxModelList) {
            // 申请相关信息
            if (sqxxModel.getSqxx() != null) {
                sqxxModel.setSqxx(FormatSqxx(sqxxModel.getSqxx()));
            }
            // 申请权利人信息
            if (sqxxModel.getQlrList() != null) {
                // Child lists are rebuilt as new ArrayLists holding the same, now processed,
                // elements; a null child list is left as null.
                List<Qlr> qlrList = new ArrayList<Qlr>();
                for (Qlr qlr : sqxxModel.getQlrList()) {
                    qlrList.add(FormatQlr(qlr));
                }
                sqxxModel.setQlrList(qlrList);
            }
            // 申请共享信息
            if (sqxxModel.getGhxxList() != null) {
                List<GxYySqxxGhxx> ghxxList = new ArrayList<GxYySqxxGhxx>();
                for (GxYySqxxGhxx gxYySqxxGhxx : sqxxModel.getGhxxList()) {
                    ghxxList.add(FormatGxYySqxxGhxx(gxYySqxxGhxx));
                }
                sqxxModel.setGhxxList(ghxxList);
            }
        }

        return sqxxModelList;
    }


    /**
     * 申请相关信息脱敏、加密
    */
    public static Sqxx FormatSqxx(Sqxx sqxx) {
        // 权利者名称 申请脱敏字段
        sqxx.setQlrmc(Encryption(sqxx.getQlrmc()));
        // 创建姓名
        sqxx.setCreateUserName(Encryption(sqxx.getCreateUserName()));
        // 权利人证件号
        sqxx.setQlrzjh(Encryption(sqxx.getQlrzjh()));
        // 义务人名称
        sqxx.setYwrmc(Encryption(sqxx.getYwrmc()));
        // 义务人证件号
        sqxx.setYwrzjh(Encryption(sqxx.getYwrzjh()));
        // Sqxx gets no masked copies here; the five fields above are only encrypted, and blank
        // ones are left as they are.
        return sqxx;
    }

    /**
     * 申请权利人信息表脱敏、加密
    */
    public static Qlr FormatQlr(Qlr qlr) {
        // 代理人名称
        if (CheckNeedTm(qlr.getDlrmc(), qlr.getDlrmcTm())) {
            // Masked copies are filled before the encryption block below because they must come
            // from the plain values; after encryption the masking would run on ciphertext. A
            // masked value that is already present is kept.
            qlr.setDlrmcTm(DesensitizedUtils.chineseName(qlr.getDlrmc()));
        }
        // 法定代表人或负责人名称
        if (CheckNeedTm(qlr.getFddbrhfzr(), qlr.getFddbrhfzrTm())) {
            qlr.setFddbrhfzrTm(DesensitizedUtils.chineseName(qlr.getFddbrhfzr()));
        }
        // 法定代表人或负责人证件号
        if (CheckNeedTm(qlr.getFddbrhfzrzjh(), qlr.getFddbrhfzrzjhTm())) {
            qlr.setFddbrhfzrzjhTm(DesensitizedUtils.idCardNum(qlr.getFddbrhfzrzjh()));
        }
        // 权利人脱敏字段
        // 权利人名称
        if (CheckNeedTm(qlr.getQlrmc(), qlr.getQlrmcTm())) {
            qlr.setQlrmcTm(DesensitizedUtils.chineseName(qlr.getQlrmc()));
        }
        // 权利人证件号
        if (CheckNeedTm(qlr.getQlrzjh(), qlr.getQlrzjhTm())) {
            qlr.setQlrzjhTm(DesensitizedUtils.idCardNum(qlr.getQlrzjh()));
        }

        // 代理人电话
        qlr.setDlrdh(Encryption(qlr.getDlrdh()));
        // 代理人名称
        qlr.setDlrmc(Encryption(qlr.getDlrmc()));
        // 法定代表人或负责人名称
        qlr.setFddbrhfzr(Encryption(qlr.getFddbrhfzr()));
        // 法定代表人或负责人电话
        qlr.setFddbrhfzrdh(Encryption(qlr.getFddbrhfzrdh()));
        // 法定代表人或负责人证件号
        qlr.setFddbrhfzrzjh(Encryption(qlr.getFddbrhfzrzjh()));
        // 权利人联系电话
        qlr.setQlrlxdh(Encryption(qlr.getQlrlxdh()));
        // 权利人名称
        qlr.setQlrmc(Encryption(qlr.getQlrmc()));
        // 权利人证件号
        qlr.setQlrzjh(Encryption(qlr.getQlrzjh()));

        // 权利人家庭成员
        if (qlr.getQlrJtcies() != null) {
            // Each family member goes through FormatQlrJtcies, which applies the same
            // mask-then-encrypt order.
            List<QlrJtcy> qlrJtcyList = new ArrayList<QlrJtcy>();
            for (QlrJtcy qlrJtcy : qlr.getQlrJtcies()) {
                qlrJtcyList.add(FormatQlrJtcies(qlrJtcy));
            }
            qlr.setQlrJtcies(qlrJtcyList);
        }

        return qlr;
    }

    /**
     * 申请权利人家庭成员表脱敏、加密
    */
    public static QlrJtcy FormatQlrJtcies(QlrJtcy qlrJtcy) {

        // 家庭成员名称
        if (CheckNeedTm(qlrJtcy.getJtcymc(), qlrJtcy.getJtcymcTm())) {
            // Same order as FormatQlr: the name goes through chineseName and the ID number through
            // idCardNum before both plain fields are encrypted.
            qlrJtcy.setJtcymcTm(DesensitizedUtils.chineseName(qlrJtcy.getJtcymc()));
        }
        // 家庭成员证件号
        if (CheckNeedTm(qlrJtcy.getJtcyzjh(), qlrJtcy.getJtcyzjhTm())) {
            qlrJtcy.setJtcyzjhTm(DesensitizedUtils.idCardNum(qlrJtcy.getJtcyzjh()));
        }

        // 家庭成员名称
        qlrJtcy.setJtcymc(Encryption(qlrJtcy.getJtcymc()));
        // 家庭成员证件号
        qlrJtcy.setJtcyzjh(Encryption(qlrJtcy.getJtcyzjh()));
        return qlrJtcy;
    }

    /**
     * 用户信息脱敏、加密
     */
    public static User FormatUser(User user) {

        // 联系电话
        user.setLxDh(Encryption(user.getLxDh()));
        // 组织-法定代表人或负责人
        user.setOrgFddbr(Encryption(user.getOrgFddbr()));
        // 组织-法定代表人或负责人电话
        user.setOrgFddbrdh(Encryption(user.getOrgFddbrdh()));
        // 组织-法定代表人或负责人证件号
        user.setOrgFddbrzjh(Encryption(user.getOrgFddbrzjh()));
        // 真实姓名
        user.setRealName(Encryption(user.getRealName()));
        // 用户证件号
        user.setUserZjid(Encryption(user.getUserZjid()));

        // User gets no masked fields; six contact and identity fields are only encrypted.
        return user;
    }

    /**
     * 转移申请共享信息表脱敏、加密
     */
    public static GxYySqxxGhxx FormatGxYySqxxGhxx(GxYySqxxGhxx gxYySqxxGhxx) {
        // 形成者名称
        gxYySqxxGhxx.setXhzmc(Encryption(gxYySqxxGhxx.getXhzmc()));
        // Only the xhzmc field is encrypted; no masked copy is made.
        return gxYySqxxGhxx;
    }

    /**
     * 过程办理--抵押--权利人脱敏
     */
    public static DyYwrEntity FormatDyYwrEntity(DyYwrEntity qlr) {
        // 权利人脱敏字段
        // 权利人名称
        if (CheckNeedTm(qlr.getQlrmc(), qlr.getQlrmcTm())) {
            // Called directly and by FormatResponseCqzxxData for each right holder; the masked
            // name and ID are filled from the plain values before those are encrypted.
            qlr.setQlrmcTm(DesensitizedUtils.chineseName(qlr.getQlrmc()));
        }
        // 权利人证件号
        if (CheckNeedTm(qlr.getQlrzjh(), qlr.getQlrzjhTm())) {
            qlr.setQlrzjhTm(DesensitizedUtils.idCardNum(qlr.getQlrzjh()));
        }

        // 权利人名称
        qlr.setQlrmc(Encryption(qlr.getQlrmc()));
        // 权利人证件号
        qlr.setQlrzjh(Encryption(qlr.getQlrzjh()));

        return qlr;
    }

    /**
     * 查封接口--登记簿信息--抵押信息脱敏
     */
    public static ResponseDjbxxDyxxDataEntity FormatDjbxxDyxx(ResponseDjbxxDyxxDataEntity djbxxDyxxDataEntity) {

        // 抵押人
        djbxxDyxxDataEntity.setDyr(Encryption(djbxxDyxxDataEntity.getDyr()));

        // Only the mortgagor field is encrypted; no masked copy is made.
        return djbxxDyxxDataEntity;
    }

    /**
     * 查封信息--产权信息--义务人信息列表脱敏、加密
     */
    public static void FormatResponseCqzxxData(ResponseCqzxxDataEntity responseCqzxxDataEntity) {
        // 产权信息
        if (responseCqzxxDataEntity.getCqxx() != null) {
            // Walks property details and their right holders, skipping null lists at either level;
            // the entities are changed in place, so nothing is returned.
            for (ResponseCqzxxDataDetailEntity responseCqzxxDataDetail : responseCqzxxDataEntity.getCqxx()) {
                if (responseCqzxxDataDetail.getQlr() != null) {
                    for (DyYwrEntity dyYwrEntity : responseCqzxxDataDetail.getQlr()) {
                        FormatDyYwrEntity(dyYwrEntity);
                    }
                }
            }
        }
    }

    /**
     * 检测是否需要脱敏
     */
    public static Boolean CheckNeedTm(String key, String keyTm) {
        // True only when the plain value has text and the masked value is null, empty or
        // whitespace. Example: key "张三" with keyTm null gives true, while keyTm "张*" gives false,
        // so an existing mask is never overwritten.
        return StringUtils.isNotBlank(key) && StringUtils.isBlank(keyTm) ? true : false;
    }
    /**
     * 执行方法
     */
    public static String Encryption(String key) {
        // Null, empty or whitespace-only input is returned unchanged, so blank fields stay blank
        // instead of becoming ciphertext.
        return StringUtils.isNotBlank(key) ? EncrypterUtils.encryptData(key) : key;
    }

    /**
     * 若脱敏不打开，对加密组合数据，执行单独处理方法
     */
    public static String EncryptionOr(String key) {
        // Encrypts only when the global Constants.WHOLE_TM_DATA flag is on; otherwise the value
        // passes through as is, unlike Encryption, which encrypts any non-blank input.
        if (Constants.WHOLE_TM_DATA) {
            return Encryption(key);
        } else {
            return key;
        }
    }
}
