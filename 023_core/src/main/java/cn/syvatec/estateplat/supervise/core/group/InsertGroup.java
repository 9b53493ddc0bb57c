package cn.syvatec.estateplat.supervise.core.group;

/**
 * 用于处理controller方法中入参参数校验，代表只有包含InsertGroup的field才需要进行校验
 * 作用于controller方法入参类field成员变量字段上
 * 例如：
 * {@link NotNull @NotNull(groups = {InsertGroup.class,UpdateGroup.class})}
 * 私有字段field只有在{@link InsertGroup @InsertGroup}和{@link UpdateGroup @UpdateGroup}时进行校验
 */
public interface InsertGroup {
}
