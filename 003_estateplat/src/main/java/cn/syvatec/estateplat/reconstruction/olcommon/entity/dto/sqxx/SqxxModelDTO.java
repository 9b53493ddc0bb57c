/*
 * Inherits everything from SqxxModel and overrides only toString, prefixing the class name to the
 * parent's text.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;

public class SqxxModelDTO extends SqxxModel {

    @Override
    public String toString() {
        return "SqxxModelDTO{} " + super.toString();
    }
}
