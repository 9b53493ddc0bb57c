/*
 * Lombok @Data bean of six Strings, three of them with an hlw prefix, all compared by the
 * generated equals.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.bdcFjxxByFczxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseBdcFjxxByFczxxFjxxFjData implements Serializable {

    private String url;
    private String fjmc;
    private String fjid;
    private String hlwfjmc;
    private String hlwurl;
    private String hlwdownurl;

}
