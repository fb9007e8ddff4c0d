/*
 * Builds requests for a remote HTTP service and sends them through one HttpClient held by the
 * instance. Each network method joins the base URL, captured from ServerConfig when the object is
 * created, with a fixed .aspx path. It then either appends a hand-built query string and calls
 * httpClient.get, or packs NameValue pairs and calls httpClient.post, passing false as the last
 * argument each time. Most methods add the fixed cityId field, but some declare their own cityId
 * parameter, which shadows it. Each reply is wrapped in ApiResponse, except in convertCoordinates,
 * and any AppException from the transport propagates uncaught, since no method catches it.
 */
package com.talrevio.changsha.api;

import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.ConvertedCoordinate;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.AppLogger;
import java.net.URLEncoder;
import java.util.List;

/**
 * app客户端对象，用来调度方法
 */
public class ApiClient {
    /**
     * Set to "8" by the only constructor and never reassigned. Methods that declare a cityId
     * parameter (getAdImages, search, getConfig, getHotelSection and others) send the caller's
     * value instead, because the parameter shadows this field.
     */
    private final String cityId;
    /**
     * Evaluated once per instance during construction, so a later change in ServerConfig does not
     * reach an ApiClient that already exists. Methods read it through getBaseUrl() rather than
     * directly.
     */
    private final String baseUrl = ServerConfig.getBaseUrl();//base url

    /**
     * The one transport for all calls on this instance. It is protected and not final, so a
     * subclass or same-package code can assign another HttpClient before requests are made.
     */
    protected HttpClient httpClient = new HttpClient();

    /**
     * Fixes the city code that is appended to most requests whose methods take no cityId argument.
     */
    public ApiClient() {
        cityId = "8";
    }

