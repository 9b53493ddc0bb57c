package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax;

import java.io.Serializable;

import lombok.Data;

/** A tax item's payment result as the tax system gives it (its kkjg: the state and its message). */
@Data
public class ResponseFcjyjkjgcxDTO implements Serializable {
    private String jkzt;
    private String jkfhxx;
}
