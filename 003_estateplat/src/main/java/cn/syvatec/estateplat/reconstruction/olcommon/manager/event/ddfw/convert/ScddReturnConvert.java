/*
 * Converts a bank order reply into the common return type: initScddReturnBO copies the code, url
 * and ddbh of a JsyhScddJsBO into a new ScddReturnBO and stores it for the getter.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.event.ddfw.convert;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.ScddReturnBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.jsyh.JsyhScddJsBO;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class ScddReturnConvert {

    private ScddReturnBO scddReturnBO;

    /**
     * A null argument throws NullPointerException on the first getter call.
     */
    public void initScddReturnBO(JsyhScddJsBO jsyhScddJsBO){
        ScddReturnBO scddReturnBO=new ScddReturnBO();
        scddReturnBO.setCode(jsyhScddJsBO.getCode());
        scddReturnBO.setUrl(jsyhScddJsBO.getUrl());
        scddReturnBO.setDdbh(jsyhScddJsBO.getDdbh());
        this.scddReturnBO=scddReturnBO;
    }
}
