package cn.syvatec.estateplat.olcommon.entity.ykq.Harbin;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 哈尔滨缴费结算信息: an online application's (wwslbh) fees (jfxx: the total hj and the items jfxxmx) and settlements
 * (jsxx: by kind of holder qlrlx, the total hj and the items jsxxmx), as the registration system pushes them
 * (/V2.0/wwsq/tsjfjsxx, its sample data).
 */
@Data
public class HarbinJfjsxx implements Serializable {

    private String wwslbh;
    private Map jfxx;
    private List<Map> jsxx;

}
