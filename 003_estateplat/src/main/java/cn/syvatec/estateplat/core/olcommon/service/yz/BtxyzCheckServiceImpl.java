/*
 * Enforces required-field and regex rules on each application in an LcgcDto. doCheck walks the
 * applications, checkSqxxModelDto uses reflection to match each rule group's table name to a field
 * of the application, and checkBtxyzxx tests that field's own fields against the group's rules.
 * Failure messages build up in a per-thread buffer that defaultCheckMsg returns, so a caller has
 * to read them on the same thread right after doCheck.
 */
package cn.syvatec.estateplat.core.olcommon.service.yz;

import cn.syvatec.estateplat.register.core.common.model.lcgc.BtxyzDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.Btxyzxx;
import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.SqxxModelDto;
import cn.syvatec.estateplat.register.core.common.service.check.CheckService;
import cn.syvatec.estateplat.register.core.common.util.Constants;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * @Description 必填项校验
 */
@Service
public class BtxyzCheckServiceImpl implements CheckService {
    /**
     * The messages of the current thread's last check, emptied as each check begins;
     * defaultCheckMsg returns them.
     */
    private static ThreadLocal<StringBuilder> builder = ThreadLocal.withInitial(StringBuilder::new);
    /**
     * These are the suffixes appended after "ClassName:fieldName", the first for a blank value and
     * the second for a failed regex.
     */
    private static String BNWK_MSG = "不能为空！";
    private static String ZZYZ_MSG = "正则验证不通过！";

    @Override
    public boolean doCheck(LcgcDto lcgcDto) {
        // A null or empty list yields false. An application that fails a rule is a hit (true), which stops the module.
        List<SqxxModelDto> sqxxModelDtoList = lcgcDto.getSqxxModelDtoList();
        builder.get().setLength(0);
        if (CollectionUtils.isNotEmpty(sqxxModelDtoList)) {
            for (SqxxModelDto sqxxModelDto : sqxxModelDtoList) {
                // The loop stops at the first failing application, so messages from later
                // applications are never gathered.
                if (!checkSqxxModelDto(sqxxModelDto, lcgcDto)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false as soon as one field of a matched table fails; if there are no rule groups, or
     * no field's table name matches, the application passes.
     */
    private boolean checkSqxxModelDto(SqxxModelDto sqxxModelDto, LcgcDto lcgcDto) {
        List<BtxyzDto> btxyzxxList = lcgcDto.getBtxyzxxList();
        if (CollectionUtils.isNotEmpty(btxyzxxList)) {
            for (BtxyzDto btxyzDto : btxyzxxList) {
                // Each rule group is compared with every declared field of the application's
                // class, so one group can match several fields of the same type.
                for (Field field : sqxxModelDto.getClass().getDeclaredFields()) {
                    field.setAccessible(true);
                    String tableName = field.getType().getSimpleName();
                    // for list fields the table name is the element type's name
                    if(List.class.isAssignableFrom(field.getType())){
                        Type t = field.getGenericType();
                        if(t instanceof ParameterizedType){
                            ParameterizedType pt = (ParameterizedType) t;
                            // Only the first type argument is read and cast to Class; for example,
                            // a field of type List<Foo> gives the table name Foo.
                            Type type = pt.getActualTypeArguments()[0];
                            Class clz = (Class)type;
                            tableName = clz.getSimpleName();
                        }
                    }
                    if (StringUtils.equals(btxyzDto.getTablename(), tableName)) {
                        try {
                            Object childObject = field.get(sqxxModelDto);
                            // A null field is skipped, so an absent table passes even when its
                            // rules mark fields as required.
                            if (childObject != null) {
                                for (Field childfield : childObject.getClass().getDeclaredFields()) {
                                    childfield.setAccessible(true);
                                    if (!checkBtxyzxx(childfield,childObject, btxyzDto.getBtxyzxxList())) {
                                        return false;
                                    }
                                }
                            }
                        } catch (IllegalAccessException e) {
                            lcgcDto.setCode("1111");
                            lcgcDto.setMsg("字段名无效！");
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Applies every rule whose fieldname equals this field's name and appends one line per
     * failure.
     */
    private boolean checkBtxyzxx(Field childfield,Object childObject, List<Btxyzxx> btxyzxxList) throws IllegalAccessException{
        boolean yztg = true;
        if (CollectionUtils.isNotEmpty(btxyzxxList)) {
            for (Btxyzxx btxyzxx : btxyzxxList) {

                if (StringUtils.equals(btxyzxx.getFieldname(), childfield.getName())) {
                    // A non-string value is checked through toString, so the number 0 reads as "0"
                    // and is not blank.
                    String value = childfield.get(childObject) != null ? childfield.get(childObject).toString() : null;
                    if (StringUtils.isBlank(value)) {
                        builder.get().append(childObject.getClass().getSimpleName() + ":" + childfield.getName() + BNWK_MSG + "\n");
                        yztg = false;
                    }
                    if (StringUtils.isNotBlank(btxyzxx.getRegex()) && value != null) {
                         // Pattern.matches needs the whole value to match: with the regex \d{6},
                         // "123456" passes and "1234567" fails. The result replaces yztg, so the
                         // last applicable rule decides the return value.
                         yztg = Pattern.matches(btxyzxx.getRegex(), value);
                         if(!yztg){
                             builder.get().append(childObject.getClass().getSimpleName() + ":" + childfield.getName() + ZZYZ_MSG + "\n");
                         }
                    }
                }
            }
        }
        return yztg;
    }

    @Override
    public String defaultCheckMsg() {
        return builder.get().toString();
    }

    @Override
    public String defaultCheckType() {
        return Constants.CHECK_TYPE_ALERT;
    }

    public String getIntetfacaCode() {
        return "btxyz";
    }
}
