/*
 * Decides for each annotated value whether @NoEmpty applies and, if so, whether the value is
 * empty. isValid first calls needExclude, which matches the caller's excludeMap against the
 * exclude entries. Only when the field is not excluded does it call needValidate, which serializes
 * the whole validated object with fastjson, flattens it through JsonMapFlattener, and checks each
 * condition entry against the value at the key built by getFlattenedKey. The object and map arrive
 * through the constructor, while the exclude and condition arrays come from the annotation in
 * initialize, which must run before isValid.
 */
package cn.syvatec.estateplat.noemptyannotion.noempty.aop;

import cn.syvatec.estateplat.noemptyannotion.noempty.annotion.NoEmpty;
import cn.syvatec.estateplat.noemptyannotion.noempty.exception.NoEmptyException;
import cn.syvatec.estateplat.noemptyannotion.noempty.json.JsonMapFlattener;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.validator.internal.engine.constraintvalidation.ConstraintValidatorContextImpl;
import org.hibernate.validator.internal.engine.constraintvalidation.ConstraintViolationCreationContext;
import org.hibernate.validator.internal.engine.path.PathImpl;

/**
 * desc:   自定义校验器实现
 */
public class NoEmptyValidator implements ConstraintValidator<NoEmpty, Object> {

    /**
     * Set from the annotation in initialize; they are empty arrays when the annotation leaves them
     * at their defaults.
     */
    private String []exclude;
    private String []condition;
    private String fieldExplain;
    private Map<String,Object> excludeMap;
    /** 需要完成非空校验的bean对象*/
    private Object validateObj;

    /**
     * Needs the root object and the caller's map, so default no-argument instantiation cannot
     * build it; the executor's custom factory receives these same two values. A null map turns
     * exclusion off.
     */
    public NoEmptyValidator(Object validateObj, Map excludeMap) {
        this.validateObj = validateObj;
        this.excludeMap = excludeMap;
    }

    @Override
    public void initialize(NoEmpty constraintAnnotation) {
        this.exclude = constraintAnnotation.exclude();
        this.condition = constraintAnnotation.condition();
        this.fieldExplain = constraintAnnotation.fieldExplain();
    }

    @Override
    public boolean isValid(Object value, ConstraintValidatorContext constraintValidatorContext) {
        // needValid starts from needExclude. needValidate runs only for fields that are not
        // excluded, which also avoids serializing the object for them.
        Boolean needValid = true;
        needValid = needExclude();
        if(needValid) {
            needValid = needValidate(constraintValidatorContext);
        }
        if(needValid) {
            // null fails, a blank String (empty or whitespace only) fails, and an empty List
            // fails. Any other non-null value passes, including collections that are not Lists.
            if (value == null) {
                return false;
            } else if (value instanceof String) {
                if (StringUtils.isBlank(String.valueOf(value))) {
                    return false;
                }
            } else if (value instanceof List) {
                if (CollectionUtils.isEmpty((Collection<?>) value)) {
                    return false;
                }
            }
        }
        // A skipped check counts as valid, so excluded fields and fields whose conditions are
        // unmet never produce a violation.
        return true;
    }

    /**
     * 根据字段配置的condition字段判断字段是否需要进行非空校验
     */
    private Boolean needValidate(ConstraintValidatorContext constraintValidatorContext) {
        Boolean needValidate = false;
        // Without conditions, a root object or a context, the field is always validated through
        // the else branch. With conditions, it starts false and turns true only if the flattened
        // map is non-empty and every condition holds.
        if(validateObj != null && constraintValidatorContext != null && condition != null && condition.length > 0){
            ConstraintValidatorContextImpl constraintValidatorContextImpl = (ConstraintValidatorContextImpl)constraintValidatorContext;
            List<ConstraintViolationCreationContext> constraintViolationCreationContexts = constraintValidatorContextImpl.getConstraintViolationCreationContexts();
            // Casts to Hibernate's implementation to read the path of the value being checked. The
            // first creation context holds the default violation, whose path looks like
            // departmentList[0].employeeList[0].tempLevel.
            ConstraintViolationCreationContext constraintViolationCreationContext = constraintViolationCreationContexts.get(0);
            /**非空字段的路径名*/
            PathImpl path = constraintViolationCreationContext.getPath();
            /**待校验参数的其他参数集合*/
            Map<String, Object> flattenedMap = null;
            try {
                // The root object is serialized and flattened on every call, so condition paths
                // are looked up in the root's data, not in the annotated bean. A failure is
                // wrapped in NoEmptyException.
                flattenedMap = JsonMapFlattener.flattenJson(JSON.toJSONString(validateObj));
            } catch (Exception e) {
                throw new NoEmptyException(e);
            }
            // An empty flattened map leaves needValidate false, so the field is skipped.
            if(MapUtils.isNotEmpty(flattenedMap)){
                /**是否满足所有条件，只要有一个不满足即为false，不进行字段验证*/
                Boolean conditionsMet = true;
                // Conditions are ANDed: one failure sets conditionsMet to false, and the loop goes
                // on without changing that.
                for(String conditionStr : condition) {
                    /**约定的其他参数的路径*/
                    String conditionPath = null;
                    /***约定的其他参数的值*/
                    String conditionValueStrs = null;
                    List<String> conditionValueList  = null;
                    if(StringUtils.isNotBlank(conditionStr)){
                        // Splits "path:v1,v2" at ':' and uses only the first two parts.
                        String []conditionStrs = conditionStr.split(":");
                        conditionPath = conditionStrs[0];
                        conditionValueStrs = conditionStrs[1];
                    }
                    if(StringUtils.isNotBlank(conditionValueStrs)){
                        // For example, "1" gives [1] and "1,2" gives [1, 2]; values are compared
                        // as strings.
                        String [] conditionValues = conditionValueStrs.split(",");
                        if(conditionValues != null && conditionValues.length > 0){
                            conditionValueList = Arrays.asList(conditionValues);
                        }
                    }
                    String flattenedKey = getFlattenedKey(conditionPath, path);
                    // A blank entry or path yields no key, so that condition is left out and
                    // counts as met.
                    if(StringUtils.isNotBlank(flattenedKey)){
                        // An absent key gives null, which never appears in the split list, so the
                        // condition fails.
                        String paramValue = MapUtils.getString(flattenedMap,flattenedKey);
                        // An entry with nothing after the colon can never be met.
                        if(CollectionUtils.isEmpty(conditionValueList)){
                            conditionsMet = false;
                        }else{
                            if(CollectionUtils.isNotEmpty(conditionValueList) && !conditionValueList.contains(paramValue)){
                                conditionsMet = false;
                            }
                        }
                    }
                }
                if(conditionsMet){
                    needValidate = true;
                }

            }
        }else{
            needValidate = true;
        }
        return needValidate;
    }

