/*
 * Holds drawable URL constants and a static, changeable base directory on external storage, from
 * which getImgPath builds subfolders and creates them when missing. setAppDir must run before any
 * folder is requested, including the one the Glide disk cache reads at setup.
 */
package com.zj.util;

import com.teltetra.utils.FileUtils;
import com.zj.base.R;

import java.io.File;

public class Constants {
    public static final String camera_url = "drawable://"+R.mipmap.ic_camera;
    public static final String add_url = "drawable://"+R.mipmap.ic_camera_add;
    private static String SD_BASE_PATH = FileUtils.getSDPATH()+"aaa/";

    public static void setAppDir(String dirName) {
        // For example, dirName "photos" gives getSDPATH() + "photos/", and the trailing separator
        // lets getImgPath append folder names directly.
        SD_BASE_PATH = FileUtils.getSDPATH()+dirName + File.separator;
    }

    public static String getAppDir() {
        return SD_BASE_PATH;
    }

    /**
     * 根据代码拿到文件夹路径，不存在时创建
     * @param fromWhere 0、imgCache 1、camera 2、drawing 3、download
     * @return 需要的文件夹路径
     */
    public static String getImgPath(int fromWhere)
    {
        String path = "";
        switch (fromWhere)
        {
            case 0:
                path=  SD_BASE_PATH+"imgCache"+File.separator;
                break;
            case 1:
                path=  SD_BASE_PATH+"camera"+File.separator;
                break;
            case 2:
                path=  SD_BASE_PATH+"drawing"+File.separator;
                break;
            case 3:
                path= SD_BASE_PATH+"download"+File.separator;
                break;
        }
        // Checked on every call, so callers always get a folder that has been created if it was
        // missing.
        if(!FileUtils.isFileExist(path))
        {
            FileUtils.createSDDir(path);
        }
        return path;
    }
}
