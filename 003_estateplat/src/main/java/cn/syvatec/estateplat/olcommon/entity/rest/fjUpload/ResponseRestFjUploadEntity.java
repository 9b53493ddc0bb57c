/*
 * Pairs one ResponseRestFjUploadFjData with one ResponseRestFjUploadFjxmData. The field fjList
 * holds a single object, not a collection.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.fjUpload;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseRestFjUploadEntity implements Serializable {

    private ResponseRestFjUploadFjData fjList;
    private ResponseRestFjUploadFjxmData fjxm;

}
