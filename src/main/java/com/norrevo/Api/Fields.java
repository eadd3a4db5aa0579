/*
 * String constants that name request parameter keys, header keys, a marker value and two media
 * type strings, so each spelling is kept in one place. As interface fields they are implicitly
 * public static final compile-time constants. That lets them serve as switch labels or annotation
 * values, but callers inline the value, so changing one needs those callers recompiled.
 */
package com.norrevo.Api;

public interface Fields {
    /**
     * 保存预备参数字段
     */
    String data = "data";
    String uploadType = "uploadType";
    /**
     * The constant name differs from its value: the key sent is "image".
     */
    String uploadImage = "image";
    String file = "file";
    String state = "state";
    String filter = "filter";
    String Rmks = "Rmks";
    String StarCount = "StarCount";
    String Selected = "Selected";
    String platform = "platform";
    String Account = "account";
    String Pass = "pass";
    String Email = "email";
    String HeadUrl = "headUrl";

    //固定标识
    String videoId = "videoId";
    String name = "name";

    /**
     * Look up this key by its value, "categoryId", not by the constant's spelling.
     */
    String catetoryId = "categoryId";
    String keyword = "keyword";
    String Mobile = "mobile";
    String Phone = "phone";
    String Source = "source";


    String Type = "type";
    String RoomId = "roomId";
    /**
     * Code maps to "verifycode", a key separate from valideCode below.
     */
    String Code = "verifycode";
    String valideCode = "valideCode";
    String DeviceType = "deviceType";
    String LoginType = "loginType";
    String Sex = "sex";
    String NickName = "nickname";
    /**
     * Mobile, Phone and PhoneNum are three distinct keys.
     */
    String PhoneNum = "phoneNum";


    /**
     * 头部字段信息
     */
    String userId = "userId";

    String Sys = "sys";
    String Token = "token";

    /**
     * 边界标识
     */
    String firstId = "one_ID_LJ_";


    /**
     * 填写字段值
     */
    String MediaText = "text/plain";
    String MediaImage = "image/*";


    //分享需要
    String onlyId = "onlyid";
    String memberid = "memberid";
    String Id = "id";
    //分享相关
    String terminal = "terminal";
    String sign = "sign";
    String memo = "memo";

    //礼物相关
    String giftId = "giftId";
    String giftNum = "giftNum";

    String postalcode = "postalcode";

    //直播相关
    String PageSize = "pageSize";
    String PageIndex = "pageIndex";
    String amountStr = "amountStr";
    String anchorId = "anchorId";
    String clickNum = "clickNum";
    String groupNum = "groupNum";


    //收货信息模块
    String addressId = "addressId";
    String consignee = "consignee";
    String province = "province";
    String area = "area";
    String city = "city";
    String detailAddress = "detailAddress";
    //下单
    String orderToken = "orderToken";
    String platformId = "platformId";
    String qty = "qty";

    //购物车
    String startTime = "startTime";
    String endTime = "endTime";
    String period = "period";
    String orderNo = "orderNo";
    /**
     * Unlike the camelCase keys around it, this value is snake_case.
     */
    String payAmount = "pay_amount";
    String orderState = "orderState";
    String birthday = "birthday";
    String productId = "productId";
    String idCard = "idCard";
    //支付相关
    String payway = "payway";
    String payChannel = "payChannel";
    String userStr = "userStr";
    String paydata = "paydata";
}
