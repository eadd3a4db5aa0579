/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit builds an
 * implementation in which each method turns its arguments into one request and returns an RxJava
 * Observable<String> for the response. Most calls carry the caller's identifier in an onlyid
 * header; the area, registration, password-recovery and login calls send none. Form calls put
 * scalar arguments into a URL-encoded body, multipart calls send a caller-built map of parts or a
 * single file part, and the rest send only the header. Paths are relative and resolve against the
 * Retrofit instance's base URL, and they are written as literals here rather than read from
 * Commons.
 */
package com.norrevo.Api;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Only the object returned by Retrofit.create for this interface can be called, and its
 * Observable<String> return types need an RxJava2 call adapter and a String-producing converter on
 * that Retrofit instance.
 */
public interface BaseApiServer {
    /**
     * Plain GET whose only input is the onlyid header; Retrofit leaves the header out entirely
     * when the value passed is null.
     */
    @GET("api/onecategory")
    Observable<String> onecategoryPost(@Header("onlyid") String onlyId);

    @GET("app/category")
    Observable<String> categoryPost(@Header("onlyid") String onlyId);

    /**
     * Takes no arguments and sends no header, so the caller needs no identifier for this request.
     */
    @GET("app/area")
    Observable<String> postAreaList();

    /**
     * Example: searchProductPost(id, 1, 20, "7", "bag") posts the body
     * pageIndex=1&pageSize=20&categoryId=7&keyword=bag, and a null String field is dropped from
     * the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("app/one_SearchKeyword")
    Observable<String> searchProductPost(@Header("onlyid") String onlyId, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize, @Field("categoryId") String categoryId, @Field("keyword") String keyword);

    /**
     * POST with no body parameter, so Retrofit sends an empty request body and the server receives
     * only the header.
     */
    @POST("api/defaultAcoustics2")
    Observable<String> defaultAcoustic(@Header("onlyid") String onlyId);

    /**
     * Same empty-body POST as defaultAcoustic; BecomeVipImaApi and getMemberData follow the same
     * pattern.
     */
    @POST("api/IMACAT")
    Observable<String> IMACAT(@Header("onlyid") String onlyId);

    @POST("api/BecomeVipIma")
    Observable<String> BecomeVipImaApi(@Header("onlyid") String onlyId);

    @FormUrlEncoded
    @POST("api/acousticsSearch")
    Observable<String> acousticsSearch(@Header("onlyid") String onlyId, @Field("key") String key);

