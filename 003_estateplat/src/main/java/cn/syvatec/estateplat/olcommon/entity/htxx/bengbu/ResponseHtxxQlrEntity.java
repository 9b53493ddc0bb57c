/*
 * Six string fields. Five use @Data accessors, while cNo has a hand-written getcNo and setcNo,
 * which Lombok leaves alone because they match getCNo when case is ignored.
 */
package cn.syvatec.estateplat.olcommon.entity.htxx.bengbu;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseHtxxQlrEntity implements Serializable {

    private String entName;
    private String idType;
    private String phone;
    private String idCard;
    private String portion;

    private String cNo;

    public String getcNo() {
        return cNo;
    }

    public void setcNo(String cNo) {
        this.cNo = cNo;
    }

}
