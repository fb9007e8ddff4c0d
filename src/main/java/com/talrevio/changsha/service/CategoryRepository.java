/*
 * Serves categories from the local t_CategoryInfo table and refreshes them from the server when
 * the cache is missing or stale. getCategories reads the local rows and a per-module timestamp
 * from SysConfigRepository, and calls fetchFromServer when a refresh is due. fetchFromServer
 * passes a successful result to saveCategories, which rewrites the table and stamps the time.
 * getRootCategories and filterByParent pick items out of an already loaded list by parent id.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.Category;
import com.talrevio.changsha.utility.AppConstants;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.NetworkStatus;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class CategoryRepository{
	
	private ApiClient client = new ApiClient();
	private static CategoryRepository instance=null;
	
	private Context context;

	private CategoryRepository(Context context){
		this.context = context.getApplicationContext();
	}
	
	/**
	 * The first caller's application context is kept for the life of the process; the context passed on later
	 * calls is ignored.
	 */
	public static CategoryRepository getInstance(Context context){
		if(instance==null){
			instance = new CategoryRepository(context);
		}
		return instance;
	}
	
	/**
	 * Returns the parsed server list, which may be empty, after caching it. An unsuccessful
	 * response throws AppException with the server's message and leaves the table and timestamp
	 * untouched.
	 */
	private List<Category> fetchFromServer(String moduleId) throws AppException{
		List<Category> results = new ArrayList<Category>();
		ApiResponse resp = client.getCategoryList(moduleId);
		if(resp.isSuccess()){
			// getData must be a JSONArray here; any other type raises ClassCastException, which
			// getCategories catches like any other exception.
			results = Category.parseList((JSONArray)resp.getData());
			//将此次请求的结果保存至本地
			this.saveCategories(moduleId,results);
		}else{
			throw new AppException("getDataFromServer error："+resp.getErrorMsg());
		}
		return results;
	}
	
	public List<Category> queryCategories() throws AppException{
		List<Category> results = new ArrayList<Category>();
		// Reads every row with no module filter. Columns come back as strings in select order, and
		// the index mapping below relies on that order.
		List<String[]> dataSet = AsyncQueryHandler.getInstance(context).querySync("Select CategoryID,CategoryName,ParentID,ModuleID,SectionAreaID  from t_CategoryInfo ", new String[0]);
			
		for(int i=0;i<dataSet.size();i++){
			String[] row = dataSet.get(i);
			Category item = new Category();
			item.setCategoryId(CoordinateParser.parseInt(row[0]));
			item.setCategoryName(row[1]);
			item.setParentId(CoordinateParser.parseInt(row[2]));
			item.setModuleId(CoordinateParser.parseInt(row[3]));
			item.setSectionAreaId(row[4]);
			results.add(item);
		}
		return results;
	}
	
	public List<Category> getCategories(String moduleId) throws AppException {
		List<Category> results = null;
		
		NetworkStatus netStatus = new NetworkStatus(context);
		//首先读取本地数据
		results = new ArrayList<Category>();
		List<Category> localItems = this.queryCategories();
		SysConfigRepository sysConfigRepo = SysConfigRepository.getInstance(context);
		long lastUpdateDate = sysConfigRepo.getLongConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_CATEGORY_INFO_"+moduleId);
		// Math.sqrt(300.0)*1000*60 is about 1,039,230 ms. Example: 20 minutes since the last
		// update (1,200,000 ms) triggers a refresh on wifi but not on other networks, unless the
		// table is empty.
		if(localItems.size()==0||(System.currentTimeMillis()-lastUpdateDate)>AppConstants.FIVE_HOURS_MS||
				(netStatus.isWifi()&&(System.currentTimeMillis()-lastUpdateDate)>Math.sqrt(300.0)*1000*60)){
			//本地无数据、距离上次更新已超过5小时，或wifi之下已超过约17分钟，则从服务器更新
				try {
					results=this.fetchFromServer(moduleId);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		
		//如果服务器数据获取成功，直接返回这个数据，否则获取本地数据
		if(results==null||results.size()<=0) 
			results=localItems;
			
		return results;
	}	
	
	public List<Category> getRootCategories(List<Category> originalList){
		List<Category> results = new ArrayList<Category>();
		Category dummyRoot = new Category();
		// dummyRoot is a freshly constructed Category, so this keeps the items whose parent id
		// equals that constructor's default category id. Only direct children are returned, not
		// deeper levels.
		List<Category> children = this.filterByParent(originalList, dummyRoot);
		results.addAll(children);
		return results;
	}

	
	public List<Category> filterByParent(List<Category> originalList, Category root){
		List<Category> results = new ArrayList<Category>();
		
		 for (Category item : originalList) {
			if(item.getParentId() == root.getCategoryId()){
				results.add(item);
			}
		}
		
		return results;
	}
	
	
	
	public void saveCategories(String moduleId, List<Category> recordSet){
		try {
			//删除对应的栏目信息
			AsyncQueryHandler.getInstance(context).queryAsync("Delete from t_CategoryInfo ", new String[0], null);
			
			for (Category item : recordSet) {
				AsyncQueryHandler.getInstance(context).queryAsync("Insert into t_CategoryInfo(CategoryID,CategoryName,ParentID,ModuleID,SectionAreaID) values(?,?,?,?,?)", 
						new String[]{String.valueOf(item.getCategoryId()),
						item.getCategoryName(), String.valueOf(item.getParentId()), 
						String.valueOf(item.getModuleId()),item.getSectionAreaId()
				}, null);
			}
			//更新对应记录的更新时间
			SysConfigRepository.getInstance(context).updateConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_CATEGORY_INFO_"+moduleId, String.valueOf(System.currentTimeMillis()));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
