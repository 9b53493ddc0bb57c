/*
 * Holds fpdm and fphm, the names RequestFpxxhqEntity and Fpxxfh also use.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.zlfrwjs;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResquestZlfRwjsHouseZlffpxx implements Serializable {

    private String fpdm;
    private String fphm;

}
