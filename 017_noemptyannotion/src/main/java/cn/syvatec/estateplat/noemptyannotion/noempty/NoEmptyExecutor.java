/*
 * Runs Bean Validation on one object and turns any violations into either a thrown
 * NoEmptyException or a returned message. Callers chain validate(obj), optionally excludeMap(map),
 * then execute(). Each execute builds its own ValidatorFactory, feeds it a custom
 * ConstraintValidatorFactory holding the object and the map, and closes it afterwards, so runs
 * share no validator state. The message joins each violated field's fieldExplain, read from the
 * annotation instance; the detail joins the property paths.
 */
package cn.syvatec.estateplat.noemptyannotion.noempty;

import cn.syvatec.estateplat.noemptyannotion.noempty.exception.NoEmptyException;
import cn.syvatec.estateplat.noemptyannotion.noempty.factory.NoEmptyValidatorFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * desc:   非空自定义注解执行类
 *利用hibernate的validator完成校验
 */
public class NoEmptyExecutor {
    /**需要完成非空校验的javabean*/
    private Object validateObj;
    /**
     * 跳过非空验证的map对象
     * 如非空字段其他值的配置方式如下：
     * exclude = {"qydm:320100,320200,320300","regFrom:3"}
     * 比如当regFrom为3或qydm为320100或320200或320300时，非空字段值可以为空
     * 调用方法:excludeMap(Map excludeMap)
     */
    private Map excludeMap;

    public NoEmptyExecutor(Object validateObj) {
        this.validateObj = validateObj;
    }

    public static <T> NoEmptyExecutor validate(T validateObj) {
        return new NoEmptyExecutor(validateObj);
    }

    /**
     * Replaces any earlier map. Its keys are matched against the left side of each exclude entry,
     * and its values are compared as strings.
     */
    public NoEmptyExecutor excludeMap(Map excludeMap){
        this.excludeMap = excludeMap;
        return this;
    }

    public String execute() {
        String checkResult = null;
        // The object and map are not annotation members, so they reach the validator through the
        // custom factory; it needs them to evaluate exclude and condition.
        ValidatorFactory validatorFactory = Validation.byDefaultProvider().configure().constraintValidatorFactory(new NoEmptyValidatorFactory(validateObj, excludeMap)).buildValidatorFactory();
        Set<ConstraintViolation<Object>> violations;
        try {
            Validator validator = validatorFactory.getValidator();
            // An empty group array means the Default group is validated.
            violations = validator.validate(validateObj,new Class[0]);
        } finally {
            // Closed in finally so the factory is released even when validation throws; the
            // violation set is already built by then.
            validatorFactory.close();
        }
        if (!violations.isEmpty()) {
            Boolean throwNoEmptyException = true;
            HashSet<Boolean> throwSet = new HashSet<>();
            StringBuilder detailMsgBuild = new StringBuilder();
            StringBuilder msgBuild = new StringBuilder();
            for (ConstraintViolation<Object> violation : violations) {
                // Property paths join in the set's iteration order, so the order of names in the
                // messages is not fixed.
                String field = violation.getPropertyPath().toString();
                if(StringUtils.isNotBlank(detailMsgBuild)){
                    detailMsgBuild.append(",").append(field);
                } else {
                    detailMsgBuild.append(field);
                }
                Annotation annotation = violation.getConstraintDescriptor().getAnnotation();
                if(annotation != null){
                    // Reads the annotation's members through the memberValues field of its proxy
                    // handler. Any reflection failure is rethrown as NoEmptyException carrying the
                    // paths collected so far.
                    InvocationHandler invocationHandler = Proxy.getInvocationHandler(annotation);
                    try {
                        Field memberValues = invocationHandler.getClass().getDeclaredField("memberValues");
                        memberValues.setAccessible(true);
                        Map<String,Object> memberValueMap = (Map)memberValues.get(invocationHandler);
                        String fieldExplain= MapUtils.getString(memberValueMap,"fieldExplain");
                        Boolean needThrowException = MapUtils.getBoolean(memberValueMap,"needThrowException");
                        // Collects the distinct needThrowException values across violations; a
                        // constraint lacking that member adds null.
                        throwSet.add(needThrowException);
                        if(StringUtils.isNotBlank(msgBuild)) {
                            msgBuild.append(",").append(fieldExplain);
                        }else {
                            msgBuild.append(fieldExplain);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new NoEmptyException("获取字段解释失败",detailMsgBuild.toString()+"不能为空");
                    }
                }
            }
            //所有空值字段均配置不抛异常时，返回异常信息
            if(CollectionUtils.isNotEmpty(throwSet) && throwSet.size()==1 && throwSet.contains(false)){
                // Reached only when the set is exactly {false}. Example: {false} leads to a
                // returned message, while {false, true} or {false, null} lead to a throw.
                throwNoEmptyException = false;
            }
            if(StringUtils.isNotBlank(detailMsgBuild)) {
                if(throwNoEmptyException) {
                    throw new NoEmptyException(msgBuild.toString() + "不能为空", detailMsgBuild.toString() + "不能为空");
                }else{
                    // Returned instead of thrown, so callers must check for a non-null result;
                    // null means no violation.
                    checkResult = msgBuild.toString() + "不能为空,详细空值字段路径:"+detailMsgBuild.toString();
                }
            }
        }
        return checkResult;
    }
}
