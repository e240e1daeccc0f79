package app.core;

/**
 * 类实例的包装器
 */
public interface ClassWrapper {
    /**
     * 为给定实例创建包装
     *
     * @param javaInstance 实例
     * @return 包装结果
     */
    FetchResult wrap(Object javaInstance);

    /**
     * 获取此包装器对应的类
     *
     * @return 对应的类
     */
    Class<?> getType();
}
