/*
 * Request shape: a FcjyxxcjWjxxHead, htbh and fwuuid strings, and griddata, which nests wjxxGrid
 * lists of row lists of FcjyxxcjWjxxBO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl;

import lombok.Data;
import java.io.Serializable;

@Data
public class RequestFcjyxxcjWjxxBO implements Serializable {
    private FcjyxxcjWjxxHead head;
    private String htbh;
    private String fwuuid;
    private FcjyxxcjWjxxData griddata;
}
