package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax;

import java.io.Serializable;

import lombok.Data;

/** A tax item's payment code as the tax system gives it (its kkewm: the e-ticket, the amount, the code's content). */
@Data
public class ResponseFcjyjkewmhqDTO implements Serializable {
    private String dzsphm;
    private String kkje;
    private String ewm;
}
