/*
 * Holds one ResponseRwztts in sbzttsxxList, a single object rather than a collection.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseRwzttsEntity implements Serializable {

    private ResponseRwztts sbzttsxxList;

}
