/*
 * Holds statusCode and msg; ResultYkqMainBO and ResponseBdcdjCqzxxBO both use it as their head.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseYkqHeadBO implements Serializable {

    private String statusCode;
    private String msg;

}
