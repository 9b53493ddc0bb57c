/*
 * Lombok bean of five strings, used as the element type of
 * ResponseCheckBdcxxEntity.DataEntity.checkInfoList.
 */
package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseCheckBdcxxDataInfoEntity implements Serializable {

    private String promptType;
    private String errorMsg;
    private String msg;
    private String cqzh;
    private String bdcdyh;

}
