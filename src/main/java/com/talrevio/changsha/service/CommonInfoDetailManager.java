/*
 * Supplies the full detail record for one shop entry, combining a server request with a SQLite
 * cache in table t_CommonInfoDetail. getDetail reads the cached row first. When a network
 * connection exists, it then calls fetchDetailFromServer, which writes every returned record back
 * through saveToDatabase before returning it. A non-empty server result wins; otherwise the cached
 * row is used, and an AppException is thrown when neither exists. Before returning, the distance
 * from the client position kept in SysConfigRepository is computed and attached to the record, and
 * a single process-wide instance holds the application context that all these calls share.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.R;
import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.ShopDetail;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.AppUtils;
import com.talrevio.changsha.utility.NetworkStatus;

import java.util.ArrayList;
import java.util.List;

public class CommonInfoDetailManager {

 	private static CommonInfoDetailManager instance = null;
	private Context context;
    private ApiClient api= new ApiClient();
    
	private CommonInfoDetailManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * The first caller's application context is kept for the life of the process; later arguments are ignored.
	 */
	public static CommonInfoDetailManager getInstance(Context context) {
		if (instance == null)
			instance = new CommonInfoDetailManager(context);
		return instance;
	}
    public List fetchDetailFromServer(String id) throws AppException
    {
    	List itemList = new ArrayList();
        // The coordinate type sent with the request is read from the coor_type string resource,
        // the same value CommonInfoManager sends.
        ApiResponse apiResponse = this.api.getCommonInfo(id, this.context.getResources().getString(R.string.coor_type));
        // A non-success response ends the call here, so nothing is cached.
        if (!apiResponse.isSuccess())
                   throw new AppException("getDataFromServer error："+ apiResponse.getErrorMsg());
        // The data payload is cast to a JSON array; any other type fails with ClassCastException.
        org.json.JSONArray jsonArray = (org.json.JSONArray) apiResponse.getData();
        itemList = ShopDetail.parseArray(jsonArray);
        // Rows are cached before the list is returned, so a later queryLocal can find them once
        // the writes queued by saveToDatabase have run.
        saveToDatabase(itemList);
        return itemList;
    }

    public List queryLocal(String sqlWhere, String[] selectionArgs) throws AppException
    {
     	// An empty clause becomes the always-true " 1=?" bound to "1". The caller's selectionArgs
     	// are replaced as well, because the argument count must match the placeholders.
     	if ((sqlWhere.length() == 0))
    	{
    		 sqlWhere = " 1=?";
             selectionArgs = new String[] { "1" }; 
    	}
        // The clause is appended as SQL text, so values belong in selectionArgs as ? arguments;
        // each row comes back as a String array in the SELECT's column order.
        List cacheData = AsyncQueryHandler.getInstance(this.context).querySync("Select InfoID,InfoTitle,ClassName,ThumbUrl,Price,Star,Level,Address,GpsJD,GpsWD,Tel,DiscountInfoID,EcoDesc,Intro,RecommendContent,CommentUserNickName,CommentContent,CommentNum,CommentLevel,CommentAvgCost,CommentUpdateTime,UpdateTime,LevelDesc,InfoAuthor,OpenOrder,OpenOrderDiscountInfo from t_CommonInfoDetail Where " + sqlWhere, selectionArgs);
     	
    	 List entities = new ArrayList();
         for (int i = 0; i < cacheData.size(); i++)
         {
             // Indexes 0 to 25 follow the column order of the SELECT above, so adding or moving a
             // column means shifting every index below.
             String[] rec = (String[])cacheData.get(i);
             ShopDetail csdetail = new ShopDetail();
             csdetail.setInfoId(CoordinateParser.parseInt(rec[0]));
             csdetail.setInfoTitle(rec[1]);
             csdetail.setClassName(rec[2]);
             csdetail.setThumbUrls(rec[3]);
             csdetail.setPrice(CoordinateParser.parseDouble(rec[4]));
             csdetail.setStar(CoordinateParser.parseInt(rec[5]));
             csdetail.setLevel(CoordinateParser.parseInt(rec[6]));
             csdetail.setAddress(rec[7]);
             csdetail.setGpsJd(CoordinateParser.parseDouble(rec[8]));
             csdetail.setGpsWd(CoordinateParser.parseDouble(rec[9]));
             csdetail.setTel(rec[10]);
             csdetail.setDiscountInfoId(CoordinateParser.parseInt(rec[11]));
             csdetail.setEcoDesc(rec[12]);
             csdetail.setIntro(rec[13]);
             csdetail.setRecommendContent(rec[14]);
             csdetail.setCommentUserNickName(rec[15]);
             csdetail.setCommentContent(rec[16]);
             csdetail.setCommentNum(CoordinateParser.parseInt(rec[17]));
             csdetail.setCommentLevel(CoordinateParser.parseInt(rec[18]));
             csdetail.setCommentAvgCost(CoordinateParser.parseInt(rec[19]));
             csdetail.setCommentUpdateTime(CoordinateParser.parseLong(rec[20]));
             csdetail.setUpdateTime(CoordinateParser.parseLong(rec[21]));
             csdetail.setLevelDesc(rec[22]);
             csdetail.setInfoAuthor(rec[23]);
             // saveToDatabase stores OpenOrder as the text of a boolean, "true" or "false".
             csdetail.setOpenOrder(CoordinateParser.parseBoolean(rec[24]));
             csdetail.setOpenOrderDiscountInfo(rec[25]);
             entities.add(csdetail);
         }
         

         return entities;
     }

    /**
     * Replaces the cached row of each detail. A delete by InfoID is queued before the insert, so
     * one row per InfoID remains, and an update time is stored under a key ending in that InfoID.
     * An exception is printed and the remaining items are skipped.
     */
    public void saveToDatabase(List itemList)
     {
         try
         {
 			for(int i=0;i<itemList.size();i++){
 				ShopDetail detail = (ShopDetail)itemList.get(i);
 				AsyncQueryHandler.getInstance(this.context).queryAsync("Delete from t_CommonInfoDetail Where InfoID=?",new String[]{String.valueOf(detail.getInfoId())},null);
  				// The 26 bound values follow the column list one to one; numbers and the boolean
  				// are written as their String.valueOf text.
  				AsyncQueryHandler.getInstance(this.context).queryAsync("Insert into t_CommonInfoDetail(InfoID,InfoTitle,ClassName,ThumbUrl,Price,Star,Level,Address,GpsJD,GpsWD,Tel,DiscountInfoID,EcoDesc,Intro,RecommendContent,CommentUserNickName,CommentContent,CommentNum,CommentLevel,CommentAvgCost,CommentUpdateTime,UpdateTime,LevelDesc,InfoAuthor,OpenOrder,OpenOrderDiscountInfo)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
 						new String[] { String.valueOf(detail.getInfoId()), detail.getInfoTitle(), detail.getClassName(), detail.getThumbUrls(), String.valueOf(detail.getPrice()),
 						String.valueOf(detail.getStar()), String.valueOf(detail.getLevel()), detail.getAddress(), String.valueOf(detail.getGpsJd()), String.valueOf(detail.getGpsWd()), detail.getTel(), String.valueOf(detail.getDiscountInfoId()), detail.getEcoDesc(), detail.getIntro(), detail.getRecommendContent(),
 						detail.getCommentUserNickName(), detail.getCommentContent(), String.valueOf(detail.getCommentNum()), String.valueOf(detail.getCommentLevel()), String.valueOf(detail.getCommentAvgCost()), String.valueOf(detail.getCommentUpdateTime()), String.valueOf(detail.getUpdateTime()), detail.getLevelDesc(),
 						detail.getInfoAuthor(), String.valueOf(detail.isOpenOrder()), detail.getOpenOrderDiscountInfo() },null);
 				// This timestamp is kept per record, unlike the list timestamps that
 				// CommonInfoManager keys by module and class.
 				SysConfigRepository.getInstance(this.context).setConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_COMMON_INFO_DETAIL_"+String.valueOf(detail.getInfoId()), String.valueOf(System.currentTimeMillis()));
 			}
          }
         catch (Exception e) { e.printStackTrace(); }
     }
    	
     public ShopDetail getDetail(String id) throws AppException
     {
         NetworkStatus net = new NetworkStatus(this.context);

         ShopDetail detail = new ShopDetail();
         // The cache is read before any network call, so it is ready as the fallback if the
         // request fails or returns nothing.
         List LocalDetailList = queryLocal("InfoID=?", new String[]{ String.valueOf(id) });
     	List detailList = new ArrayList();
      	if (net.isConnected() ) 
         {
             try
             {
            	 // Server errors are printed and swallowed, which leaves detailList empty so that
            	 // the cached row decides.
            	 detailList = fetchDetailFromServer(String.valueOf(id));
             }
             catch (Exception e) { e.printStackTrace(); }
         }
        
        if (detailList.size() > 0)
         {
            // When the server returns several records, only the first is used.
            detail = (ShopDetail)detailList.get(0);
         }
         else
         {
             if (LocalDetailList.size() > 0)
             	detail = (ShopDetail)LocalDetailList.get(0);
             else
                 throw new AppException("获取数据失败.");
         }
       //计算与当前位置的距离
         if(detail!=null){
        	 // Client longitude and latitude are read as strings from SysConfigRepository and
        	 // parsed by CoordinateParser.
        	 double longitude = CoordinateParser.parseDouble(SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_LONGITUDE"));
        	 double latitude =CoordinateParser.parseDouble( SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_LATITUDE"));
        	// GpsJd is passed as longitude and GpsWd as latitude, in the same order as the client
        	// values.
        	double distance = AppUtils.calculateDistance(detail.getGpsJd(), detail.getGpsWd(), longitude, latitude);
			// The computed distance is stored in the commentScore field of the returned detail.
			detail.setCommentScore(distance);
         }
         return detail;
     }
}
