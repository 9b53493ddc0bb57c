/*
 * Wraps a list of ResponseFcjysbqrxx under the lower-case-suffixed fcjysbqrxxlist.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr;

import lombok.Data;
import java.util.List;
import java.io.Serializable;

@Data
public class ResponseFcjysbqr implements Serializable {
    private List<ResponseFcjysbqrxx> fcjysbqrxxlist;
}
