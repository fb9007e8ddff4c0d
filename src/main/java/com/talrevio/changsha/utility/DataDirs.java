/*
 * Resolves the root path for downloaded app files: the fixed sdcard path when it exists or can be
 * created, otherwise the fixed data path, which is returned without any existence check.
 */
package com.talrevio.changsha.utility;

import java.io.File;

/**
 * 数据目录访问
 * 优先使用sdcard目录，否则使用data目录
 *
 */
public class DataDirs {
    
    private static final String SDCARD_DIR = "/sdcard/zhangwo";
    private static final String DATA_DIR = "/data/data/zhangwo";
    
    private DataDirs() {
    }

    /**
     * 获得数据存储根据路径
     * 
     * @return sdcard目录存在或可创建时返回sdcard目录，否则返回data目录
     */
    public static String getDataDir() {
        File dir = new File(SDCARD_DIR);
        if (dir.exists()) {
            return SDCARD_DIR;
        }
        try {
            // mkdir creates only the last path segment, so a missing parent makes it return false
            // and selects the data path; a SecurityException ends up in the catch below.
            if (dir.mkdir()) {
                return SDCARD_DIR;
            }
        } catch (Exception e) {
            AppLogger.warn("crate data dir on sdcard failed.", e);
        }
        return DATA_DIR;
    }
    
}
