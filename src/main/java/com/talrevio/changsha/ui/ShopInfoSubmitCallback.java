/*
 * Task callback that posts the shop form held by the activity to SearchRepository and then offers
 * to reset the form for another entry. run reads the coordinates, cost fields, shop text fields,
 * image data and recommendation from the activity. It writes the current user id back into userId
 * and stores the repository's reply in statusText. onFinish shows a success dialog on
 * parentContext whose button runs ShopFormResetListener.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.CoordinateParser;
import com.talrevio.changsha.service.SearchRepository;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.StateCodes;

class ShopInfoSubmitCallback implements TaskCallback
{
    final ShopInfoActivity activity;

    ShopInfoSubmitCallback(ShopInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() throws AppException
    {
        // Longitude comes first and latitude second, the order the postShopInfo call below expects.
        double[] location = new double[] { this.activity.longitude, this.activity.latitude };

        // userId is overwritten with the current user id, which is then sent with the submit.
        this.activity.userId = UserAccountService
                .getInstance(this.activity.context).getUserId();

        // exec submitting
        SearchRepository repository = SearchRepository
                .getInstance(this.activity.context);
        // The city id string resource is parsed into the int the post expects.
        int cityId = CoordinateParser.parseCityId(this.activity.context
                .getResources().getString(R.string.city_id));

        // The second argument is a fixed 0 and the state is StateCodes.STATE_ONE; statusText
        // receives the returned value, which this class never reads.
        this.activity.statusText = repository.postShopInfo(cityId, 0,
                this.activity.costMin, this.activity.costMax,
                this.activity.userId, this.activity.shopName,
                this.activity.shopAddress, location[0], location[1],
                StateCodes.STATE_ONE, this.activity.shopTel,
                this.activity.shopIntro, this.activity.avgCostPrice,
                this.activity.defaultCostLevel, this.activity.imageData,
                this.activity.recommendContent);
    }

    /**
     * Errors are dropped here, so this callback shows nothing when the submit fails.
     */
    @Override
    public void onError(AppException e)
    {
    }

    @Override
    public void onFinish()
    {
        // This dialog is built on parentContext rather than context.
        new AlertDialog.Builder(this.activity.parentContext).setTitle("成功")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage("提交我要上传成功，是否继续添加？")
                .setPositiveButton("继续添加",
                        new ShopFormResetListener(this)).show();
    }
}
