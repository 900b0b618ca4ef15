/*
 * Abstract model that fixes a timestamp pattern and requires subclasses to implement fetching data
 * from variadic parameters.
 */
package com.aldera.platform.model.base;

/**
 * <p>
 * Description:本model类采用观察者模式
 * </p>
 *
 */
public abstract class AbstractModel extends Model {
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 获取数据，在子类中重写该方法
     */
    public abstract void fetchData(Object... params);
}
