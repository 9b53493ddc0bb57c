/*
 * Replaces null String fields of any object with empty strings by reflection. It walks from the
 * object's own class up through each superclass.
 */
package cn.syvatec.estateplat.olcommon.util;

import java.lang.reflect.Modifier;
import java.lang.reflect.Field;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm.ResponseScdjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.esign.phsmqz.PhsmqzHeader;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQswsxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseFcjycjxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseFyjbxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseHyxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseJyfxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseWcnznxx;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtsplcj.RequestPushTzDjTsplcjData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj.RequestPushTzDjTspldycjData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjckData;
import cn.syvatec.estateplat.olcommon.entity.rest.fjxx.ResponseRestFjxxFjData;
import cn.syvatec.estateplat.olcommon.entity.rest.fjxx.ResponseRestFjxxFjxmData;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkClfxxcj.RequestDkClfxxcjBodyEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkSpfxxcj.RequestDkSpfxxcjBodyEntity;
import cn.syvatec.estateplat.olcommon.model.fjxx.ResponseFjxxModelFjxmData;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxxGdxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import java.io.Serializable;

public class BeanHelper implements Serializable {

    /** Sets each String field of the bean (and of its superclasses) that is null to "". */
    public static void nullToEmpty(Object bean) {
        // A null bean is left alone rather than failing.
        if (bean == null) {
            return;
        }
        // The walk stops at Object or at a null superclass, so inherited private fields are
        // reached too.
        for (Class<?> type = bean.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Only fields declared as String are changed, so a null Integer or Object field
                // stays null. Static fields are skipped, so a value shared by the whole class is
                // never changed by one bean.
                if (field.getType() != String.class || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    // Private fields need this before get and set. If it is refused, a
                    // RuntimeException is thrown, which the catch below absorbs.
                    field.setAccessible(true);
                    // Only nulls are replaced. A bean with name = null and code = "A" ends with
                    // name = "" and code = "A".
                    if (field.get(bean) == null) {
                        field.set(bean, "");
                    }
                } catch (IllegalAccessException | RuntimeException e) {
                    // a field that cannot be set stays as it is
                }
            }
        }
    }
}
