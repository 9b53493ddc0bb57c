/*
 * @Data record of three strings; orderAmount is a String, not a number, so arithmetic needs
 * parsing.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestBosssoftHd implements Serializable {

    private String bizOrderNo;
    private String orderState;
    private String orderAmount;

}
