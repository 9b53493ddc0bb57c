/*
 * Holds one license record as plain String fields, with Lombok @Data generating getters, setters,
 * equals, hashCode and toString; dates and status stay raw text with no parsing or checks.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sfm;

import lombok.Data;

@Data
public class SfmzzsjhqDataLiscenseInfoBO {

    /**
     * The only field without a description; Lombok accessors follow the snake_case names exactly,
     * such as getLicense_code.
     */
    private String name;
    /**
     * 许可证编号
     */
    private String license_code;
    /**
     * 标识证书编号
     */
    private String id_code;
    /**
     * 证书持有人姓名
     */
    private String holder_name;
    /**
     * 证书持有人证件类型
     */
    private String holder_identity_type;
    /**
     * 证书持有人证件号码
     *
     */
    private String holder_identity_num;
    /**
     * 证书签发机构名称
     */
    private String issue_org_name;
    /**
     * 证书签发机构代码 issue_org_code
     */
    private String issue_org_code;

    /**
     * 区域代码
     */
    private String division_code;
    /**
     * 证书签发时间
     *
     */
    private String issue_date;
    /**
     * 证书到期时间
     */
    private String expiry_date;
    /**
     * 执照名称编码   license_item_code
     */
    private String license_item_code;
    /**
     * 证书状态 license_status
     */
    private String license_status;
    /**
     * 证书数据字段文件 data_fields

     */
    private String data_fields;

}
