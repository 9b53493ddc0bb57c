/*
 * Five string fields with @Data accessors. page and multipleCoord are stored as text, and nothing
 * here parses them as numbers.
 */
package cn.syvatec.estateplat.olcommon.entity.esign.phsmqz;

import java.io.Serializable;
import lombok.Data;

@Data
public class PhsmqzContentSealtype implements Serializable {

    private String sealtype;
    private String sealsitetype;
    private String keyword;
    private String page;
    private String multipleCoord;

}
