/*
 * Declares the backend endpoints as a Retrofit interface, and Retrofit builds the implementation
 * from these annotations. Each method becomes an HTTP POST to a path relative to the base URL set
 * where the Retrofit instance is built. Each endpoint path carries its action as a query string,
 * for example memberInterface.do?editPassword, so the request body holds only that call's own
 * parameters. All methods but one send their HashMap as form fields and return an Observable of
 * the raw ResponseBody, so nothing is parsed here. A subscriber such as BaseObserver reads and
 * decodes the body.
 */
package com.lanlalor.xdlight.http;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    @POST("token")
    Call<String> loginByToken(@Query("mobile") String mobile, @Query("token") String token);

    /**
     * @function 会员登录
     */
    @FormUrlEncoded
    @POST("memberInterface.do?userActions")
    Observable<ResponseBody> login(@FieldMap HashMap<String, String> params);

    /**
     * @function 修改会员密码
     */
    @FormUrlEncoded
    @POST("memberInterface.do?editPassword")
    Observable<ResponseBody> editPassword(@FieldMap HashMap<String, String> params);

    /**
     * @function 修改会员昵称
     */
    @FormUrlEncoded
    @POST("memberInterface.do?editMember")
    Observable<ResponseBody> editMember(@FieldMap HashMap<String, String> params);

    /**
     * @function 版本更新
     */
    @FormUrlEncoded
    @POST("versionUpdateInterface.do?versionUpdating")
    Observable<ResponseBody> versionUpdating(@FieldMap HashMap<String, String> params);

    /**
     * @function 会员设置部门
     */
    @FormUrlEncoded
    @POST("versionUpdateInterface.do?setDepartment")
    Observable<ResponseBody> setDepartment(@FieldMap HashMap<String, String> params);








    /**
     * @function 首页广告
     */
    @FormUrlEncoded
    @POST("memberInterface.do?advertisement")
    Observable<ResponseBody> advertisement(@FieldMap HashMap<String, String> params);

















    /**
     * @function 帖子类型
     */
    @FormUrlEncoded
    @POST("postInterface.do?queryPostTypes")
    Observable<ResponseBody> queryPostTypes(@FieldMap HashMap<String, String> params);

    /**
     * @function 帖子信息列表
     */
    @FormUrlEncoded
    @POST("postInterface.do?queryPosts")
    Observable<ResponseBody> queryPosts(@FieldMap HashMap<String, String> params);

    /**
     * @function 会员发布分享
     */
    @FormUrlEncoded
    @POST("postInterface.do?publishPost")
    Observable<ResponseBody> publishPost(@FieldMap HashMap<String, String> params);

    /**
     * @function 帖子详情
     */
    @FormUrlEncoded
    @POST("postInterface.do?queryPostDetail")
    Observable<ResponseBody> queryPostDetail(@FieldMap HashMap<String, String> params);

    /**
     * @function 会员发表评论
     */
    @FormUrlEncoded
    @POST("postInterface.do?discussPost")
    Observable<ResponseBody> discussPost(@FieldMap HashMap<String, String> params);

    /**
     * @function 会员点赞或收藏
     */
    @FormUrlEncoded
    @POST("postInterface.do?praiseOrCollectPost")
    Observable<ResponseBody> praiseOrCollectPost(@FieldMap HashMap<String, String> params);

    /**
     * @function 帖子搜索
     */
    @FormUrlEncoded
    @POST("postInterface.do?searchPost")
    Observable<ResponseBody> searchPost(@FieldMap HashMap<String, String> params);

    /**
     * @function 我的帖子列表
     */
    @FormUrlEncoded
    @POST("postInterface.do?myPosts")
    Observable<ResponseBody> myPosts(@FieldMap HashMap<String, String> params);

    /**
     * @function 删除我的帖子
     */
    @FormUrlEncoded
    @POST("postInterface.do?myPostsDel")
    Observable<ResponseBody> myPostsDel(@FieldMap HashMap<String, Object> params);
    /**
     * @function 删除我的收藏
     */
    @FormUrlEncoded
    @POST("postInterface.do?deleteCollects")
    Observable<ResponseBody> deleteCollects(@FieldMap HashMap<String, String> params);


    /**
     * @function 产品信息列表
     */
    @FormUrlEncoded
    @POST("productInterface.do?productNoList")
    Observable<ResponseBody> productNoList(@FieldMap HashMap<String, String> params);
    /**
     * @function 不良反应列表
     */
    @FormUrlEncoded
    @POST("productInterface.do?complaintsViews")
    Observable<ResponseBody> complaintsViews(@FieldMap HashMap<String, String> params);
    /**
     * @function 不良反应列表
     */
    @FormUrlEncoded
    @POST("feedbackInterface.do?queryFeedBacks")
    Observable<ResponseBody> queryFeedBacks(@FieldMap HashMap<String, String> params);
    /**
     * @function 不良反应详情
     */
    @FormUrlEncoded
    @POST("feedbackInterface.do?queryFeedBackDetail")
    Observable<ResponseBody> queryFeedBackDetail(@FieldMap HashMap<String, String> params);
    /**
     * @function 不良反应新建发表
     */
    @FormUrlEncoded
    @POST("feedbackInterface.do?addFeedBack")
    Observable<ResponseBody> addFeedBack(@FieldMap HashMap<String, String> params);
    /**
     * @function 不良反应发表评论
     */
    @FormUrlEncoded
    @POST("feedbackInterface.do?discussFdBack")
    Observable<ResponseBody> discussFdBack(@FieldMap HashMap<String, String> params);
    /**
     * @function 公告列表
     */
    @FormUrlEncoded
    @POST("announcementInterface.do?queryAnnouncements")
    Observable<ResponseBody> queryAnnouncements(@FieldMap HashMap<String, String> params);
    /**
     * @function 公告详情
     */
    @FormUrlEncoded
    @POST("announcementInterface.do?annDetail")
    Observable<ResponseBody> annDetail(@FieldMap HashMap<String, String> params);
    /**
     * @function 系统消息列表
     */
    @FormUrlEncoded
    @POST("personalCenterController.do?queryMsgs")
    Observable<ResponseBody> queryMsgs(@FieldMap HashMap<String, String> params);
    /**
     * @function 删除系统消息
     */
    @FormUrlEncoded
    @POST("personalCenterController.do?deleteMsgs")
    Observable<ResponseBody> deleteMsgs(@FieldMap HashMap<String, String> params);
    /**
     * @function 修改系统消息阅读状态
     */
    @FormUrlEncoded
    @POST("announcementInterface.do?setIsRead")
    Observable<ResponseBody> setIsRead(@FieldMap HashMap<String, String> params);
    /**
     * @function 建议及反馈（关于）
     */
    @FormUrlEncoded
    @POST("personalCenterController.do?queryAbout")
    Observable<ResponseBody> queryAbout(@FieldMap HashMap<String, String> params);
    /**
     * @function 建议及反馈（提交）
     */
    @FormUrlEncoded
    @POST("announcementInterface.do?setFeedback")
    Observable<ResponseBody> setFeedback(@FieldMap HashMap<String, String> params);
    /**
     * @function 建议与意见（列表）
     */
    @FormUrlEncoded
    @POST("personalCenterController.do?queryMemberSuggestions")
    Observable<ResponseBody> queryMemberSuggestions(@FieldMap HashMap<String, String> params);
    /**
     * @function 建议与意见（回复标记）
     */
    @FormUrlEncoded
    @POST("personalCenterController.do?suggesIsReply")
    Observable<ResponseBody> suggesIsReply(@FieldMap HashMap<String, String> params);
    /**
     * @function 纠错提交
     */
    @FormUrlEncoded
    @POST("productInterface.do?addCorrection")
    Observable<ResponseBody> addCorrection(@FieldMap HashMap<String, String> params);
    /**
     * @function 个人中心（个人信息）
     */
    @FormUrlEncoded
    @POST("personalCenterController.do?queryMemberInfo")
    Observable<ResponseBody> queryMemberInfo(@FieldMap HashMap<String, String> params);
    /**
     * @function 模块收藏列表
     */
    @FormUrlEncoded
    @POST("personalCenterController.do?queryMemberCollectModule")
    Observable<ResponseBody> queryMemberCollectModule(@FieldMap HashMap<String, String> params);
    /**
     * @function 帖子收藏列表
     */
    @FormUrlEncoded
    @POST("personalCenterController.do?queryMemberCollectPost")
    Observable<ResponseBody> queryMemberCollectPost(@FieldMap HashMap<String, String> params);
    /**
     * @function 产品收藏列表
     */
    @FormUrlEncoded
    @POST("personalCenterController.do?queryMemberCollectProduct")
    Observable<ResponseBody> queryMemberCollectProduct(@FieldMap HashMap<String, String> params);
    /**
     * @function 公告收藏列表
     */
    @FormUrlEncoded
    @POST("personalCenterController.do?queryMemberCollectNotice")
    Observable<ResponseBody> queryMemberCollectNotice(@FieldMap HashMap<String, String> params);
    /**
     * @function 批量设置消息是已读
     */
    @FormUrlEncoded
    @POST("personalCenterController.do?setMsgIsRead")
    Observable<ResponseBody> setMsgIsRead(@FieldMap HashMap<String, String> params);






    /**
     * @function 产品详情
     */
    @FormUrlEncoded
    @POST("productInterface.do?productDetail")
    Observable<ResponseBody> productDetail(@FieldMap HashMap<String, String> params);
    /**
     * @function 搜索产品
     */
    @FormUrlEncoded
    @POST("productInterface.do?searchForList")
    Observable<ResponseBody> searchForList(@FieldMap HashMap<String, String> params);
    /**
     * @function 查看商品库存
     */
    @FormUrlEncoded
    @POST("productInterface.do?checkInventory")
    Observable<ResponseBody> checkInventory(@FieldMap HashMap<String, String> params);
    /**
     * @function 按产品类别查询产品
     */
    @FormUrlEncoded
    @POST("productInterface.do?typeProduct")
    Observable<ResponseBody> typeProduct(@FieldMap HashMap<String, String> params);
    /**
     * @function 点击商品后的操作：收藏数，评论数，浏览数
     */
    @FormUrlEncoded
    @POST("productInterface.do?productActions")
    Observable<ResponseBody> productActions(@FieldMap HashMap<String, String> params);


    /**
     * @function 查询礼品列表
     */
    @FormUrlEncoded
    @POST("giftInterface.do?queryGifts")
    Observable<ResponseBody> queryGifts(@FieldMap HashMap<String, String> params);
    /**
     * @function 礼品详情
     */
    @FormUrlEncoded
    @POST("giftInterface.do?queryGiftDetail")
    Observable<ResponseBody> queryGiftDetail(@FieldMap HashMap<String, String> params);
    /**
     * @function 提交订单
     */
    @FormUrlEncoded
    @POST("giftInterface.do?submitOrder")
    Observable<ResponseBody> submitOrder(@FieldMap HashMap<String, String> params);
    /**
     * @function 查询会员订单
     */
    @FormUrlEncoded
    @POST("giftInterface.do?queryMemberOrders")
    Observable<ResponseBody> queryMemberOrders(@FieldMap HashMap<String, String> params);
    /**
     * @function 订单详情
     */
    @FormUrlEncoded
    @POST("giftInterface.do?queryOrderDetail")
    Observable<ResponseBody> queryOrderDetail(@FieldMap HashMap<String, String> params);
    /**
     * @function 确认礼品已收货
     */
    @FormUrlEncoded
    @POST("giftInterface.do?affirmGiftReceipt")
    Observable<ResponseBody> affirmGiftReceipt(@FieldMap HashMap<String, String> params);
}
