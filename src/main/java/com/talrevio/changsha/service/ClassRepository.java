/*
 * Caches class entries per module and city in t_ClassInfo and refreshes them from the server when
 * they are missing or stale. getClasses reads the local rows and a timestamp keyed by city and
 * module. When a refresh is due, fetchFromServer tags each item with the module and city, sorts by
 * order, flattens the parent-child hierarchy through getRootClasses and collectChildren, and then
 * calls saveClasses. saveClasses replaces that pair's rows and stamps the time. Sorting goes
 * through OrderComparator, which calls back into compareByField.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.ClassInfo;
import com.talrevio.changsha.utility.AppConstants;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.NetworkStatus;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClassRepository{
	
	private ApiClient client = new ApiClient();
	private static ClassRepository instance=null;
	private Context context;
	
	private ClassRepository(Context context){
		this.context = context.getApplicationContext();
	}
	
	public static ClassRepository getInstance(Context context){
		if(instance==null){
			instance = new ClassRepository(context);
		}
		return instance;
	}
	
	private List<ClassInfo> fetchFromServer(String moduleId,String cityId) throws AppException{
		List<ClassInfo> classes = new ArrayList<ClassInfo>();
		ApiResponse resp = client.getCommonInfoClass(moduleId, cityId);
		if(resp.isSuccess()){
			classes = ClassInfo.parseList((JSONArray)resp.getData());
			for(int i=0;i<classes.size();i++){
				//设置类别的所属城市
				classes.get(i).setCourseId(CoordinateParser.parseInt(cityId));
				//设置类别的所属模块
				classes.get(i).setRecordId(CoordinateParser.parseInt(moduleId));
			}
			//按照需要的顺序进行排序，然后建立父子层次关系
			classes = this.sortClasses(classes, "order asc");
			// Items whose parent chain never reaches the dummy root's id are dropped here. The
			// kept items come out level by level within each subtree, as traced in
			// collectChildren.
			classes = this.getRootClasses(classes);
			//将此次请求的结果保存至本地
			this.saveClasses(moduleId,cityId,classes);
		}else{
			throw new AppException("getDataFromServer error："+resp.getErrorMsg());
		}
		return classes;
	}
	
	public List<ClassInfo> getClasses(String moduleId,String cityId) throws AppException {
		List<ClassInfo> results = null;
		
		NetworkStatus netStatus = new NetworkStatus(context);
		//首先读取本地数据
		results = new ArrayList<ClassInfo>();
		List<ClassInfo> localItems = this.queryClasses("ModuleID=? and CityID=?",new String[]{moduleId,cityId});
		SysConfigRepository sysConfigRepo = SysConfigRepository.getInstance(context);
		long lastUpdateDate = sysConfigRepo.getLongConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_CLASS_INFO_"+cityId+"_"+moduleId);
		// Refreshes after about 1,039,230 ms on wifi, after AppConstants.FIVE_HOURS_MS otherwise,
		// or at once when this module and city have no local rows.
		if(localItems.size()==0||(System.currentTimeMillis()-lastUpdateDate)>AppConstants.FIVE_HOURS_MS||
				(netStatus.isWifi()&&(System.currentTimeMillis()-lastUpdateDate)>Math.sqrt(300.0)*1000*60)){
			//本地无数据、距离上次更新已超过5小时，或wifi之下已超过约17分钟，则从服务器更新
				try {
					results=this.fetchFromServer(moduleId,cityId);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		
		//如果服务器数据获取成功，直接返回这个数据，否则获取本地数据
		if(results==null||results.size()<=0) 
			results=localItems;
			
		return results;
	}
	
	public List<ClassInfo> queryClasses(String whereConditionClause,String[] parameters) throws AppException{
		List<ClassInfo> results = new ArrayList<ClassInfo>();
		// An empty clause becomes 1=1, so the WHERE stays valid and matches every row. The clause
		// is spliced into the SQL text, and parameters bind to its ? markers.
		whereConditionClause = whereConditionClause.length() == 0? "1=1":whereConditionClause;
		
		List<String[]> dataSet = AsyncQueryHandler.getInstance(context).querySync("Select ClassID,ClassName,ParentClassID," +
					"SubClassNum,[Order],Level,ModuleID,CityID,DataCount,AlertMsg,DiscountSetting,DefaultDiscountRemind " +
					"from t_ClassInfo Where "+ whereConditionClause+" order By [order] asc",parameters);
			
		for(int i=0;i<dataSet.size();i++){
			String[] row = dataSet.get(i);
			ClassInfo item = new ClassInfo();
			item.setClassId(CoordinateParser.parseInt(row[0]));
			item.setClassName(row[1]);
			item.setParentClassId(CoordinateParser.parseInt(row[2]));
			item.setSubClassNum(CoordinateParser.parseInt(row[3]));
			item.setOrder(CoordinateParser.parseInt(row[4]));
			// The Level column is read into subCount, the same field that collectChildren fills
			// with depth and saveClasses writes back to Level.
			item.setSubCount(CoordinateParser.parseInt(row[5]));
			item.setRecordId(CoordinateParser.parseInt(row[6]));
			item.setCourseId(CoordinateParser.parseInt(row[7]));
			item.setDataCount(CoordinateParser.parseInt(row[8]));
			item.setAlertMsg(row[9]);
			item.setDiscountSetting(CoordinateParser.parseBoolean(row[10]));
			item.setDefaultDiscountRemind(CoordinateParser.parseBoolean(row[11]));
			results.add(item);
		}
		return results;
	}
	
	public List<ClassInfo> getRootClasses(List<ClassInfo> originalList){
		List<ClassInfo> results = new ArrayList<ClassInfo>();
		ClassInfo dummyRoot = new ClassInfo();
		List<ClassInfo> children = this.collectChildren(originalList, dummyRoot);
		results.addAll(children);
		return results;
	}
	
	/**
	 * Returns root's direct children, then each child's descendants in turn. Example: roots A and
	 * B, where A has child A1, A1 has child A1a, and B has child B1. The call on the dummy root
	 * gives [A, B, A1, A1a, B1].
	 */
	public List<ClassInfo> collectChildren(List<ClassInfo> originalList, ClassInfo root){
		List<ClassInfo> results = new ArrayList<ClassInfo>();
		
		//初级过滤
		List<ClassInfo>tempCollection = new ArrayList<ClassInfo>();
		for (ClassInfo item : originalList) {
			if(item.getParentClassId() == root.getClassId()){
				// Sets each child's subCount to its parent's plus one, changing the items of
				// originalList in place. Top-level items get the dummy root's default plus one.
				item.setSubCount(root.getSubCount()+1);
				tempCollection.add(item);
			}
		}

		//计算孙子辈元素及以下
		List<ClassInfo> children=new ArrayList<ClassInfo>();
		for (ClassInfo item : tempCollection) {
			children.addAll(this.collectChildren(originalList, item));
		}
		
		//与父级元素合并
		tempCollection.addAll(children);
		
		results = tempCollection;
		
		return results;
	}
	
	public List<ClassInfo> sortClasses(List<ClassInfo> originalList, String orderBy){
		Collections.sort(originalList, new OrderComparator(this, orderBy));
		return originalList;
	}
	
	int compareByField( ClassInfo o1, ClassInfo o2,String orderInfo){
		int result = 0;
		String args[] = orderInfo.split(" ");
		String orderBy = args[0];
		String order = args.length>=2? args[1]: "asc";
		if(orderBy.equalsIgnoreCase("order")){
			// The sign is correct only while the difference fits in an int. Any field name other
			// than order leaves the result 0, so such keys never decide the order.
			result = o1.getOrder() - o2.getOrder();
		}
		
		if(order.equalsIgnoreCase("desc")){//降序,单独处理
			// Example: with desc, order 3 versus 5 gives -2, then 2, so the first item is placed
			// after the second.
			result = result*-1;
		}
		return result;
	}
	
	
	public void saveClasses(String moduleId,String cityId,List<ClassInfo> classes){
		try {
			//删除对应的类别信息
			AsyncQueryHandler.getInstance(context).queryAsync("Delete from t_ClassInfo Where CityID=? and ModuleID=?", new String[]{cityId,moduleId}, null);
			
			for (ClassInfo item : classes) {
				AsyncQueryHandler.getInstance(context).queryAsync("Insert into t_ClassInfo(ModuleID,CityID,ClassID,ClassName,ParentClassID," +
						"SubClassNum,[Order],Level,DataCount,AlertMsg,DiscountSetting,DefaultDiscountRemind)values(?,?,?,?,?,?,?,?,?,?,?,?)", 
						new String[]{moduleId,cityId,String.valueOf(item.getClassId()),
						item.getClassName(), String.valueOf(item.getParentClassId()),String.valueOf(item.getSubClassNum()),String.valueOf(item.getOrder()),
						String.valueOf(item.getSubCount()),String.valueOf(item.getDataCount()),item.getAlertMsg(),
						String.valueOf(item.getDiscountSetting()),String.valueOf(item.getDefaultDiscountRemind())
				}, null);
			}
			//更新对应记录的更新时间
			SysConfigRepository.getInstance(context).updateConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_CLASS_INFO_"+cityId+"_"+moduleId, String.valueOf(System.currentTimeMillis()));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
