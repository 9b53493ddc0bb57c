package cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class YkqJkxxModel implements Serializable {

    private String skssswjgdm;
    private String dzsphm;
    private String nsrsbh;
    private String zrfcsfbz;
    private String nsrmc;
    private String zsxmdm;
    private String zsxmmc;
    private Double ybtse;

}
