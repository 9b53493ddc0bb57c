/*
 * Seven string fields with @Data accessors. type is a plain string, so any value is accepted.
 */
package cn.syvatec.estateplat.olcommon.entity.etl.Resquest;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResquestDzzz implements Serializable {

    private String bdcqzs;
    private String qlrmc;
    private String ywr;
    private String type;
    private String ownersCode;
    private String zszl;
    private String txzmh;

}
