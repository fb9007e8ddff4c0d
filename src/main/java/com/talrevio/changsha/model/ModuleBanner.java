/*
 * Turns banner entries from server JSON into beans holding module, category and info ids plus an
 * image URL. It follows the same flow as the other model parsers: a response's "Data" array is
 * split by parseList, and each element's keys are read by parseFields.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ModuleBanner {
    private int moduleId;
    private int categoryId;
    private int infoId;
    private String imgUrl;

    public ModuleBanner() { }
    /**
     * Argument order is moduleId, infoId, categoryId, imgUrl, which differs from the field order,
     * so positional ints must follow it; e.g. (3, 17, 5, url) gives infoId 17 and categoryId 5.
     */
    public ModuleBanner(int moduleId, int infoId, int categoryId, String imgUrl) {
        this.moduleId = moduleId;
        this.infoId = infoId;
        this.categoryId = categoryId;
        this.imgUrl = imgUrl;
    }

    public ModuleBanner(JsonResponse response) throws AppException {
        parseFields(response.getJsonObject());
    }

    public ModuleBanner(org.json.JSONObject jsonobject) {
        parseFields(jsonobject);
    }

    /**
     * list starts null but is returned only after parseList succeeds, so this method either
     * returns a list or throws AppException.
     */
    public static List parseListFromResponse(JsonResponse response) throws AppException {
        List list = null;
        org.json.JSONObject obj = response.getJsonObject();
        try {
            org.json.JSONArray array = obj.getJSONArray("Data");
            list = parseList(array);
        } catch (org.json.JSONException e) {
            throw new AppException(e);
        }
        return list;
    }

    public static List parseList(org.json.JSONArray array) throws AppException {
        try {
            List list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                org.json.JSONObject object = array.getJSONObject(i);
                list.add(new ModuleBanner(object));
            }
            return list;
        } catch (org.json.JSONException e) {
            throw new AppException(e);
        }
    }

    /**
     * Missing keys are logged and skipped one by one, so a partly filled banner is still produced;
     * unparsed ints remain 0 and imgUrl remains null on a new instance.
     */
    private void parseFields(org.json.JSONObject jsonobject) {
        org.json.JSONObject obj = jsonobject;
        try {
            moduleId = obj.getInt("ModuleID");
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            LogUtil.error(e.getMessage() + ":" + obj.toString());
        }
        try {
            // The JSON key "ClassID" feeds categoryId, which the class exposes through getClassId
            // and setClassId.
            categoryId = obj.getInt("ClassID");
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            LogUtil.error(e.getMessage() + ":" + obj.toString());
        }
        try {
            infoId = obj.getInt("InfoID");
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            LogUtil.error(e.getMessage() + ":" + obj.toString());
        }
        try {
            imgUrl = obj.getString("ImgUrl");
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            LogUtil.error(e.getMessage() + ":" + obj.toString());
        }
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }


    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public int getClassId() {
        return categoryId;
    }

    public void setClassId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
