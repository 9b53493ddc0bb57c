/*
 * Here data is a list of ResponseFcjyxxPayUrlBO rows rather than a nested DataBean, alongside suc
 * and msg strings.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseFcjyxxGetPayUrlBO implements Serializable {

    private String suc;
    private List<ResponseFcjyxxPayUrlBO> data;
    private String msg;

}
