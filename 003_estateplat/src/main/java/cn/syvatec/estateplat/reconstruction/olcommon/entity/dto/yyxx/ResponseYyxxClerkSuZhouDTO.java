package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx;

import java.io.Serializable;
import lombok.Data;

/** A person who comes to a Suzhou appointment. */
@Data
public class ResponseYyxxClerkSuZhouDTO implements Serializable {

    private String name;
    private String idCard;
    private String documentTypeCode;
    private String documentTypeName;
}
