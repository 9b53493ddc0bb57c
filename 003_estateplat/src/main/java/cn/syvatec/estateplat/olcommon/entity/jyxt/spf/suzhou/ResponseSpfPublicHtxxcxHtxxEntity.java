/*
 * Holds four Strings; it is the single htxx object of ResponseSpfPublicHtxxcxEntity.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.spf.suzhou;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSpfPublicHtxxcxHtxxEntity implements Serializable {

    private String spfzjk;
    private String htbh;
    private String jysj;
    private String htfj;

}
