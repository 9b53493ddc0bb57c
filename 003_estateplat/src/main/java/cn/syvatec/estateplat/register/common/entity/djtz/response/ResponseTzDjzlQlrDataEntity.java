/*
 * Six Strings for one qlr entry of ResponseTzDjzlDataEntity, the same names as
 * ResponseDj3CqzxxDataEntity.CqzxxQlr except qlrzjh.
 */
package cn.syvatec.estateplat.register.common.entity.djtz.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTzDjzlQlrDataEntity implements Serializable {

    private String qlrzjzl;
    private String gyfs;
    private String qlrmc;
    private String cqzh;
    private String qlrzjzldm;
    private String gyfsdm;

}
