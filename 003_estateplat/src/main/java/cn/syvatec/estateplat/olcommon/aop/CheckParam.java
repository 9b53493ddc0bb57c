package cn.syvatec.estateplat.olcommon.aop;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.stereotype.Component;

/**
 * Guards the methods marked {@link cn.syvatec.estateplat.olcommon.annotion.CheckParam}: each key of hasValue must have
 * a value in the request's data (in each of its rows, where it is a list). Else the call is answered with code 1011 and the missing key's name (keyName at the
 * same place, else the key), or, where the method answers no ResponseMainEntity, a WwException of them.
 */
@Aspect
@Component
public class CheckParam {

    @Around("@annotation(checkParam)")
    public Object check(ProceedingJoinPoint point, cn.syvatec.estateplat.olcommon.annotion.CheckParam checkParam) throws Throwable {
        List<Map> rows = new ArrayList<>();
        for (Object arg : point.getArgs()) {
            if (arg instanceof RequestMainEntity) {
                Object value = ((RequestMainEntity<?>) arg).getData();
                for (Object row : value instanceof Collection ? (Collection<?>) value : Collections.singletonList(value)) {
                    rows.add(row == null ? null : PublicUtil.getBeanByJsonObj(row, Map.class));
                }
                break;
            }
        }
        String[] keys = checkParam.hasValue();
        String[] names = checkParam.keyName();
        for (int i = 0; i < keys.length; i++) {
            boolean missing = rows.isEmpty();
            for (Map data : rows) {
                Object value = data == null ? null : data.get(keys[i]);
                missing |= value == null || StringUtils.isBlank(value.toString());
            }
            if (missing) {
                String msg = (i < names.length ? names[i] : keys[i]) + "不能为空";
                if (((MethodSignature) point.getSignature()).getReturnType().isAssignableFrom(ResponseMainEntity.class)) {
                    return new ResponseMainEntity<>("1011", msg, null);
                }
                throw new WwException("1011", msg);
            }
        }
        return point.proceed();
    }
}
