/*
 * Pairs a status string with a list of ResponseFsjkFpxxBySlbhRowsEntity rows, each starting null,
 * with Lombok-generated accessors.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Response;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseFsjkFpxxBySlbhSfinfoEntity implements Serializable {

    private String status;
    private List<ResponseFsjkFpxxBySlbhRowsEntity> rows;

}
