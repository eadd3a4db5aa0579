/*
 * Collects relative endpoint paths as string constants, and every one except newcommerUrl starts
 * with app/ or api/. As interface fields they are implicitly public static final compile-time
 * constants, so any class reading one has the value inlined and must be recompiled after a change.
 * The Retrofit annotations in BaseApiServer spell out their own literals, so editing a value here
 * does not change those requests.
 */
package com.norrevo.Api;

public interface Commons {
    String trendHelperUrl = "app/one_Lottery_List";
    String caculateDetailUrl = "app/one_Lottery_List/cala";
    String buyLotteryListUrl = "app/one_item_buy_List/Lottery";
    String buyLottery_userListUrl = "app/one_item_buy_List/Lottery_user";
    String BidUrl = "app/one_item_buy_List/Userid2";
    String getJoinListUrl = "app/one_item_buy_List/Userid";
    String caculateUrl = "app/one_item_buy_List";
    String latestDealUrl = "app/one_DealList";
    String messageUrl = "app/one_DealList/top10";
    String updateNickUrl = "app/upload/updateNickname";
    String updateAvatarUrl = "app/upload";
    String qrcodeShareUrl = "app/share/BarcodeFile";
    /**
     * The only path with a leading slash and a query string; resolved as a relative reference
     * against a base URL, it replaces the base's whole path instead of appending to it.
     */
    String newcommerUrl = "/cms/article?id=1027";
    String evaluateUrl = "app/Evaluate/All";
    String searchUrl = "app/SearchKeyword";
    String productUrl = "app/one_product";
    String uploadPhotoUrl = "app/Upfile";
    String getBalanceUrl = "app/withdraw/mywallet";
    String getBalance2Url = "app/Balance2";
    /**
     * These are the two prefixes the other paths start with; for example, basePrefix + "login"
     * gives the same text as loginUrl.
     */
    String basePrefix = "app/";
     String apiPrefix ="api/";
    String BuyProductUrl = "app/one_buy";
    String productCollectUrl = "app/collect";
    String getPayOrdeAppIdUrl = "app/one_deposit";
    String getWarnCountUrl = "api/PeopleCenterWarnCount";
    String getWarnCount2Url = "api/PeopleCenterWarnCount2";
    String getOrderWarnCountUrl = "api/OrderWarnCount";
    String BannerUrl = "app/one_bar";
    String registUrl = "app/regist";
    String forgetPwdUrl = "app/forgetpwd";
    String forgetPwdSecondUrl = "app/forgetpwd/forgetpwddone";
    /**
     * Same values as forgetPwdUrl and forgetPwdSecondUrl, so either pair of names gives the same
     * two paths.
     */
    String FindPassCodeUrl = "app/forgetpwd";
    String FindPassUrl = "app/forgetpwd/forgetpwddone";
    String registSecondUrl = "app/regist/registdone";
    String loginUrl = "app/login";
    String areaUrl = "app/area";
    String categoryUrl = "app/category";
    String onecategoryUrl = "api/onecategory";
    String productdetailUrl = "app/one_productdetail";
    String orderSubmitUrl = "app/one_orderSubmit";
    String getOrderListUrl = "api/OrderList";
    String getProductProgressUrl = "app/one_Progress";
    String getWinprizeListUrl = "app/one_orderList";
    String getWinprizeListUrl2 = "app/one_orderList/userid";
    String sysMessageUrl = "app/one_sysMessage";
    String addAddressUrl = "app/addShipAddress";
    /**
     * Equal to addAddressUrl, so both names give one path.
     */
    String addShipAddressUrl = "app/addShipAddress";
    String updateAddressUrl = "app/addShipAddress/updateShipAddress";
    String deleteAddressUrl = "app/addShipAddress/deleteShipAddress";
    String setDefaultAddressUrl = "app/addShipAddress/setShipAddressDefault";
    String shipAddressUrl = "app/addShipAddress/ShippingAddressList";
    String appraiseProductUrl = "app/one_orderEvaluate";
    String searchProductUrl = "app/one_SearchKeyword";
    String acousticsSearch = "api/acousticsSearch";
    String acoustics = "api/acoustics";
    String BecomeVipImaApi = "api/BecomeVipIma";
    String ChargeCodeApi = "api/ChargeCode";
    String CartListUrl = "api/CartList";
    String CartAddApiUrl = "api/CartAdd";
    String CartDeleteUrl = "api/CartDelete";
    String CartUpdateUrl = "api/CartUpdate";
    String CartCartSelectUrl = "api/CartSelect";

    /**
     * Each api/ path from here down also appears as a literal in a BaseApiServer annotation; for
     * example, starproductUrl matches StarproductPost.
     */
    String starproductUrl = "api/product";
    String starproduct2Url = "api/product2";
    String StarOrderappraiseProductUrl = "api/orderEvaluate";
    String actionPageUrl = "api/actionpage";
    String apigetBalanceUrl = "api/Balance";
    String getdepositUrl = "api/deposit";
    String OrderConfirmReceptUrl = "api/OrderConfirmRecept";
    String OrderCancelApiUrl = "api/OrderCancel";
    String DKVIpOrderSubmitapi = "api/DKVIpOrderSubmit";
    String OrderReturnGoodsApiUrl = "api/OrderReturnGoods";
    String OrderDetailApiUrl = "api/OrderDetail";
    String OrderRefundApiUrl = "api/OrderRefund";
    String OrderEditAddressApiUrl = "api/OrderEditAddress";
    String OrderCancelApplyRefundUrl = "api/OrderCancelApplyRefund";
    String OrderCancelReturnGoodsUrl = "api/OrderCancelReturnGoods";
    String OrderPayinfoUrl = "api/OrderPayinfo";
    String starOrderSubmitUrl = "api/OrderSubmit";
    String defaultAcoustics = "api/defaultAcoustics2";
    String IMACAT = "api/IMACAT";
    String MemberDataApiurl = "api/MemberData";
    String paymentSetupUrl = "api/paymentSetup";
    String sysInfoUrl = "api/sysinfo";
    String starproductmodelUrl = "api/productmodel";
    String starproductdetailUrl = "api/productdetail";
    String AddressDefaultUrl = "api/AddressDefault";


}
