/*
 * Request record of ten string fields whose getters and setters are generated by Lombok's
 * per-field @Getter and @Setter annotations.
 */
package cn.syvatec.estateplat.currency.core.model.sdq;

import lombok.Getter;
import lombok.Setter;

public class SdqghRequestData {

    @Getter
    @Setter
    private String ywh;
    @Getter
    @Setter
    private String slh;
    @Getter
    @Setter
    private String skhh;
    @Getter
    @Setter
    private String dkhh;
    @Getter
    @Setter
    private String rqkhh;
    @Getter
    @Setter
    private String dskh;
    @Getter
    @Setter
    private String skghzt; //1-已上传{5-处理中}，2-已推送{6-"国库划款处理中"}，3-已回传{7-已解缴}，4-退回{8-退款失败}
    /**
     * Plain text like skghzt, and no code here restricts it to any code list.
     */
    @Getter
    @Setter
    private String dkghzt;
    @Getter
    @Setter
    private String rqkghzt;
    @Getter
    @Setter
    private String dskghzt;

}