    /**
     * The int page values go out as decimal text, while catId and choiceCat are Strings, so their
     * exact text is up to the caller.
     */
    @FormUrlEncoded
    @POST("api/acoustics")
    Observable<String> acoustics(@Header("onlyid") String onlyId, @Field("CatID") String catId, @Field("choiceCat") String choiceCat, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("api/ChargeCode")
    Observable<String> ChargeCode(@Header("onlyid") String onlyId, @Field("code") String code);

    @GET("api/CartList")
    Observable<String> CartListUrlPost(@Header("onlyid") String onlyId);

    /**
     * Cart calls identify the item by an int productId, and the field names, such as Selected
     * below, are sent with exactly the capitalisation written here.
     */
    @FormUrlEncoded
    @POST("api/CartAdd")
    Observable<String> getCartAddApi(@Header("onlyid") String onlyId, @Field("productId") int productId);

    @FormUrlEncoded
    @POST("api/CartDelete")
    Observable<String> CartDeletePost(@Header("onlyid") String onlyId, @Field("productId") int productId);

    @FormUrlEncoded
    @POST("api/CartUpdate")
    Observable<String> CartUpdatePost(@Header("onlyid") String onlyId, @Field("productId") int productId, @Field("qty") int qty);

    @FormUrlEncoded
    @POST("api/CartSelect")
    Observable<String> CartSelectPost(@Header("onlyid") String onlyId, @Field("productId") int productId, @Field("Selected") int selected);

    /**
     * Order calls take orderid as a String, and a null remark leaves that field out of the body
     * instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("api/OrderConfirmRecept")
    Observable<String> OrderConfirmReceptUrlPost(@Header("onlyid") String onlyId, @Field("orderid") String orderId, @Field("remark") String remark);

    @FormUrlEncoded
    @POST("api/OrderCancel")
    Observable<String> OrderCancelApiUrlPost(@Header("onlyid") String onlyId, @Field("orderid") String orderId, @Field("remark") String remark);

    @FormUrlEncoded
    @POST("api/OrderPayinfo")
    Observable<String> OrderPayinfoUrlPost(@Header("onlyid") String onlyId, @Field("orderid") String orderId);

    /**
     * Each map entry becomes one form-data part named by its key and typed by its RequestBody, so
     * callers must wrap plain strings in RequestBody themselves; a null map, key or value makes
     * Retrofit fail while building the request.
     */
    @Multipart
    @POST("api/product")
    Observable<String> StarproductPost(@Header("onlyid") String onlyId, @PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("api/product2")
    Observable<String> Starproduct2Post(@Header("onlyid") String onlyId, @PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("api/orderEvaluate")
    Observable<String> StarOrderappraiseProductPost(@Header("onlyid") String onlyId, @PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("api/actionpage")
    Observable<String> ActionPagePost(@Header("onlyid") String onlyId, @Field("name") String name);

    @FormUrlEncoded
    @POST("api/OrderReturnGoods")
    Observable<String> OrderReturnGoodsApiPost(@Header("onlyid") String onlyId, @Field("orderid") String orderId, @Field("remark") String remark);

    @FormUrlEncoded
    @POST("api/OrderDetail")
    Observable<String> OrderDetailApiPost(@Header("onlyid") String onlyId, @Field("orderid") String orderId);

    @FormUrlEncoded
    @POST("api/OrderRefund")
    Observable<String> OrderRefundApiPost(@Header("onlyid") String onlyId, @Field("orderid") String orderId, @Field("remark") String remark);

    /**
     * addressid is an int here, while orderid stays a String, matching the other order calls.
     */
    @FormUrlEncoded
    @POST("api/OrderEditAddress")
    Observable<String> OrderEditAddressApilPost(@Header("onlyid") String onlyId, @Field("orderid") String orderId, @Field("addressid") int addressId);

    @FormUrlEncoded
    @POST("api/OrderCancelApplyRefund")
    Observable<String> OrderCancelApplyRefundApiPost(@Header("onlyid") String onlyId, @Field("orderid") String orderId, @Field("remark") String remark);

    @FormUrlEncoded
    @POST("api/OrderCancelReturnGoods")
    Observable<String> OrderCancelReturnGoodsApiPost(@Header("onlyid") String onlyId, @Field("orderid") String orderId, @Field("remark") String remark);

    @GET("api/Balance")
    Observable<String> getapibalanceApi(@Header("onlyid") String onlyId);

    @GET("api/paymentSetup")
    Observable<String> getpaymentSetup(@Header("onlyid") String onlyId);

    @FormUrlEncoded
    @POST("api/sysinfo")
    Observable<String> getSystemInfo(@Header("onlyid") String onlyId, @Field("ver") String ver);

    /**
     * Same GET path and header as getBalanceData below, so the two methods produce identical
     * requests.
     */
    @GET("app/withdraw/mywallet")
    Observable<String> getBalance2Data(@Header("onlyid") String onlyId);

    @POST("api/MemberData")
    Observable<String> getMemberData(@Header("onlyid") String onlyId);

    @GET("app/withdraw/mywallet")
    Observable<String> getBalanceData(@Header("onlyid") String onlyId);

    @GET("api/AddressDefault")
    Observable<String> getAddressDefault(@Header("onlyid") String onlyId);

    /**
     * payAmount is a String, so the amount is sent exactly as the caller formatted it, and no
     * rounding or conversion happens in this interface.
     */
    @FormUrlEncoded
    @POST("api/deposit")
    Observable<String> getPadepositApi(@Header("onlyid") String onlyId, @Field("payway") String payway, @Field("pay_amount") String payAmount);

    @FormUrlEncoded
    @POST("api/productdetail")
    Observable<String> getstarProductDetail(@Header("onlyid") String onlyId, @Field("productId") int productId);

    /**
     * payvalue is an int, so it goes out as decimal text, for example payvalue=3.
     */
    @FormUrlEncoded
    @POST("api/DKVIpOrderSubmit")
    Observable<String> DKVIpOrderSubmitapiPost(@Header("onlyid") String onlyId, @Field("payway") String payway, @Field("payvalue") int payValue, @Field("Rmks") String remarks);

    @FormUrlEncoded
    @POST("api/productmodel")
    Observable<String> getstarproductmodel(@Header("onlyid") String onlyId, @Field("productId") int productId);

    /**
     * Both values travel as form fields: period 12 and productId 305 give the body
     * period=12&productId=305.
     */
    @FormUrlEncoded
    @POST("app/one_productdetail")
    Observable<String> getProductDetail(@Header("onlyid") String onlyId, @Field("period") int period, @Field("productId") int productId);

    /**
     * lastId is sent under the field name one_ID_LJ_, the same name latestDealPost uses next to
     * its page fields.
     */
    @FormUrlEncoded
    @POST("app/one_item_buy_List/Userid2")
    Observable<String> bidListPost(@Header("onlyid") String onlyId, @Field("memberid") int memberId, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize, @Field("one_ID_LJ_") int lastId);

    @FormUrlEncoded
    @POST("app/one_sysMessage")
    Observable<String> getSystemMessage(@Header("onlyid") String onlyId, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    @GET("app/one_DealList/top10")
    Observable<String> getTopMessages(@Header("onlyid") String onlyId);

    /**
     * paydata and Rmks are free Strings passed through as form fields, while addressId is an int.
     */
    @FormUrlEncoded
    @POST("api/OrderSubmit")
    Observable<String> starOrderSubmitPost(@Header("onlyid") String onlyId, @Field("addressId") int addressId, @Field("payway") String payway, @Field("paydata") String payData, @Field("Rmks") String remarks);

    @GET("app/addShipAddress/ShippingAddressList")
    Observable<String> getShipAddressList(@Header("onlyid") String onlyId);

    @GET("app/share/BarcodeFile")
    Observable<String> getShareQrcode(@Header("onlyid") String onlyId);

    @Multipart
    @POST("app/upload")
    Observable<String> updateAvatarPost(@Header("onlyid") String onlyId, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("app/upload/updateNickname")
    Observable<String> updateNicknamePost(@Header("onlyid") String onlyId, @Field("nickname") String nickname, @Field("userId") int userId);

    /**
     * Adding and updating an address send a part map, while deleting and setting the default below
     * send form fields keyed by an int addressId.
     */
    @Multipart
    @POST("app/addShipAddress")
    Observable<String> addAddressPost(@Header("onlyid") String onlyId, @PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("app/addShipAddress/updateShipAddress")
    Observable<String> updateAddressPost(@Header("onlyid") String onlyId, @PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("app/addShipAddress/deleteShipAddress")
    Observable<String> deleteAddressPost(@Header("onlyid") String onlyId, @Field("addressId") int addressId);

    @FormUrlEncoded
    @POST("app/addShipAddress/setShipAddressDefault")
    Observable<String> setDefaultAddressPost(@Header("onlyid") String onlyId, @Field("addressId") int addressId, @Field("isShippingDefault") int isShippingDefault);

    @FormUrlEncoded
    @POST("app/one_DealList")
    Observable<String> latestDealPost(@Header("onlyid") String onlyId, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize, @Field("one_ID_LJ_") int lastId);

    @FormUrlEncoded
    @POST("app/one_item_buy_List/Userid")
    Observable<String> joinListPost(@Header("onlyid") String onlyId, @Field("filter") int filter, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("app/one_item_buy_List")
    Observable<String> getItemBuyList(@Header("onlyid") String onlyId, @Field("productId") int productId, @Field("period") int period, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    /**
     * Lottery list queries take their parameters as multipart parts rather than form fields, so
     * callers build the RequestBody map themselves.
     */
    @Multipart
    @POST("app/one_item_buy_List/Lottery")
    Observable<String> getBuyLotteryList(@Header("onlyid") String onlyId, @PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("app/one_item_buy_List/Lottery_user")
    Observable<String> getBuyLottery_userList(@Header("onlyid") String onlyId, @PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("app/one_Lottery_List/cala")
    Observable<String> getCaculateDetail(@Header("onlyid") String onlyId, @Field("productId") int productId, @Field("period") int period);

    @FormUrlEncoded
    @POST("app/one_Lottery_List")
    Observable<String> getTrendHelperList(@Header("onlyid") String onlyId, @Field("productId") int productId, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    @Multipart
    @POST("app/one_product")
    Observable<String> productPost(@Header("onlyid") String onlyId, @PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("app/Upfile")
    Observable<String> postUploadFile(@Header("onlyid") String onlyId, @Part MultipartBody.Part file);

    @Multipart
    @POST("app/one_orderEvaluate")
    Observable<String> appraiseProductPost(@Header("onlyid") String onlyId, @PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("app/collect")
    Observable<String> doCollectProduct(@Header("onlyid") String onlyId, @Field("productId") int productId, @Field("userId") int userId);

    @FormUrlEncoded
    @POST("app/one_buy")
    Observable<String> doBuyProduct(@Header("onlyid") String onlyId, @Field("productId") int productId, @Field("qty") int qty, @Field("userId") int userId, @Field("period") int period);

    @GET("app/one_bar")
    Observable<String> bannerPost(@Header("onlyid") String onlyId);

    /**
     * No onlyid header is sent on this call, nor on the registration, password-recovery and login
     * calls below, so they rely only on form fields such as phoneNum.
     */
    @FormUrlEncoded
    @POST("app/regist")
    Observable<String> getVerifyCode(@Field("phoneNum") String phoneNum);

    @FormUrlEncoded
    @POST("app/regist/registdone")
    Observable<String> doRegist(@Field("phoneNum") String phoneNum, @Field("verifycode") String verifyCode, @Field("pass") String pass);

    @FormUrlEncoded
    @POST("app/forgetpwd")
    Observable<String> getFindPassVerifyCode(@Field("phoneNum") String phoneNum);

    @FormUrlEncoded
    @POST("app/forgetpwd/forgetpwddone")
    Observable<String> findPassPost(@Field("phoneNum") String phoneNum, @Field("verifycode") String verifyCode, @Field("pass") String pass);

    @FormUrlEncoded
    @POST("app/one_orderSubmit")
    Observable<String> orderSubmitPost(@Header("onlyid") String onlyId, @Field("addressId") int addressId, @Field("period") int period, @Field("productId") int productId, @Field("orderState") int orderState);

    /**
     * The field names Stateid and ID are sent with this exact capitalisation, and both values are
     * ints.
     */
    @FormUrlEncoded
    @POST("api/OrderList")
    Observable<String> getOrderListPost(@Header("onlyid") String onlyId, @Field("Stateid") int stateId, @Field("ID") int id);

    @FormUrlEncoded
    @POST("app/one_Progress")
    Observable<String> getProductProgress(@Header("onlyid") String onlyId, @Field("productId") int productId, @Field("period") int period);

    /**
     * sys and data go through unchanged apart from form URL encoding, with no header attached.
     */
    @FormUrlEncoded
    @POST("app/login")
    Observable<String> loginByphone(@Field("sys") String sys, @Field("data") String data);

    @FormUrlEncoded
    @POST("app/one_deposit")
    Observable<String> getPayOrderAppid(@Header("onlyid") String onlyId, @Field("paytype") String payType, @Field("pay_amount") String payAmount);

    @FormUrlEncoded
    @POST("app/one_orderList/userid")
    Observable<String> getLotteryList(@Header("onlyid") String onlyId, @Field("memberid") int memberId, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize, @Field("state") int state);

    @FormUrlEncoded
    @POST("app/one_orderList")
    Observable<String> winprizeListPost(@Header("onlyid") String onlyId, @Field("state") int state, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    /**
     * The three warn-count calls are header-only GETs that differ only in path.
     */
    @GET("api/PeopleCenterWarnCount")
    Observable<String> getWarnCount(@Header("onlyid") String onlyId);

    @GET("api/OrderWarnCount")
    Observable<String> getOrderWarnCount(@Header("onlyid") String onlyId);

    @GET("api/PeopleCenterWarnCount2")
    Observable<String> getWarnCount2(@Header("onlyid") String onlyId);
}
