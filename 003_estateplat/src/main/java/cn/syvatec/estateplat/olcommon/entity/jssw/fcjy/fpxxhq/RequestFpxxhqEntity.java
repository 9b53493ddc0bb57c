/*
 * Holds four Strings; fpdm and fphm match ResquestZlfRwjsHouseZlffpxx.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fpxxhq;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestFpxxhqEntity implements Serializable {

    private String sjbh;
    private String fpdm;
    private String fphm;
    private String swjgdm;

}