    /**
     * For softId "12" this requests baseUrl + "/Common/CheckUpdate.aspx?SoftID=12&CityID=8".
     * softId is appended without encoding, so it must already be URL-safe, and a null becomes the
     * text "null" through string concatenation.
     */
    public ApiResponse checkUpdate(String softId) throws AppException {
        String param = "?SoftID=" + softId;
        param += "&CityID=" + cityId;
        String url = getBaseUrl() + "/Common/CheckUpdate.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * ModuleID and InfoID are inserted raw, followed by the field cityId. Neither argument is
     * checked, so empty strings produce "ModuleID=&InfoID=" in the URL.
     */
    public ApiResponse getAlbumImgList(String moduleId,
                                       String infoId) throws AppException {
        String param = "?ModuleID=" + moduleId;
        param += "&InfoID=" + infoId;
        param += "&CityID=" + cityId;
        String url = getBaseUrl() + "/Common/GetAlbumImgList.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);

    }


    /**
     * The caller supplies CityID here, not the field. The pixel ints become decimal text, so 720
     * and 1280 give "&WidthPixels=720&HeightPixels=1280". The log line runs only after
     * httpClient.get returns, so a failed request is not logged.
     */
    public ApiResponse getAdImages(String cityId,
                                   String userId,
                                   int widthPixels,
                                   int heightPixels) throws AppException {
        String param = "?UserID=" + userId;
        param += "&CityID=" + cityId;
        param += "&WidthPixels=" + widthPixels;
        param += "&HeightPixels=" + heightPixels;
        String url = getBaseUrl() + "/Common/GetAdImages.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        AppLogger.info("Api_getAdImages:" + getBaseUrl() + "/Common/GetAdImages.aspx" + param);
        return new ApiResponse(response);
    }

    /**
     * All three values, including CityID from the argument, go into the query unencoded. A type or
     * category ID containing & or = must be encoded by the caller first.
     */
    public ApiResponse getHotSearchKeyWords(String cityId, String type, String categoryId) throws AppException {
        String param = "?CityID=" + cityId;
        param += "&Type=" + type;
        param += "&CategoryID=" + categoryId;
        String url = getBaseUrl() + "/Common/GetHotSearchKeyWord.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);

    }


    /**
     * Paging values arrive as strings, so their format is the caller's. For pageIndex "1" and
     * pageSize "20" the query ends "&PageIndex=1&PageSize=20&CityID=8".
     */
    public ApiResponse getCommentList(String moduleId,
                                      String infoId,
                                      String pageIndex,
                                      String pageSize) throws AppException {
        String param = "?ModuleID=" + moduleId;
        param += "&InfoID=" + infoId;
        param += "&PageIndex=" + pageIndex;
        param += "&PageSize=" + pageSize;
        param += "&CityID=" + cityId;
        String url = getBaseUrl() + "/Common/GetCommentList.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);

    }


    /**
     * Sends the share as POST pairs instead of a query string. userId is the first parameter but
     * the last pair. Values go to httpClient.post exactly as given, with no encoding done in this
     * method.
     */
    public ApiResponse postShare(String userId,
                                 String moduleId,
                                 String infoId,
                                 String content,
                                 String img) throws AppException {

        NameValue[] params = {new NameValue("ModuleID", moduleId),
                new NameValue("InfoID", infoId),
                new NameValue("Content", content),
                new NameValue("Img", img),
                new NameValue("CityID", cityId),
                new NameValue("UserID", userId)};
        String url = getBaseUrl() + "/Common/PostShare.aspx";
        JsonResponse response = httpClient.post(url, params, false);

        return new ApiResponse(response);
    }

    /**
     * Level and AvgCost are passed through as text, with no range or format check here, so the
     * server receives exactly what the caller supplied.
     */
    public ApiResponse postComment(String moduleId,
                                   String infoId,
                                   String userId,
                                   String level,
                                   String avgCost,
                                   String content) throws AppException {

        NameValue[] params = {new NameValue("ModuleID", moduleId),
                new NameValue("InfoID", infoId),
                new NameValue("UserID", userId),
                new NameValue("Level", level),
                new NameValue("AvgCost", avgCost),
                new NameValue("CityID", cityId),
                new NameValue("Content", content)};
        String url = getBaseUrl() + "/Common/PostComment.aspx";
        JsonResponse response = httpClient.post(url, params, false);

        return new ApiResponse(response);
    }


    /**
     * Check-in and check-out times stay as the caller's strings. Nothing here parses them or
     * checks that checkout follows checkin, and roomNum is likewise sent as text.
     */
    public ApiResponse postHotelOrder(String roomId,
                                      String userId,
                                      String userTel,
                                      String customerName,
                                      String customerTel,
                                      String checkinTime,
                                      String checkoutTime,
                                      String roomNum) throws AppException {
        NameValue[] params = {new NameValue("RoomID", roomId),
                new NameValue("UserID", userId),
                new NameValue("UserTel", userTel),
                new NameValue("CustomerName", customerName),
                new NameValue("CustomerTel", customerTel),
                new NameValue("CheckinTime", checkinTime),
                new NameValue("CityID", cityId),
                new NameValue("CheckoutTime", checkoutTime),
                new NameValue("RoomNum", roomNum)};
        String url = getBaseUrl() + "/Hotel/PostOrder.aspx";
        JsonResponse response = httpClient.post(url, params, false);

        return new ApiResponse(response);
    }

    /**
     * Keyword search that can be narrowed by module, class and a point given as gpsJd/gpsWd with
     * its coordinate type. CityID comes from the argument rather than the field.
     */
    public ApiResponse search(String keyWord,
                              String moduleId,
                              String classId,
                              String cityId,
                              String pageIndex,
                              String pageSize,
                              String coorType,
                              String gpsJd,
                              String gpsWd) throws AppException {
        // Only keyWord is encoded, using the one-argument URLEncoder.encode and the platform
        // default charset. For example, "hot pot" becomes "hot+pot". A null keyWord throws
        // NullPointerException before any request is built.
        String param = "?KeyWord=" + URLEncoder.encode(keyWord);
        param += "&ModuleID=" + moduleId;
        param += "&ClassID=" + classId;
        param += "&CityID=" + cityId;
        // The paging keys are lowercase here (pageIndex, pageSize), while most other methods send
        // PageIndex and PageSize. Keep each spelling as it is when editing.
        param += "&pageIndex=" + pageIndex;
        param += "&pageSize=" + pageSize;
        param += "&CoorType=" + coorType;
        param += "&GPSJD=" + gpsJd;
        param += "&GPSWD=" + gpsWd;
        String url = getBaseUrl() + "/Common/Search.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        // Logged after the request succeeds and includes the encoded keyword, so the log shows the
        // exact URL that was sent.
        AppLogger.info("Api_search:" + getBaseUrl() + "/Common/Search.aspx" + param);
        return new ApiResponse(response);

    }


    /**
     * The seats value and the AutoAdjustSeat flag each travel as a single string. This method does
     * not split or validate them; it only maps each argument to its field name.
     */
    public ApiResponse postMovieTicketOrder(String infoId,
                                            String userId,
                                            String tel,
                                            String userName,
                                            String dayIndex,
                                            String movieId,
                                            String moviePlanId,
                                            String seats,
                                            String autoAdjustSeat,
                                            String remark) throws AppException {
        // UserID and CityID lead the pair list even though infoId is the first parameter. A field
        // is matched to its value by the name in each NameValue, not by argument position.
        NameValue[] params = {new NameValue("UserID", userId),
                new NameValue("CityID", cityId),
                new NameValue("InfoID", infoId),
                new NameValue("Tel", tel),
                new NameValue("UserName", userName),
                new NameValue("DayIndex", dayIndex),
                new NameValue("MovieID", movieId),
                new NameValue("MoviePlanID", moviePlanId),
                new NameValue("Seats", seats),
                new NameValue("AutoAdjustSeat", autoAdjustSeat),
                new NameValue("Remark", remark)};
        String url = getBaseUrl() + "/Movie/PostMovieTicketOrder.aspx";
        JsonResponse response = httpClient.post(url, params, false);

        return new ApiResponse(response);
    }


    /**
     * Builds the longest query in the class, with twelve caller values plus the field cityId. The
     * key spelling is mixed (SortId, StarId next to SectionAreaID), so copy the keys exactly.
     */
    public ApiResponse getCommonInfoListByTotalPage(String moduleId,
                                                    String classId,
                                                    String coorType,
                                                    String gpsJd,
                                                    String gpsWd,
                                                    String pageIndex,
                                                    String pageSize,
                                                    String sectionAreaId,
                                                    String sortId,
                                                    String starId,
                                                    String orderBy,
                                                    String whereBy) throws AppException {
        String param = "?ModuleID=" + moduleId;
        param += "&ClassID=" + classId;
        param += "&CoorType=" + coorType;
        param += "&GPSJD=" + gpsJd;
        param += "&GPSWD=" + gpsWd;
        param += "&CityID=" + cityId;
        param += "&PageIndex=" + pageIndex;
        param += "&PageSize=" + pageSize;
        param += "&SectionAreaID=" + sectionAreaId;
        param += "&SortId=" + sortId;
        param += "&StarId=" + starId;
        // Only orderBy and whereBy are encoded. A null in either throws NullPointerException,
        // while a null in any other argument becomes the text "null".
        param += "&OrderBy=" + URLEncoder.encode(orderBy);
        param += "&WhereBy=" + URLEncoder.encode(whereBy);

        String url = getBaseUrl() + "/CommonInfo/GetCommonInfoListByTotalPage.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        AppLogger.info("Api_getCommonInfoListByPage:" + getBaseUrl() + "/CommonInfo/GetCommonInfoListByTotalPage.aspx" + param);
        return new ApiResponse(response);

    }


    /**
     * Posts an error report as NameValue pairs. The loop that follows only produces a text copy of
     * those pairs for logging, and the request itself sends the params array.
     */
    public ApiResponse reportError(String errorType,
                                   String moduleId,
                                   String infoId,
                                   String userId,
                                   String userTel,
                                   String userContact,
                                   String gpsJd,
                                   String gpsWd,
                                   String extra,
                                   String infoName,
                                   String address,
                                   String className,
                                   String classId,
                                   String tel,
                                   String errorMsg) throws AppException {
        NameValue[] params = {new NameValue("ErrorType", errorType),
                new NameValue("ModuleID", moduleId),
                new NameValue("InfoID", infoId),
                new NameValue("UserID", userId),
                new NameValue("UserTel", userTel),
                new NameValue("CityID", cityId),
                new NameValue("UserContact", userContact),
                new NameValue("GpsJD", gpsJd),
                new NameValue("GpsWD", gpsWd),
                new NameValue("InfoName", infoName),
                new NameValue("Address", address),
                new NameValue("ClassName", className),
                new NameValue("ClassID", classId),
                new NameValue("Tel", tel),
                new NameValue("ErrorMsg", errorMsg)};

        // Joins each pair as name=value&. For two pairs with values "1" and "2" this gives
        // "ErrorType=1&ModuleID=2&", with a trailing ampersand. Nothing is encoded, and a null
        // value prints as "null".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < params.length; i++) {
            sb.append(params[i].getName() + "=" + params[i].getValue() + "&");
        }
        // Both log lines run before the POST, unlike the other logging methods, so they appear
        // even when the request then throws AppException.
        AppLogger.info("Api_reportError:" + getBaseUrl() + "/Common/ReportError.aspx");
        AppLogger.info("Api_reportError sb:" + sb.toString());
        String url = getBaseUrl() + "/Common/ReportError.aspx";
        JsonResponse response = httpClient.post(url, params, false);

        return new ApiResponse(response);
    }