    /**
     * 获取拍平后的key
     */
    private String getFlattenedKey(String conditionPath, PathImpl path) {
        String flattenedKey = null;
        if(StringUtils.isNotBlank(conditionPath)){
            StringBuilder flattenedKeyBuild = new StringBuilder();
            // Example: departmentList[INDEX].tempDepartment against the path
            // departmentList[0].employeeList[0].tempLevel. The first node drops [INDEX] to become
            // departmentList and finds the path node departmentList[0]. The leftover [0] becomes
            // the index, so the key is departmentList[0].tempDepartment.
            String [] nodes = conditionPath.split("\\.");
            if(nodes != null && nodes.length > 0){
                for(String node :nodes){
                    if(StringUtils.isNotBlank(node)){
                        if(StringUtils.contains(node,"[INDEX]")){
                            String index = null;
                            // The current path is split at each dot again for every [INDEX] node.
                            String nodeStrs = path.asString();
                            List<String>nodeList = null;
                            if(StringUtils.isNotBlank(nodeStrs)){
                                String []nodeNames = nodeStrs.split("\\.");
                                if(nodeNames != null && nodeNames.length > 0){
                                    nodeList = Arrays.asList(nodeNames);
                                }
                            }
                            String removeIndexNodeName = node.replace("[INDEX]","");
                            if(CollectionUtils.isNotEmpty(nodeList)){
                                for(String nodeName :nodeList){
                                    // Matching is by substring, and when several path nodes
                                    // contain the name, the last one wins.
                                    if(StringUtils.contains(nodeName,removeIndexNodeName)){
                                        // The index keeps its brackets, so it replaces the whole
                                        // [INDEX] token.
                                        index = nodeName.replace(removeIndexNodeName,"");
                                    }
                                }
                            }
                            // If no path node matches, the node keeps the literal [INDEX] text.
                            if(StringUtils.isNotBlank(index)){
                                node = node.replace("[INDEX]",index);
                            }
                        }
                        // Blank nodes, such as those from a doubled dot, are dropped; the rest are
                        // rejoined with single dots.
                        if(StringUtils.isBlank(flattenedKeyBuild)){
                            flattenedKeyBuild.append(node);
                        }else{
                            flattenedKeyBuild.append(".").append(node);
                        }
                    }
                }
            }
            if(StringUtils.isNotBlank(flattenedKeyBuild)){
                flattenedKey = flattenedKeyBuild.toString();
            }
        }
        return flattenedKey;
    }

    /**
     * 根据字段配置的exclude字段判断字段是否需要进行非空校验
     */
    private Boolean needExclude() {
        // Returns true when the field should still be validated and false when an exclude entry
        // matches.
        Boolean needValid = true;
        Boolean needExclude = false;
        // With a null or empty excludeMap, or no exclude entries, nothing is excluded.
        if(MapUtils.isNotEmpty(excludeMap) && exclude != null && exclude.length > 0){
            for(String excludeStr :exclude) {
                /**excludeMap中的键*/
                String excludeKey = null;
                /***约定的其他参数的值*/
                String excludeValue = null;
                List<String> excludeValueList  = null;
                if(StringUtils.isNotBlank(excludeStr)){
                    // Parses "key:v1,v2" like a condition entry, but the key names an excludeMap
                    // entry rather than a path in the object.
                    String []excludeStrs = excludeStr.split(":");
                    excludeKey = excludeStrs[0];
                    excludeValue = excludeStrs[1];
                }
                if(StringUtils.isNotBlank(excludeValue)){
                    String [] excludeValues = excludeValue.split(",");
                    if(excludeValues != null && excludeValues.length > 0){
                        excludeValueList = Arrays.asList(excludeValues);
                    }
                }
                if(StringUtils.isNotBlank(excludeKey)){
                    String outerParam = MapUtils.getString(excludeMap,excludeKey);
                    // Example: exclude qydm:320100 with excludeMap {qydm=320100} matches and skips
                    // the check, while {qydm=320000} does not, so the check runs. A missing key
                    // gives null, which never matches.
                    if(CollectionUtils.isNotEmpty(excludeValueList) && excludeValueList.contains(outerParam)){
                        needExclude = true;
                        // Entries are ORed: the first match is enough, and the remaining entries
                        // are not examined.
                        break;
                    }
                }
            }
        }else{
            needExclude = false;
        }
        if(needExclude){
            needValid = false;
        }
        return needValid;
    }
}
