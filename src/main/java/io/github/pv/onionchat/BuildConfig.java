package io.github.pv.onionchat;

/**
 * <p>Используется для доступа к константам времени сборки</p>
 */
public final class BuildConfig {
    /**
     * Соответствует applicationId в Gradle DSL
     */
    public static final String APPLICATION_ID = "io.github.pv.onionchat";
    /**
     * Имя типа сборки
     */
    public static final String BUILD_TYPE = "release";
    /**
     * Имя версии приложения
     */
    public static final String VERSION_NAME = "1.2";
    /**
     * Указывает, отладочная ли сборка
     */
    public static final boolean DEBUG = false;
    /**
     * Соответствует versionCode в Gradle DSL
     */
    public static final int VERSION_CODE = 3;
}
