/*
 * Holds five String fields with @Data accessors. yyrs and kyyrs are Strings here, whereas
 * GxYyYyPzxxDTO declares fields of those names as Integer.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ThridYysdResultDTO implements Serializable {

    private String yysddm;
    private String yysdmc;
    private String yyrs;
    private String yyyrs;
    private String kyyrs;

}
