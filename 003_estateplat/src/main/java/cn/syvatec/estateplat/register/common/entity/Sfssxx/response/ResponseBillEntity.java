/*
 * Bill answer envelope: a ResponseBillHeadEntity head plus one ResponseBillDataEntity body.
 */
package cn.syvatec.estateplat.register.common.entity.Sfssxx.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseBillEntity implements Serializable {

    private ResponseBillHeadEntity head;
    private ResponseBillDataEntity data;

}