    /**
     * cityId here is the argument, not the field. InfoTitle, Address, Intro and RecommendContent
     * are encoded before they are placed in the pairs, so a null in any of those four throws
     * NullPointerException. The other fields are passed on unchanged.
     */
    public ApiResponse postShopInfo(String cityId,
                                    String infoId,
                                    String moduleId,
                                    String classId,
                                    String userId,
                                    String infoTitle,
                                    String address,
                                    String gpsJd,
                                    String gpsWd,
                                    String coorType,
                                    String tel,
                                    String intro,
                                    String price,
                                    String star,
                                    String images,
                                    String recommendContent) throws AppException {
        NameValue[] params = {new NameValue("CityID", cityId),
                new NameValue("InfoID", infoId),
                new NameValue("ModuleID", moduleId),
                new NameValue("ClassID", classId),
                new NameValue("UserID", userId),
                new NameValue("InfoTitle", URLEncoder.encode(infoTitle)),
                new NameValue("Address", URLEncoder.encode(address)),
                new NameValue("GpsJD", gpsJd),
                new NameValue("GpsWD", gpsWd),
                new NameValue("CoorType", coorType),
                new NameValue("Tel", tel),
                new NameValue("Intro", URLEncoder.encode(intro)),
                new NameValue("Price", price),
                new NameValue("Star", star),
                new NameValue("Images", images),
                new NameValue("RecommendContent", URLEncoder.encode(recommendContent))};
        String url = getBaseUrl() + "/Shop/PostShopInfo.aspx";
        JsonResponse response = httpClient.post(url, params, false);

        return new ApiResponse(response);
    }


