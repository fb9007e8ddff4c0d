/*
 * Serves lists of shop entries for a module and class by mixing a SQLite cache in t_CommonInfo
 * with server requests, and adds sorting, filtering, order submission and rating images.
 * getCommonInfoList queries the cache through queryLocal and uses cache age and connection type to
 * decide whether to call loadFromServer. That call stamps the moduleId on each item and rewrites
 * the cache through replaceLocal, after which each item's distance from the client position is
 * recomputed. The update time that replaceLocal writes is the one getCommonInfoList reads on the
 * next call, so both use the same key. sortList hands the work to CommonInfoComparator, which
 * calls back into compareByKey for each key, while the fetch methods page through server results
 * directly without touching the cache.
 */
package com.talrevio.changsha.service;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.talrevio.changsha.R;
import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.ShopListItem;
import com.talrevio.changsha.model.UserProfile;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.AppUtils;
import com.talrevio.changsha.utility.NetworkStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CommonInfoManager {
	
	private static CommonInfoManager instance = null;
	private Context context;
    private ApiClient api= new ApiClient();
    
	private CommonInfoManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * The first caller's application context is kept for the life of the process; later arguments are ignored.
	 */
	public static CommonInfoManager getInstance(Context context) {
		if (instance == null)
			instance = new CommonInfoManager(context);
		return instance;
	}
	/**
	 * Fetches the module and class list from the server and replaces the cached rows with it.
	 * Every exception is caught and printed, so when the request fails before parsing finishes the
	 * caller gets an empty list instead of an exception.
	 */
	private List loadFromServer(String moduleId, String classId)
    {
		List itemList = new ArrayList();
 		try
		{
            ApiResponse apiResponse = this.api.getCommonInfoList(moduleId, classId, this.context.getResources().getString(R.string.coor_type));
            if (!apiResponse.isSuccess()) {
             	 throw new AppException("getDataFromServer error："+ apiResponse.getErrorMsg());
			}
            // The payload is cast to a JSON array; any other type raises ClassCastException, which
            // is caught below.
            org.json.JSONArray jsonArray = (org.json.JSONArray) apiResponse.getData();
			itemList = ShopListItem.parseArray(jsonArray);
			//为每项设置moduleId属性
			for(int i=0; i<itemList.size(); i++){
				ShopListItem item = (ShopListItem)itemList.get(i);
				item.setModuleId(CoordinateParser.parseInt(moduleId));
			}
			// Only a list that parsed successfully reaches the cache.
			replaceLocal(moduleId,classId,itemList);
 			return itemList;
		} catch (AppException e)
		{
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
        return itemList;
    }

	/**
	 * Reads cached list rows. where and sortKey are appended to the SQL text, so values belong in
	 * ss as ? arguments. An empty where becomes " 1=1", and an empty sortKey orders rows by
	 * UpdateTime with the newest first.
	 */
	private List queryLocal(String where, String[] ss, String sortKey) throws AppException {
     	if ((where.length() == 0))
           where= " 1=1";
        if ((sortKey.length() == 0))
        	sortKey= " UpdateTime desc";
         List itemList = new ArrayList();
         List cacheData = AsyncQueryHandler.getInstance(this.context).querySync("Select InfoID,ModuleID,ClassID,InfoTitle,SectionName,LogoUrl,Price,Star,Level,Address,GpsJD,GpsWD,UpdateTime,LevelDesc,ItemColor,InfoAuthor,InfoBrief,RecommendOrder,TopOrder,Discount from t_CommonInfo Where " + where + " order by " + sortKey, ss);

         for (int i = 0; i < cacheData.size(); i++)
         {
               // Indexes 0 to 19 follow the SELECT's column order; the title is set through
               // setInfoTitle2.
               String[] rec = (String[])cacheData.get(i);
               ShopListItem item_temp = new ShopListItem();
               item_temp.setInfoId(CoordinateParser.parseInt(rec[0]));
               item_temp.setModuleId(CoordinateParser.parseInt(rec[1]));
               item_temp.setClassId(CoordinateParser.parseInt(rec[2]));
               item_temp.setInfoTitle2(rec[3]);
               item_temp.setSectionName(rec[4]);
               item_temp.setLogoUrl(rec[5]);
               item_temp.setPrice(CoordinateParser.parseDouble(rec[6]));
               item_temp.setStar(CoordinateParser.parseInt(rec[7]));
               item_temp.setLevel(CoordinateParser.parseInt(rec[8]));
               item_temp.setAddress(rec[9]);
               item_temp.setGpsJd(CoordinateParser.parseDouble(rec[10]));
               item_temp.setGpsWd(CoordinateParser.parseDouble(rec[11]));
               item_temp.setUpdateTime(CoordinateParser.parseLong(rec[12]));
               item_temp.setLevelDesc(rec[13]);
               item_temp.setItemColor(rec[14]);
               item_temp.setInfoAuthor(rec[15]);
               item_temp.setInfoBrief(rec[16]);
               item_temp.setRecommendOrder(CoordinateParser.parseInt(rec[17]));
               item_temp.setTopOrder(CoordinateParser.parseInt(rec[18]));
               item_temp.setDiscount(CoordinateParser.parseInt(rec[19]));
 			  itemList.add(item_temp);
         }
         return itemList;
     }
     /**
      * Maps a comment level of 1 to 5 to its image. Any other value, including 0 and negatives,
      * keeps the initial comment_level_0.
      */
     public Drawable getLevelDrawable(int level)
     {
    	 Drawable levelDrawable = this.context.getResources().getDrawable(R.drawable.comment_level_0);
    	 switch (level)
         {
             case 5:
                 levelDrawable = this.context.getResources().getDrawable(R.drawable.comment_level_5);
                 break;
             case 4:
                 levelDrawable = this.context.getResources().getDrawable(R.drawable.comment_level_4);
                 break;
             case 3:
                 levelDrawable = this.context.getResources().getDrawable(R.drawable.comment_level_3);
                 break;
             case 2:
                 levelDrawable = this.context.getResources().getDrawable(R.drawable.comment_level_2);
                 break;
             case 1:
                 levelDrawable = this.context.getResources().getDrawable(R.drawable.comment_level_1);
                 break;
             default:
                 break;
         }
         return levelDrawable;
     }
   
     /**
      * Uses the same mapping for star ratings, with star_level_0 for anything outside 1 to 5.
      */
     public Drawable getStarDrawable(int star)
     {
    	 Drawable starDrawable ;
         switch (star)
         {
             case 5:
                 starDrawable = this.context.getResources().getDrawable(R.drawable.star_level_5);
                 break;
             case 4:
                 starDrawable = this.context.getResources().getDrawable(R.drawable.star_level_4);
                 break;
             case 3:
                 starDrawable = this.context.getResources().getDrawable(R.drawable.star_level_3);
                 break;
             case 2:
                 starDrawable = this.context.getResources().getDrawable(R.drawable.star_level_2);
                 break;
             case 1:
                 starDrawable = this.context.getResources().getDrawable(R.drawable.star_level_1);
                 break;
             default:
                 starDrawable = this.context.getResources().getDrawable(R.drawable.star_level_0);
                 break;
         }
         return starDrawable;
     }

    /**
     * Compares two items on one sort token of the form "name [asc|desc]", split on a single space.
     * The known names are price, distance, level, star, toporder and recommendorder, matched
     * without regard to case. An unknown name compares as equal, and so does a token with a
     * leading space, whose first part is empty. Any order word other than desc keeps ascending
     * order. Example: "level desc" with levels 3 and 5 gives -1, flipped to 1, so the level-5 item
     * sorts first.
     */
    int compareByKey(ShopListItem a,ShopListItem b,String key)
     {
         String[] keys = key.split(" ");
         key = keys[0];
         String order = "asc";
         if (keys.length>=2)
             order = keys[1];
 			int compare = 0;
 			if (key.equalsIgnoreCase("price"))
             {
                 if ((double)a.getPrice() > (double)b.getPrice())
                     compare = 1;
                 else if ((double)a.getPrice() < (double)b.getPrice())
                     compare = -1;
             }
             if (key.equalsIgnoreCase("distance"))
             {
                 if ((double)a.getDistance() > (double)b.getDistance())
                     compare = 1;
                 else if ((double)a.getDistance() < (double)b.getDistance())
                     compare = -1;
             }
             if (key.equalsIgnoreCase("level"))
             {
                 if (a.getLevel() > b.getLevel())
                     compare = 1;
                 else if (a.getLevel() < b.getLevel())
                     compare = -1;
             }
             if (key.equalsIgnoreCase("star"))
             {
                 if (a.getStar() > b.getStar())
                     compare = 1;
                 else if (a.getStar() < b.getStar())
                     compare = -1;
             }
             if (key.equalsIgnoreCase("toporder"))
             {
            	 if (a.getTopOrder() > b.getTopOrder())
                     compare = 1;
                 else if (a.getTopOrder() < b.getTopOrder())
                     compare = -1;
             }
             if (key.equalsIgnoreCase("recommendorder"))
             {
                 if (a.getRecommendOrder() > b.getRecommendOrder())
                     compare = 1;
                 else if (a.getRecommendOrder() < b.getRecommendOrder())
                     compare = -1;
             }
 			if (order.equalsIgnoreCase("desc"))
                compare = compare * -1;
 			return compare;
     }

     //按 "键=值" 条件过滤列表
     public List filterList(List itemList, String condigion)
     {
    	 // Copies the items that match one "key=value" condition into a new list, and a condition
    	 // without exactly one "=" gives an empty list. level needs an exact integer match.
    	 // SectionName keeps items whose section contains the value once single quotes are
    	 // removed, so SectionName='Park' matches "City Park". Any other key keeps every item.
    	 List targetList = new ArrayList<ShopListItem>();
        String[] parts = condigion.split("=");
        if (parts.length != 2)
            return targetList;
        String key = parts[0];
        String value = parts[1];
        for (int i = 0; i < itemList.size(); i++)
        {
            if (key.equalsIgnoreCase("level"))
            {
                if (((ShopListItem)itemList.get(i)).getLevel() == CoordinateParser.parseInt(value))
                	targetList.add((ShopListItem)itemList.get(i));
            }
            else
            {
                if (key.equalsIgnoreCase("SectionName"))
                {
                    if (((ShopListItem)itemList.get(i)).getSectionName().contains(value.replace("'", ""))) //模糊匹配
                    	targetList.add((ShopListItem)itemList.get(i));
                }
                else
                	targetList.add((ShopListItem)itemList.get(i));
            }
        }
		return targetList;
     }

     /**
      * Returns the list for a module and class, taken from the server when the cache is empty or
      * stale and from the cache otherwise. A classId or moduleId of "0" adds no condition on that
      * column. The filter is a SQL condition whose ? placeholders take the sectionName values
      * first, then classId, then moduleId.
      */
     public List getCommonInfoList(String moduleId, String classId, String filter, String[] sectionName, String sortStr) throws AppException
     {
          if (filter != null && filter.length() != 0)
         { }
         NetworkStatus net = new NetworkStatus(this.context);
         List itemList = new ArrayList();
         List filterItemList = new ArrayList();
       	
     	// sectionName must not be null; its values lead the argument list.
     	if (sectionName.length > 0)
        {
            List sectionNameList = Arrays.asList(sectionName);
            filterItemList.addAll(sectionNameList);
        }

     	// An empty filter becomes the always-true 1=1 so that the " and ..." clauses can be
     	// appended to it.
     	if (filter.length() == 0)
         	filter = "1=1";

 		// Example: filter "SectionName like ?", sectionName ["%Park%"], classId "3" and moduleId
 		// "0" give "SectionName like ? and classID=?" bound to ["%Park%", "3"].
 		if (!classId.equalsIgnoreCase("0"))
         {
        	filter = filter + " and classID=?";
         	filterItemList.add(classId);
         }
 		if (!moduleId.equalsIgnoreCase("0"))
         {
        	filter = filter + " and moduleID=?";
         	filterItemList.add(moduleId);
         }
        
         itemList = queryLocal(filter, (String[])filterItemList.toArray(new String[filterItemList.size()]), sortStr);

         
      	// replaceLocal updates this same key after a successful server load, so cache age is
      	// measured for each module and class pair.
      	long lastUpdateTime = SysConfigRepository.getInstance(this.context).getLongConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_COMMON_INFO_"+moduleId+"_"+classId);

         //是否需要加载服务器数据
      	List serverItemList = null;
      	// The server is asked when the cache returned no rows, when the last load is over 300
      	// minutes old (18,000,000 ms), or, on Wi-Fi, when it is over sqrt(300) ≈ 17.32 minutes old
      	// (about 1,039,230 ms). && binds tighter than ||, so the Wi-Fi test pairs only with the
      	// shorter limit.
      	if (itemList.size() == 0 || (System.currentTimeMillis() - lastUpdateTime) > 300 * 60 * 1000L || net.isWifi() && System.currentTimeMillis() - lastUpdateTime > Math.sqrt(300.0) * 1000.0 * 60.0)
         {
             try
             {
            	 // Server data, when used, is the full list for the module and class, and the
            	 // filter, section names and sort order applied to the cached query do not apply
            	 // to it.
            	 serverItemList = loadFromServer(moduleId,classId);
             }
             catch (Exception e) { e.printStackTrace(); }
         }

      	
     	//如果服务器数据为空,显示本地数据
      	if ((serverItemList == null) || (serverItemList.size() == 0))
      		serverItemList = itemList;
      	
     	// Client coordinates come from SysConfigRepository as strings and are parsed by
     	// CoordinateParser before the distance loop.
     	double longitude = CoordinateParser.parseDouble(SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_LONGITUDE"));
     	double latitude =CoordinateParser.parseDouble( SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_LATITUDE"));
     	for(int i=0;i<serverItemList.size();i++){
     		ShopListItem item = (ShopListItem)serverItemList.get(i);
     		double distance = AppUtils.calculateDistance(item.getGpsJd(), item.getGpsWd(), longitude, latitude);
     		item.setDistance(distance);//更新服务器传过来的距离为用户自己计算的距离
     		serverItemList.set(i, item);
     	}

     	return serverItemList;
     }

     /**
      * Replaces the cached rows for one module and class pair with itemList. An empty list leaves
      * both the rows and the timestamp untouched, so an empty server result keeps the existing
      * rows. The delete is queued before the inserts, and the update time is written after all
      * statements are queued.
      */
     public void replaceLocal(String moduleId, String classId, List itemList)
     {
    	 try
         {
             if (itemList.size() > 0)
             {
            	 AsyncQueryHandler.getInstance(this.context).queryAsync("Delete from t_CommonInfo Where classID=? and moduleID=?",new String[]{classId,moduleId},null);
 
            	 for(int i=0;i<itemList.size();i++){
            		 ShopListItem item = (ShopListItem)itemList.get(i);
            		 String sql = "Insert into t_CommonInfo(InfoID,ModuleID,ClassID,InfoTitle,SectionName,LogoUrl,Price,Star,Level,Address,GpsJD,GpsWD,UpdateTime,LevelDesc,ItemColor,InfoAuthor,InfoBrief,RecommendOrder,TopOrder,Discount)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            		 // ModuleID is written from the moduleId argument, while ClassID comes from
            		 // each item; the 20 values follow the column list in order.
            		 String[] args = new String[] { String.valueOf(item.getInfoId()), String.valueOf(moduleId), String.valueOf(item.getClassId()), item.getInfoTitle(), item.getSectionName(), item.getLogoUrl(), String.valueOf(item.getPrice()),
                		String.valueOf(item.getStar()), String.valueOf(item.getLevel()), item.getAddress(), String.valueOf(item.getGpsJd()), String.valueOf(item.getGpsWd()), String.valueOf(item.getUpdateTime()),
                		item.getLevelDesc(), item.getItemColor(), item.getInfoAuthor(), item.getInfoBrief(), String.valueOf(item.getRecommendOrder()), String.valueOf(item.getTopOrder()), String.valueOf(item.getDiscount()) };
            		 AsyncQueryHandler.getInstance(this.context).queryAsync(sql,args,null);
            	}
            	SysConfigRepository.getInstance(this.context).updateConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_COMMON_INFO_"+moduleId+"_"+classId, String.valueOf(System.currentTimeMillis()));
             }
          
         }
         catch (Exception e) { e.printStackTrace(); }
     }

    /**
     * Gives the resource-id form of getLevelDrawable, with the same mapping, for callers that need
     * an id rather than a Drawable.
     */
    public int getLevelDrawableRes(int level)
     {
    	 int levelDrawableRes = R.drawable.comment_level_0;
         switch (level)
         {
             case 5:
            	 levelDrawableRes = R.drawable.comment_level_5;
                 break;
             case 4:
            	 levelDrawableRes = R.drawable.comment_level_4;
                 break;
             case 3:
            	 levelDrawableRes = R.drawable.comment_level_3;
                 break;
             case 2:
            	 levelDrawableRes = R.drawable.comment_level_2;
                 break;
             case 1:
            	 levelDrawableRes = R.drawable.comment_level_1;
                 break;
             default:
            	 levelDrawableRes = R.drawable.comment_level_0;
                 break;
         }
         return levelDrawableRes;
     }
    
    /**
     * Returns the price label for a level code. Codes 1 and 3 share the per-person label, 4 gives
     * the ticket label, 22 gives the price label, and every other code an empty string.
     */
    public String getLevelLabel(int level)
    {
    	String levelLabel;
        switch (level)
        {
            case 1:
            	levelLabel = String.format("人均");
            	break;
            case 3:
            	levelLabel = String.format("人均");
                break;
            case 4:
            	levelLabel= String.format("门票");
                break;
            case 22:
            	levelLabel = "价格";
                break;
            default:
            	levelLabel = String.format(""); 
                break;
        }
        return levelLabel;
    }

    
    /**
     * Posts a table order for infoID. The userName is saved to SysConfigRepository before the
     * request, so it is kept even when the post fails, and without a current user the userID is
     * sent as an empty string. A failure throws AppException carrying the server's error code and
     * message; success returns true.
     */
    public boolean submitOrder(int infoID, String phone,String userName, long orderTime, int peopleCount, int peopleType, int orderSize, String memo) throws AppException
    {
    	UserProfile user = UserAccountService.getInstance(this.context).getCurrentUser();
    	String userID="";
    	if(user!=null) userID = user.getUserId();
    	//保存当前的用户名称
    	SysConfigRepository.getInstance(this.context).setConfigValue("CLIENT_DATA_KEY_TABLE_ORDER_USER_NAME", userName);
        
    	ApiResponse apiResponse = this.api.postTableOrder(String.valueOf(infoID), userID, phone, userName, String.valueOf(orderTime), String.valueOf(peopleCount), String.valueOf(peopleType), String.valueOf(orderSize), memo);
        if (!apiResponse.isSuccess())
        {
             throw new AppException(apiResponse.getErrorCode(), apiResponse.getErrorMsg());
        }
		return true;
    }


	/**
	 * Loads one page of entries around the stored client position straight from the server,
	 * without caching it. totalPage is an out-parameter that needs at least one element, and index
	 * 0 receives the response total only when the request succeeds.
	 */
	public List fetchPage(int moduleId, int sectionId,int[] totalPage, int pageIndex, int pageSize) throws AppException
    {
		 String coorType = this.context.getResources().getString(R.string.coor_type);
	     String longitude = SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_LONGITUDE");
	     String latitude = SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_LATITUDE");
	     List entities = new ArrayList();
         ApiResponse apiResponse = this.api.getSurroundingInfoList("", coorType, String.valueOf(longitude), String.valueOf(latitude), String.valueOf(moduleId), String.valueOf(sectionId), String.valueOf(pageIndex), String.valueOf(pageSize));
         if (!apiResponse.isSuccess())
        	  throw new AppException("getDataFromServer error："+ apiResponse.getErrorMsg() );
         org.json.JSONArray jsonArray = (org.json.JSONArray) apiResponse.getData();
         entities = ShopListItem.parseArray(jsonArray);	 
         totalPage[0]=apiResponse.getTotal();
            
         return entities;
    }
	/**
	 * Makes the same paged request as fetchPage through getIcDetailSurroundingInfo, and also sends
	 * sectionName.
	 */
	public List fetchBySection(String sectionName,int moduleId, int sectionId,int[] totalPage, int pageIndex, int pageSize) throws AppException
    {
		 String coorType = this.context.getResources().getString(R.string.coor_type);
	     String longitude = SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_LONGITUDE");
	     String latitude = SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_LATITUDE");
	     List entities = new ArrayList();
         ApiResponse apiResponse = this.api.getIcDetailSurroundingInfo(sectionName,coorType, String.valueOf(longitude), String.valueOf(latitude), String.valueOf(moduleId), String.valueOf(sectionId), String.valueOf(pageIndex), String.valueOf(pageSize));
         if (!apiResponse.isSuccess())
        	  throw new AppException("getDataFromServer error："+ apiResponse.getErrorMsg() );
         org.json.JSONArray jsonArray = (org.json.JSONArray) apiResponse.getData();
         entities = ShopListItem.parseArray(jsonArray);	 
         totalPage[0]=apiResponse.getTotal();
            
         return entities;
    }

	/**
	 * Runs a paged server query, passing the sort type, sort order, distance and filter parameters
	 * through unchanged. Each item gets the requested moduleId, and totalPage[0] receives the
	 * total as in fetchPage.
	 */
	public List fetchNearbyFromServer(int moduleId, int sectionId, int sortType, int sortOrder, int distanceQuery, int pageIndex, int pageSize, String keytype, String filter, int[] totalPage) throws AppException
    {
		String coorType = this.context.getResources().getString(R.string.coor_type);
	    String longitude = SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_LONGITUDE");
	    String latitude =  SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_LATITUDE");
	    List entities = new ArrayList();
        ApiResponse apiResponse = this.api.getCommonInfoListByTotalPage(String.valueOf(moduleId), String.valueOf(sectionId), coorType, String.valueOf(longitude), String.valueOf(latitude), String.valueOf(sortType), String.valueOf(sortOrder), String.valueOf(distanceQuery), String.valueOf(pageIndex), String.valueOf(pageSize), keytype, filter);
        if (!apiResponse.isSuccess())
        	  throw new AppException("getDataFromServer error："+ apiResponse.getErrorMsg() );
        org.json.JSONArray jsonArray = (org.json.JSONArray) apiResponse.getData();
        entities = ShopListItem.parseArray(jsonArray);	 
        for(int i=0;i<entities.size();i++){
        	ShopListItem item =(ShopListItem) entities.get(i);
        	item.setModuleId(moduleId);
        }
        totalPage[0]=apiResponse.getTotal();
            
        return entities;
   }

     /**
      * Sorts in place with CommonInfoComparator and returns the same list object. sortKey is a
      * comma-separated list of compareByKey tokens with no space after each comma, such as "level
      * desc,price".
      */
     public List sortList(List itemList, String sortKey)
     {
    	 Collections.sort(itemList, new CommonInfoComparator(this,sortKey));
    	 return itemList;
 }

}
