/*
 * Holds one record of a query answer: String values as received, plus, under qlrxx, a nested
 * object with two party lists. Lombok's @Data generates getters, setters, equals, hashCode and
 * toString for every field.
 */
package cn.syvatec.estateplat.register.common.entity.djtz.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTzDycxDataEntity implements Serializable {

    private String zqlxqx;
    private String zqlxqxks;
    private String zqlxqxjs;
    private String zgzqqdsshse;
    private String bdbzzqse;
    private String dyfs;
    /**
     * The one nested field; it stays null unless set, so check it before reading its lists.
     */
    private ResponseTzDycxQlrxxDataEntity qlrxx;
    private String xzqydm;
    private String dyfsdm;
    // the rest of the answer's fields, as ApplyQueryThirdDyZtbdcdjServiceImpl's sample answer names them
    private String ywh;
    private String zwr;
    private String bdczmh;
    private String zsbh;
    private String dbfw;
    private String fcdymj;
    private String tddymj;
    private String biz;
    private String djsj;
    private String zxsj;
    private String zt;
    private String fj;
    private String qt;
    private String bdczh;
    private String bz;

}
