/*
 * Holds two lists, fcjysbqrxxlist and fcjysbqrfjxxlist; Lombok names their getters with a
 * lower-case l.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr;

import java.util.List;
import lombok.Data;
import java.io.Serializable;

@Data
public class RequestFcjysbxxqr implements Serializable {
    private List<RequestFcjysbqrxx> fcjysbqrxxlist;
    private List<RequestFcjysbqrfjxx> fcjysbqrfjxxlist;
}