    /**
     * Public and non-final, and every URL except the one in convertCoordinates is built through
     * this call. A subclass override would therefore redirect those requests.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Uses the lowercase path segment "/common/" and the key "mobileNo", unlike the capitalized
     * "MobileNo" in userLoginBySms. The number is appended raw.
     */
    public ApiResponse getSmsCode(String mobileNo) throws AppException {
        String param = "?mobileNo=" + mobileNo;
        param += "&CityID=" + cityId;
        String url = getBaseUrl() + "/common/GetSmsCode.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * Uses the lowercase keys cityID and coorType and the caller's cityId. The URL is logged only
     * after a successful request.
     */
    public ApiResponse getPositionCoordinates(String cityId, String coorType) throws AppException {
        String param = "?cityID=" + cityId;
        param += "&coorType=" + coorType;
        String url = getBaseUrl() + "/Common/GetPositionCoordinates.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        AppLogger.info("Api_getPositionCoordinates:" + getBaseUrl() + "/Common/GetPositionCoordinates.aspx" + param);
        return new ApiResponse(response);

    }


    /**
     * img is stored in the pair list exactly as received. No encoding or conversion of image data
     * happens in this method.
     */
    public ApiResponse postImg(String moduleId, String infoId, String img) throws AppException {
        NameValue[] params = {new NameValue("ModuleID", moduleId),
                new NameValue("InfoID", infoId),
                new NameValue("CityID", cityId),
                new NameValue("Img", img)};
        String url = getBaseUrl() + "/Common/PostImg.aspx";
        JsonResponse response = httpClient.post(url, params, false);

        return new ApiResponse(response);
    }

    /**
     * weiboAccount and nick are encoded, so a nick with spaces or non-ASCII characters survives
     * the query. userID and weiboType go raw. The keys start lowercase here, while unbindWeiboUser
     * sends the same values under capitalized keys.
     */
    public ApiResponse bindWeiboUser(
            String weiboAccount,
            String userId,
            String weiboType,
            String nick) throws AppException {

        String param = "?weiboAccount=" + URLEncoder.encode(weiboAccount);
        param += "&userID=" + userId;
        param += "&weiboType=" + weiboType;
        param += "&nick=" + URLEncoder.encode(nick);
        param += "&CityID=" + cityId;
        String url = getBaseUrl() + "/User/BindWeiboUser.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        return new ApiResponse(response);
    }

    /**
     * Reports a location through GET query fields rather than a POST body. The coordinates keep
     * the caller's string form, so their precision passes through unchanged.
     */
    public ApiResponse reportInfoGpsError(
            String infoId,
            String userId,
            String gpsJd,
            String gpsWd,
            String coorType) throws AppException {

        String param = "?InfoID=" + infoId;
        param += "&UserID=" + userId;
        param += "&GpsJD=" + gpsJd;
        param += "&GpsWD=" + gpsWd;
        param += "&coorType=" + coorType;
        param += "&CityID=" + cityId;
        String url = getBaseUrl() + "/CommonInfo/ReportInfoGpsError.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        return new ApiResponse(response);
    }

    /**
     * GpsDesc and AcceptedUserNum are encoded before being put into the POST pairs, so a null in
     * either throws NullPointerException. The coordinate and type values are not encoded.
     */
    public ApiResponse postMeetLocInfo(
            String userId,
            String gpsJd,
            String gpsWd,
            String coorType,
            String gpsDesc,
            String acceptedUserNum) throws AppException {

        NameValue[] params = {
                new NameValue("UserID", userId),
                new NameValue("CityID", cityId),
                new NameValue("CoorType", coorType),
                new NameValue("GPSJD", gpsJd),
                new NameValue("GPSWD", gpsWd),
                new NameValue("GpsDesc", URLEncoder.encode(gpsDesc)),
                new NameValue("AcceptedUserNum", URLEncoder.encode(acceptedUserNum))
        };

        String url = getBaseUrl() + "/MeetLoc/PostMeetLocInfo.aspx";
        JsonResponse response = httpClient.post(url, params, false);

        return new ApiResponse(response);
    }


    /**
     * Both city names are encoded, so a name with a space becomes "+". The number and paging
     * values go raw. CityID comes from the argument, and the paging keys are lowercase, as in
     * search.
     */
    public ApiResponse getTrafficInfo(
            String queryType,
            String trafficType,
            String number,
            String originCity,
            String terminalCity,
            String cityId,
            String pageIndex,
            String pageSize) throws AppException {

        String param = "?QueryType=" + queryType;
        param += "&TrafficType=" + trafficType;
        param += "&Number=" + number;
        param += "&OriginCity=" + URLEncoder.encode(originCity);
        param += "&TerminalCity=" + URLEncoder.encode(terminalCity);
        param += "&CityID=" + cityId;
        param += "&pageIndex=" + pageIndex;
        param += "&pageSize=" + pageSize;

        String url = getBaseUrl() + "/Traffic/GetTrafficInfo.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        return new ApiResponse(response);
    }

    /**
     * Only extraWord is encoded. clientUri is appended raw, so the caller must encode any & or ?
     * inside it, or it will split into extra query fields.
     */
    public ApiResponse getShareSms(
            String act,
            String coorType,
            String jd,
            String wd,
            String infoId,
            String moduleId,
            String clientUri,
            String extraWord,
            String userId) throws AppException {

        String param = "?act=" + act;
        param += "&coorType=" + coorType;
        param += "&jd=" + jd;
        param += "&wd=" + wd;
        param += "&infoID=" + infoId;
        param += "&moduleID=" + moduleId;
        param += "&clientUri=" + clientUri;
        param += "&CityID=" + cityId;
        param += "&ExtraWord=" + URLEncoder.encode(extraWord);
        param += "&UserID=" + userId;

        String url = getBaseUrl() + "/Common/GetShareSms.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        return new ApiResponse(response);
    }

    /**
     * Has the same query shape as checkUpdate (SoftID followed by the field cityId) but targets
     * GetMoreApp.aspx.
     */
    public ApiResponse getMoreApp(
            String softId) throws AppException {

        String param = "?SoftID=" + softId;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/Common/GetMoreApp.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        return new ApiResponse(response);
    }

    /**
     * Keyword is encoded, so partial input with spaces or non-ASCII text is sent intact.
     * associateType is appended raw.
     */
    public ApiResponse getAssociateWord(
            String associateType,
            String keyword) throws AppException {

        String param = "?AssociateType=" + associateType;
        param += "&Keyword=" + URLEncoder.encode(keyword);
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/Common/GetAssociateWord.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        return new ApiResponse(response);
    }

    /**
     * The mobile number, SMS code and user ID all travel unencoded in the GET query.
     */
    public ApiResponse userLoginBySms(
            String mobileNo,
            String smsCode,
            String userId) throws AppException {

        String param = "?MobileNo=" + mobileNo;
        param += "&SmsCode=" + smsCode;
        param += "&UserID=" + userId;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/User/UserLoginBySms.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        return new ApiResponse(response);
    }

    /**
     * The order status is sent under OrderSubmitStatus as given. This method does not check which
     * status values are allowed.
     */
    public ApiResponse postOrderStatus(
            String userId,
            String orderId,
            String orderType,
            String orderSubmitStatus) throws AppException {

        NameValue[] params = {new NameValue("UserID", userId),
                new NameValue("CityID", cityId),
                new NameValue("OrderID", orderId),
                new NameValue("OrderType", orderType),
                new NameValue("OrderSubmitStatus", orderSubmitStatus)};

        String url = getBaseUrl() + "/Shop/PostOrderStatus.aspx";
        JsonResponse response = httpClient.post(url, params, false);

        return new ApiResponse(response);
    }


    /**
     * Uses the caller's cityId rather than the field, and all five values go into the query
     * without encoding.
     */
    public ApiResponse subscribeDelayInfo(
            String userId,
            String trafficType,
            String number,
            String mobileNo,
            String cityId) throws AppException {

        String param = "?UserID=" + userId;
        param += "&TrafficType=" + trafficType;
        param += "&Number=" + number;
        param += "&MobileNo=" + mobileNo;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/Traffic/SubscribeDelayInfo.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        return new ApiResponse(response);
    }


    /**
     * Keys are appended in a different order from the parameters. getIcDetailSurroundingInfo sends
     * the same nine keys to the same path.
     */
    public ApiResponse getSurroundingInfoList(
            String infoAutoId,
            String coorType,
            String gpsJd,
            String gpsWd,
            String pageIndex,
            String pageSize,
            String distance,
            String categoryId) throws AppException {

        String param = "?PageIndex=" + pageIndex;
        param += "&infoAutoID=" + infoAutoId;
        param += "&PageSize=" + pageSize;
        param += "&GPSWD=" + gpsWd;
        param += "&GPSJD=" + gpsJd;
        param += "&CoorType=" + coorType;
        param += "&CityID=" + cityId;
        param += "&Distance=" + distance;
        param += "&CategoryID=" + categoryId;

        String url = getBaseUrl() + "/CommonInfo/GetSurroundingInfoList.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        // Logged after the request returns, under the tag Api_getSurroundingInfo, which is how
        // these calls can be told apart from getIcDetailSurroundingInfo in the log.
        AppLogger.info("Api_getSurroundingInfo:" + getBaseUrl() + "/CommonInfo/GetSurroundingInfoList.aspx" + param);
        return new ApiResponse(response);
    }


    /**
     * UserName and Remark are encoded before they enter the pairs, so a null in either throws
     * NullPointerException. The date, count and sex values are handed to NameValue unchanged.
     */
    public ApiResponse postTableOrder(
            String infoId,
            String userId,
            String tel,
            String userName,
            String dateTime,
            String num,
            String sex,
            String orderTableType,
            String remark) throws AppException {

        NameValue[] params = {new NameValue("UserID", userId),
                new NameValue("InfoID", infoId),
                new NameValue("Tel", tel),
                new NameValue("UserName", URLEncoder.encode(userName)),
                new NameValue("DateTime", dateTime),
                new NameValue("Num", num),
                new NameValue("Sex", sex),
                new NameValue("OrderTableType", orderTableType),
                new NameValue("CityID", cityId),
                new NameValue("Remark", URLEncoder.encode(remark))};

        String url = getBaseUrl() + "/Order/PostTableOrder.aspx";
        JsonResponse response = httpClient.post(url, params, false);

        return new ApiResponse(response);
    }


    /**
     * The only query field is the caller's cityId; the field is not used.
     */
    public ApiResponse getConfig(
            String cityId) throws AppException {

        String param = "?CityID=" + cityId;
        String url = getBaseUrl() + "/Common/GetConfig.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * Updates the nickname with a GET request. Only nickName is encoded, so a null nickName throws
     * NullPointerException before any request.
     */
    public ApiResponse setNickName(
            String userId,
            String nickName) throws AppException {

        String param = "?UserID=" + userId;
        param += "&NickName=" + URLEncoder.encode(nickName);
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/User/SetNickName.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }

    /**
     * Uses capitalized keys (WeiboAccount, UserID, WeiboType), unlike bindWeiboUser. Only
     * weiboAccount is encoded.
     */
    public ApiResponse unbindWeiboUser(
            String weiboAccount,
            String userId,
            String weiboType) throws AppException {

        String param = "?WeiboAccount=" + URLEncoder.encode(weiboAccount);
        param += "&UserID=" + userId;
        param += "&WeiboType=" + weiboType;
        param += "&CityID=" + cityId;
        String url = getBaseUrl() + "/User/UnbindWeiboUser.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        return new ApiResponse(response);
    }

    /**
     * classIds goes as one raw string, so any separator used between class IDs is the caller's
     * choice. The device ID is also unencoded.
     */
    public ApiResponse checkDiscountRemindInfo(
            String classIds,
            String coorType,
            String gpsJd,
            String gpsWd,
            String clientDeviceId) throws AppException {

        String param = "?CoorType=" + coorType;
        param += "&ClassIDs=" + classIds;
        param += "&GPSJD=" + gpsJd;
        param += "&GPSWD=" + gpsWd;
        param += "&ClientDeviceID=" + clientDeviceId;
        param += "&CityID=" + cityId;
        String url = getBaseUrl() + "/Discount/CheckDiscountRemindInfo.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        return new ApiResponse(response);
    }

    /**
     * Same path and same nine query keys as getSurroundingInfoList. Only the order of the keys and
     * the log tag differ, so a server-side change affects both methods.
     */
    public ApiResponse getIcDetailSurroundingInfo(
            String infoAutoId,
            String coorType,
            String gpsJd,
            String gpsWd,
            String pageIndex,
            String pageSize,
            String distance,
            String categoryId) throws AppException {

        String param = "?PageIndex=" + pageIndex;
        param += "&infoAutoID=" + infoAutoId;
        param += "&Distance=" + distance;
        param += "&CategoryID=" + categoryId;
        param += "&GPSWD=" + gpsWd;
        param += "&GPSJD=" + gpsJd;
        param += "&PageSize=" + pageSize;
        param += "&CoorType=" + coorType;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/CommonInfo/GetSurroundingInfoList.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        AppLogger.info("Api_getIcDetailSurroundingInfo:" + getBaseUrl() + "/CommonInfo/GetSurroundingInfoList.aspx" + param);
        return new ApiResponse(response);
    }


    /**
     * Needs only the user ID and the field cityId.
     */
    public ApiResponse unbindMobileNo(
            String userId) throws AppException {

        String param = "?UserID=" + userId;
        param += "&CityID=" + cityId;
        String url = getBaseUrl() + "/User/UnbindMobileNo.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }

    /**
     * All requested IDs travel in the single InfoIDs value. coorType uses a lowercase key here.
     */
    public ApiResponse getHotelInfo(
            String infoIds,
            String coorType) throws AppException {

        String param = "?InfoIDs=" + infoIds;
        param += "&coorType=" + coorType;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/Hotel/GetHotelInfo.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * Paged list for one user, with the same query shape as getMyHotelOrderList and getMyAskList
     * but a different path.
     */
    public ApiResponse getMyCommentList(
            String userId,
            String pageIndex,
            String pageSize) throws AppException {

        String param = "?UserID=" + userId;
        param += "&PageIndex=" + pageIndex;
        param += "&PageSize=" + pageSize;
        param += "&CityID=" + cityId;
        String url = getBaseUrl() + "/User/GetMyCommentList.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * Fetches a profile by user ID plus the field cityId.
     */
    public ApiResponse getUserInfo(
            String userId) throws AppException {
        String param = "?UserID=" + userId;
        param += "&CityID=" + cityId;
        String url = getBaseUrl() + "/User/GetUserInfo.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        return new ApiResponse(response);
    }


    /**
     * CityID comes from the caller's argument, not the field.
     */
    public ApiResponse getCommonInfoClass(
            String moduleId,
            String cityId) throws AppException {
        String param = "?ModuleID=" + moduleId;
        param += "&CityID=" + cityId;
        String url = getBaseUrl() + "/CommonInfo/GetCommonInfoClass.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * For pageIndex "2" and pageSize "10" the query is
     * "?UserID=...&PageIndex=2&PageSize=10&CityID=8".
     */
    public ApiResponse getMyHotelOrderList(String userId,
                                           String pageIndex,
                                           String pageSize) throws AppException {
        String param = "?UserID=" + userId;
        param += "&PageIndex=" + pageIndex;
        param += "&PageSize=" + pageSize;
        param += "&CityID=" + cityId;
        String url = getBaseUrl() + "/User/GetMyHotelOrderList.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * The key is lowercase "roomID", unlike the capitalized "RoomID" used by postHotelOrder.
     */
    public ApiResponse getRoomPrice(String roomId) throws AppException {
        String param = "?roomID=" + roomId;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/Hotel/GetRoomPrice.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * Same query shape as getHotelInfo and getScenicInfo, but targets CommonInfo. The URL is
     * logged after the request succeeds.
     */
    public ApiResponse getCommonInfo(String infoIds, String coorType) throws AppException {
        String param = "?InfoIDs=" + infoIds;
        param += "&coorType=" + coorType;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/CommonInfo/GetCommonInfo.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        AppLogger.info("Api_getCommonInfo:" + getBaseUrl() + "/CommonInfo/GetCommonInfo.aspx" + param);
        return new ApiResponse(response);
    }


    /**
     * Paged list of the user's traffic-delay entries, using the field cityId.
     */
    public ApiResponse getMyTrafficDelayInfoList(String userId,
                                                 String pageIndex,
                                                 String pageSize) throws AppException {
        String param = "?UserID=" + userId;
        param += "&PageIndex=" + pageIndex;
        param += "&PageSize=" + pageSize;
        param += "&CityID=" + cityId;
        String url = getBaseUrl() + "/User/GetMyTrafficDelayInfoList.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * Sends only a lowercase cityID taken from the argument. The field is not used.
     */
    public ApiResponse getHotelSection(String cityId) throws AppException {
        String param = "?cityID=" + cityId;
        String url = getBaseUrl() + "/Hotel/GetHotelSection.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        return new ApiResponse(response);
    }


    /**
     * Same three-key query as getHotelInfo, aimed at the Scenic path.
     */
    public ApiResponse getScenicInfo(String infoIds, String coorType) throws AppException {
        String param = "?InfoIDs=" + infoIds;
        param += "&coorType=" + coorType;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/Scenic/GetScenicInfo.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * Unpaged counterpart of getCommonInfoListByTotalPage, with no coordinates or sorting, and
     * only module, class and coordinate type.
     */
    public ApiResponse getCommonInfoList(String moduleId, String classId, String coorType) throws AppException {
        String param = "?ModuleID=" + moduleId;
        param += "&ClassID=" + classId;
        param += "&coorType=" + coorType;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/CommonInfo/GetCommonInfoList.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * Cancels an order through a GET on the Hotel path. The order ID goes raw under the lowercase
     * key orderID.
     */
    public ApiResponse cancelOrder(String orderId) throws AppException {
        String param = "?orderID=" + orderId;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/Hotel/CancelOrder.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * Sends the caller's cityId, shadowing the field.
     */
    public ApiResponse getLastestDelayInfo(String trafficType, String cityId) throws AppException {
        String param = "?TrafficType=" + trafficType;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/Traffic/GetLastestDelayInfo.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * City names are encoded. time is appended raw, so its format is whatever the caller passes.
     */
    public ApiResponse getFlightInfo(
            String originCity,
            String terminalCity,
            String time) throws AppException {
        String param = "?OriginCity=" + URLEncoder.encode(originCity);
        param += "&TerminalCity=" + URLEncoder.encode(terminalCity);
        param += "&Time=" + time;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/Traffic/GetFlightInfo.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * Same query shape as cancelOrder, but on GetOrderDetail.aspx.
     */
    public ApiResponse getOrderDetail(String orderId) throws AppException {
        String param = "?orderID=" + orderId;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/Hotel/GetOrderDetail.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }

    /**
     * Like getFlightInfo and getTrainInfo, but without a Time field.
     */
    public ApiResponse getBusInfo(
            String originCity,
            String terminalCity) throws AppException {
        String param = "?OriginCity=" + URLEncoder.encode(originCity);
        param += "&TerminalCity=" + URLEncoder.encode(terminalCity);
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/Traffic/GetBusInfo.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * Same query as getFlightInfo, sent to GetTrainInfo.aspx.
     */
    public ApiResponse getTrainInfo(String originCity,
                                    String terminalCity,
                                    String time) throws AppException {
        String param = "?OriginCity=" + URLEncoder.encode(originCity);
        param += "&TerminalCity=" + URLEncoder.encode(terminalCity);
        param += "&Time=" + time;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/Traffic/GetTrainInfo.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * Fetches one item by ID plus the field cityId.
     */
    public ApiResponse getPublicInfoDetail(String infoId) throws AppException {
        String param = "?InfoID=" + infoId;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/PublicInfo/GetPublicInfoDetail.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * askInfo is posted unencoded inside the pairs, with the field cityId between UserID and
     * AskInfo.
     */
    public ApiResponse postAsk(String userId, String askInfo) throws AppException {
        NameValue[] params = {new NameValue("UserID", userId),
                new NameValue("CityID", cityId),
                new NameValue("AskInfo", askInfo)
        };
        String url = getBaseUrl() + "/Ask/PostAsk.aspx";
        JsonResponse response = httpClient.post(url, params, false);

        return new ApiResponse(response);
    }


    /**
     * Paged list filtered by class, using the field cityId.
     */
    public ApiResponse getPublicInfoList(String classId,
                                         String pageIndex,
                                         String pageSize) throws AppException {
        String param = "?ClassID=" + classId;
        param += "&PageIndex=" + pageIndex;
        param += "&PageSize=" + pageSize;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/PublicInfo/GetPublicInfoList.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * Fetches one discount by ID plus the field cityId.
     */
    public ApiResponse getDiscountInfoDetail(String discountId) throws AppException {
        String param = "?DiscountID=" + discountId;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/Discount/GetDiscountInfoDetail.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * This calls the public Baidu map service directly instead of baseUrl, and sends no CityID.
     * The reply is parsed by ConvertedCoordinate.parseList into a raw List rather than wrapped in
     * ApiResponse.
     */
    public List convertCoordinates(String x, String y) throws AppException {
        // Only x and y vary; the from, to and mode values are fixed in the string. For x "1.5" and
        // y "2.5" the query is "?from=0&to=4&mode=1&x=1.5&y=2.5". Both values are appended
        // unencoded.
        String param = "?from=0&to=4&mode=1&" + "x=" + x + "&";
        param += "y=" + y;
        // Because this URL does not call getBaseUrl, neither ServerConfig nor a getBaseUrl
        // override affects it.
        String url = "http://api.map.baidu.com/ag/coord/convert" + param;
        JsonResponse result = httpClient.get(url, false);

        // An AppException from httpClient.get propagates before parsing, so parseList only sees
        // replies that arrived without a transport error.
        return ConvertedCoordinate.parseList(result);
    }

    /**
     * Query keys are appended in the order ClassID, coorType, InfoID, which differs from the
     * parameter order.
     */
    public ApiResponse getDiscountInfoList(String classId,
                                           String infoId,
                                           String coorType
    ) throws AppException {
        String param = "?ClassID=" + classId;
        param += "&coorType=" + coorType;
        param += "&InfoID=" + infoId;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/Discount/GetDiscountInfoList.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        return new ApiResponse(response);

    }


    /**
     * Fetches seat data for a single plan ID plus the field cityId.
     */
    public ApiResponse getMovieHallSeats(String moviePlanId) throws AppException {
        String param = "?MoviePlanID=" + moviePlanId;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/Movie/GetMovieHallSeats.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * The user ID is sent alongside the info ID, using the field cityId.
     */
    public ApiResponse getMoviePlan(String infoId, String userId) throws AppException {
        String param = "?InfoID=" + infoId;
        param += "&UserID=" + userId;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/Movie/GetMoviePlan.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * Paged list of the user's questions, with the same shape as getMyCommentList.
     */
    public ApiResponse getMyAskList(String userId,
                                    String pageIndex,
                                    String pageSize) throws AppException {
        String param = "?UserID=" + userId;
        param += "&PageIndex=" + pageIndex;
        param += "&PageSize=" + pageSize;
        param += "&CityID=" + cityId;
        String url = getBaseUrl() + "/Ask/GetMyAskList.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * Sends the caller's cityId and logs the URL after a successful request.
     */
    public ApiResponse getCategoryList(String cityId) throws AppException {
        String param = "?CityID=" + cityId;
        String url = getBaseUrl() + "/Common/GetCategoryList.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        AppLogger.info("Api_getCategoryList:" + getBaseUrl() + "/Common/GetCategoryList.aspx" + param);
        return new ApiResponse(response);
    }


    /**
     * CityID sits between UserID and OrderID. The query has the same shape as getMovieOrderDetail
     * but targets GetFoodOrderDetail.aspx.
     */
    public ApiResponse getFoodOrderDetail(String userId, String orderId) throws AppException {
        String param = "?UserID=" + userId;
        param += "&CityID=" + cityId;
        param += "&OrderID=" + orderId;

        String url = getBaseUrl() + "/Shop/GetFoodOrderDetail.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * Logged under the tag Api_getUserOrderList after the request returns. A failed request leaves
     * no log entry here.
     */
    public ApiResponse getOrderList(String userId,
                                    String pageIndex,
                                    String pageSize
    ) throws AppException {
        String param = "?UserID=" + userId;
        param += "&PageIndex=" + pageIndex;
        param += "&PageSize=" + pageSize;
        param += "&CityID=" + cityId;

        String url = getBaseUrl() + "/Shop/GetOrderList.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        AppLogger.info("Api_getUserOrderList:" + getBaseUrl() + "/Shop/GetOrderList.aspx" + param);
        return new ApiResponse(response);
    }


    /**
     * Takes cityId as an argument, shadowing the field, and logs the URL after success.
     */
    public ApiResponse getSectionAreaList(
            String cityId) throws AppException {
        String param = "?CityID=" + cityId;
        String url = getBaseUrl() + "/Common/GetSectionAreaList.aspx" + param;
        JsonResponse response = httpClient.get(url, false);
        AppLogger.info("Api_getSectionAreaList:" + getBaseUrl() + "/Common/GetSectionAreaList.aspx" + param);
        return new ApiResponse(response);
    }


    /**
     * Same query shape as getFoodOrderDetail, on GetMovieOrderDetail.aspx.
     */
    public ApiResponse getMovieOrderDetail(String userId, String orderId) throws AppException {
        String param = "?UserID=" + userId;
        param += "&CityID=" + cityId;
        param += "&OrderID=" + orderId;

        String url = getBaseUrl() + "/Shop/GetMovieOrderDetail.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }


    /**
     * Sends the user ID, the field cityId and the coordinate type, all unencoded.
     */
    public ApiResponse checkMeetLocInfo(
            String userId,
            String coorType) throws AppException {

        String param = "?UserID=" + userId;
        param += "&CityID=" + cityId;
        param += "&CoorType=" + coorType;

        String url = getBaseUrl() + "/MeetLoc/CheckMeetLocInfo.aspx" + param;
        JsonResponse response = httpClient.get(url, false);

        return new ApiResponse(response);
    }

}
