/*
 * Holds the addresses and names the app's networking code reads: a base URL from which share links
 * are built, a timeout value, the SOAP stock web service address and namespace, and string keys
 * for the numbered product, space and old-user model queries. The URL fields are plain public
 * statics, while the query keys are final constants.
 */
package com.lanlalor.xdlight.http.config;

public class HttpConfig {

    public static String BASE_URL = "https://app-server.example:8081/cdn/";

    /**
     * Both share links are concatenated once, when the class is initialized, so assigning a new
     * BASE_URL later does not change them. Callers append an id after the trailing "id=", so a
     * product id of 42 gives the base URL followed by "wapV2Inteface.do?productDetail&id=42".
     */
    public static String HTTP_SHARE_PRODUCT = BASE_URL + "wapV2Inteface.do?productDetail&id=";
    public static String HTTP_SHARE_NOTICE = BASE_URL + "announcementInterface.do?shareAnnouncement&id=";

    /**
     * Written as 30 * 1000 so the 30 stays visible; the stored value is 30000.
     */
    public static int HTTP_TIME = 30 * 1000;

    // 产品库存 WebService（SOAP 1.1）
    public static String WEB_SERVICE_URL = "https://app-server.example:8081/XdService.asmx";
    /**
     * Namespace URI that belongs with WEB_SERVICE_URL; it is an identifier string, and only the
     * URL names the endpoint.
     */
    public static String WEB_SERVICE_NAMESPACE = "http://tempuri.org/";

    /**
     * Each key is the lower-case form of its constant's name, such as GET01_ALL_CATEGORY and
     * "get01_all_category". Renaming a constant does not change the string value it holds.
     */
    public static final String GET01_ALL_CATEGORY = "get01_all_category";// 类别全部
    public static final String GET02_CATEGORY_ALL_MODEL_SERIES = "get02_category_all_model_series";// 类别系列全部
    public static final String GET03_CATEGORY_SERIES_ALL_MODEL = "get03_category_series_all_model";// 类别系列型号全部
    public static final String GET04_MODEL_ALL_IMG_PARAMETERS = "get04_model_all_img_parameters";// 型号全部（图片参数）
    public static final String GET05_MODEL_ALL_PRODUCT = "get05_model_all_product";// 型号全部 （产品）
    public static final String GET06_PRODUCT_STOCK = "get06_product_stock";// 产品规格 具体库存
    public static final String GET07_SEARCH_MODEL = "get07_search_model";// 搜索型号
    public static final String GET08_ALL_SPACE = "get08_all_space";// 空间全部
    public static final String GET09_SPACE_ALL_MODEL_REGION = "get09_space_all_model_region";// 空间全部 型号 地区
    public static final String GET10_HISTORY_ALL_CATEGORY = "get10_history_all_category";// 旧用户型号 全部类别

    public static final String GET11_HISTORY_CATEGORY_ALL_MODEL_SERIES = "get11_history_category_all_model_series";// 旧用户型号 类别系列全部
    public static final String GET12_HISTORY_CATEGORY_SERIES_ALL_MODEL = "get12_history_category_series_all_model";// 旧用户型号 类别系列型号全部
    public static final String GET13_HISTORY_MODEL_ALL_IMG_PARAMETERS = "get13_history_model_all_img_parameters";// 旧用户型号 型号全部（图片参数）
    public static final String GET14_SPACE_REGION_ALL_MODEL = "get14_space_region_all_model";// 空间 地区 型号 全部
    public static final String GET15_CATEGORY_SEARCH_MODEL = "get15_category_search_model";// 搜索型号 按系列
    public static final String GET16_SPACE_SEARCH_MODEL = "get16_space_search_model";// 搜索型号 空间
    public static final String GET17_HISTORY_SEARCH_MODEL = "get17_history_search_model";// 搜索旧用户型号
    public static final String GET18_HISTORY_CATEGORY_SEARCH_MODEL = "get18_history_category_search_model";// 搜索旧用户型号 按系列

}
